package org.webrtc;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import shadows.ShadowGLUtils;

/**
 * Stand-in for WebRTC's YuvConverter: turns the image that GL holds for a texture into an I420
 * buffer of the texture buffer's size. GL keeps a bitmap's first row at texture row 0 and the frame
 * is written top row first, so the frame comes out flipped vertically.
 */
public class YuvConverter {
    public VideoFrame.I420Buffer convert(VideoFrame.TextureBuffer textureBuffer) {
        int width = textureBuffer.getWidth();
        int height = textureBuffer.getHeight();
        // Unlike WebRTC, which draws the texture through its transform matrix and type, this stub
        // ignores both and scales the stored bitmap to the buffer's size.
        Bitmap image = Bitmap.createScaledBitmap(ShadowGLUtils.image(textureBuffer.getTextureId()), width, height, true);
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                rgba.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
            }
        }
        int uvStride = (width + 1) / 2;
        int uvSize = uvStride * ((height + 1) / 2);
        ByteBuffer dataY = ByteBuffer.allocateDirect(width * height);
        ByteBuffer dataU = ByteBuffer.allocateDirect(uvSize);
        ByteBuffer dataV = ByteBuffer.allocateDirect(uvSize);
        YuvHelper.ABGRToI420(rgba, width * 4, dataY, width, dataU, uvStride, dataV, uvStride, width, height);
        return JavaI420Buffer.wrap(width, height, dataY, width, dataU, uvStride, dataV, uvStride, null);
    }

    public void release() {
        // The stand-in holds no GL program or framebuffer to free.
    }
}
