package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

/** Stand-in for WebRTC's SurfaceTextureHelper: the camera's texture thread, known by its handler. */
public class SurfaceTextureHelper {
    private final Handler handler;

    private SurfaceTextureHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Only a thread name; WebRTC's create also takes a shared EGL context.
     */
    public static SurfaceTextureHelper create(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new SurfaceTextureHelper(new Handler(thread.getLooper()));
    }

    public Handler getHandler() {
        return handler;
    }
}
