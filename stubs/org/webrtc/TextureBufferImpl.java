package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * Stand-in for WebRTC's TextureBufferImpl: a GL texture of a given size, turned into I420 by its
 * YuvConverter. Its texture is RGB with no transform, converted on the caller's thread, so it
 * keeps neither the type, the matrix nor the handler.
 */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final int id;
    private final YuvConverter yuvConverter;
    private final Runnable releaseCallback;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.yuvConverter = yuvConverter;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return yuvConverter.convert(this);
    }

    /**
     * Runs the callback on every call; WebRTC's buffer counts references and runs it on the last
     * release.
     */
    @Override
    public void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
