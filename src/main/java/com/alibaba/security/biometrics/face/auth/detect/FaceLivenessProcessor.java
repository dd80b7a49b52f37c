/*
 * Runs face liveness detection. The constructor parses the auth params into a FaceParamsHelper and
 * from them builds a LivenessDetector, an ActionProvider, a CameraHelper and a TimeoutCounter. It
 * registers itself as listener on the detector and the counter. It also starts a dedicated worker
 * thread with its own Handler, next to a Handler on the main thread. The object is the callback
 * target for timer ticks, camera surface events and detector results, and most of its methods are
 * native, served by the library loaded in the static block. The package's Runnables call back into
 * it and read its `detectListener`, gated by the shared detect state in FaceAuthManager.
 */
package com.alibaba.security.biometrics.face.auth.detect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.auth.processor.StatusListener;
import com.alibaba.security.biometrics.face.LivenessDetectorFactory;
import com.alibaba.security.biometrics.face.auth.FaceAuthManager;
import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.face.auth.action.ActionProvider;
import com.alibaba.security.biometrics.face.auth.callback.SoundPlayer;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.util.FileUtil;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * 人脸识别处理类
 *
 */
public class FaceLivenessProcessor implements TimeoutCounter.OnTickListener, CameraSurfaceView.Callback,
        LivenessDetector.DetectCallback {
    static {
        // Loading in the static initializer ties the library to class loading, so it is present
        // before any native method of this class can be called. A missing library surfaces as an
        // error during class initialization.
        System.loadLibrary("FaceLivenessOpen-release_alijtca_plus");
    }

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 认证字段
     */
    protected AuthContext authContext;

    /**
     * 事件监听
     */
    protected FaceLivenessProcessor.DetectListener detectListener;

    /**
     * 状态监听
     */
    protected StatusListener statusListener;

    /**
     * 音频播放
     */
    protected SoundPlayer soundPlayer;

    /**
     * 相机助手
     */
    protected CameraHelper cameraHelper;

    /**
     * paramsHelper  params对象
     */
    protected FaceParamsHelper paramsHelper;

    /**
     * 检测器
     */
    protected LivenessDetector detector;

    /**
     * 动作逻辑类
     */
    protected ActionProvider livenessHelper;

    /**
     * 计数对象
     */
    protected TimeoutCounter timeoutCounter;

    /**
     * 人脸帧
     */
    protected Vector<FaceFrame> faceFrames = new Vector();

    /**
     *  人脸
     */
    protected Vector<FaceFrame> cachedFrames = new Vector();

    /**
     *  预览尺寸
     */
    protected Camera.Size previewSize;

    /**
     *  帧数
     */
    protected int frameCount = 0;

    /**
     * 日志构建字符串
     */
    private StringBuilder logBuilder = new StringBuilder();

    /**
     * 图片
     */
    protected List<YuvImage> yuvImages = new LinkedList();

    /**
     * Maps each detect action to the raw sound resource played for it. POS_PITCH_DOWN and
     * POS_PITCH_UP both reference `face_pitch_up`.
     */
    private enum DetectActionRes {
        BLINK(R.raw.face_blink),
        MOUTH(R.raw.face_open_mouth),
        POS_PITCH_DOWN(R.raw.face_pitch_up),
        POS_PITCH_UP(R.raw.face_pitch_up),
        POS_YAW(R.raw.face_yaw_left_right);

        int rawResId;

        /**
         * 构造DetectActionRes
         * @param resId 资源id
         */
        private DetectActionRes(int resId) {
            this.rawResId = resId;
        }

        /**
         * 获取活体动作的声音
         *
         * @return 声音资源id
         */
        public int getRawResId() {
            return this.rawResId;
        }
    }

    /**
     * 开始检测的时间戳
     */
    protected long startTime = 0L;

    /**
     * The detect type is read from the shared detect state when the task runs, not when it is
     * posted, so it acts on whatever type is current at that moment. It then calls `b` with that
     * type, followed by `t`.
     */
    private Runnable detectTypeTask = new Runnable() {
        public void run() {
            LivenessDetector.DetectType detectType = FaceAuthManager.getInstance().getDetectState().getDetectType();
            FaceLivenessProcessor.this.b(detectType);
            FaceLivenessProcessor.this.t();
        }
    };

    protected List<Rect> faceRects = new LinkedList();

    /**
     * 工作handler对象
     */
    protected Handler workHandler;

    /**
     * 工作线程
     */
    protected HandlerThread workThread;

    /**
     * 主线程handler对象
     */
    protected Handler mainHandler;

    /**
     * 构建实例
     * @param context   context
     * @param authContext  authContext
     * @param listener  listener
     */
    public FaceLivenessProcessor(Context context, AuthContext authContext, StatusListener listener) {
        // A null context or a null authContext only logs and returns, leaving every other field
        // unset, including the detector, the handlers and the counter.
        if (context == null) {
            LogUtil.e("context is null");
        } else {
            this.context = context;
            if (authContext == null) {
                LogUtil.e("AuthContext is null");
            } else {
                this.authContext = authContext;
                this.statusListener = listener;
                // Uses the same `FaceParamsHelper.explain` parsing as
                // `FaceBaseActivity.initParams`.
                this.paramsHelper = FaceParamsHelper.explain(authContext.getAuthParams());
                // Creation is tried twice. If the second attempt also yields null, the constructor
                // throws RuntimeException("init Detector failed").
                this.detector = LivenessDetectorFactory.createDetector(this.paramsHelper);
                if (this.detector == null) {
                    LogUtil.e("mDetector create failed, creat again");
                    this.detector = LivenessDetectorFactory.createDetector(this.paramsHelper);
                }

                LivenessDetector detector = this.detector;
                if (detector == null) {
                    LogUtil.e("mDetector create failed");
                    throw new RuntimeException("init Detector failed");
                } else {
                    // From here on, detector callbacks are routed into this object's
                    // DetectCallback methods.
                    detector.setDetectListener(this);
                    this.livenessHelper = LivenessDetectorFactory.createActionProvider(this.paramsHelper);
                    this.cameraHelper = new CameraHelper(context);
                    // The countdown length comes from K_TIMEOUT in the parsed params, falling back
                    // to `Setting.DEFAULT_TIMEOUT`.
                    this.timeoutCounter = new TimeoutCounter(this.paramsHelper.getParams().getInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT));
                    // Each counter tick, including the immediate one inside `start()`, calls this
                    // object's `a(int)`.
                    this.timeoutCounter.setListener(this);
                    // Tasks posted here run on the UI thread, whatever thread built this object.
                    this.mainHandler = new Handler(Looper.getMainLooper());
                    this.workThread = new HandlerThread("face_recognize_thread");
                    // The thread must be started before `getLooper()` is called. `getLooper()`
                    // then waits until the looper exists.
                    this.workThread.start();
                    // Tasks posted here run one at a time, in posting order, on
                    // `face_recognize_thread`.
                    this.workHandler = new Handler(this.workThread.getLooper());
                }
            }
        }
    }

    /**
     * Static entry point that FrameCheckRunnable uses to reach the private native `e(FaceFrame)`.
     */
    static void access$4500(FaceLivenessProcessor processor, FaceFrame frame) {
        processor.e(frame);
    }

    private native void a(LivenessResult result, byte[] imageData);

    private native void a(FaceFrame frame, ImageResult imageResult);

    /**
     * saveFrameToJpeg
     *
     * @param faceFrame
     * @param imageFile
     */
    private void saveFrameToJpeg(FaceFrame faceFrame, File imageFile) {
        byte[] imageData = faceFrame.getImageData();
        int width = faceFrame.getImageWidth();
        int height = faceFrame.getImageHeight();

        // Format 17 is `ImageFormat.NV21`, the layout the frame's raw bytes are treated as. Width
        // and height come from the frame itself.
        YuvImage image = new YuvImage(imageData, 17, width, height, (int[])null);
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // Compresses the full image area. Quality is read from KEY_COMPRESS_QUALITY with a
            // default of 75, on the 0 to 100 scale that `compressToJpeg` expects. Any exception
            // from compressing or saving is swallowed, so the caller gets no signal of failure.
            image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), this.paramsHelper.getParams().getInt("KEY_COMPRESS_QUALITY", 75), stream);
            FileUtil.save(imageFile, stream.toByteArray());
        }   catch (Exception ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

        }
    }

    private native void a(LivenessDetector.DetectType detectType);

    private native void a(File file);

    @SuppressLint("SdCardPath")
    private native void a(String path);

    private native boolean a(byte[] data, String path, ImageResult imageResult);

    private native boolean a(byte[] data, String path, ImageResult imageResult, String name);

    /**
     * Static entry point that DetectTypeRunnable uses to reach the private native
     * `a(LivenessDetector.DetectType)`.
     */
    static void access$4800(FaceLivenessProcessor processor, LivenessDetector.DetectType type) {
        processor.a(type);
    }

    private native void b(LivenessResult result, byte[] imageData);

    private native void b(FaceFrame frame, File file);

    private native void b(LivenessDetector.DetectType detectType);

    private native int c(LivenessDetector.DetectType detectType);

    private native void c(int param);

    private native void c(LivenessResult result, byte[] image);

    private native void d(FaceFrame actionFrame);

    private native boolean d(int param);

    private native void e(int eventCode, Bundle data);

    private native void e(FaceFrame faceFrame);

    private native boolean e(int param);

    final native void f(int param);

    private native void p();

    private native void q();

    private native boolean r();

    final native void s();

    private native void t();

    private native void u();

    private native void v();

    private native void w();

    public native int a(FaceFrame frame);

    public native FaceParamsHelper a();

    @Override
    public native LivenessDetector.DetectType a(FaceFrame faceFrame, LivenessDetector.DetectType type);

    /**
     * 计时器时间滴答回调
     *
     * @param remaining 剩余时间
     */
    @Override
    public native void a(int remaining);

    @Override
    public native void a(int first, int second);

    @Override
    public native void a(int code, Bundle data);

    @Override
    public native void a(long time, FaceFrame frame);

    public native void a(SensorEvent event);

    public native void a(FaceLivenessProcessor.DetectListener listener);

    public native void a(SoundPlayer soundPlayer);

    public native void a(LivenessResult result);

    public native void a(LivenessDetector.DetectType type, boolean data);

    @Override
    public native void a(byte[] data, Camera camera);

    protected native boolean a(LivenessDetector detector);

    protected native boolean a(LivenessDetector detector, ActionResult actionResult);

    public native boolean a(byte[] frame, int previewWidth, int previewHeight, int imageAngle);

    public native void b();

    @Override
    public native void b(int param);

    @Override
    public native void b(int code, Bundle data);

    public native void b(FaceFrame frame);

    protected native void b(byte[] frame, int previewWidth, int previewHeight, int imageAngle);

    protected native boolean b(LivenessDetector detector);

    protected native LivenessDetector.DetectType c(FaceFrame frame);

    @SuppressLint("SdCardPath")
    public native void c();

    @Override
    public native void c(int code, Bundle data);

    protected native boolean c(LivenessDetector detector);

    protected native LivenessDetector.DetectType d(int code, Bundle data);

    @Override
    public native void d();

    @Override
    public native void e();

    @Override
    public native void f();

    protected native void g();

    protected native String h();

    public native boolean i();

    public native void j();

    public native void k();

    public native void l();

    public native void m();

    public native void n();

    protected native void o();

    /**
     * 检测事件监听
     */
    public interface DetectListener {
        void onFrameDetected(FaceFrame frame);

        void onActionStart(LivenessDetector.DetectType type, int index, int count);

        void onEvent(int code, Bundle data);

        void onActionFinish(LivenessDetector.DetectType type, int index, int count);

        void onStatusChanged(int status);

        void onCameraReady();

        void onDetectStart();

        void onDetectStop();

        void onDetectReset();

        /**
         * DetectCompleteRunnable calls this just before `processor.f(0)`.
         */
        void onDetectTimeout();
    }

}
