/*
 * Checks BitmapVideoFrameConversion on frames small enough to work out by hand: I420 to bitmap
 * with clamping and release, bitmap to I420 through the texture path, and one colour turned into
 * I420 and into NV21, whose values must agree.
 */
package com.briratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

@RunWith(RobolectricTestRunner.class)
public class BitmapVideoFrameConversionTest {
    @Test
    public void videoFrame2BitmapConvertsAndClamps() {
        // 4x2: the left 2x2 block grey, the right one Y 200 with U 0 and V 255.
        ByteBuffer y = ByteBuffer.wrap(new byte[] {100, 100, (byte) 200, (byte) 200, 100, 100, (byte) 200, (byte) 200});
        // One U and one V sample per 2x2 block with stride 2: index 0 serves x 0 to 1, index 1
        // serves x 2 to 3.
        ByteBuffer u = ByteBuffer.wrap(new byte[] {(byte) 128, 0});
        ByteBuffer v = ByteBuffer.wrap(new byte[] {(byte) 128, (byte) 255});
        AtomicBoolean released = new AtomicBoolean();
        VideoFrame frame = new VideoFrame(JavaI420Buffer.wrap(4, 2, y, 4, u, 2, v, 2, () -> released.set(true)), 0, 0);

        Bitmap bitmap = BitmapVideoFrameConversion.videoFrame2Bitmap(frame);

        // U and V at 128 add nothing, so R, G and B all equal Y.
        assertEquals(Color.rgb(100, 100, 100), bitmap.getPixel(1, 1));
        // V 255 pushes red past 255 and U 0 pushes blue below 0, hence the clamped 255 and 0.
        assertEquals(Color.rgb(255, 154, 0), bitmap.getPixel(3, 1));
        // The conversion gives back the reference it took, so the frame's own release frees it.
        frame.getBuffer().release();
        // The stub's count starts at 1, so this one release runs the callback only if the
        // conversion left the count there.
        assertTrue(released.get());
    }

    @Test
    public void bitmap2VideoFrameGivesTheLumaFlippedThroughGl() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 200, 200));
        int[] darkRows = new int[8];
        Arrays.fill(darkRows, Color.rgb(50, 50, 50));
        bitmap.setPixels(darkRows, 0, 4, 0, 2, 4, 2);

        VideoFrame frame = BitmapVideoFrameConversion.bitmap2VideoFrame(
                SurfaceTextureHelper.create("camera"), bitmap, 4, 4, 90, 7);

        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        // Studio-range luma, 16 + 219 × grey / 255, makes 50 into 58.9, so 59, and 200 into 187.8,
        // so 188; the dark rows reading first means the picture came out upside down.
        assertEquals(59, buffer.getDataY().get(0) & 0xFF);
        assertEquals(59, buffer.getDataY().get(buffer.getStrideY() + 3) & 0xFF);
        assertEquals(188, buffer.getDataY().get(2 * buffer.getStrideY()) & 0xFF);
        assertEquals(188, buffer.getDataY().get(3 * buffer.getStrideY() + 3) & 0xFF);
        // The rotation is only carried: turned pixels would have put (0, 0) and (3, 1) in
        // different halves.
        assertEquals(90, frame.getRotation());
    }

    @Test
    public void argb88882VideoFrameGivesBt601YuvForAnOddHeight() {
        byte[] rgba = new byte[2 * 3 * 4];
        for (int i = 0; i < rgba.length; i += 4) {
            rgba[i] = 32;
            rgba[i + 1] = 64;
            rgba[i + 2] = (byte) 224;
            rgba[i + 3] = (byte) 255;
        }

        VideoFrame.I420Buffer buffer = new BitmapVideoFrameConversion()
                .argb88882VideoFrame(rgba, 2, 3, 0, 0).getBuffer().toI420();

        // For R 32, G 64, B 224, BT.601 studio range gives Y = 16 + 0.257 × 32 + 0.504 × 64 +
        // 0.098 × 224 ≈ 78.4, U ≈ 203.0 and V ≈ 102.6; index 5 is the last luma pixel, in the odd
        // third row.
        assertEquals(78, buffer.getDataY().get(5) & 0xFF);
        assertEquals(203, buffer.getDataU().get(1) & 0xFF);
        assertEquals(103, buffer.getDataV().get(1) & 0xFF);
    }

    @Test
    public void encodeYUV420SPReadsPackedPixels() {
        int[] argb = new int[2 * 2];
        Arrays.fill(argb, Color.rgb(32, 64, 224));

        // 4 Y bytes, then V and U for the one 2x2 block.
        byte[] nv21 = new BitmapVideoFrameConversion().encodeYUV420SP(argb, 2, 2);

        // V comes before U here, so the same colour reads 103 then 203, the I420 values swapped.
        assertEquals(78, nv21[3] & 0xFF);
        assertEquals(103, nv21[4] & 0xFF);
        assertEquals(203, nv21[5] & 0xFF);
    }
}
