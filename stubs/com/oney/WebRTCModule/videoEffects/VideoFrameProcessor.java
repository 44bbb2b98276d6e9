package com.oney.WebRTCModule.videoEffects;

import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

/** Stand-in for react-native-webrtc's VideoFrameProcessor: an effect applied to each camera frame. */
public interface VideoFrameProcessor {
    VideoFrame process(VideoFrame frame, SurfaceTextureHelper textureHelper);
}
