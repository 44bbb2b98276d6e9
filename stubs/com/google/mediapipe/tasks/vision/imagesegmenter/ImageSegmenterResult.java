package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;

import java.util.Optional;

/** Stand-in for MediaPipe's ImageSegmenterResult: the category mask, when one was asked for. */
public class ImageSegmenterResult {
    private final MPImage categoryMask;

    ImageSegmenterResult(MPImage categoryMask) {
        this.categoryMask = categoryMask;
    }

    /**
     * No confidenceMasks accessor, unlike MediaPipe's result.
     */
    public Optional<MPImage> categoryMask() {
        return Optional.ofNullable(categoryMask);
    }
}
