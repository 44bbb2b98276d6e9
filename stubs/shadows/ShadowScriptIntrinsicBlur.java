package shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's RenderScript, as a Robolectric shadow of ScriptIntrinsicBlur: a Gaussian
 * blur of the input allocation's bitmap into the output allocation's bitmap, each channel apart,
 * edges clamped, sigma 0.4 r + 0.6 as RenderScript takes it.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private Bitmap input;
    private float radius;

    @Implementation
    protected void setInput(Allocation ain) {
        // Uses only the backing bitmap: an allocation not made from one leaves input null and
        // forEach fails, where RenderScript blurs any U8 or U8_4 allocation.
        input = ReflectionHelpers.getField(ain, "mBitmap");
    }

    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        // getPixels yields unpremultiplied colours, so translucent pixels blur differently from
        // RenderScript, which works on the bitmap's premultiplied bytes.
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int reach = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        double[] kernel = new double[2 * reach + 1];
        double sum = 0;
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = Math.exp(-(i - reach) * (i - reach) / (2 * sigma * sigma));
            sum += kernel[i];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        pixels = pass(pass(pixels, width, height, kernel, 1, 0), width, height, kernel, 0, 1);
        Bitmap output = ReflectionHelpers.getField(aout, "mBitmap");
        output.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** One direction of the blur: (dx, dy) is (1, 0) along rows, (0, 1) along columns. */
    private static int[] pass(int[] pixels, int width, int height, double[] kernel, int dx, int dy) {
        int reach = kernel.length / 2;
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double[] channels = new double[4];
                for (int k = -reach; k <= reach; k++) {
                    int sx = Math.min(Math.max(x + k * dx, 0), width - 1);
                    int sy = Math.min(Math.max(y + k * dy, 0), height - 1);
                    int pixel = pixels[sy * width + sx];
                    for (int c = 0; c < 4; c++) {
                        channels[c] += kernel[k + reach] * ((pixel >>> (24 - 8 * c)) & 0xFF);
                    }
                }
                int blurred = 0;
                for (int c = 0; c < 4; c++) {
                    blurred |= (int) Math.round(channels[c]) << (24 - 8 * c);
                }
                out[y * width + x] = blurred;
            }
        }
        return out;
    }
}
