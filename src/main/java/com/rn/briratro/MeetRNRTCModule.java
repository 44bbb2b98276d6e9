/*
 * Exposes a React Native module that registers the selfie_segmenter frame processor factory when
 * it is built. It also lets JavaScript set that processor's background image synchronously.
 */
package com.rn.briratro;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.briratro.MediapipeVideoFrameProcessor;
import com.oney.WebRTCModule.videoEffects.ProcessorProvider;

@SuppressWarnings("NullableProblems")
class MeetRNRTCModule extends ReactContextBaseJavaModule {
    private static String NAME = "MeetRNRTCModule";

    public MeetRNRTCModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The name registered here must match the string checked in setImageBackground.
        ProcessorProvider.addProcessor("selfie_segmenter", new MediapipeProcessorFactory(reactContext));
    }

    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean setImageBackground(String processor, String image) {
        if ("selfie_segmenter".equals(processor)) {
            MediapipeVideoFrameProcessor mediapipeVideoFrameProcessor = MediapipeProcessorFactory.mediapipeVideoFrameProcessor;
            // This returns false if build has not run yet, because the shared processor is only
            // created there; the image is then not kept anywhere.
            if (mediapipeVideoFrameProcessor == null) {
                return false;
            }
            mediapipeVideoFrameProcessor.setImageBackground(image);
            return true;
        } else {
            return false;
        }
    }
}
