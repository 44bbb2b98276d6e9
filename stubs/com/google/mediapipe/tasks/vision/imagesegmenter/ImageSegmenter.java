package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mediapipe.framework.image.BitmapExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.nio.ByteBuffer;

/**
 * Stand-in for MediaPipe's ImageSegmenter with the selfie model, which can't run here: it loads no
 * model and segments by a plain rule, category 0 (person) where the pixel's luma
 * (0.299 R + 0.587 G + 0.114 B) is 128 or more, else 1.
 */
public class ImageSegmenter {
    private final ImageSegmenterOptions options;

    private ImageSegmenter(ImageSegmenterOptions options) {
        this.options = options;
    }

    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        return new ImageSegmenter(options);
    }

    /**
     * The timestamp is ignored and the running mode never checked; MediaPipe's segmentForVideo
     * throws unless the segmenter runs in VIDEO mode with rising timestamps.
     */
    public ImageSegmenterResult segmentForVideo(MPImage image, long timestampMs) {
        if (!options.outputCategoryMask) {
            return new ImageSegmenterResult(null);
        }
        Bitmap bitmap = BitmapExtractor.extract(image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer mask = ByteBuffer.allocate(width * height);
        for (int pixel : pixels) {
            double luma = 0.299 * ((pixel >> 16) & 0xFF) + 0.587 * ((pixel >> 8) & 0xFF) + 0.114 * (pixel & 0xFF);
            mask.put((byte) (luma >= 128 ? 0 : 1));
        }
        return new ImageSegmenterResult(new MPImage(mask));
    }

    public static class ImageSegmenterOptions {
        private final boolean outputCategoryMask;

        private ImageSegmenterOptions(boolean outputCategoryMask) {
            this.outputCategoryMask = outputCategoryMask;
        }

        public static Builder builder() {
            return new Builder();
        }

        /** The stand-in has one way to run and no confidence masks, so it keeps only outputCategoryMask. */
        public static class Builder {
            private boolean outputCategoryMask;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                return this;
            }

            public Builder setOutputCategoryMask(boolean outputCategoryMask) {
                this.outputCategoryMask = outputCategoryMask;
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean outputConfidenceMasks) {
                return this;
            }

            public ImageSegmenterOptions build() {
                return new ImageSegmenterOptions(outputCategoryMask);
            }
        }
    }
}
