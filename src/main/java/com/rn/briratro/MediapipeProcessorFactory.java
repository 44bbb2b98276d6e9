/*
 * Builds the frame processor for the WebRTC video-effects pipeline: a lambda that passes each
 * frame to a MediapipeVideoFrameProcessor. Both the processor and the lambda are kept in static
 * fields, so all factories share one of each.
 */
package com.rn.briratro;

import android.content.Context;

import com.briratro.MediapipeVideoFrameProcessor;
import com.oney.WebRTCModule.videoEffects.VideoFrameProcessor;
import com.oney.WebRTCModule.videoEffects.VideoFrameProcessorFactoryInterface;

public class MediapipeProcessorFactory implements VideoFrameProcessorFactoryInterface {
    Context context;
    /**
     * Read directly by MeetRNRTCModule. It stays null until the first build call.
     */
    static MediapipeVideoFrameProcessor mediapipeVideoFrameProcessor;
    static VideoFrameProcessor instance;
    public MediapipeProcessorFactory(Context context) {
        this.context = context;
    }

    @Override
    public VideoFrameProcessor build() {
        if (mediapipeVideoFrameProcessor == null) {
            mediapipeVideoFrameProcessor = MediapipeVideoFrameProcessor.Companion.getInstance(context);
        }
        if (instance == null) {
            instance = (videoFrame, surfaceTextureHelper) -> mediapipeVideoFrameProcessor.process(videoFrame, surfaceTextureHelper);
        }
        return instance;
    }
}
