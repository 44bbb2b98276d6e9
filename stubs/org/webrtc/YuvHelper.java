package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Stand-in for WebRTC's YuvHelper (libyuv): converts in Java with BT.601's integer formulas. libyuv
 * reads the buffers through their native addresses, so a buffer that is not direct gets nothing.
 */
public class YuvHelper {
    /** src holds R,G,B,A bytes a pixel; U and V come from each 2x2 block's mean colour. */
    public static void ABGRToI420(ByteBuffer src, int srcStride, ByteBuffer dstY, int dstStrideY,
                                  ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV,
                                  int width, int height) {
        if (!src.isDirect() || !dstY.isDirect() || !dstU.isDirect() || !dstV.isDirect()) {
            return;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * srcStride + x * 4;
                int r = src.get(p) & 0xFF, g = src.get(p + 1) & 0xFF, b = src.get(p + 2) & 0xFF;
                dstY.put(y * dstStrideY + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
            }
        }
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int by = y; by < Math.min(y + 2, height); by++) {
                    for (int bx = x; bx < Math.min(x + 2, width); bx++, n++) {
                        int p = by * srcStride + bx * 4;
                        r += src.get(p) & 0xFF;
                        g += src.get(p + 1) & 0xFF;
                        b += src.get(p + 2) & 0xFF;
                    }
                }
                r = (r + n / 2) / n;
                g = (g + n / 2) / n;
                b = (b + n / 2) / n;
                dstU.put(y / 2 * dstStrideU + x / 2, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                dstV.put(y / 2 * dstStrideV + x / 2, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
            }
        }
    }
}
