/*
 * Drives MeetRNRTCModule and the processor registered as selfie_segmenter with 320x240 grey
 * frames, whose bright block the stub segmenter takes as the person and whose dark ground gets the
 * chosen background. Each test picks blur, a bundled picture by number or key, or a picture URI
 * through setImageBackground, then checks the pixels that process gives back.
 */
package com.rn.briratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import com.briratro.BitmapVideoFrameConversion;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oney.WebRTCModule.videoEffects.ProcessorProvider;
import com.oney.WebRTCModule.videoEffects.VideoFrameProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

/** The processor is built once for the whole JVM, so these tests run in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeetRNRTCModuleTest {
    /**
     * Chosen on either side of the stub segmenter's luma threshold of 128: BRIGHT pixels fall in
     * category 0, the person, DARK ones in category 1.
     */
    static final int DARK = 30;
    static final int BRIGHT = 230;
    /**
     * One texture thread for the whole class, started when the class loads and shared by every
     * process call.
     */
    static final SurfaceTextureHelper textureHelper = SurfaceTextureHelper.create("camera");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MeetRNRTCModule module;

    @Before
    public void createModules() {
        List<NativeModule> modules = new MeetRNRTCPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // HostExample finds the module by this same name.
        assertEquals("MeetRNRTCModule", modules.get(0).getName());
        module = (MeetRNRTCModule) modules.get(0);
    }

    @Test
    public void choosingFromJsNeedsTheSelfieSegmenterBuilt() {
        // Sorting first, this test runs before getProcessor has built the processor, and until
        // then the choice returns false.
        assertFalse(module.setImageBackground("selfie_segmenter", "blur"));

        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");
        // getProcessor has just built it, but with no background accepted yet process gives null.
        assertNull(processor.process(frame(0), textureHelper));

        // An unknown processor name is refused even once a processor exists.
        assertFalse(module.setImageBackground("other", "blur"));
        assertTrue(module.setImageBackground("selfie_segmenter", "blur"));
    }

    @Test
    public void processBlurKeepsThePersonUprightOverTheBlurredGround() {
        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");
        assertTrue(module.setImageBackground("selfie_segmenter", "blur"));

        VideoFrame out = processor.process(frame(0), textureHelper);

        assertEquals(320, out.getBuffer().getWidth());
        assertEquals(240, out.getBuffer().getHeight());
        // The block spans x 200 to 279 and y 40 to 119; (240, 80) lies inside it and (20, 220)
        // deep in the ground.
        int block = luma(out, 240, 80);
        int far = luma(out, 20, 220);
        assertTrue(block > 180);
        assertTrue(far < 60);
        // (195, 80) lies 5 pixels left of the block and (200, 80) on its first column; both must
        // land between dark ground and bright inside, so the blur bleeds the block outward and the
        // edge is blended, not cut.
        int outside = luma(out, 195, 80);
        assertTrue(outside > far + 10 && outside < block - 10);
        int edge = luma(out, 200, 80);
        assertTrue(edge > outside && edge < block - 10);
    }

    @Test
    public void processPictureByNumberOrKeyFillsTheGround() throws Exception {
        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");

        // "3" selects background-3.jpg and "2_p" background-2.jpg; (20, 200) is ground, and frame
        // rotations of 180 and 90 still leave the picture's colour there.
        assertTrue(module.setImageBackground("selfie_segmenter", "3"));
        VideoFrame out = processor.process(frame(180), textureHelper);
        assertColour(assetColour("background-3.jpg"), argb(out, 20, 200));
        // The person block stays bright over the picture.
        assertTrue(luma(out, 240, 80) > 180);
        out = processor.process(frame(90), textureHelper);
        assertColour(assetColour("background-3.jpg"), argb(out, 20, 200));

        assertTrue(module.setImageBackground("selfie_segmenter", "2_p"));
        out = processor.process(frame(0), textureHelper);
        assertColour(assetColour("background-2.jpg"), argb(out, 20, 200));
    }

    @Test
    public void processPictureFromUriIsTurnedByItsExif() throws Exception {
        int red = Color.rgb(224, 32, 32);
        int blue = Color.rgb(32, 64, 224);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(red);
        Paint paint = new Paint();
        paint.setColor(blue);
        canvas.drawRect(0, 24, 64, 48, paint);
        File file = folder.newFile("picture.jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Orientation 6 is EXIF's quarter turn, which puts the red top half and the blue bottom
        // half side by side.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        assertTrue(module.setImageBackground("selfie_segmenter", Uri.fromFile(file).toString()));
        VideoFrame out = ProcessorProvider.getProcessor("selfie_segmenter").process(frame(0), textureHelper);

        // Unturned, the halves would lie above and below each other.
        assertColour(red, argb(out, 20, 20));
        assertColour(red, argb(out, 20, 200));
        assertColour(blue, argb(out, 300, 20));
        assertColour(blue, argb(out, 300, 200));
    }

    @Test
    public void processReturnsNullWhenThePictureFailsToLoad() {
        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");

        // Both choices are accepted, so loading happens inside process, which returns null when
        // the picture can't be had.
        assertTrue(module.setImageBackground("selfie_segmenter", "14"));
        assertNull(processor.process(frame(0), textureHelper));

        assertTrue(module.setImageBackground("selfie_segmenter", "file:///no/such/picture.jpg"));
        assertNull(processor.process(frame(0), textureHelper));
    }

    /** A 320x240 frame: DARK ground, a BRIGHT block from (200, 40) to (280, 120). */
    static VideoFrame frame(int rotation) {
        // Four bytes a pixel in R, G, B, A order, alpha always 255.
        byte[] rgba = new byte[320 * 240 * 4];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                int i = (y * 320 + x) * 4;
                byte grey = (byte) (x >= 200 && x < 280 && y >= 40 && y < 120 ? BRIGHT : DARK);
                rgba[i] = rgba[i + 1] = rgba[i + 2] = grey;
                rgba[i + 3] = (byte) 255;
            }
        }
        return new BitmapVideoFrameConversion().argb88882VideoFrame(rgba, 320, 240, rotation, 1);
    }

    static int luma(VideoFrame frame, int x, int y) {
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        // Indexes by the buffer's stride, which may be wider than the frame.
        return buffer.getDataY().get(y * buffer.getStrideY() + x) & 0xFF;
    }

    static int argb(VideoFrame frame, int x, int y) {
        // Converts the whole frame to a bitmap for one pixel, so each call repeats the full I420
        // to RGB work.
        return BitmapVideoFrameConversion.videoFrame2Bitmap(frame).getPixel(x, y);
    }

    static int assetColour(String asset) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return BitmapFactory.decodeStream(context.getAssets().open(asset)).getPixel(32, 24);
    }

    /** Each channel within 32: the frame goes through I420 and back. */
    static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 test blue, green and red, and alpha is never compared; a channel
        // expected at 224 passes anywhere from 192 to 255.
        for (int shift = 0; shift < 24; shift += 8) {
            int difference = ((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF);
            assertTrue(String.format("#%06x for #%06x", actual & 0xFFFFFF, expected & 0xFFFFFF), Math.abs(difference) <= 32);
        }
    }
}
