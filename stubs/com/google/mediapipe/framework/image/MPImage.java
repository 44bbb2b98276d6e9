package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** Stand-in for MediaPipe's MPImage: an image held as a bitmap, or as one byte a pixel. */
public class MPImage {
    final Bitmap bitmap;
    final ByteBuffer buffer;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.buffer = null;
    }

    /**
     * Keeps no width or height; MediaPipe's MPImage has getWidth and getHeight.
     */
    public MPImage(ByteBuffer buffer) {
        this.bitmap = null;
        this.buffer = buffer;
    }
}
