package com.oney.WebRTCModule.videoEffects;

/** Stand-in for react-native-webrtc's VideoFrameProcessorFactoryInterface: builds an effect. */
public interface VideoFrameProcessorFactoryInterface {
    VideoFrameProcessor build();
}
