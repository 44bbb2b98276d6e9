package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

/** Stand-in for MediaPipe's BitmapExtractor: the bitmap that an MPImage holds. */
public class BitmapExtractor {
    /**
     * A byte-buffer MPImage gives null here; MediaPipe's extractor throws instead.
     */
    public static Bitmap extract(MPImage image) {
        return image.bitmap;
    }
}
