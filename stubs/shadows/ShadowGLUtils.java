package shadows;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL, as a Robolectric shadow of GLUtils: texImage2D keeps a copy of the
 * bitmap as the image of the bound texture. Nothing binds one, so that is texture 0, the default.
 */
@Implements(GLUtils.class)
public class ShadowGLUtils {
    private static final Map<Integer, Bitmap> images = new HashMap<>();

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        images.put(0, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** The image that GL holds for the texture. */
    public static Bitmap image(int texture) {
        return images.get(texture);
    }
}
