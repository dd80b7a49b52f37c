/*
 * Lets the user attach a cover image, a video and a recorded voice clip to a skill, enter a price,
 * and submit it. Media comes from the photo picker (request code 2), the video picker (request
 * code 17) and an in-page MediaRecorder, whose 30-second progress ring is driven by a scheduled
 * ticker that posts events over EventBus. Saving runs a strict chain: the cover uploads, then the
 * video, then the voice clip, each started by the EventBus result of the step before and matched
 * by its generated file name. submitSkillParams then sends the uploaded names with the price. The
 * activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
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
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is split between local file paths chosen or recorded by the user and the remote
 * file names generated at upload time; onUpLoadFileResult joins the two.
 */
public class SkillDetailEditActivity extends BaseRouterActivity {

    private ImageView backIV;
    private TextView titleTV;
    private TextView moneyUnitTV;
    private TextView helpTV;
    private TextView submitTV;
    private EditText moneyET;
    private RelativeLayout voiceReadyRL;
    private TextView voiceTimeTV;
    private ImageView upVoiceIV;
    private ImageView videoIV;
    private ImageView upVideoIV;
    private ImageView coverIV;
    private ImageView upCoverIV;

    private CircleProgressBar cpb;
    private ImageView startIV;
    private RelativeLayout stopRL;
    private RelativeLayout voiceRootRL;
    private LinearLayout voiceRootLL;

    /**
     * Read from the "SKILLTYPE" intent extra in parseIntent; it supplies the title, the price unit
     * text, the help page URL and the skill type id sent on submit.
     */
    private SkillEditItem skillItem;
    private RxPermissions permissionRequester;
    /**
     * Guards both startRecording and stopRecording, so a repeated start or stop is ignored; it
     * also decides whether a tap on the panel background or Back may close the panel.
     */
    private boolean isRecording = false;//是否正在录音
    private VoicePlayDialog voicePlayDialog;//语音播放
    String videoCoverPath;//对视频的封面


    private String coverPath;
    /**
     * Local path of the picked video; it is read as the upload source and must be non-empty before
     * saving can start.
     */
    String videoPath;
    /**
     * Path of the latest successful recording; a failed start restores the previous value, so an
     * earlier clip survives.
     */
    private String voicePath;
    private String voiceLength;//语音的秒
    private String price;

    private UserManager skillSubmitter;

    /************************************进度信息******************************************************/
    private ScheduledExecutorService progressTimeExecutor;
    private int progressTime = 0;//当前的进度时间
    /**
     * With a 250 ms tick, the ring needs 120 ticks to reach this 30,000 ms limit.
     */
    private int maxTime = 30 * 1000;//总时间，毫秒
    private int progressTimeDuration = 250;//进度精度频率时间 毫秒
    /**
     * A single shared instance is posted as the tick event; it carries no data, and subscribers
     * read progressTime directly.
     */
    private ProgressData progressData = new ProgressData();

    private MediaRecorder recorder; //录音类

    private ExecutorService executor;

    /***********************************************OSS相关****************************************************/
    private FileUploader ossUploader;
    private OssCache ossCache;
    /**
     * These four names are set just before each upload and compared with the upload result's
     * tempname, so they decide which chain step runs next.
     */
    private String coverFileName;
    private String videoFileName;
    private String voiceFileName;
    private String videoCoverName;

    private void choosePhoto() {
        SysUtil.choosePhoto(this, 2);//选择封面图片
    }

    private void pickVideo() {
        // Asks the picker for at most one video and passes an empty preselection list; the result
        // comes back in onActivityResult under request code 17.
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        intent.putExtra("VIDEOS", new ArrayList<String>());
        startActivityForResult(intent, 17);
    }

    @Override
    protected void initData(Bundle b) {
        // Without a skill from the intent, the page has nothing to edit, so it closes.
        if (skillItem == null) {
            finish();
            return;
        }
        if (titleTV != null) {
            titleTV.setText(skillItem.skill_name);
        }
    }

