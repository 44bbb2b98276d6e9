package com.google.mediapipe.tasks.core;

/** Stand-in for MediaPipe's Delegate: where a model runs. */
public enum Delegate {
    /**
     * Only CPU; MediaPipe also has GPU.
     */
    CPU
}
