/*
 * Records a short camera clip with a KSY streamer and shows the elapsed time on a circular
 * progress bar. initData builds the streamer with a code-created GLSurfaceView preview and can add
 * a BeautyHelper. Starting writes an mp4 under AppConfig.VIDEO_RECORD_DIR, and a single-thread
 * scheduler then ticks every 250 ms: each tick adds to progress and posts a ProgressData event,
 * which the main-thread subscriber turns into a bar update or a stop. Finishing either opens the
 * publish page with the path or, when a from extra was given, defers to onDestroy, which posts an
 * UploadVideoData.
 */
package com.bratetix.commonapp.module.record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.ksy.KsyStreamerHelper;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordVideoActivity extends BaseRouterActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener {
    private ImageView ivLight;
    private ImageView ivClose;
    private ImageView ivCamera;
    private CircleProgressBar progressBar;
    private ImageView ivStart;
    private RelativeLayout stopLayout;
    protected GLSurfaceView glSurfaceView;
    private FrameLayout glViewContainer;
    private KSYStreamerJava streamer;
    private BeautyHelper beautyHelper;

    /**
     * Comes from the from extra. When it is non-empty, the finished video goes to the upload
     * module instead of the publish page.
     */
    private String from;
    private boolean torchOn;
    /**
     * True from startProgressTimer until finishRecording or stopProgress. While it is set, back
     * and close are ignored.
     */
    private boolean recording = false;
    /**
     * Set only by finishRecording when from is non-empty, and read in onDestroy.
     */
    private boolean needUpload = false;

    /**
     * The limit in ms, also used as the bar maximum: at 250 ms per tick, 15000 ms is 60 ticks.
     */
    private int maxDuration = 15 * 1000;
    /**
     * Elapsed ms. ProgressTicker writes it on the scheduler thread, and onProgressChange reads it
     * on the main thread.
     */
    private int progress = 0;
    private int interval = 250;//ms
    /**
     * One instance is posted on every tick. It carries no data, so the subscriber reads progress
     * directly.
     */
    private ProgressData progressData = new ProgressData();
    private ScheduledExecutorService scheduler;
    private String videoPath;
    private UploadVideoData uploadData;

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        ivLight = (ImageView) findViewById(R.id.iv_light);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        progressBar = (CircleProgressBar) findViewById(R.id.cpb_progress);
        ivStart = (ImageView) findViewById(R.id.iv_start);
        stopLayout = (RelativeLayout) findViewById(R.id.stopRL);
        glViewContainer = (FrameLayout) findViewById(R.id.glViewFL);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivStart.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivLight.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initStreamer();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // The preview is restarted on each resume because onPause pauses the streamer.
        if (streamer != null) {
            streamer.startCameraPreview();
            streamer.onResume();
        }
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onProgressChange only runs while this is
        // registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The beauty config is saved before the helper is torn down.
        KsyStreamerHelper helper = beautyHelper;
        if (helper != null) {
            helper.saveBaseBeautyConfig(this);
        }

        if (helper != null) {
            helper.onDestory();
        }
        // Stops the ticker so that no further ProgressData is posted once the activity leaves the
        // bus.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        if (streamer != null) {
            streamer.release();
        }

        if (!StringUtil.isEmptyOrNull(from) && needUpload) {  //有来源页面且已经录制完成，需要发送到上传模块
            // The event object is reused if it already exists, and its path and from are
            // overwritten.
            if (uploadData == null) {
                uploadData = new UploadVideoData();
            }
            uploadData.path = videoPath;
            uploadData.from = from;
            EventBus.getDefault().post(uploadData);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while recording, so a recording ends only through the stop layout, the
        // time limit or onPause.
        if (recording) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_light:
                toggleLight();
                break;
            case R.id.iv_close:
                if (!recording) {
                    finish();
                }
                break;
            case R.id.iv_camera:
                if (streamer.isFrontCamera()) { //已经前置摄像头了，不需要管闪光灯
                    streamer.switchCamera();
                } else {
                    // Before leaving the back camera, the torch is turned off and the icon reset,
                    // so torchOn is false whenever the front camera is active.
                    if (torchOn) {
                        streamer.toggleTorch(false);
                        torchOn = false;
                        ivLight.setImageResource(R.drawable.light_videorecord_no);
                    }
                    streamer.switchCamera();
                }

                break;
            case R.id.iv_start:
                startRecording();
                break;
            case R.id.stopRL:
                finishRecording();
                break;
            default:
                break;
        }
    }

    /**
     * Reached when the time limit is passed. Clicking stopLayout runs onClick, which calls
     * finishRecording to stop the recorder and finish the activity; the bar is then reset to 0.
     */
    private void stopProgress() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        recording = false;
        stopLayout.callOnClick();
        progress = 0;
        progressBar.setProgress(progress);
    }

    /**
     * On the back camera this flips torchOn and swaps the icon. On the front camera it only shows
     * the off icon and leaves torchOn unchanged.
     */
    private void toggleLight() {
        if (streamer.isFrontCamera()) {  //前置摄像头不需要管闪光灯
            ivLight.setImageResource(R.drawable.light_videorecord_no);
        } else {
            if (torchOn) {
                streamer.toggleTorch(false);
                torchOn = false;

                ivLight.setImageResource(R.drawable.light_videorecord_no);

            } else {
                streamer.toggleTorch(true);
                torchOn = true;

                ivLight.setImageResource(R.drawable.light_videorecord_on);

            }
        }
    }

    @Override
    public void onPause() {
        KsyStreamerHelper helper = beautyHelper;
        if (helper != null) {
            helper.onPause();
        }
        // Leaving the foreground mid-recording ends it through the same stopLayout click path,
        // which also finishes the activity.
        if (recording) {
            stopLayout.callOnClick();
        }
        if (streamer != null) {
            streamer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onError(int what, int msg1, int msg2) {

    }

    /**
     * Applies fixed settings: width 480 with the other dimension 0, 15 fps, video bitrates 600,
     * 800 and 400 kbps, 44100 Hz audio at 48 kbps, and camera facing 1.
     */
    private void initStreamer() {
        streamer = new KSYStreamerJava(this);
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The surface fills glViewFL and is added to the layout before it is set as the streamer's
        // preview target.
        glViewContainer.addView(glSurfaceView);
        streamer.setDisplayPreview(glSurfaceView);
        //推流地址
        String url = "rtmp://xxx.xxx.xx/xxx/xxx?xxx=xxx.xxx.xxx";
        streamer.setUrl(url);
        // 预览分辨率
        streamer.setPreviewResolution(480, 0);
        // 目标分辨率
        streamer.setTargetResolution(480, 0);

        streamer.setPreviewFps(15.0F);
        streamer.setTargetFps(15.0F);

        streamer.setVideoKBitrate(600, 800, 400);

        streamer.setAudioSampleRate(44100);
        // 音频码率
        streamer.setAudioKBitrate(48);

        // 设置相机采集偏转角度
        streamer.setEncodeMethod(3);
        streamer.setRotateDegrees(0);
        streamer.setCameraFacing(1);
        // 清除音频滤镜
        streamer.getAudioFilterMgt().setFilter((List) null);
        streamer.getBGMAudioFilterMgt().setFilter((List) null);

        streamer.setOnInfoListener(this);
        streamer.setOnErrorListener(this);

        String authKey = "";

        // Beauty is skipped only when authKey is non-empty and the current day is later than the
        // yyyy-MM-dd date it holds; in every other case it is enabled.
        boolean useBeauty = !StringUtil.isEmptyOrNull(authKey) && DateUtil.getCurrentDayMS() > DateUtil.formatDate(authKey, "yyyy-MM-dd") ? false : true;
        if (useBeauty) {
            beautyHelper = new BeautyHelper(streamer);
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    private void startRecording() {
        // mkdir creates only the last directory, so the parent path must already exist.
        File f = new File(AppConfig.VIDEO_RECORD_DIR);
        if (!f.exists()) {
            f.mkdir();
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // The name is userid_currentMs.mp4, for example 42_<current ms>.mp4, so each start
        // produces a new file.
        videoPath = f + "/" + userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp4";

        streamer.startRecord(videoPath);
        ivStart.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        startProgressTimer();
    }

    private void startProgressTimer() {
        // An existing scheduler is reused for later recordings.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick fires immediately with a delay of 0. progress is reset just after
        // scheduling, and the bar maximum is maxDuration, so ms map directly onto the bar.
        scheduler.scheduleAtFixedRate(new ProgressTicker(), 0, interval, TimeUnit.MILLISECONDS);
        recording = true;
        progress = 0;
        progressBar.setProgress(progress);
        progressBar.setMax(maxDuration);

    }

    /**
     * Reached from the stop layout click, whether it comes from the user, stopProgress or onPause.
     */
    private void finishRecording() {
        streamer.stopRecord();
        ivStart.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);
        recording = false;
        Intent intent = new Intent();
        intent.putExtra("VIDEOPATH", videoPath);
        // With no source page, the path goes to the publish page in the VIDEOPATH extra. Otherwise
        // needUpload defers the upload to onDestroy.
        if (StringUtil.isEmptyOrNull(from)) {
            PageRouter.build("PUBLISHVIDEOACTIVITY").navigate(this, intent);
        } else {
            needUpload = true;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // The stop happens only once progress exceeds 15000. The bar shows full at 15000 on tick
        // 60, and tick 61 (15250) triggers stopProgress.
        if (progress > maxDuration) {
            stopProgress();
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * An empty marker type. Because it is private, only this activity can post it or subscribe to
     * it.
     */
    private class ProgressData implements Serializable {

    }

    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread and adds a fixed 250 on each run, whatever time has
            // actually passed.
            progress += interval;
            EventBus.getDefault().post(progressData);
        }
    }
}