    /**
     * 选中视频后，获取封面
     */
    private void loadVideoCover() {
        // The pool is created lazily on first use and shut down in onDestroy.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadVideoCoverTask(this));
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // May be null if the extra is missing; initData then finishes the activity.
        skillItem = (SkillEditItem) intent.getSerializableExtra("SKILLTYPE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIV = (ImageView) findViewById(R.id.iv_back);
        titleTV = (TextView) findViewById(R.id.tv_title);
        moneyUnitTV = (TextView) findViewById(R.id.tv_priceunit);
        helpTV = (TextView) findViewById(R.id.tv_help);
        submitTV = (TextView) findViewById(R.id.tv_save);
        moneyET = (EditText) findViewById(R.id.et_balance);
        voiceReadyRL = (RelativeLayout) findViewById(R.id.voicereadyRL);
        voiceTimeTV = (TextView) findViewById(R.id.tv_voicelong);
        upVoiceIV = (ImageView) findViewById(R.id.iv_upvoice);
        videoIV = (ImageView) findViewById(R.id.iv_video);
        upVideoIV = (ImageView) findViewById(R.id.iv_upvideo);
        coverIV = (ImageView) findViewById(R.id.iv_cover);
        upCoverIV = (ImageView) findViewById(R.id.iv_upcover);

        cpb = (CircleProgressBar) findViewById(R.id.cpb_progress);
        startIV = (ImageView) findViewById(R.id.iv_start);
        stopRL = (RelativeLayout) findViewById(R.id.stopRL);
        voiceRootRL = (RelativeLayout) findViewById(R.id.recoreViewRL);
        voiceRootLL = (LinearLayout) findViewById(R.id.recoreViewLL);
    }

    @Override
    protected void afterFindViews(Bundle savedInstanceState) {
        super.afterFindViews(savedInstanceState);
        TxtCache c = TxtCache.getCache(getApplication());
        // Builds the unit label from the cached currency name and the skill's unit, in the form
        // currency "/" count unit.
        moneyUnitTV.setText(c.k_balance_name + "/" + skillItem.unit_num + skillItem.price_unit);
    }

    @Override
    protected void loadContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilldetailedit);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backIV.setOnClickListener(this);
        helpTV.setOnClickListener(this);
        submitTV.setOnClickListener(this);
        voiceReadyRL.setOnClickListener(this);
        upVoiceIV.setOnClickListener(this);
        videoIV.setOnClickListener(this);
        upVideoIV.setOnClickListener(this);
        coverIV.setOnClickListener(this);
        upCoverIV.setOnClickListener(this);

