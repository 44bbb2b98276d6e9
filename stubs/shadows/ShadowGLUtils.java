package shadows;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL, as a Robolectric shadow of GLUtils: texImage2D keeps a copy of the
 * bitmap as the image of the texture that ShadowGLES20 has bound (at first 0, the default).
 */
@Implements(GLUtils.class)
public class ShadowGLUtils {
    static final Map<Integer, Bitmap> images = new HashMap<>();

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        // Ignores level: any mip level overwrites the image, unlike GL's per-level storage.
        images.put(ShadowGLES20.bound, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** The image that GL holds for the texture. */
    public static Bitmap image(int texture) {
        return images.get(texture);
    }
}
