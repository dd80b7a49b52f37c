/*
 * Lets the user set three invite items (a voice clip, a text and a video), each shown with its
 * review status from authStatus. Voice is recorded with MediaRecorder while a background ticker
 * posts progress events through EventBus. The clip is uploaded by OSS or by API, as chosen by
 * OssCache.upload_file_type, and is then submitted through UserManager.submitInviteInfo. Text
 * comes back from InviteSettingActivity, and video comes from the picker or the recorder. Results
 * arrive as EventBus events, most of them filtered by this activity's hashCode. The pending flags
 * record which submission is awaited, so its status can be switched to "authing". The updated
 * authStatus is returned to the caller in finish.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.pojo.iden.InviteInfo;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.Logger;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.dialog.VideoTypeDialog;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInviteSettingActivity extends BaseTitleActivity {

    /**
     * Created on the first video tap and reused after that.
     */
    private VideoTypeDialog mediaChoiceDialog;

    /**
     * Set just before a submission. onPostInviteInfoEvent clears every flag that is set and marks
     * that item as under review.
     */
    private boolean pendingTextResult = false;
    private boolean pendingVideoResult = false;

    /**
     * Comes from the picker result (request 17) or from an UploadVideoData event.
     */
    private String videoPath;

    private FileUploader uploadApi;
    /**
     * Fetched only once, for voice uploads. On that first fetch its aliyun filedir is replaced
     * with the radio-intro directory.
     */
    private OssCache ossCache;
    private UserManager inviteApi;
    private UserSaveParams saveParams;
    private UserCache userCache;

    /**
     * Read from the "AUTHSTATUS" extra in readAuthStatus. Several methods use it without a null
     * check, so the extra must be present.
     */
    private AuthStatusResponse authStatus;
    private InviteInfo inviteInfo;

    /**
     * Name of the uploaded voice file. It is generated before an OSS upload, or taken from the API
     * upload result, and is matched in onUpLoadFileResult.
     */
    private String voiceTempName;
    /**
     * Clip length in whole seconds, as a string.
     */
    private String voiceTime;

    //语音相关
    private String audioPath;
    private MediaRecorder mediaRecorder;
    private CountDownTimer countDownTimer;
    private boolean recording = false;
    /**
     * In milliseconds. It is the countdown length, the progress bar maximum and the limit that
     * stops the progress timer.
     */
    int maxDuration = 30000;//录音的最长时间
    private ScheduledExecutorService progressExecutor;
    /**
     * Elapsed recording time in ms. Each tick adds progressInterval, so four ticks give 1000.
     */
    private int recordProgress = 0;
    private int progressInterval = 250;
    /**
     * One empty marker instance is posted on every tick, and onProgressChange receives it because
     * of its type.
     */
    private VoiceProgressData progressData = new VoiceProgressData();
    private boolean pendingVoiceResult = false;
    private RxPermissions rxPermissions;

    private ImageView backView;
    private ConstraintLayout voiceLayout;
    private ConstraintLayout videoLayout;
    private ConstraintLayout textLayout;
    private ConstraintLayout showVoiceLayout;
    private ConstraintLayout showVideoLayout;
    private ConstraintLayout showTextLayout;
    private TextView statusVoiceText;
    private TextView statusTextText;
    private TextView statusVideoText;
    private UserVoiceView voiceView;
    private TextView inviteText;
    private ImageView videoCover;

    private RelativeLayout recordLayout;
    TextView timeHint;
    private ImageView startButton;
    private RelativeLayout stopLayout;
    private CircleProgressBar progressBar;

    private void hideRecordLayout() {
        recordLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the API once and tags it with this activity's hashCode so response events can be
     * matched. It then requests invite info on every call, so the shown info refreshes after each
     * submission.
     */
    private void ensureInviteApi() {
        if (inviteApi == null) {
            inviteApi = new UserManager(getApplication());
            inviteApi.setRequestHashCode(hashCode());
        }
        inviteApi.requestInviteInfo(this);
    }

    /**
     * The permission result is handled by RecordPermissionCallback.
     */
    private void requestRecordPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new RecordPermissionCallback(this));
    }

    /**
     * Carries no data and serves only as an EventBus event type.
     */
    private class VoiceProgressData implements Serializable {
    }

    /**
     * Turns the clip length from ms into whole seconds by integer division, so 12750 ms becomes
     * "12". It then stores name and length in saveParams and submits them.
     */
    private void saveVoiceRadio() {
        voiceTime = MediaPlayerUtil.getMediaTime(audioPath) / 1000L + "";
        saveParams.radio_intro = voiceTempName;
        saveParams.radio_time = voiceTime;
        submitVoiceRadio();
        dismissProgress();
    }

    /**
     * Only the voice name and length arguments are non-null, so only the voice part is sent.
     */
    private void submitVoiceRadio() {
        if (inviteApi == null) {
            inviteApi = new UserManager(getApplication());
            inviteApi.setRequestHashCode(hashCode());
        }
        pendingVoiceResult = true;
        inviteApi.submitInviteInfo(this, null, null, voiceTempName, voiceTime, null);
    }

    /**
     * Built once with maxDuration and a one-second step, then restarted on each later recording.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new InviteCountDownTimer(this, maxDuration, 1000L);
        }
        countDownTimer.start();
    }

    /**
     * The start button listens for touch events through StartTouchListener rather than for clicks.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindStartTouch() {
        startButton.setOnTouchListener(new StartTouchListener(this));
    }

    /**
     * The record panel opens only when the voice item may be edited.
     */
    final void showRecordLayout() {
        if (!authStatus.canEditInviteRadio()) {
            return;
        }
        recordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a GetInviteInfoEvent has supplied inviteInfo. Each view is filled only if
     * the layout contains it.
     */
    private void refreshInviteInfo() {
        if (inviteInfo == null) {
            return;
        }
        refreshUserVoice();
        if (voiceView != null) {
            voiceView.register();
            voiceView.setVoice(inviteInfo.userid, inviteInfo.radio, inviteInfo.radio_time);
        }
        if (inviteText != null) {
            inviteText.setText(inviteInfo.text);
        }
        if (videoCover != null) {
            ImageLoader.loadImage(this, videoCover, ApiUrls.getImgUrl(inviteInfo.video_cover));
        }

    }

    private void refreshUserVoice() {
        if (voiceView != null && userCache != null) {
            voiceView.setAvatar(userCache.userid, userCache.update_avatar_time);
        }
    }

    /**
     * Returns without showing anything if the video item may not be edited. The dialog's two
     * choices lead to openRecordVideo or pickVideo.
     */
    private void showVideoPickDialog() {
        if (!authStatus.canEditInviteVideo()) {
            return;
        }
        if (mediaChoiceDialog == null) {
            mediaChoiceDialog = new VideoTypeDialog(this);
            mediaChoiceDialog.setListener(new PickerListener(this));
        }
        mediaChoiceDialog.show();
    }

    /**
     * The recording flag makes repeated calls harmless while a recording runs. The output file
     * name is built from the user id and the current time in ms.
     */
    final void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        File file = new File(AppConfig.voiceCacheDir);
        if (!file.exists()) {
            file.mkdir();
        }
        UserCache uc = UserCache.getInstance().getCache();
        audioPath = file + "/" + uc.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        prepareRecorder();

        startButton.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        startProgressTimer();
        // The countdown runs only when the layout has a time hint view.
        if (timeHint != null) {
            startCountDown();
        }
    }

    /**
     * Runs on the executor thread. The bar is updated on the main thread by onProgressChange.
     */
    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            recordProgress += progressInterval;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * The first tick fires with no delay and then every 250 ms. The bar maximum equals
     * maxDuration, so recordProgress in ms maps straight onto it.
     */
    private void startProgressTimer() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        progressExecutor.scheduleAtFixedRate(new ProgressTicker(), 0, progressInterval, TimeUnit.MILLISECONDS);
        recordProgress = 0;
        progressBar.setProgress(recordProgress);
        progressBar.setMax(maxDuration);
    }

    /**
     * Stops the recorder, timers and panel, then uploads the clip only if it ran longer than one
     * second.
     */
    final void stopRecording() {
        if (!recording) {
            return;
        }
        // Read before stopProgressTimer resets recordProgress to 0.
        int time = recordProgress;
        recording = false;
        releaseRecorder();
        startButton.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);
        hideRecordLayout();
        stopProgressTimer();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timeHint != null) {
            timeHint.setSelected(false);
            timeHint.setText(getResources().getString(R.string.skill_edit_record));
        }
        // Three ticks (750 ms) give a toast, while five ticks (1250 ms) start an upload.
        if (time > 1000) {//录音时长太短则放弃本次录音结果
            uploadRecordedVoice();
        } else {
            showToastShort(getResources().getString(R.string.record_voice_time_less_hint));
        }
    }

    /**
     * Also called from onProgressChange when the limit is passed. The callOnClick triggers
     * whatever click listener stopLayout has.
     */
    private void stopProgressTimer() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
            // Set to null because a shut-down executor rejects new tasks, so the next recording
            // builds a fresh one.
            progressExecutor = null;
        }
        stopLayout.callOnClick();
        recordProgress = 0;
        progressBar.setProgress(recordProgress);
    }

    /**
     * The "from" value is this activity's hashCode, which onVideoLoad compares against
     * UploadVideoData.from.
     */
    final void openRecordVideo() {
        Intent intent = new Intent();
        intent.putExtra("from", hashCode() + "");
        RecordVideoPreActivity.start(this, intent);
    }

    /**
     * "api" selects the API upload. "aliyun" and any other value, null included, select OSS.
     */
    private void uploadPickedVideo() {
        OssCache cache = OssCache.getCache(getApplication());
        if ("aliyun".equals(cache.upload_file_type)) {
            uploadVideoAliyun(cache);
        } else if ("api".equals(cache.upload_file_type)) {
            uploadVideoApi(cache);
        } else {
            uploadVideoAliyun(cache);
        }
    }

    /**
     * Same choice as for video: any value other than "api" goes to OSS.
     */
    private void uploadRecordedVoice() {
        OssCache cache = OssCache.getCache(getApplication());
        if ("aliyun".equals(cache.upload_file_type)) {
            uploadVoiceAliyun(cache);
        } else if ("api".equals(cache.upload_file_type)) {
            uploadVoiceApi(cache);
        } else {
            uploadVoiceAliyun(cache);
        }

    }

    /**
     * Only the text argument is non-null.
     */
    private void submitText(String text) {
        if (inviteApi == null) {
            inviteApi = new UserManager(getApplication());
            inviteApi.setRequestHashCode(hashCode());
        }
        pendingTextResult = true;
        inviteApi.submitInviteInfo(this, null, null, null, null, text);
    }

    /**
     * Each status line is set only when its show layout exists. The text comes from that item's
     * pass value.
     */
    private void refreshAuthStatus() {
        if (showVoiceLayout != null) {
            String pass = authStatus.invite_radio_pass;
            statusVoiceText.setText(authStatus.getAuth_Txt(getResources(), pass));
        }
        if (showTextLayout != null) {
            String pass = authStatus.invite_text_pass;
            statusTextText.setText(authStatus.getAuth_Txt(getResources(), pass));
        }
        if (showVideoLayout != null) {
            String pass = authStatus.invite_video_pass;
            statusVideoText.setText(authStatus.getAuth_Txt(getResources(), pass));
        }
    }

    /**
     * Request code 17 is handled in onActivityResult. The picker is asked for one video and starts
     * with an empty selection.
     */
    final void pickVideo() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        intent.putExtra("VIDEOS", new ArrayList<String>());
        startActivityForResult(intent, 17);
    }

    /**
     * Request code 36 returns the edited text in "invite_info_text".
     */
    private void editInviteText() {
        if (!authStatus.canEditInviteText()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, InviteSettingActivity.class);
        startActivityForResult(intent, 36);
    }

    /**
     * Hands back the possibly updated authStatus with result code -1 (RESULT_OK). The back button
     * also ends here.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("AUTHSTATUS", authStatus);
        setResult(-1, intent);
        super.finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        voiceLayout = findViewById(R.id.cl_voice);
        videoLayout = findViewById(R.id.cl_video);
        textLayout = findViewById(R.id.cl_text);
        showVoiceLayout = findViewById(R.id.cl_show_voice);
        showVideoLayout = findViewById(R.id.cl_show_video);
        showTextLayout = findViewById(R.id.cl_show_text);
        statusVoiceText = findViewById(R.id.tv_status_voice);
        statusTextText = findViewById(R.id.tv_status_text);
        statusVideoText = findViewById(R.id.tv_status_video);
        voiceView = findViewById(R.id.userVoiceView);
        inviteText = findViewById(R.id.tv_invite_text);
        videoCover = findViewById(R.id.iv_video_cover);
        recordLayout = findViewById(R.id.recoreViewRL);
        timeHint = findViewById(R.id.tv_time_hint);
        startButton = findViewById(R.id.iv_start);
        stopLayout = findViewById(R.id.stopRL);
        progressBar = findViewById(R.id.cpb_progress);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_invite_setting);
    }

    /**
     * Views other than the back button are checked for null before listeners are set.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (voiceLayout != null) {
            voiceLayout.setOnClickListener(this);
        }
        if (videoLayout != null) {
            videoLayout.setOnClickListener(this);
        }
        if (textLayout != null) {
            textLayout.setOnClickListener(this);
        }
        if (recordLayout != null) {
            recordLayout.setOnClickListener(this);
        }
        if (startButton != null) {
            bindStartTouch();
        }
    }

    /**
     * On RESULT_OK, data is used without a null check. For request 17 only the first path is used,
     * and an empty or missing list does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String text = data.getStringExtra("invite_info_text");
            switch (requestCode) {
                case 17:
                    ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                    if (videos != null && videos.size() != 0) {
                        videoPath = videos.get(0);

                        uploadPickedVideo();
                    }
                    break;
                case 36:
                    submitText(text);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.cl_text:
                editInviteText();
                break;
            case R.id.cl_video:
                showVideoPickDialog();
                break;
            case R.id.cl_voice:
                requestRecordPermission();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Tapping the record overlay closes it only when no recording is running.
            case R.id.recoreViewRL:
                if (!recording) {
                    hideRecordLayout();
                }
                break;
        }
    }

    /**
     * Registers before super.onCreate, so the subscriber exists before the base lifecycle runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the recorder if it is still running and kills the ticker so it stops posting
     * events.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (voiceView != null) {
            voiceView.unregister();
        }
        if (recording) {
            recording = false;
            releaseRecorder();
        }
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        super.onDestroy();
    }

    /**
     * Events from other requesters carry a different hashCode and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInviteInfoEvent(GetInviteInfoEvent event) {
        if (hashCode() != event.hashCode) {
            return;
        }
        InviteInfo data = event.data;
        if (data != null) {
            inviteInfo = data;
            refreshInviteInfo();
        }
    }

    /**
     * Re-fetches invite info, then switches every item whose submission was pending to "authing"
     * and redraws the status texts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostInviteInfoEvent(PostInviteInfoEvent event) {
        if (hashCode() != event.hashCode) {
            return;
        }

        ensureInviteApi();

        if (pendingTextResult) {
            pendingTextResult = false;
            authStatus.setInviteTextAuthing();
            refreshAuthStatus();
        }
        if (pendingVoiceResult) {
            pendingVoiceResult = false;
            authStatus.setInviteRatioAuthing();
            refreshAuthStatus();
        }
        if (pendingVideoResult) {
            pendingVideoResult = false;
            authStatus.setInviteVideoAuthing();
            refreshAuthStatus();
        }

    }

    /**
     * Past the limit, for example 30250 ms after 121 ticks, only the timer is stopped here, while
     * below it the bar follows recordProgress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(VoiceProgressData data) {
        if (recordProgress > maxDuration) {
            stopProgressTimer();
        } else {
            progressBar.setProgress(recordProgress);
        }
    }

    /**
     * The voice view is registered again in refreshInviteInfo.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (voiceView != null) {
            voiceView.unregister();
        }
    }

    /**
     * Not filtered by hashCode. The uploaded video and cover addresses are submitted as this
     * user's invite video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadApiResult(UpLoadVideoApiData data) {
        submitVideo(data.http_address, data.getCoverHttpAddress());

    }

    /**
     * Only an OSS upload whose tempname equals the current voiceTempName leads to a voice
     * submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        if (data.tempname.equals(voiceTempName)) {
            saveVoiceRadio();
        }
    }

    /**
     * The API result supplies the stored name, which replaces voiceTempName before saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVoiceApiResult(UpLoadVoiceApiData data) {
        voiceTempName = data.tempname;

        saveVoiceRadio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(UploadVideoData data) {
        if (String.valueOf(hashCode()).equals(data.from)) {
            videoPath = data.path;
            uploadPickedVideo();
        }
    }

    /**
     * Creates the file and its parent directories before recording into it. Any failure is only
     * logged, so callers carry on with the UI either way.
     */
    public void prepareRecorder() {
        File file = new File(audioPath);
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                Logger.log(e.toString());
            }
        }
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, output file, encoder, prepare and
            // only then start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * Exceptions from stop, reset or release are logged and not rethrown.
     */
    public void releaseRecorder() {
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * The API endpoint comes from cache.upload_file_api_address, and the result arrives as
     * UpLoadVideoApiData.
     */
    private void uploadVideoApi(OssCache cache) {
        if (uploadApi == null) {
            uploadApi = new FileUploader(getApplication());
        }
        uploadApi.uploadVideo(this, videoPath, null, cache.upload_file_api_address);
    }

    /**
     * Skips the upload when no clip path has been set.
     */
    private void uploadVoiceApi(OssCache cache) {
        if (uploadApi == null) {
            uploadApi = new FileUploader(getApplication());
        }
        if (!StringUtil.isEmptyOrNull(audioPath)) {
            uploadApi.uploadVoice(this, audioPath, cache.upload_file_api_radio_address);
        }
    }

    /**
     * Reads the Serializable status object that the caller sent and that finish returns.
     */
    @Override
    protected void readAuthStatus(Intent intent) {
        super.readAuthStatus(intent);
        authStatus = (AuthStatusResponse) intent.getSerializableExtra("AUTHSTATUS");
    }

    /**
     * Uploads videoPath to OSS with the settings from the given cache.
     */
    private void uploadVideoAliyun(OssCache cache) {
        if (uploadApi == null) {
            uploadApi = new FileUploader(getApplication());
        }
        uploadApi.uploadVideoOss(this, videoPath, null, cache);
    }

    /**
     * Creates the save params, requests the current invite info and shows the incoming review
     * statuses.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        saveParams = new UserSaveParams();
        userCache = UserCache.getInstance().getCache();
        ensureInviteApi();
        refreshAuthStatus();
    }

    /**
     * Only the video and cover address arguments are non-null.
     */
    private void submitVideo(String address, String coverAddress) {
        if (inviteApi == null) {
            inviteApi = new UserManager(getApplication());
            inviteApi.setRequestHashCode(hashCode());
        }
        pendingVideoResult = true;
        inviteApi.submitInviteInfo(this, address, coverAddress, null, null, null);
    }

    /**
     * A new temp name is made for each upload, so that onUpLoadFileResult can recognise this
     * upload's result.
     */
    private void uploadVoiceAliyun(OssCache cache) {
        if (uploadApi == null) {
            uploadApi = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = ossCache.upload_file_aliyun_radio_intro_filedir;
        }
        if (!StringUtil.isEmptyOrNull(audioPath)) {
            voiceTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            uploadApi.uploadFileOss(this, audioPath, null, ossCache, voiceTempName, getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

}
