/*
 * Edits the user's intro media: an optional video with its cover, a voice clip that is either
 * recorded here or taken from the saved profile, and a greeting text edited in OtoWordsActivity.
 * Cover extraction and voice copying run on a cached thread pool, and record progress runs on a
 * single-thread scheduler. Their results reach the main thread as EventBus events. Saving is a
 * chain: the video uploads first if one was picked, then the voice if a file exists, then
 * saveVoiceInfo sends the profile. NotifyUserData closes the screen.
 */
package com.bratetix.commonapp.module.identy.oto;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.skill.mineedit.up.BitmapData;
import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoEditActivity extends BaseRouterActivity {

    private ImageView backView;
    private ImageView uploadVideoView;
    private ImageView videoView;
    private ImageView audioView;
    private RelativeLayout voiceReadyLayout;
    private TextView voiceLengthView;
    private TextView saveView;
    private View recordLayout;
    private CircleProgressBar progressBar;
    private ImageView startView;
    private RelativeLayout stopLayout;

    private UserCache userCache;
    private UserManager userSaver;
    private FileUploader uploader;
    private OssCache ossCache;
    private ExecutorService executor;  // 下载语音和提取视频封面使用
    private MediaRecorder recorder;
    private String voicePath;  //录制或下载好的语音地址
    /**
     * Seconds of the last recording as text; only stopRecording sets it, so a voice taken from the
     * saved profile leaves it null.
     */
    private String voiceLength;
    private ScheduledExecutorService progressExecutor; // 录制进度定时器
    private int maxDuration = 30 * 1000;  // 录制最大时长
    /**
     * Milliseconds recorded so far; ProgressTicker advances it off the main thread and
     * onProgressChange reads it.
     */
    private int currentProgress = 0;
    private int progressIntervalMs = 250; //每250ms增加一次间隔
    /**
     * One shared instance is posted on every tick; it carries no data and only signals
     * onProgressChange.
     */
    private VoiceProgressData progressData = new VoiceProgressData();
    private RxPermissions permissions;
    private String uploadVideoName; // 服务器上video名称
    /**
     * Cover address returned with the video upload result and sent with the save request.
     */
    private String uploadCoverUrl;
    /**
     * Server name of the voice file; upload results are matched against it and against
     * uploadVideoName.
     */
    private String uploadVoiceName;
    private String helloText;
    private String userId;
    /**
     * 视频录制选择页面返回的视频地址
     */
    String selectedVideoPath;
    String videoCoverPath; // 视频的封面
    BitmapData coverBitmapData;     // 本地封面数据
    /**
     * Remote voice URI handed to VoiceCopyTask; set in startFrameExtract.
     */
    String framePath;
    VoiceDownloadData voiceDownloadData;
    String downloadPath;  // 语音的下载地址，完成后赋值给voicePath
    /**
     * Owner id and URL of the saved voice intro; together they determine downloadPath.
     */
    private String remoteUserId;
    private String remoteVoiceUrl;
    /**
     * True between startRecording and stopRecording; it blocks a double start or stop and decides
     * what back presses and panel taps do.
     */
    private boolean recording = false;
    private VoicePlayDialog voicePreviewDialog;
    private LinearLayout wordsLayout;
    private TextView wordsText;
    private LinearLayout helpLayout;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otoinfo_auth);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The back, video, audio, help and save views are used without null checks, so the layout
        // must contain them; the rest are optional.
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        uploadVideoView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        audioView.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        if (voiceReadyLayout != null) {
            voiceReadyLayout.setOnClickListener(this);
        }
        saveView.setOnClickListener(this);
        if (recordLayout != null) {
            recordLayout.setOnClickListener(this);
        }
        if (startView != null) {
            startView.setOnClickListener(this);
        }
        if (stopLayout != null) {
            stopLayout.setOnClickListener(this);
        }
        if (wordsLayout != null) {
            wordsLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 is the video picker and 29 the greeting editor; cancelled results change
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                // An empty selection keeps any earlier video; otherwise only the first path is
                // used, matching the COUNT of 1 sent in pickVideo.
                if (videos == null || videos.size() == 0) {
                    return;
                }
                selectedVideoPath = videos.get(0);
                extractVideoCover();
            } else if (requestCode == 29) {
                helloText = data.getStringExtra("OTO_WORDS");
                // The new greeting is only held and shown here; it is saved later with the rest in
                // saveVoiceInfo.
                wordsText.setText(helloText);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the record panel is open, back stops an active recording or closes the idle panel
        // instead of leaving the screen.
        if (recordLayout != null && recordLayout.getVisibility() == View.VISIBLE) {
            if (recording) {
                stopRecording();
            } else {
                hideRecordLayout();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_upvideo:
            case R.id.iv_video:
                pickVideo();
                break;
            case R.id.iv_audio:
                showRecordLayout();
                break;
            case R.id.tv_save:
                uploadAndSave();
                break;
            case R.id.recordViewRL:
                // Tapping the panel background closes it only when nothing is being recorded.
                if (!recording) {
                    hideRecordLayout();
                }
                break;
            case R.id.iv_start:
                requestRecordPermission();
                break;
            case R.id.stopRL:
                stopRecording();
                break;
            case R.id.voicereadyRL:
                showVoicePreview();
                break;
            case R.id.ll_oto_words:
                Intent intent = new Intent(this, OtoWordsActivity.class);
                // The stored greeting, if any, is passed so the editor opens with it.
                if (!StringUtil.isEmptyOrNull(userCache.hello_text)) {
                    intent.putExtra("OTO_WORDS", userCache.hello_text);
                }
                startActivityForResult(intent, 29);
                break;
            case R.id.helpLL:
                Intent intentweb = new Intent();
                String title = getResources().getString(R.string.flav_auth_help);
                // The help address is built from the web host and the localized title, then opened
                // through the router's web page.
                String turl = UrlBuilder.buildUrl(ApiUrls.WEB_HOST, title);
                intentweb.putExtra("URL", turl);
                PageRouter.getActivity("WEBACTIVITY").navigate(this, intentweb);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // The tick timer stops first so no more ticks are posted, then a live recorder is
        // released, the background pool is stopped, and the activity unsubscribes.
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        if (recording) {
            recording = false;
            releaseRecorder();
        }
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Missing or recycled bitmaps cannot be drawn, so they are ignored.
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        videoView.setImageBitmap(bitmap);
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Event carrying the path of a finished voice file; see onVoiceDownResult.
     */
    public class VoiceDownloadData implements Serializable {
        public String filepath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceDownResult(VoiceDownloadData data) {
        // Only the download still expected is accepted, so a stale or unrelated file never
        // replaces voicePath.
        if (StringUtil.isEmptyOrNull(downloadPath) || !downloadPath.equals(data.filepath)) {
            return;
        }
        voicePath = downloadPath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(VoiceProgressData data) {
        // Each tick adds 250 ms; counting from 0, the total first passes the 30000 ms limit on the
        // 121st tick (30250), which stops the timer and, through stopProgressTimer, the recording.
        if (currentProgress > maxDuration) {
            stopProgressTimer();
        } else {
            progressBar.setProgress(currentProgress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserData(NotifyUserData data) {
        // Any NotifyUserData event shows the success message and closes the screen, without
        // checking where it came from.
        showToast(getResources().getString(R.string.oto_verify_result_ok));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // Results are told apart by temp name: after the video, the voice uploads if a file
        // exists, or else the profile is saved; after the voice, the profile is saved. With both
        // media the order is video, voice, save.
        if (data.tempname.equals(uploadVideoName)) {
            uploadCoverUrl = data.tempnamecover;
            if (StringUtil.isEmptyOrNull(voicePath)) {
                saveVoiceInfo();
            } else {
                uploadVoice();
            }
        } else if (data.tempname.equals(uploadVoiceName)) {
            saveVoiceInfo();
        }
    }


    /**
     * Marker type for progress ticks; being private, only this activity can post it.
     */
    private class VoiceProgressData implements Serializable {
    }

    public String buildVoiceDownloadPath() {
        // With no remote URL this returns null and leaves downloadPath unchanged; otherwise the
        // path is DOWNLOAD_DIR, then the owner id as a folder, then the file name
        // StringUtil.splitFileName takes from the URL.
        if (StringUtil.isEmptyOrNull(remoteVoiceUrl)) {
            return null;
        }
        downloadPath = AppConfig.DOWNLOAD_DIR + remoteUserId + "/" + StringUtil.splitFileName(remoteVoiceUrl);
        return downloadPath;
    }

    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread; onProgressChange on the main thread decides when to
            // stop.
            currentProgress += progressIntervalMs;
            EventBus.getDefault().post(progressData);
        }
    }

    public void prepareRecorder() {
        // Parent folders and an empty file are created first; exceptions here and in the recorder
        // setup below are caught and dropped.
        File voice = new File(voicePath);
        if (!voice.exists()) {
            try {
                File f = voice.getParentFile();
                if (!f.exists()) {
                    f.mkdirs();
                }
                voice.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            // Records the microphone as AAC in an MPEG-4 container at voicePath; prepare must come
            // before start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(voicePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
        }
    }

    public void releaseRecorder() {
        // All steps share one try, so a recorder that is null or never started just ends the call.
        try {
            recorder.stop();
            recorder.reset(); // 设置为未初始化的状态
            recorder.release(); // 一定要释放资源
        } catch (Exception e) {
        }
    }

    private void extractVideoCover() {
        // The pool is created on first use and shared with the voice copy task.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new VideoCoverTask(this));
    }


    Bitmap getVideoFrame(String videoPath) {
        // Returns a frame chosen by MediaMetadataRetriever, or null when the source cannot be
        // read; the retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return null;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The cached user fills the greeting, the voice panel and the video cover; a stored voice
        // intro is then found on disk or copied in the background.
        userCache = UserCache.getInstance().getCache();
        userId = userCache.userid;
        wordsText.setText(userCache.hello_text);
        // voiceReadyLayout and videoView are checked, so layouts without them skip those parts.
        if (voiceReadyLayout != null) {
            refreshVoiceLayout();
            if (!StringUtil.isEmptyOrNull(userCache.radio_intro)) {
                setRemoteVoice(userCache.userid, userCache.radio_intro, userCache.radio_time);
            }
        }
        if (videoView != null) {
            showVideoCover();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        uploadVideoView = (ImageView) findViewById(R.id.iv_upvideo);
        videoView = (ImageView) findViewById(R.id.iv_video);
        audioView = (ImageView) findViewById(R.id.iv_audio);
        voiceReadyLayout = (RelativeLayout) findViewById(R.id.voicereadyRL);
        voiceLengthView = (TextView) findViewById(R.id.tv_voicelong);
        saveView = (TextView) findViewById(R.id.tv_save);
        recordLayout = findViewById(R.id.recordViewRL);
        progressBar = (CircleProgressBar) findViewById(R.id.cpb_progress);
        startView = (ImageView) findViewById(R.id.iv_start);
        stopLayout = (RelativeLayout) findViewById(R.id.stopRL);
        wordsLayout = (LinearLayout) findViewById(R.id.ll_oto_words);
        wordsText = (TextView) findViewById(R.id.tv_oto_words);
        helpLayout = (LinearLayout) findViewById(R.id.helpLL);
    }

    public void setRemoteVoice(String userId, String uri, String length) {
        remoteVoiceUrl = uri;
        remoteUserId = userId;
        // An empty URI leaves voicePath as it is.
        if (StringUtil.isEmptyOrNull(uri)) {
            return;
        }
        buildVoiceDownloadPath();
        File file = new File(downloadPath);
        // A copy already on disk is used at once; otherwise VoiceCopyTask fetches it, and
        // voicePath waits for the matching VoiceDownloadData event.
        if (!file.exists()) {
            startFrameExtract(uri);
        } else {
            voicePath = downloadPath;
        }
    }

    private void startFrameExtract(String uri) {
        // framePath carries the voice URI to the task.
        framePath = uri;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new VoiceCopyTask(this));
    }

    private void pickVideo() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        // Allows one video, starting from an empty selection; the result returns under request 17.
        intent.putExtra("COUNT", 1);
        intent.putExtra("VIDEOS", new ArrayList<String>());
        startActivityForResult(intent, 17);
    }

    final void showRecordLayout() {
        recordLayout.setVisibility(View.VISIBLE);
    }

    private void hideRecordLayout() {
        recordLayout.setVisibility(View.INVISIBLE);
    }

    private void showVideoCover() {
        if (StringUtil.isEmptyOrNull(userCache.video_cover)) {
            videoView.setVisibility(View.INVISIBLE);
            return;
        }
        ImageLoader.loadImage(this, videoView, userCache.video_cover);
        videoView.setVisibility(View.VISIBLE);
    }

    private void showVoicePreview() {
        if (voicePreviewDialog == null) {
            voicePreviewDialog = new VoicePlayDialog(this);
            voicePreviewDialog.setListener(new VoiceDialogListener(this));
        }
        voicePreviewDialog.setVoicePath(voicePath);
        voicePreviewDialog.show();
    }

    private void refreshVoiceLayout() {
        if (!StringUtil.isEmptyOrNull(userCache.radio_intro)) {
            voiceReadyLayout.setVisibility(View.VISIBLE);
        } else {
            voiceReadyLayout.setVisibility(View.INVISIBLE);
        }
        // With a saved voice but no stored length, the label shows 1.
        if (!StringUtil.isEmptyOrNull(userCache.radio_time)) {
            voiceLengthView.setText(userCache.radio_time);
        } else {
            if (voiceReadyLayout.getVisibility() == View.VISIBLE) {
                voiceLengthView.setText("1");
            }
        }
    }

    private void requestRecordPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // The permission outcome is handled by RecordPermissionCallback.
        permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionCallback(this));

    }

    final void startRecording() {
        // A second start while recording is ignored.
        if (recording) {
            return;
        }
        recording = true;
        File dir = new File(AppConfig.CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        UserCache cache = UserCache.getInstance().getCache();
        // Each recording gets a fresh file in the cache folder named userid_milliseconds.mp3,
        // replacing any earlier voicePath, including a downloaded one.
        voicePath = dir + "/" + cache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";

        prepareRecorder();
        startView.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        // The progress timer starts only after the recorder has been set up and the start and stop
        // buttons have swapped.
        startProgressTimer();
    }

    private void startProgressTimer() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        progressExecutor.scheduleAtFixedRate(new ProgressTicker(), 0, progressIntervalMs, TimeUnit.MILLISECONDS);
        currentProgress = 0;
        progressBar.setProgress(currentProgress);
        progressBar.setMax(maxDuration);
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        // The flag is cleared first, so the stopRL click that stopProgressTimer fires below
        // returns at once instead of stopping twice.
        recording = false;

        releaseRecorder();
        startView.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);
        voiceReadyLayout.setVisibility(View.VISIBLE);
        long mills = MediaPlayerUtil.getMediaTime(voicePath);
        // Integer division drops the remainder, so 12500 becomes 12.
        mills = mills / 1000;
        voiceLength = String.valueOf(mills);
        voiceLengthView.setText(voiceLength);
        hideRecordLayout();
        stopProgressTimer();
    }

    private void stopProgressTimer() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        // When the limit is reached this click ends the recording; when called from stopRecording,
        // the flag is already false and the click does nothing.
        stopLayout.callOnClick();
        currentProgress = 0;
        progressBar.setProgress(currentProgress);
    }

    private void uploadAndSave() {
        // At least one of a picked video or a voice file is required.
        if (StringUtil.isEmptyOrNull(selectedVideoPath) && StringUtil.isEmptyOrNull(voicePath)) {
            showToast(getResources().getString(R.string.oto_verify_no_voice_video));
            return;
        }
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            // The upload folder is switched to the voice intro folder once, when the cache is
            // first fetched.
            ossCache.upload_file_aliyun_filedir = ossCache.upload_file_aliyun_radio_intro_filedir;
        }
        uploadMedia();
    }

    private void uploadMedia() {
        // Without a video the chain starts at the voice upload; with one, the video goes first
        // with videoCoverPath as its cover, and its result event leads on to the voice.
        if (StringUtil.isEmptyOrNull(selectedVideoPath)) {
            uploadVoice();
        } else {
            UserCache cache = UserCache.getInstance().getCache();
            uploadVideoName = cache.userid + "_" + DateUtil.getCurrentMS() + ".mp4";
            uploader.uploadFileOss(this, selectedVideoPath, videoCoverPath, ossCache, uploadVideoName, getResources().getString(R.string.skill_edit_detail_video_txt4));
        }
    }

    private void uploadVoice() {
        if (!StringUtil.isEmptyOrNull(voicePath)) {
            UserCache cache = UserCache.getInstance().getCache();
            // A new timestamped server name is made on each call, and onUpLoadFileResult matches
            // results against it.
            uploadVoiceName = cache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            uploader.uploadFileOss(this, voicePath, null, ossCache, uploadVoiceName, getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    private void saveVoiceInfo() {
        if (userSaver == null) {
            userSaver = new UserManager(getApplication());
        }
        UserSaveParams userSaveParams = new UserSaveParams();
        // Media not uploaded in this session stay null, as does helloText if the greeting was not
        // edited, and radio_time is null unless a recording was made here.
        userSaveParams.video_name = uploadVideoName;
        userSaveParams.video_cover = uploadCoverUrl;
        userSaveParams.radio_intro = uploadVoiceName;
        userSaveParams.radio_time = voiceLength;
        userSaveParams.hello_text = helloText;
        userSaver.saveUserInfo(this, userSaveParams);
        showWaitProgress();
    }
}
