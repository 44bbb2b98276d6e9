/*
 * Converts between WebRTC video frames and Android pixel data in both directions.
 * videoFrame2Bitmap takes an I420 copy of a frame and converts each pixel to RGB with
 * floating-point math, using clamp to keep channels in range, then builds an opaque bitmap.
 * bitmap2VideoFrame uploads a bitmap into a temporary GL texture so WebRTC's YuvConverter can read
 * it back as I420. argb88882VideoFrame hands a packed 4-byte-per-pixel array to YuvHelper for
 * native conversion. The two encode methods convert RGB to YUV in plain Java with integer
 * coefficients scaled by 256, writing a full Y plane followed by interleaved quarter-size chroma.
 */
package com.briratro;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.YuvConverter;
import org.webrtc.YuvHelper;

public class BitmapVideoFrameConversion {
    /**
     * Returns a new ARGB_8888 bitmap of the frame's size. Only the I420 copy from toI420 is
     * released here, once every pixel has been read; the incoming frame is left alone.
     */
    public static Bitmap videoFrame2Bitmap(VideoFrame videoFrame) {
        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        // 获取YUV数据
        ByteBuffer yBuffer = i420Buffer.getDataY();
        ByteBuffer uBuffer = i420Buffer.getDataU();
        ByteBuffer vBuffer = i420Buffer.getDataV();
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        int yStride = i420Buffer.getStrideY();
        int uStride = i420Buffer.getStrideU();
        int[] argb = new int[width * height];
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                //取YUV数据，注意平面上的YUV位数要看YUV格式而定。
                // U和V平面使用相同的索引（按U的步长计算）
                int y = yBuffer.get(h * yStride + w * 1) & 0xFF;
                // Chroma is quarter resolution, so each 2x2 block of pixels shares one sample:
                // pixel row 5, column 3 reads chroma row 2, column 1. Subtracting 128 centres U
                // and V on zero so the coefficients below can be applied directly.
                int u = (uBuffer.get((h / 2) * uStride + (w / 2) * 1) & 0xFF) - 128;
                int v = (vBuffer.get((h / 2) * uStride + (w / 2) * 1) & 0xFF) - 128;
                //YUV变RGB采用浮点运算，基本标准：
                // R = Y + 1.370705 * (V-128)
                // G = Y - 0.698001 * (V-128) - 0.337633 * (U-128)
                // B = Y + 1.732446 * (U-128)
                float rTmp = y + 1.370705f * v;
                float gTmp = y - 0.698001f * v - 0.337633f * u;
                float bTmp = y + 1.732446f * u;
                //防溢出
                int r = clamp((int) rTmp, 0, 0xFF);
                int g = clamp((int) gTmp, 0, 0xFF);
                int b = clamp((int) bTmp, 0, 0xFF);
                //RGB合成
                argb[h * width + w] = (r << 16) | (g << 8) | b | 0xFF000000;//ARGB
            }
        }
        // Released before the bitmap is built because all pixel data now lives in the argb array.
        i420Buffer.release();
        // 使用Bitmap加载Argb数据，需要注意配置，否则不支持透明通道
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Both bounds are inclusive, so clamp(256, 0, 255) and clamp(255, 0, 255) both give 255.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Reads 4 bytes per pixel and uses only the first three as R, G and B; the fourth is skipped.
     * It writes the Y plane first, then Cb and Cr pairs interleaved after it.
     */
    private byte[] encodeYUV420(byte[] input, int width, int height) {
        // Y plus a quarter-size pair of chroma planes, rounded up for odd sizes. For example, 4x2
        // gives 8 Y bytes plus 4 chroma bytes, 12 in all.
        byte[] output = new byte[width * height + (width + 1) / 2 * ((height + 1) / 2) * 2];
        int Y, Cr, Cb;
        int uvIndex = width * height, yIndex = 0, rgbIndex = 0;
        int line = 0, x = 0;
        int R, G, B;
        for (line = 0; line < height; line++) {
            for (x = 0; x < width; x++) {
                rgbIndex = (line * width + x) * 4;
                R = input[rgbIndex + 0] & 0xFF;
                G = input[rgbIndex + 1] & 0xFF;
                B = input[rgbIndex + 2] & 0xFF;
                // Worked example for white, R=G=B=255: the Y sum is 220*255+128=56228, shifted
                // right by 8 gives 219, plus 16 gives 235. The chroma weights sum to zero, so Cb
                // and Cr both come out at 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                Cb = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                Cr = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                Y = Y < 0 ? 0 : (Y > 255 ? 255 : Y);
                output[yIndex++] = (byte) Y;
                // Only the top-left pixel of each 2x2 block supplies chroma. The Cb and Cr of the
                // other three pixels are computed and then discarded, with no averaging.
                if (line % 2 == 0 && x % 2 == 0) {
                    Cb = Cb < 0 ? 0 : (Cb > 255 ? 255 : Cb);
                    output[uvIndex++] = (byte) Cb;
                    Cr = Cr < 0 ? 0 : (Cr > 255 ? 255 : Cr);
                    output[uvIndex++] = (byte) Cr;
                }
            }

        }
        return output;
    }


    /**
     * 编码 YUV420SP
     */
    byte[] encodeYUV420SP(int[] argb, int width, int height) {
        // Uses the same sizing and math as encodeYUV420, but pixels arrive as packed ints whose
        // top byte is ignored, and each chroma pair is written V before U.
        final int frameSize = width * height;
        byte[] output = new byte[frameSize + (width + 1) / 2 * ((height + 1) / 2) * 2];

        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //Y plane 数据
                output[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

                //VU plane 数据，每两个点，存储一个u,和一个v
                if (j % 2 == 0 && index % 2 == 0) {
                    output[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));

                    output[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                // index keeps counting across rows instead of resetting, so it walks argb in
                // row-major order.
                index++;
            }
        }
        return output;
    }

    /**
     * Must run on a thread with a current GL context, since it creates, fills and deletes a
     * texture directly. The bitmap is recycled before returning, so callers must not use it
     * afterwards. A null bitmap returns null before any GL work is done.
     */
    public static VideoFrame bitmap2VideoFrame(SurfaceTextureHelper mSurfaceTextureHelper,Bitmap bitmap, int width, int height, int rotation, long timestampNS) {
        if (bitmap == null) {
            return null;
        }
        int[] mTextures = new int[1];
        //生成纹理
        GLES20.glGenTextures(1, mTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        Matrix matrix = new Matrix();
        YuvConverter yuvConverter = new YuvConverter();
        // The identity matrix leaves texture coordinates unchanged, and the null last argument
        // means no extra callback runs when this buffer is released.
        VideoFrame.TextureBuffer mTextureBuffer = new TextureBufferImpl(width, height, VideoFrame.TextureBuffer.Type.RGB,
                mTextures[0], matrix, mSurfaceTextureHelper.getHandler(), yuvConverter, null);
        //渲染纹理（将bitmap数据拷贝进纹理附着的内存中）
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // The upload must come before convert below, which reads the texture's current contents
        // into I420.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        //转换为I420
        VideoFrame.I420Buffer i420Buffer = yuvConverter.convert(mTextureBuffer);
        //包装videoFrame
        VideoFrame videoFrame = new VideoFrame(i420Buffer, rotation, timestampNS);
        //释放
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Cleanup runs in this order: the texture buffer wrapper, then the GL texture, then the
        // converter.
        mTextureBuffer.release();
        GLES20.glDeleteTextures(1, mTextures, 0);
        yuvConverter.release();
        return videoFrame;
    }

    /**
     * Expects argb to hold height rows of width pixels at 4 bytes each with no row padding, since
     * the stride is fixed at width*4. A null array returns null.
     */
    public VideoFrame argb88882VideoFrame(byte[] argb,
                                          int width,
                                          int height,
                                          int rotation,
                                          long timestampNS) {
        if (argb == null) {
            return null;
        }
        long s1time = System.nanoTime();
        long s_process_time = System.nanoTime()- s1time;

        // 4 bytes per pixel. Chroma stride and height round up, so width 641 gives 321.
        int argbStride = width * 4;
        int yStride = width;
        int uvStride = (width + 1) / 2;
        int yHeight = height;
        int uvHeight = (height + 1) / 2;
        int ySize = yStride * yHeight;
        int uvSize = uvStride * uvHeight;

        ByteBuffer yByteBuffer = ByteBuffer.allocateDirect(ySize);
        ByteBuffer uByteBuffer = ByteBuffer.allocateDirect(uvSize);
        ByteBuffer vByteBuffer = ByteBuffer.allocateDirect(uvSize);

        // The byte array is copied into a direct buffer so YuvHelper can convert it in native code
        // into the three plane buffers allocated above.
        ByteBuffer buffer = ByteBuffer.allocateDirect(argb.length).put(argb);
        YuvHelper.ABGRToI420(buffer, argbStride, yByteBuffer, yStride, uByteBuffer, uvStride, vByteBuffer, uvStride, width, height);

        // The null release callback means releasing the frame triggers no extra cleanup for these
        // planes.
        JavaI420Buffer i420Buffer = JavaI420Buffer.wrap(width, height, yByteBuffer, yStride, uByteBuffer, uvStride, vByteBuffer, uvStride, null);

        VideoFrame videoFrame = new VideoFrame(i420Buffer, rotation, timestampNS + s_process_time);
        return videoFrame;
    }
}
