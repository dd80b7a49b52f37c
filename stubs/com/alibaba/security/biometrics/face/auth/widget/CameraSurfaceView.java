// Stand-in for the face-liveness SDK's CameraSurfaceView (the camera preview): not the real library.
// It opens no camera, so it delivers no frames.
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView {
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Camera events: a preview frame, the preview size, an error code, and the camera opened,
     * started and closed.
     */
    public interface Callback {
        void a(byte[] data, Camera camera);

        void a(int width, int height);

        void b(int errorCode);

        void d();

        void e();

        void f();
    }
}
