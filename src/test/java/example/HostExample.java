/*
 * Wires both packages' modules into one list, gets the selfie_segmenter processor, sets the
 * background through the module's @ReactMethod by reflection, runs one frame through process into
 * a PNG, then calls getIsCaptured with a printing promise; the system properties background,
 * frame, rotation and out steer these steps.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.briratro.BitmapVideoFrameConversion;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.oney.WebRTCModule.videoEffects.ProcessorProvider;
import com.oney.WebRTCModule.videoEffects.VideoFrameProcessor;
import com.rn.briratro.MeetRNRTCPackage;
import com.selmedor.IsCapturedPackage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

/**
 * The start: does the host's part, as a React Native app with react-native-webrtc would, and no
 * more. Left out of the test run; the README tells how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Copied into an ArrayList so the other package's modules can be added whatever list type
        // createNativeModules returns.
        List<NativeModule> modules = new ArrayList<>(new MeetRNRTCPackage().createNativeModules(context));
        modules.addAll(new IsCapturedPackage().createNativeModules(context));

        // Obtained before setImageBackground, since MeetRNRTCModuleTest shows the choice returns
        // false until this processor has been built.
        VideoFrameProcessor processor = ProcessorProvider.getProcessor("selfie_segmenter");
        SurfaceTextureHelper textureHelper = SurfaceTextureHelper.create("camera");

        String background = System.getProperty("background", "blur");
        System.out.println("setImageBackground(\"selfie_segmenter\", \"" + background + "\") returned "
                + call(modules, "MeetRNRTCModule", "setImageBackground", "selfie_segmenter", background));

        VideoFrame frame = cameraFrame(System.getProperty("frame"), Integer.parseInt(System.getProperty("rotation", "0")));
        VideoFrame processed = processor.process(frame, textureHelper);
        String out = System.getProperty("out", "target/example-out.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // When process returns null, as it does when the picture fails to load, the
            // unprocessed frame is written instead.
            BitmapVideoFrameConversion.videoFrame2Bitmap(processed != null ? processed : frame)
                    .compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + (processed != null ? "the processed frame" : "the original frame (process returned null)")
                + " to " + out);

        Promise promise = value -> System.out.println("getIsCaptured resolved " + value);
        // invoke gives null for a void method, so this prints whatever getIsCaptured returns;
        // IsCapturedPackageTest shows that is false.
        System.out.println("getIsCaptured returned " + call(modules, "IsCaptured", "getIsCaptured", promise));
    }

    /** Calls a JS method as the bridge does: the module by its name, the method among its @ReactMethod ones. */
    private static Object call(List<NativeModule> modules, String moduleName, String methodName, Object... args)
            throws Exception {
        // Takes the first module with the name, then the first public method, inherited ones
        // included, with the name and annotation; getMethods has no set order, so among overloads
        // any may win.
        for (NativeModule module : modules) {
            if (module.getName().equals(moduleName)) {
                for (Method method : module.getClass().getMethods()) {
                    if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                        // Lets invoke reach the method even when the module's class is not public.
                        method.setAccessible(true);
                        // The arguments must fit the parameters in number and type or invoke
                        // throws IllegalArgumentException; an exception inside the method arrives
                        // wrapped in InvocationTargetException.
                        return method.invoke(module, args);
                    }
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /** The picture at path scaled to 320x240, or with none a dark frame with a bright block, as I420. */
    private static VideoFrame cameraFrame(String path, int rotation) throws Exception {
        Bitmap picture;
        if (path != null) {
            try (FileInputStream stream = new FileInputStream(path)) {
                picture = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(stream), 320, 240, true);
            }
        } else {
            // The same picture as MeetRNRTCModuleTest's frame: ground 30, block 230 over x 200 to
            // 279 and y 40 to 119.
            picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            canvas.drawColor(Color.rgb(30, 30, 30));
            Paint paint = new Paint();
            paint.setColor(Color.rgb(230, 230, 230));
            canvas.drawRect(200, 40, 280, 120, paint);
        }
        ByteBuffer rgba = ByteBuffer.allocate(320 * 240 * 4);
        // Copying to ARGB_8888 fixes the layout at four bytes a pixel in R, G, B, A order, which
        // fills the 320 × 240 × 4 buffer exactly.
        picture.copy(Bitmap.Config.ARGB_8888, false).copyPixelsToBuffer(rgba);
        return new BitmapVideoFrameConversion().argb88882VideoFrame(rgba.array(), 320, 240, rotation, System.nanoTime());
    }
}
