package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

/** Stand-in for MediaPipe's ByteBufferExtractor: the bytes that an MPImage holds. */
public class ByteBufferExtractor {
    /**
     * A bitmap MPImage gives null here; MediaPipe's extractor throws instead.
     */
    public static ByteBuffer extract(MPImage image) {
        return image.buffer;
    }
}
