package com.google.mediapipe.tasks.vision.core;

/** Stand-in for MediaPipe's RunningMode: how a vision task is fed. */
public enum RunningMode {
    /**
     * Only VIDEO; MediaPipe also has IMAGE and LIVE_STREAM.
     */
    VIDEO
}
