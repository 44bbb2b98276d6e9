package shadows;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL texture names, as a Robolectric shadow of GLES20: glGenTextures hands
 * out names from 1, glBindTexture makes one the texture that GLUtils.texImage2D fills, and
 * glDeleteTextures drops their images.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    static int bound;
    private static int lastName;

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = ++lastName;
        }
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        // Ignores target: GL keeps a binding per target and texture unit, this stub one for all.
        bound = texture;
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            ShadowGLUtils.images.remove(textures[offset + i]);
            if (bound == textures[offset + i]) {
                bound = 0;
            }
        }
    }
}
