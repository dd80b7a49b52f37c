/*
 * Shows a camera preview on a SurfaceView and looks for barcodes in its frames with zxing's
 * MultiFormatReader. The surface callbacks own the camera: surfaceCreated opens it and starts a
 * decode thread, surfaceDestroyed stops any scan and releases both. While scanning, frames are
 * taken one at a time: a one-shot preview callback hands a frame to the decode thread, whose
 * answer is posted back to the main looper, which either asks for the next frame or reports the
 * code and stops.
 */
package lib.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the back camera and reads QR (and other) codes from its frames with zxing. Once the
 * camera is open the state listener hears onScanReady; startScan then reads frames until a code
 * is found, which goes to the scan listener and ends the scan. If the camera cannot be opened
 * (no permission, or in use) the state listener hears onScanError with error code 1.
 */
public class ZxingScanView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_CAMERA = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private ScanListener scanListener;
    private StateListener stateListener;
    private boolean scanning;
    private int errorCode = ERROR_UNKNOWN;

    public ZxingScanView(Context context) {
        this(context, null);
    }

    public ZxingScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and throws when
            // none can be had; a failure anywhere here leaves camera null, so startScan does
            // nothing later.
            camera = Camera.open();
            // Turns only the on-screen preview a quarter turn for portrait; the frame bytes handed
            // to the decoder keep the camera's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            errorCode = ERROR_CAMERA;
            if (stateListener != null) {
                stateListener.onScanError(this);
            }
            return;
        }
        // The decode thread and its handler exist only once the camera opened, which is also the
        // only time startScan gets past its check, so requestFrame finds decodeHandler set.
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (stateListener != null) {
            stateListener.onScanReady(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The scan is stopped while the camera still exists, so its preview callback is cleared
        // before release.
        stopScan();
        releaseCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        if (stateListener != null) {
            stateListener.onScanRelease(this);
        }
    }

    public void startScan() {
        if (camera == null || scanning) {
            return;
        }
        scanning = true;
        if (stateListener != null) {
            stateListener.onScanStart(this);
        }
        requestFrame();
    }

    public void stopScan() {
        if (scanning) {
            scanning = false;
            if (camera != null) {
                camera.setOneShotPreviewCallback(null);
            }
            if (stateListener != null) {
                stateListener.onScanStop(this);
            }
        }
    }

    private void requestFrame() {
        if (scanning && camera != null) {
            // A one-shot callback delivers a single frame and then unregisters, so the next frame
            // is asked for only after this one is decoded and frames never pile up; the preview
            // size is read per frame for the decoder.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                decodeHandler.post(() -> decode(data, size.width, size.height));
            });
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The default preview format, NV21, starts with the full-size luminance plane; this
            // source covers the whole frame, unflipped.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // decodeWithState throws when the frame holds no readable code, which leaves result
            // null.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(() -> {
            // A scan stopped while this frame was decoding drops the result and asks for no
            // further frame.
            if (!scanning) {
                return;
            }
            if (found == null) {
                requestFrame();
                return;
            }
            if (scanListener != null) {
                ResultPoint[] points = found.getResultPoints();
                for (int i = 0; points != null && i < points.length; i++) {
                    scanListener.onResultPoint(this, points[i]);
                }
                // Points go first, then the result, with no barcode image and a scale of 1.
                scanListener.onScanResult(this, found, null, 1f);
            }
            stopScan();
        });
    }

    private void releaseCamera() {
        // Does nothing once the camera is gone, so both the error path and surfaceDestroyed can
        // call it.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public interface ScanListener {
        void onScanResult(ZxingScanView view, Result result, android.graphics.Bitmap barcode, float scaleFactor);

        void onResultPoint(ZxingScanView view, ResultPoint point);
    }

    public interface StateListener {
        void onScanStart(ZxingScanView view);

        void onScanError(ZxingScanView view);

        void onScanStop(ZxingScanView view);

        void onScanReady(ZxingScanView view);

        void onScanRelease(ZxingScanView view);
    }
}
