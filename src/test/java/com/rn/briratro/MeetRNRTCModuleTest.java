package com.rn.briratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briratro.BitmapVideoFrameConversion;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oney.WebRTCModule.videoEffects.ProcessorProvider;
import com.oney.WebRTCModule.videoEffects.VideoFrameProcessor;

import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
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
    static final int DARK = 30;
    static final int BRIGHT = 230;

    private MeetRNRTCModule module;

    @Before
    public void createModules() {
        List<NativeModule> modules = new MeetRNRTCPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        assertEquals("MeetRNRTCModule", modules.get(0).getName());
        module = (MeetRNRTCModule) modules.get(0);
    }

    @Test
    public void blurKeepsThePersonUprightOverTheDarkGround() {
        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");
        assertTrue(module.setImageBackground("selfie_segmenter", "blur"));

        VideoFrame out = processor.process(frame(0), SurfaceTextureHelper.create("camera"));

        assertEquals(320, out.getBuffer().getWidth());
        assertEquals(240, out.getBuffer().getHeight());
        assertTrue(luma(out, 240, 80) > 180);
        assertTrue(luma(out, 20, 220) < 60);
    }

    /** A 320x240 frame: DARK ground, a BRIGHT block from (200, 40) to (280, 120). */
    static VideoFrame frame(int rotation) {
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
        return buffer.getDataY().get(y * buffer.getStrideY() + x) & 0xFF;
    }
}
