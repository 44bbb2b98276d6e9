package com.google.mediapipe.tasks.core;

/**
 * Stand-in for MediaPipe's BaseOptions: the model and where it runs. The stand-in segmenter loads
 * no model and runs in Java, so it keeps neither.
 */
public class BaseOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setModelAssetPath(String modelAssetPath) {
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            return this;
        }

        /**
         * Needs no model here; MediaPipe's build throws without one.
         */
        public BaseOptions build() {
            return new BaseOptions();
        }
    }
}