        startIV.setOnClickListener(this);
        stopRL.setOnClickListener(this);
        voiceRootRL.setOnClickListener(this);
    }

    private void requestRecordPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        // The RECORD_AUDIO grant result goes to RecordPermissionConsumer; startRecording and
        // showRecordPanel are package-private final, so that helper can call them.
        permissionRequester.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionConsumer(this));
    }

    final void showRecordPanel() {
        voiceRootRL.setVisibility(View.VISIBLE);
    }

    private void hideRecordPanel() {
        voiceRootRL.setVisibility(View.INVISIBLE);
    }


    final void startRecording() {
        if (isRecording) {
            return;
        }

        isRecording = true;
        // Only the last directory level is created here; startAudioRecord later creates any
        // missing parents for the file itself.
        File file = new File(AppConfig.AUDIO_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        UserCache userCache = UserCache.getInstance().getCache();
        String previousVoicePath = voicePath;
        // The file name joins the user id and the current millisecond time, so each recording gets
        // a new file instead of overwriting the previous one.
        voicePath = file + "/" + userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        startAudioRecord();
        // startAudioRecord leaves recorder null on any failure; in that case the flag and the
        // previous path are rolled back and the UI stays in its idle state.
        if (recorder == null) {
            isRecording = false;
            voicePath = previousVoicePath;
            return;
        }

        startIV.setVisibility(View.INVISIBLE);
        stopRL.setVisibility(View.VISIBLE);
        startProgressTimer();
    }

    private void startProgressTimer() {
        if (progressTimeExecutor == null) {
            progressTimeExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick runs at once (initial delay 0), then one every 250 ms, each adding 250 to
        // progressTime.
        progressTimeExecutor.scheduleAtFixedRate(new ProgressTicker(), 0, progressTimeDuration, TimeUnit.MILLISECONDS);
        progressTime = 0;
        cpb.setProgress(progressTime);
        cpb.setMax(maxTime);
    }

    private void stopRecording() {
        if (!isRecording) {
            return;
        }
        // The flag is cleared before anything else, so when stopProgressTimer clicks stopRL and
        // re-enters this method, the guard above returns at once.
        isRecording = false;
        stopAudioRecord();
        startIV.setVisibility(View.VISIBLE);
        stopRL.setVisibility(View.INVISIBLE);
        voiceReadyRL.setVisibility(View.VISIBLE);

        // Divides the media duration by 1000 to store whole seconds, for example 12,000 becomes
        // "12"; this string is later sent as radio_time.
        voiceLength = String.valueOf(MediaPlayerUtil.getMediaTime(voicePath) / 1000);
        voiceTimeTV.setText(voiceLength);

        hideRecordPanel();

        stopProgressTimer();
    }

    private void stopProgressTimer() {
        if (progressTimeExecutor != null) {
            // After the executor is shut down and nulled, a later startProgressTimer creates a
            // fresh one.
            progressTimeExecutor.shutdown();
            progressTimeExecutor.shutdownNow();
            progressTimeExecutor = null;
        }
        // Routes through onClick to stopRecording, so when the 30-second limit ends the timer, the
        // recorder is stopped and the panel is hidden as well.
        stopRL.callOnClick();
        progressTime = 0;
        cpb.setProgress(progressTime);
    }

    private void saveSkill() {
        // All three media paths and the price must be non-empty before any upload starts, so the
        // empty-path skips in the upload methods do not occur from this entry point.
        if (StringUtil.isEmptyOrNull(coverPath)) {
            showToast(getResources().getString(R.string.skill_edit_detail_cover_txt3));
            return;
        }
        if (StringUtil.isEmptyOrNull(videoPath)) {
            showToast(getResources().getString(R.string.skill_edit_detail_video_txt3));
            return;
        }
        if (StringUtil.isEmptyOrNull(voicePath)) {
            showToast(getResources().getString(R.string.skill_edit_detail_voice_txt3));
            return;
        }
        price = moneyET.getText().toString();
        if (StringUtil.isEmptyOrNull(price)) {
            showToast(getResources().getString(R.string.skill_edit_detail_price_txt));
            return;
        }

        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            // The upload directory on the shared cache is switched to the skill directory only
            // when the cache is first fetched here.
            ossCache.upload_file_aliyun_filedir = ossCache.upload_file_aliyun_filedir_skill;
        }
        uploadCover();
    }

    private void submitSkillParams() {
        if (skillSubmitter == null) {
            skillSubmitter = new UserManager(getApplication());
        }
        // Every remote name comes from the finished upload chain; videoCoverName is the cover name
        // returned with the video upload result.
        UpSkillParams params = new UpSkillParams();
        params.skilltype = skillItem.id;
        params.skillcover = coverFileName;
        params.skillvideo = videoFileName;
        params.skillvideocover = videoCoverName;
        params.skillradio = voiceFileName;
        params.skillprice = price;
        params.radio_time = voiceLength;
        skillSubmitter.applySkill(this, params);
        // The wait indicator is shown after the request is issued; its dismissal is not handled in
        // this class.
        showWaitProgress();
    }

    private void uploadCover() {
        if (StringUtil.isEmptyOrNull(coverPath)) {
            uploadVideo();
            return;
        }

        UserCache userCache = UserCache.getInstance().getCache();
        // The .jpg extension keeps this name distinct from the video and voice names even when all
        // three share the same millisecond time.
        coverFileName = userCache.userid + "_" + DateUtil.getCurrentMS() + ".jpg";
        ossUploader.uploadFileOss(this, coverPath, null, ossCache, coverFileName, getResources().getString(R.string.skill_edit_detail_cover_txt4));
    }

    private void uploadVideo() {
        if (StringUtil.isEmptyOrNull(videoPath)) {
            uploadVoice();
            return;
        }

        UserCache userCache = UserCache.getInstance().getCache();
        videoFileName = userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        // The video upload also passes the extracted cover path, and its result reports the
        // cover's remote name in tempnamecover.
        ossUploader.uploadFileOss(this, videoPath, videoCoverPath, ossCache, videoFileName, getResources().getString(R.string.skill_edit_detail_video_txt4));
    }

    private void uploadVoice() {
        if (StringUtil.isEmptyOrNull(voicePath)) {
            submitSkillParams();
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        voiceFileName = userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        ossUploader.uploadFileOss(this, voicePath, null, ossCache, voiceFileName, getResources().getString(R.string.skill_edit_detail_voice_txt4));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case handles one clickable view registered in setListeners.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveSkill();
                break;
            case R.id.iv_upvideo:
            case R.id.iv_video:
                pickVideo();
                break;
            case R.id.iv_cover:
            case R.id.iv_upcover:
                choosePhoto();
                break;
            case R.id.iv_start:
                // Recording starts only through the permission request; the grant handler decides
                // what to do next.
                requestRecordPermission();
                break;
            case R.id.stopRL:
                stopRecording();
                break;
            case R.id.iv_upvoice:
                showRecordPanel();
                break;
            case R.id.voicereadyRL:
                showVoicePlayDialog();
                break;
            case R.id.recoreViewRL:
                // A tap on the panel background closes it only when nothing is being recorded, so
                // a recording in progress cannot be hidden while still running.
                if (!isRecording) {
                    hideRecordPanel();
                }
                break;
            case R.id.tv_help:
                // The help page opens only when the skill carries a URL; otherwise the tap does
                // nothing.
                if (!StringUtil.isEmptyOrNull(skillItem.skill_img)) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", skillItem.skill_img);
                    PageRouter.getActivity("WEBACTIVITY").navigate(this, intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier cover and video unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                //选择了图片
                coverPath = SysUtil.getRealpathFromUri(this, data.getData());
                ImageLoader.loadImage((Object) this, coverIV, coverPath);
                coverIV.setVisibility(View.VISIBLE);
            } else if (requestCode == 17) {
                //选择了视频
                ArrayList<String> paths = data.getStringArrayListExtra("VIDEOS");
                // An empty or missing result list keeps any previously picked video.
                if (paths == null || paths.size() == 0) {
                    return;
                }
                videoPath = paths.get(0);
                // Frame extraction runs off the main thread; the frame comes back through
                // onLoadBitmap.
                loadVideoCover();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //首先判断录音给面板是否已显示
        if (voiceRootRL.getVisibility() == View.VISIBLE) {
            // Back first stops a recording in progress, which also hides the panel; a second Back
            // then leaves the page.
            if (isRecording) {//如果正在录音，先停止
                stopRecording();
            } else {
                hideRecordPanel();
            }
        } else {//没显示面板，执行返回
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the base class's onCreate, so subscriptions are active
        // before any setup it runs; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both executors are stopped so that no further tick or frame task posts events after the
        // subscriber is gone.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (progressTimeExecutor != null) {
            progressTimeExecutor.shutdown();
            progressTimeExecutor.shutdownNow();
        }
        // The extracted video frame bitmap is recycled here, unless it was already recycled.
        if (videoFrame != null) {
            Bitmap bitmap = videoFrame.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            videoFrame = null;
        }
        // Ends an unfinished recording so the microphone is released when the page closes.
        if (isRecording) {
            isRecording = false;
            stopAudioRecord();
        }
        super.onDestroy();
    }

    private void showVoicePlayDialog() {
        if (voicePlayDialog == null) {
            voicePlayDialog = new VoicePlayDialog(this);
            voicePlayDialog.setListener(new VoicePlayListener(this));
        }
        // The path is set again on each show, because a new recording may have replaced the file
        // played before.
        voicePlayDialog.setVoicePath(voicePath);
        voicePlayDialog.show();
    }

    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread; the main-thread subscriber compares the total with
            // maxTime and updates the ring.
            progressTime += progressTimeDuration;
            EventBus.getDefault().post(progressData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // For example, after 121 ticks progressTime is 30,250, which exceeds 30,000, so recording
        // stops instead of the ring being advanced.
        if (progressTime > maxTime) {
            //时间到
            stopProgressTimer();
        } else {
            cpb.setProgress(progressTime);
        }
    }

    /**
     * An empty marker type whose only job is to route tick events to onProgressChange.
     */
    private class ProgressData implements Serializable {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data_lib) {
        // Results for names not generated by this screen match no branch and are ignored.
        if (data_lib.tempname.equals(coverFileName)) {
            uploadVideo();
        } else if (data_lib.tempname.equals(videoFileName)) {
            videoCoverName = data_lib.tempnamecover;
            uploadVoice();
        } else if (data_lib.tempname.equals(voiceFileName)) {
            submitSkillParams();
        }
    }

    public void startAudioRecord() {
        // An empty target file and its parent directories are created first; an IOException there
        // is ignored, and the recorder setup below still runs.
        File file = new File(voicePath); //保存录音文件
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (!dir.exists())
                    dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // Any setup or start failure releases the recorder and leaves it null.
        try {
            recorder = new MediaRecorder(); //实例化
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置麦克风，获取原始声音
            // The MPEG-4 container with the AAC encoder is written to the same path that
            // stopRecording later measures and uploads.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//设置输出格式
            recorder.setOutputFile(voicePath);//设置输出路径
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//设置音频编码器
            recorder.prepare();
            recorder.start();//开始录制
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    /*停止录音*/
    public void stopAudioRecord() {
        // stop() can throw when too little audio was captured. The exception is swallowed, and
        // reset and release still run.
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
        } finally {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    //截取视频中的一帧，失败时返回null
    private Bitmap getVideoFrame(String path) {
        // Used by the frame task; the retriever is always released, and a failure while releasing
        // it is swallowed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time argument, the retriever returns a representative frame chosen by the
            // platform.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The bitmap is recycled in onDestroy; onLoadBitmap displays frames but does not store them
     * here.
     */
    BitmapData videoFrame;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        // A null or already recycled frame leaves the video preview unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            videoIV.setImageBitmap(bitmap);
            videoIV.setVisibility(View.VISIBLE);
        }
    }
}
