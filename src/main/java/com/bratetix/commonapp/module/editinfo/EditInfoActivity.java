/*
 * Shows the signed-in user's profile from the user cache and lets them change its fields, record
 * and upload a voice intro, and replace the avatar. Taps on rows reach onClick, which opens a
 * dialog, a picker or an editor screen. Results come back through dialog listeners or
 * onActivityResult, are written into the shared saveParams and are sent by saveUserInfo. Server
 * and upload replies arrive as EventBus events on the main thread, and several of them update
 * userCache and call refreshUserInfo to redraw every row. Recording ties startRecording, a
 * fixed-rate progress ticker, a countdown timer and stopRecording together through the recording
 * flag and progressMs.
 */
package com.bratetix.commonapp.module.editinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.IncomeDialog;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AddressPickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.AuditDialog;
import com.bratetix.commonapp.module.editinfo.dialog.BirthDialog;
import com.bratetix.commonapp.module.editinfo.dialog.EmotionDialog;
import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;
import com.bratetix.commonapp.module.editinfo.dialog.VoiceUploadDialog;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditHeightActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditTiZhongActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditXingGeActivity;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.setting.switchhelper.WelcomeHideData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.UserVoiceViewShowEvent;
import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.pojo.user.AvatarCoverStatus;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.Logger;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.EditInfoDialog;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.kyleduo.switchbutton.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseTitleActivity {

    private ImageView backImage;
    private ImageView avatarImage;
    private ImageView coverImage;
    private TextView nickText;
    private TextView userNumberText;
    private TextView genderText;
    private TextView signText;
    private TextView birthText;
    private TextView emotionText;
    private TextView addressText;
    private TextView jobText;
    private TextView beibeiText;

    private TextView recommendText;

    private LinearLayout avatarLayout;
    private LinearLayout coverLayout;
    private LinearLayout birthLayout;
    private LinearLayout nickLayout;
    private LinearLayout genderLayout;
    private LinearLayout summaryLayout;

    private LinearLayout identityLayout;
    private LinearLayout beibeiLayout;
    private LinearLayout emotionLayout;
    private LinearLayout addressLayout;
    private LinearLayout jobLayout;
    private LinearLayout recommendLayout;

    private LinearLayout heightLayout;
    private TextView heightText;
    private LinearLayout xingGeLayout;
    private LinearLayout hobbyLayout;
    private TextView characterText;
    private BiaoQianView hobbyTagView;

    private TextView weightText;
    private LinearLayout weightLayout;
    private TextView constellationText;
    private LinearLayout h5TagLayout;
    private LinearLayout incomeLayout;
    private TextView incomeText;

    private TextView identityText;

    private SwitchButton hideSwitch;

    private LinearLayout oneToOnePriceLayout;
    TextView oneToOnePriceText;

    private TextView phoneNumberText;

    private SwitchButton oneToOneSwitch;

    private ImageView upVoiceImage;
    private RelativeLayout voiceReadyLayout;
    private TextView voiceLengthText;
    private RelativeLayout recordViewLayout;
    private LinearLayout recordViewLinear;
    private CircleProgressBar progressBar;
    private ImageView startImage;
    private RelativeLayout stopLayout;
    private RelativeLayout avatarRelative;
    private LinearLayout addVoiceLayout;
    private UserVoiceView voiceView;
    private LinearLayout labelLayout;
    private BiaoQianView tagView;
    TextView timeHintText;
    private ImageView deleteVoiceImage;

    private IncomeDialog incomeDialog;
    EditInfoDialog nickDialog;
    EditInfoDialog summaryDialog;
    private RxPermissions permissionHelper;

    private PhotoTypeDialog avatarDialog;
    private GenderDialog genderDialog;
    private AddressPickerDialog addressDialog;
    private EmotionDialog emotionDialog;
    private BirthDialog birthDialog;
    private AuditDialog auditDialog;
    /**
     * Path of the cropped avatar image, kept as a field so the asynchronous avatar-status reply in
     * onAvatarStatusResult can still upload it after checkAvatarStatus returns.
     */
    private String picturePath;
    /**
     * Camera output path chosen in takePhoto; onActivityResult reads it back for request code 3,
     * because the camera result carries no path of its own.
     */
    private String photoPath;

    /**
     * Profile snapshot drawn by refreshUserInfo. onNotifySelfInfo replaces it, and the one-to-one
     * and hide status handlers change it in place and save it back through UserCache.
     */
    private UserCache userCache;
    /**
     * Created lazily by several methods. Only registerUserEvents, submitAuthData and
     * checkAvatarStatus tag a newly created manager with this activity's hashCode, which
     * onAuthStatus and onAvatarStatusResult compare against before acting.
     */
    private UserManager userApi;
    /**
     * Province list and per-province city map, handed to the address dialog only when that dialog
     * is first created; reassigning these fields later does not reach an existing dialog.
     */
    ArrayList<ProvinceTable> provinceList;
    HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    /**
     * Cached pool shared by loadDataAsync and downloadVoice, created by whichever runs first and
     * shut down in onDestroy.
     */
    private ExecutorService threadPool;

    /**
     * Runs ProgressTicker while recording; resetRecordProgress shuts it down and nulls it so the
     * next recording creates a fresh scheduler.
     */
    private ScheduledExecutorService progressScheduler;
    /**
     * Recording cap in milliseconds. With a 250 ms step the ticker passes 30000 on its 121st tick,
     * about 30 seconds after it starts, and onProgressChange then ends the recording.
     */
    int maxRecordMs = 30000;
    /**
     * Elapsed recording time. The ticker thread writes it and main-thread code reads it, both to
     * draw the bar and to decide whether a recording was long enough.
     */
    private int progressMs = 0;
    private int progressStepMs = 250;
    /**
     * A single instance reposted on every tick. It carries no data; its type alone routes the post
     * to onProgressChange, which reads progressMs instead.
     */
    private VoiceProgressData progressData = new VoiceProgressData();
    private CountDownTimer recordTimer;
    private MediaRecorder recorder;
    /**
     * Local audio file that is both the target of a new recording and the cached copy of the
     * downloaded intro; the last writer decides what the play dialog and the upload use.
     */
    private String voicePath;
    private VoicePlayDialog skillUploadDialog;
    private VoiceUploadDialog voiceUploadDialog;

    private OssCache uploadOssCache;
    /**
     * File name given to the OSS upload. onUpLoadFileResult matches replies against it, and the
     * API upload path overwrites it with the name returned by the server.
     */
    private String uploadedVoiceName;

    /**
     * One-to-one price used when the cached price is empty, both when drawing and when sending a
     * switch change.
     */
    private String defaultPrice = "15";
    /**
     * The latest verification status for this user, kept for the edit rows that depend on it.
     */
    private AuthStatusResponse authStatus;
    /**
     * Whole seconds of the uploaded clip, sent as radio_time.
     */
    private String voiceSeconds;

    /**
     * Guards startRecording and stopRecording so repeated taps or re-entry through
     * stopLayout.callOnClick do nothing while the state already matches.
     */
    private boolean recording = false;

    /**
     * Request code 2 sends the chosen gallery image to startImageCrop once onActivityResult
     * resolves its Uri to a file path.
     */
    final void openPhotoPicker() {
        SysUtil.choosePhoto(this, 2);
    }

    private void hideRecordView() {
        recordViewLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the voice rows back into the no-voice state: delete button and voice view hidden,
     * add-voice entry shown. Each view is checked because a layout may not contain it.
     */
    private void resetVoiceView() {
        if (deleteVoiceImage != null) {
            deleteVoiceImage.setVisibility(View.GONE);
        }

        if (voiceView != null) {
            voiceView.setVisibility(View.GONE);
        }

        if (addVoiceLayout != null) {
            addVoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pool is created on first use and also serves downloadVoice, so an intro download and the
     * info load share its threads.
     */
    private void loadDataAsync() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        threadPool.submit(new InfoLoadTask(this));
    }

    /**
     * The manager is tagged with this activity's hashCode before the auth status request, so
     * onAuthStatus keeps only the reply meant for this screen.
     */
    private void registerUserEvents() {
        if (userApi == null) {
            userApi = new UserManager(getApplication());
            userApi.setRequestHashCode(hashCode());
        }
        userApi.requestAuthStatus(this);
    }

    /**
     * Reached from onActivityResult for request code 28; it only triggers loadUserList on the
     * manager.
     */
    private void disposeUserApi() {
        if (userApi == null) {
            userApi = new UserManager(getApplication());
        }
        userApi.loadUserList();
    }

    /**
     * The RxPermissions helper is built once and reused for both camera and microphone requests;
     * the outcome goes to CameraPermissionConsumer.
     */
    final void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        permissionHelper.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionConsumer(this));
    }

    /**
     * Entry point of the voice flow from the add-voice and upload-voice taps; the grant result is
     * handled by RecordPermissionConsumer.
     */
    private void requestRecordPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        permissionHelper.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new RecordPermissionConsumer(this));
    }

    /**
     * One instance created in initData and reused for the whole screen. Each edit sets its own
     * fields and sends the entire object, so values set by earlier edits in the same session are
     * sent again with later saves.
     */
    UserSaveParams saveParams;

    /**
     * Empty marker type used only as the EventBus event for progress ticks.
     */
    private class VoiceProgressData implements Serializable {
    }

    /**
     * Sends saveParams with the fixed type argument "3" to the special-auth submission;
     * onSubmitResult shows the confirmation message.
     */
    final void submitAuthData() {
        if (userApi == null) {
            userApi = new UserManager(getApplication());
            userApi.setRequestHashCode(hashCode());
        }
        userApi.submitSpecialAuth(this, saveParams, "3");
    }

    /**
     * Runs after an upload finishes. The clip length is truncated to whole seconds, so a 4700 ms
     * file is sent as "4"; the uploaded name and the length go into saveParams, are saved, and the
     * progress indicator is closed.
     */
    private void applyVoiceParams() {
        long mediaTime = MediaPlayerUtil.getMediaTime(voicePath);
        voiceSeconds = String.valueOf(mediaTime / 1000L);
        saveParams.radio_intro = uploadedVoiceName;
        saveParams.radio_time = voiceSeconds;
        saveUserInfo();
        dismissProgress();
    }

    /**
     * Sends the current saveParams as the profile update; every editor result and the voice upload
     * end here.
     */
    final void saveUserInfo() {
        if (userApi == null) {
            userApi = new UserManager(getApplication());
        }
        userApi.saveUserInfo(this, saveParams);
    }

    /**
     * The timer is built once with maxRecordMs and a 1000 ms interval and restarted for each
     * recording; stopRecording cancels it.
     */
    private void startRecordTimer() {
        if (recordTimer == null) {
            recordTimer = new RecordCountDownTimer(this, maxRecordMs, 1000L);
        }
        recordTimer.start();
    }

    /**
     * Recording is driven by touches on the start image through RecordTouchListener, in addition
     * to the plain click handled in onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindRecordTouch() {
        startImage.setOnTouchListener(new RecordTouchListener(this));
    }

    /**
     * Called when the voice view reports it is shown; the add-voice entry is hidden only when the
     * delete button exists in the layout.
     */
    private void showDeleteVoice() {
        if (deleteVoiceImage != null) {
            deleteVoiceImage.setVisibility(View.VISIBLE);
            if (addVoiceLayout != null) {
                addVoiceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws every profile row from userCache. It runs at start and after each event that changes
     * the cache. Most views are null-checked because a layout may omit them, and empty values are
     * shown as empty text rather than left as they were.
     */
    private void refreshUserInfo() {
        ImageLoader.loadImage(this, avatarImage, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        String live_banner = userCache.live_banner;
        if (coverImage != null) {
            if (TextUtils.isEmpty(live_banner)) {
                coverImage.setVisibility(View.INVISIBLE);
            } else {
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, coverImage, ApiUrls.getImgUrl(live_banner));
            }
        }
        nickText.setText(userCache.nickname);
        userNumberText.setText(userCache.unique_id);
        if (genderText != null) {
            if ("1".equals(userCache.gender)) {
                genderText.setText(getResources().getString(R.string.gender_boy));
            } else {
                genderText.setText(getResources().getString(R.string.gender_girl));
            }
        }
        if (StringUtil.isEmptyOrNull(userCache.summary)) {
            signText.setText("");
        } else {
            signText.setText(userCache.summary);
        }
        // With a constellation row the birth row shows the formatted birthday and the
        // constellation gets its own text; without it, age, the age suffix and the constellation
        // are joined into the birth row.
        if (StringUtil.isEmptyOrNull(userCache.age)) {
            birthText.setText("");
            if (constellationText != null) {
                constellationText.setText("");
            }
        } else {
            if (constellationText != null) {
                constellationText.setText(userCache.getConstellation());
                birthText.setText(userCache.getFormatBirthDay());
            } else {
                birthText.setText(userCache.age + getResources().getString(R.string.Edit_txt_sui) + userCache.getConstellation());
            }
        }

        // The height unit is appended only when the stored value does not already contain it, so a
        // value that already carries the unit is not shown with it twice.
        if (heightText != null) {
            if (StringUtil.isEmptyOrNull(userCache.shengao)) {
                heightText.setText("");
            } else {
                if (userCache.shengaoContainUnit()) {
                    heightText.setText(userCache.shengao);
                } else {
                    heightText.setText(userCache.shengao + getResources().getString(R.string.Edit_txt_height_unit));
                }
            }
        }

        if (weightText != null) {
            if (StringUtil.isEmptyOrNull(userCache.tizhong)) {
                weightText.setText("");
            } else {
                if (userCache.tizhongContainUnit()) {
                    weightText.setText(userCache.tizhong);
                } else {
                    weightText.setText(userCache.tizhong + getResources().getString(R.string.Edit_txt_tizhong_unit));
                }
            }
        }
        if (incomeText != null) {
            if (StringUtil.isEmptyOrNull(userCache.income)) {
                incomeText.setText("");
            } else {
                incomeText.setText(userCache.income);
            }
        }
        if (StringUtil.isEmptyOrNull(userCache.emotion)) {
            emotionText.setText("");
        } else {
            emotionText.setText(userCache.emotion);
        }
        if (TextUtils.isEmpty(userCache.hometown_province) || TextUtils.isEmpty(userCache.hometown_city)) {
            addressText.setText("");
        } else {
            addressText.setText(userCache.hometown_province + " " + userCache.hometown_city);
        }
        if (jobText != null) {
            if (TextUtils.isEmpty(userCache.job)) {
                jobText.setText("");
            } else {
                jobText.setText(userCache.job);
            }
        }
        identityText.setText(userCache.getVerify_Txt(getResources()));
        beibeiText.setText(userCache.getPverify_Txt(getResources()));
        recommendText.setText(userCache.tuijianren);
        if (oneToOneSwitch != null) {
            oneToOneSwitch.setCheckedNoEvent(userCache.isotoon);
        }
        // An enabled one-to-one with no price shows defaultPrice and also writes it into
        // userCache, without saving the cache.
        if (userCache.isotoon) {
            if (oneToOnePriceLayout != null) {
                oneToOnePriceLayout.setVisibility(View.VISIBLE);
            }
            if (oneToOnePriceText != null) {
                if (StringUtil.isEmptyOrNull(userCache.otoprice)) {
                    userCache.otoprice = defaultPrice;
                }
                oneToOnePriceText.setText(userCache.otoprice);
            }
        } else {
            if (oneToOnePriceLayout != null) {
                oneToOnePriceLayout.setVisibility(View.GONE);
            }
        }
        // The CheckedNoEvent setters update the switches without calling their listeners, so
        // redrawing from the cache does not send another switch request.
        hideSwitch.setCheckedNoEvent(userCache.isyinshen);
        if (characterText != null) {
            if (StringUtil.isEmptyOrNull(userCache.character)) {
                characterText.setText("");
            } else {
                characterText.setText(userCache.character);
            }
        }
        if (hobbyTagView != null) {
            hobbyTagView.setHobbys(userCache.hobby);
        }
        // The ready-voice row exists only in some layouts; when it does and an intro is set,
        // playRadioIntro locates or downloads the intro file into voicePath.
        if (voiceReadyLayout != null) {
            refreshRadioView();
            if (!StringUtil.isEmptyOrNull(userCache.radio_intro)) {
                playRadioIntro(userCache.userid, userCache.radio_intro, userCache.radio_time);
            }
        }
        refreshVoiceView();
        updateYingXiangTags();
        // The voice view is registered again on every refresh, which matters because onStop
        // unregisters it.
        if (voiceView != null) {
            voiceView.register();
            voiceView.setVoice(userCache.userid, userCache.radio_intro, userCache.radio_time);
        }
    }

    private void refreshVoiceView() {
        if (voiceView != null && userCache != null) {
            voiceView.setAvatar(userCache.userid, userCache.update_avatar_time);
        }
    }

    /**
     * The dialog is created once, then given the current voicePath on every show, so it plays
     * whichever file was recorded or downloaded last.
     */
    private void showSkillUploadDialog() {
        if (skillUploadDialog == null) {
            skillUploadDialog = new VoicePlayDialog(this);
            skillUploadDialog.setListener(new VoicePlayListener(this));
        }
        skillUploadDialog.setVoicePath(voicePath);
        skillUploadDialog.show();
    }

    /**
     * Shows the ready-voice row only when an intro exists. A visible row with no stored time shows
     * "1" as its length.
     */
    private void refreshRadioView() {
        if (!StringUtil.isEmptyOrNull(userCache.radio_intro)) {
            voiceReadyLayout.setVisibility(View.VISIBLE);
        } else {
            voiceReadyLayout.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isEmptyOrNull(userCache.radio_time)) {
            voiceLengthText.setText(userCache.radio_time);
        } else {
            if (voiceReadyLayout.getVisibility() == View.VISIBLE) {
                voiceLengthText.setText("1");
            }
        }
    }

    /**
     * The early return keeps a second tap from opening another recorder. The file name joins the
     * user id and the current milliseconds, so each recording gets a new file in the temp
     * directory.
     */
    final void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        // mkdir creates only the last directory level; startMediaRecorder creates any missing
        // parent directories as well.
        File dir = new File(AppConfig.TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        UserCache cache = UserCache.getInstance().getCache();
        voicePath = dir + "/" + cache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        startMediaRecorder();
        startImage.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        startProgressTicker();
        if (timeHintText != null) {
            startRecordTimer();
        }
    }

    /**
     * The ticker is scheduled with no initial delay and then every progressStepMs. The bar is
     * reset to 0 and its maximum set to maxRecordMs so progress maps directly to milliseconds.
     */
    private void startProgressTicker() {
        if (progressScheduler == null) {
            progressScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        progressScheduler.scheduleAtFixedRate(new EditInfoActivity.ProgressTicker(), 0L, progressStepMs, TimeUnit.MILLISECONDS);
        progressMs = 0;
        progressBar.setProgress(progressMs);
        progressBar.setMax(maxRecordMs);
    }

    /**
     * Runs on the scheduler thread. It only advances the counter and posts the marker event, and
     * the bar is then updated on the main thread by onProgressChange.
     */
    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            progressMs = progressMs + progressStepMs;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * The elapsed time is read before resetRecordProgress clears it. recording is cleared before
     * resetRecordProgress calls stopLayout.callOnClick, so that simulated click re-enters here and
     * returns at the guard.
     */
    final void stopRecording() {
        if (!recording) {
            return;
        }
        long spendMS = progressMs;
        recording = false;
        releaseRecorder();
        startImage.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);
        hideRecordView();
        resetRecordProgress();
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (timeHintText != null) {
            timeHintText.setSelected(false);
            timeHintText.setText(getResources().getString(R.string.skill_edit_record));
        }
        // Only recordings longer than one second are offered for upload. At 250 ms per tick, 4
        // ticks give 1000 and show the too-short hint, while 5 ticks give 1250 and open the upload
        // dialog.
        if (spendMS > 1000L) {
            showVoiceUploadDialog();
        } else {
            showToast(getResources().getString(R.string.record_voice_time_less_hint));
        }
    }

    /**
     * Stops the ticker and clears progress. The click on stopLayout routes through onClick into
     * stopRecording. When this runs from onProgressChange after the cap, recording is still true,
     * so that click performs the full stop; when it runs from stopRecording, the click is ignored.
     */
    private void resetRecordProgress() {
        if (progressScheduler != null) {
            progressScheduler.shutdown();
            progressScheduler.shutdownNow();
            progressScheduler = null;
        }
        stopLayout.callOnClick();
        progressMs = 0;
        progressBar.setProgress(progressMs);
    }

    /**
     * Request code 3 makes onActivityResult crop the image at photoPath once the camera returns.
     */
    final void takePhoto() {
        photoPath = AppConfig.TEMP_DIR + DateUtil.getCurrentMS() + ".jpg";
        File from = new File(photoPath);
        SysUtil.startCamera(this, from, 3);
    }

    /**
     * The upload route follows upload_file_type: "api" uses the API uploader, while "aliyun" and
     * any other value, including null, fall back to the OSS upload.
     */
    final void uploadVoiceFile() {
        OssCache ossCache = OssCache.getCache(getApplication());
        if ("aliyun".equals(ossCache.upload_file_type)) {
            uploadVoiceAliyun(ossCache);
        } else if ("api".equals(ossCache.upload_file_type)) {
            uploadRadioApi(ossCache);
        } else {
            uploadVoiceAliyun(ossCache);
        }
    }

    /**
     * The manager is tagged with hashCode so onAvatarStatusResult accepts the status reply that
     * decides whether the cropped avatar may be uploaded.
     */
    private void checkAvatarStatus() {
        if (userApi == null) {
            userApi = new UserManager(getApplication());
            userApi.setRequestHashCode(hashCode());
        }
        userApi.requestAvatarCoverStatus();
    }

    /**
     * The photo source dialog is built once; its listener starts either the camera or the gallery
     * flow.
     */
    private void showAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new PhotoTypeDialog(this);
            avatarDialog.setListener(new PhotoChoiceListener(this));
        }
        avatarDialog.show();
    }

    /**
     * saveParams and userCache must exist before refreshUserInfo draws the rows and before any
     * editor result arrives. The background load is started first so it runs while the rows are
     * drawn.
     */
    @Override
    protected void initData(Bundle bundle) {
        saveParams = new UserSaveParams();
        userCache = UserCache.getInstance().getCache();
        loadDataAsync();
        refreshUserInfo();
        registerUserEvents();
    }

    /**
     * Looks up every row. Views missing from the inflated layout come back as null, which is why
     * later code checks many of them.
     */
    @Override
    protected void findViews(Bundle bundle) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        nickText = (TextView) findViewById(R.id.tv_nick);
        userNumberText = (TextView) findViewById(R.id.tv_bbhao);
        genderText = (TextView) findViewById(R.id.tv_gender);
        signText = (TextView) findViewById(R.id.tv_sign);
        birthText = (TextView) findViewById(R.id.tv_birth);
        emotionText = (TextView) findViewById(R.id.tv_emotion);
        addressText = (TextView) findViewById(R.id.tv_address);
        heightText = (TextView) findViewById(R.id.tv_height);
        constellationText = (TextView) findViewById(R.id.tv_xingzuo);
        jobText = (TextView) findViewById(R.id.tv_job);
        beibeiText = (TextView) findViewById(R.id.tv_beibei);
        identityText = (TextView) findViewById(R.id.tv_iden);
        avatarLayout = (LinearLayout) findViewById(R.id.avatarLL);
        coverLayout = (LinearLayout) findViewById(R.id.coverLL);
        birthLayout = (LinearLayout) findViewById(R.id.birthLL);
        nickLayout = (LinearLayout) findViewById(R.id.nickLL);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        summaryLayout = (LinearLayout) findViewById(R.id.summaryLL);
        identityLayout = (LinearLayout) findViewById(R.id.idenLL);
        beibeiLayout = (LinearLayout) findViewById(R.id.beibeiLL);
        emotionLayout = (LinearLayout) findViewById(R.id.emotionLL);
        heightLayout = (LinearLayout) findViewById(R.id.heightLL);
        addressLayout = (LinearLayout) findViewById(R.id.addressLL);
        jobLayout = (LinearLayout) findViewById(R.id.jobLL);
        recommendLayout = (LinearLayout) findViewById(R.id.recommendLL);
        recommendText = (TextView) findViewById(R.id.tv_recommend);
        hideSwitch = (SwitchButton) findViewById(R.id.sb_hide);
        oneToOnePriceLayout = (LinearLayout) findViewById(R.id.otoPriceLL);
        oneToOnePriceText = (TextView) findViewById(R.id.tv_1v1price);
        oneToOneSwitch = (SwitchButton) findViewById(R.id.sb_1v1);
        phoneNumberText = (TextView) findViewById(R.id.tv_haomapre);
        xingGeLayout = (LinearLayout) findViewById(R.id.xinggeLL);
        hobbyLayout = (LinearLayout) findViewById(R.id.hobbyLL);
        characterText = (TextView) findViewById(R.id.tv_xingge);
        hobbyTagView = (BiaoQianView) findViewById(R.id.hobby_biaoqianView);
        weightText = (TextView) findViewById(R.id.tv_tizhong);
        weightLayout = (LinearLayout) findViewById(R.id.tizhongLL);
        h5TagLayout = (LinearLayout) findViewById(R.id.h5biaoqianLL);
        incomeLayout = (LinearLayout) findViewById(R.id.incomeLL);
        incomeText = (TextView) findViewById(R.id.tv_income);

        upVoiceImage = (ImageView) findViewById(R.id.iv_upvoice);
        voiceReadyLayout = (RelativeLayout) findViewById(R.id.voicereadyRL);
        voiceLengthText = (TextView) findViewById(R.id.tv_voicelong);
        recordViewLayout = (RelativeLayout) findViewById(R.id.recoreViewRL);
        recordViewLinear = (LinearLayout) findViewById(R.id.recoreViewLL);
        progressBar = (CircleProgressBar) findViewById(R.id.cpb_progress);
        startImage = (ImageView) findViewById(R.id.iv_start);
        stopLayout = (RelativeLayout) findViewById(R.id.stopRL);

        avatarRelative = (RelativeLayout) findViewById(R.id.avatarRL);
        addVoiceLayout = (LinearLayout) findViewById(R.id.addVoiceLL);
        voiceView = (UserVoiceView) findViewById(R.id.userVoiceView);
        labelLayout = (LinearLayout) findViewById(R.id.labelLL);
        tagView = (BiaoQianView) findViewById(R.id.biaoqianView);
        timeHintText = (TextView) findViewById(R.id.tv_time_hint);
        deleteVoiceImage = (ImageView) findViewById(R.id.iv_delete_voice);
    }

    /**
     * The phone-number label text comes from TxtCache rather than from the layout.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        TxtCache cache = TxtCache.getCache(getApplication());
        phoneNumberText.setText(cache.usernumber_name);
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.activity_editinfo);
    }

    /**
     * Rows that appear in every layout are bound directly and optional rows are null-checked. The
     * two switches get dedicated listeners instead of this activity's click handler.
     */
    @Override
    protected void setListeners(Bundle bundle) {
        super.setListeners(bundle);
        backImage.setOnClickListener(this);
        if (avatarLayout != null) {
            avatarLayout.setOnClickListener(this);
        }
        if (avatarRelative != null) {
            avatarRelative.setOnClickListener(this);
        }
        if (addVoiceLayout != null) {
            addVoiceLayout.setOnClickListener(this);
        }
        if (signText != null) {
            signText.setOnClickListener(this);
        }
        if (labelLayout != null) {
            labelLayout.setOnClickListener(this);
        }
        if (deleteVoiceImage != null) {
            deleteVoiceImage.setOnClickListener(this);
        }
        if (coverLayout != null) {
            coverLayout.setOnClickListener(this);
        }
        birthLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        if (genderLayout != null) {
            genderLayout.setOnClickListener(this);
        }
        summaryLayout.setOnClickListener(this);
        identityLayout.setOnClickListener(this);
        if (beibeiLayout != null) {
            beibeiLayout.setOnClickListener(this);
        }
        if (emotionLayout != null) {
            emotionLayout.setOnClickListener(this);
        }
        addressLayout.setOnClickListener(this);
        if (jobLayout != null) {
            jobLayout.setOnClickListener(this);
        }
        if (recommendLayout != null) {
            recommendLayout.setOnClickListener(this);
        }
        if (heightLayout != null) {
            heightLayout.setOnClickListener(this);
        }
        if (xingGeLayout != null) {
            xingGeLayout.setOnClickListener(this);
        }
        if (hobbyLayout != null) {
            hobbyLayout.setOnClickListener(this);
        }
        if (oneToOnePriceLayout != null) {
            oneToOnePriceLayout.setOnClickListener(this);
        }

        if (weightLayout != null) {
            weightLayout.setOnClickListener(this);
        }

        if (incomeLayout != null) {
            incomeLayout.setOnClickListener(this);
        }

        if (h5TagLayout != null) {
            h5TagLayout.setOnClickListener(this);
        }

        if (oneToOneSwitch != null) {
            oneToOneSwitch.setOnCheckedChangeListener(new OneToOneSwitchListener(this));
        }
        hideSwitch.setOnCheckedChangeListener(new HideSwitchListener(this));

        if (upVoiceImage != null) {
            upVoiceImage.setOnClickListener(this);
        }
        if (voiceReadyLayout != null) {
            voiceReadyLayout.setOnClickListener(this);
        }
        if (recordViewLayout != null) {
            recordViewLayout.setOnClickListener(this);
        }
        if (startImage != null) {
            startImage.setOnClickListener(this);
        }
        if (stopLayout != null) {
            stopLayout.setOnClickListener(this);
        }
    }

    /**
     * Dispatches taps by view id. Editor screens return through onActivityResult with request
     * codes 4, 5, 6, 8, 15, 16 and 22, while routed pages and dialogs report back through events
     * or listeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatarRL:
            case R.id.avatarLL:
                showAvatarDialog();
                break;
            case R.id.coverLL:
                PageRouter.getActivity("EDITRECOVERACTIVITY").start(this, null);
                break;
            case R.id.birthLL:
                showBirthDialog();
                break;
            case R.id.nickLL:
                startActivityForResult(new Intent(this, EditNickActivity.class), 4);
                break;
            case R.id.genderLL:
                // When the flavor flag for login gender checks is set, the gender row does
                // nothing.
                if (getResources().getBoolean(R.bool.flav_login_check_gender)) {
                    return;
                }
                showGenderDialog();
                break;
            case R.id.tv_sign:
            case R.id.summaryLL:
                startActivityForResult(new Intent(this, EditSummaryActivity.class), 6);
                break;
            case R.id.idenLL:
                // Identity pages open only when the user is neither under review nor verified;
                // otherwise the tap is ignored.
                if (userCache.isVerifing() || userCache.isVerified()) {
                    //已验证不可见或正在审核中
                } else {
                    PageRouter.getActivity("IDENTITYACTIVITY").start(this, null);
                }
                break;
            case R.id.beibeiLL:
                if (userCache.isPVerifing() || userCache.isPVerified()) {
                    //已验证不可见或正在审核中
                } else {
                    PageRouter.getActivity("PIDENTITYACTIVITY").start(this, null);
                }
                break;
            case R.id.emotionLL:
                showEmotionDialog();
                break;
            case R.id.addressLL:
                showAddressDialog();
                break;
            case R.id.jobLL:
                startActivityForResult(new Intent(this, EditJobActivity.class), 5);
                break;
            case R.id.recommendLL://推荐人
                // The recommender page opens only while no recommender is set, so an existing
                // value cannot be changed here.
                if (StringUtil.isEmptyOrNull(userCache.tuijianren)) {
                    PageRouter.getActivity("EDITRECOMMENDACTIVITY").start(this, null);
                }
                break;
            case R.id.heightLL:
                startActivityForResult(new Intent(this, EditHeightActivity.class), 15);
                break;
            case R.id.xinggeLL:
                startActivityForResult(new Intent(this, EditXingGeActivity.class), 16);
                break;
            case R.id.hobbyLL:
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                PageRouter.getActivity("SELFHOBBYACTIVITY").start(this, intent);
                break;
            case R.id.otoPriceLL:
                startActivityForResult(new Intent(this, Edit1v1priceActivity.class), 8);
                break;
            case R.id.tizhongLL:
                startActivityForResult(new Intent(this, EditTiZhongActivity.class), 22);
                break;
            case R.id.h5biaoqianLL:
                // The label page URL gets the user's token appended before it is opened in the web
                // page.
                String url = ApiUrls.WEB_HOST + "iumobile/h5/myLabel.php?";
                url = UrlBuilder.appendToken(url, userCache.token);
                Intent h5Intent = new Intent();
                h5Intent.putExtra("URL", url);
                h5Intent.putExtra("TITLE", getResources().getString(R.string.Edit_txt_h5biaoqian));
                PageRouter.getActivity("WEBACTIVITY").start(this, h5Intent);
                break;
            case R.id.incomeLL:
                showIncomeDialog();
                break;
            case R.id.iv_upvoice:
            case R.id.addVoiceLL:
                requestRecordPermission();
                break;
            case R.id.voicereadyRL:
                showSkillUploadDialog();
                break;
            case R.id.recoreViewRL:
                // A tap on the recording panel closes it only when no recording is running.
                if (recording) {

                } else {
                    hideRecordView();
                }
                break;
            case R.id.iv_start:
                startRecording();
                break;
            case R.id.stopRL:
                stopRecording();
                break;
            case R.id.labelLL:
                if (userCache == null) {
                    return;
                }
                Intent labelintent = new Intent();
                labelintent.putExtra("ROOMNUMBER", userCache.unique_id);
                PageRouter.getActivity("ADDYINXIANGACTIVITY").start(this, labelintent);
                break;
            case R.id.iv_delete_voice:
                resetVoiceView();
                break;
        }
    }

    /**
     * Passes null to the tag view when no cache is loaded, so the view gets an explicit empty
     * value.
     */
    private void updateYingXiangTags() {
        if (tagView != null) {
            if (userCache != null) {
                tagView.setYingXiang(userCache.yinxiang);
            } else {
                tagView.setYingXiang(null);
            }
        }
    }

    /**
     * The province and city data is bound only at first creation; the selection is handled by
     * AddressSelectListener.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new AddressPickerDialog(this);
            addressDialog.setData(provinceList, cityMap);
            addressDialog.setListener(new AddressSelectListener(this));
        }
        addressDialog.show();
    }

    private void showAuditDialog() {
        if (auditDialog == null) {
            auditDialog = new AuditDialog(this);
        }
        auditDialog.show();
    }

    /**
     * The default age is reset to 24 on every show, not only on creation. Dates and ages picked
     * come back through separate listeners.
     */
    private void showBirthDialog() {
        if (birthDialog == null) {
            birthDialog = new BirthDialog(this);
            birthDialog.setOnDateSelectedListener(new BirthdayPickListener(this));
            birthDialog.setOnAgeSelectedListener(new AgeSelectListener(this));
        }
        birthDialog.setDefaultAge(24);
        birthDialog.show();
    }

    private void showEmotionDialog() {
        if (emotionDialog == null) {
            emotionDialog = new EmotionDialog(this);
            emotionDialog.setListener(new EmotionSelectListener(this));
        }
        emotionDialog.show();
    }

    private void showIncomeDialog() {
        if (incomeDialog == null) {
            incomeDialog = new IncomeDialog(this);
            incomeDialog.setListener(new IncomeSelectListener(this));
        }
        incomeDialog.show();
    }

    /**
     * Nickname dialog built once with its title and hint; the entered text is handled by
     * NicknameListener.
     */
    private void showNickDialog() {
        if (nickDialog == null) {
            nickDialog = new EditInfoDialog(this);
            nickDialog.setTitle(getResources().getString(R.string.Dialog_edit_nick_title));
            nickDialog.setHint(getResources().getString(R.string.Dialog_edit_nick_et_hint));
            nickDialog.setListener(new NicknameListener(this));
        }
        nickDialog.show();
    }

    /**
     * Summary dialog built once like the nickname dialog; its text goes to SummaryListener.
     */
    private void showSummaryDialog() {
        if (summaryDialog == null) {
            summaryDialog = new EditInfoDialog(this);
            summaryDialog.setTitle(getResources().getString(R.string.Dialog_edit_summary_title));
            summaryDialog.setHint(getResources().getString(R.string.Dialog_edit_summary_et_hint));
            summaryDialog.setListener(new SummaryListener(this));
        }
        summaryDialog.show();
    }

    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new GenderDialog(this);
            genderDialog.setListener(new GenderSelectListener(this));
        }
        genderDialog.show();
    }

    /**
     * Shows the recording panel; hideRecordView, onBackPressed and the panel tap hide it again.
     */
    final void showRecordView() {
        recordViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opened by stopRecording after a recording longer than one second; VoiceUploadListener
     * handles the choice.
     */
    private void showVoiceUploadDialog() {
        if (voiceUploadDialog == null) {
            voiceUploadDialog = new VoiceUploadDialog(this);
            voiceUploadDialog.setListener(new VoiceUploadListener(this));
        }
        voiceUploadDialog.show();
    }

    /**
     * API upload of the recorded clip to the configured radio address; onUpLoadVoiceApiResult
     * receives the server-side name. Nothing is sent when voicePath is empty.
     */
    private void uploadRadioApi(OssCache ossCache) {
        if (uploadHelper == null) {
            uploadHelper = new FileUploader(getApplication());
        }
        if (!StringUtil.isEmptyOrNull(voicePath)) {
            uploadHelper.uploadVoice(this, voicePath, ossCache.upload_file_api_radio_address);
        }
    }

    /**
     * Sends the hide setting; the reply arrives as WelcomeHideData and is stored by
     * onWelcomeHideStatus.
     */
    void updateWelcomeHide(boolean isOn) {
        if (switchHelper == null) {
            switchHelper = new SwitchSettingManager(getApplication());
        }
        switchHelper.setWelcomeHide(this, isOn);
    }

    /**
     * Crops an image given by file path; TYPE 0 is passed to the crop screen and the result
     * returns under request code 7.
     */
    private void startImageCrop(String picPath) {
        Intent startIntent = new Intent(this, ImageCropActivity.class);
        startIntent.putExtra("PICPATH", picPath);
        startIntent.putExtra("TYPE", 0);
        startActivityForResult(startIntent, 7);
    }

    /**
     * Same crop request as startImageCrop, but the source image is passed as a Uri under PICURI
     * instead of a path.
     */
    private void cropImageUri(Uri uri) {
        Intent startIntent = new Intent(this, ImageCropActivity.class);
        startIntent.putExtra("PICURI", uri);
        startIntent.putExtra("TYPE", 0);
        startActivityForResult(startIntent, 7);
    }

    /**
     * When the flavor flag is set, the upload waits for the avatar-status reply and happens in
     * onAvatarStatusResult; otherwise the image is uploaded at once.
     */
    private void uploadAvatar(String picPath) {
        if (getResources().getBoolean(R.bool.flav_upavatar_checkstatus)) {
            checkAvatarStatus();
        } else {
            if (uploadHelper == null) {
                uploadHelper = new FileUploader(getApplication());
            }
            uploadHelper.uploadAvatar(this, picPath, true);
        }
    }

    /**
     * Only RESULT_OK results are handled, and each branch reads its extra from data, so a
     * successful result must carry an Intent. Text edits set one saveParams field and save. Codes
     * 3 and 2 lead to cropping, and code 7 leads to the avatar upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {//修改昵称
                String nickname = data.getStringExtra("NICKNAME");
                saveParams.nickname = nickname;
                saveUserInfo();
            } else if (requestCode == 5) {//修改行业
                String job = data.getStringExtra("JOB");
                saveParams.job = job;
                saveUserInfo();
            } else if (requestCode == 6) {//签名
                String summary = data.getStringExtra("SUMMARY");
                saveParams.summary = summary;
                saveUserInfo();
            } else if (requestCode == 3) {
                startImageCrop(photoPath);
            } else if (requestCode == 2) {
                String picPath = SysUtil.getRealpathFromUri(this, data.getData());
                startImageCrop(picPath);
            } else if (requestCode == 7) {
                picturePath = data.getStringExtra("PICPATH");
                uploadAvatar(picturePath);
            } else if (requestCode == 8) {//修改1v1价格
                String otoprice = data.getStringExtra("PRICE");
                if (!TextUtils.isEmpty(otoprice)) {
                    if (oneToOnePriceText != null) {
                        oneToOnePriceText.setText(otoprice);
                    }
                    setOneToOne(true, otoprice);
                }
            } else if (requestCode == 15) {//身高修改
                String height = data.getStringExtra("HEIGHT");
                saveParams.height = height;
                saveUserInfo();
            } else if (requestCode == 22) {//体重修改
                String tizhong = data.getStringExtra("TIZHONG");
                saveParams.tizhong = tizhong;
                saveUserInfo();
            } else if (requestCode == 16) {//性格修改
                String xingge = data.getStringExtra("XINGGE");
                saveParams.xingge = xingge;
                saveUserInfo();
            } else if (requestCode == 28) {
                disposeUserApi();
            }
        }
    }

    /**
     * Replies tagged with another hashCode belong to a different requester and are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData event) {
        if (event.hashCode == hashCode()) {
            authStatus = event.status;
        }
    }

    /**
     * A permitted status uploads the cropped image from picturePath as a temporary avatar. A
     * refused status shows the audit dialog only when the cover is under audit, and otherwise does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarStatusResult(AvatarCoverStatusData event) {
        if (event.hashCode == hashCode()) {
            AvatarCoverStatus status = event.status;
            if (status != null) {
                if (status.canUpAvatar()) {
                    if (uploadHelper == null) {
                        uploadHelper = new FileUploader(getApplication());
                    }
                    uploadHelper.uploadTmpAvatar(this, picturePath);
                } else {
                    if (event.status.isAuditCover()) {
                        showAuditDialog();
                    }
                }
            }
        }
    }

    /**
     * Back first closes the recording panel, stopping an active recording, and leaves the screen
     * only when the panel is not visible.
     */
    @Override
    public void onBackPressed() {
        if (recordViewLayout != null && recordViewLayout.getVisibility() == View.VISIBLE) {
            if (recording) {
                stopRecording();
            } else {
                hideRecordView();
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Registering before super.onCreate means events posted while the base class creates the
     * screen already reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Both shutdown calls run so queued tasks are dropped and running ones are interrupted; the
     * activity then leaves the voice view and the event bus.
     */
    @Override
    protected void onDestroy() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool.shutdownNow();
        }
        if (voiceView != null) {
            voiceView.unregister();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces the whole cached profile with the one in the event and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData data) {
        userCache = data.userCache;
        refreshUserInfo();
    }

    /**
     * Stores the confirmed switch state and price in the cache, saves it and redraws, so the
     * switch and price row follow the server's reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData event) {
        userCache.isotoon = event.isOn;
        userCache.otoprice = event.price;
        UserCache.getInstance().saveCache(userCache);
        refreshUserInfo();
    }

    /**
     * Runs on the main thread for each tick. Past maxRecordMs the recording is ended through
     * resetRecordProgress; otherwise the bar shows the elapsed milliseconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(VoiceProgressData event) {
        int progress = progressMs;
        if (progress > maxRecordMs) {
            resetRecordProgress();
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Unregisters the voice view when the screen is hidden; refreshUserInfo registers it again on
     * the next redraw.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (voiceView != null) {
            voiceView.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(SpecialSubmitData event) {
        showMessageRes(R.string.auth_data_submit_hint);
    }

    /**
     * OSS upload replies for other files are ignored by comparing the temp name with the one
     * generated in uploadVoiceAliyun.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        if (data.tempname.equals(uploadedVoiceName)) {
            applyVoiceParams();
        }
    }

    /**
     * The API reply is accepted without a name check; the name it carries becomes the saved intro
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVoiceApiResult(UpLoadVoiceApiData data) {
        uploadedVoiceName = data.tempname;
        applyVoiceParams();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVoiceViewShowEvent(UserVoiceViewShowEvent event) {
        showDeleteVoice();
    }

    /**
     * Accepts a finished download only when it is the file computed by buildLocalVoicePath, and
     * then makes it the playable voicePath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceDownResult(EditInfoActivity.VoiceDownloadData data) {
        if (!StringUtil.isEmptyOrNull(cachedVoicePath) && cachedVoicePath.equals(data.filepath)) {
            voicePath = cachedVoicePath;
        }
    }

    /**
     * Stores the confirmed hide state in the cache, saves it and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeHideStatus(WelcomeHideData event) {
        userCache.isyinshen = event.isOn;
        UserCache.getInstance().saveCache(userCache);
        refreshUserInfo();
    }

    /**
     * MediaRecorder.stop throws when no valid audio was captured, for example after a very short
     * recording. A recorder that was never created fails the same way. Either exception is logged
     * and skips reset and release.
     */
    public void releaseRecorder() {
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Intro URL and owner id last passed to playRadioIntro, read by buildLocalVoicePath to form
     * the cache path.
     */
    String voiceUrl;
    private String voiceUserId;

    /**
     * An empty intro does nothing. Otherwise an existing cached file becomes voicePath right away,
     * and a missing one is downloaded so that onVoiceDownResult can set voicePath later.
     */
    public void playRadioIntro(String userid, String radioIntro, String radioTime) {
        voiceUrl = radioIntro;
        voiceUserId = userid;
        if (!StringUtil.isEmptyOrNull(radioIntro)) {
            buildLocalVoicePath();
            File file = new File(cachedVoicePath);
            if (!file.exists()) {
                downloadVoice(radioIntro);
            } else {
                voicePath = cachedVoicePath;
            }
        }
    }

    /**
     * Expected local file for the current intro; onVoiceDownResult compares download results with
     * it. downloadVoiceUrl holds the URL set by downloadVoice just before its task is submitted.
     */
    String cachedVoicePath;
    String downloadVoiceUrl;
    VoiceDownloadData voiceDownloadData;

    /**
     * Download result event; only filepath is read, to match it with cachedVoicePath.
     */
    public class VoiceDownloadData implements Serializable {
        public String filepath;
    }

    /**
     * The cache path is VOICE_CACHE_DIR, then the user id, then the file name split from the intro
     * URL, so each user's intros sit in their own folder. It returns null and leaves
     * cachedVoicePath unchanged when there is no URL.
     */
    public String buildLocalVoicePath() {
        if (StringUtil.isEmptyOrNull(voiceUrl)) {
            return null;
        }
        String localPath = AppConfig.VOICE_CACHE_DIR + voiceUserId + "/" + StringUtil.splitFileName(voiceUrl);
        cachedVoicePath = localPath;
        return cachedVoicePath;
    }

    /**
     * The URL is stored in a field before the task is submitted. The task shares the same pool as
     * the info load.
     */
    private void downloadVoice(String webUrl) {
        downloadVoiceUrl = webUrl;
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        threadPool.submit(new VoiceDownloadTask(this));
    }

    /**
     * Creates the target file and its parent directories first, then configures the recorder. The
     * order is required by MediaRecorder: source, then format, then output file and encoder, then
     * prepare before start. Any failure is only logged, leaving recorder unstarted for
     * releaseRecorder.
     */
    public void startMediaRecorder() {
        File file = new File(voicePath);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                Logger.logError(e.toString());
            }
        }
        try {
            recorder = new MediaRecorder();
            /*使用麦克风*/
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            /*文件录音存放路径*/
            recorder.setOutputFile(voicePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Created lazily by each upload method and shared by avatar, temporary avatar and voice
     * uploads.
     */
    private FileUploader uploadHelper;
    private SwitchSettingManager switchHelper;


    /**
     * Builds its own OssCache once and points its directory at the radio intro folder, so later
     * voice uploads reuse that setting. The generated name is also what onUpLoadFileResult waits
     * for.
     */
    private void uploadVoiceAliyun(OssCache ossCache) {
        if (uploadHelper == null) {
            uploadHelper = new FileUploader(getApplication());
        }
        if (uploadOssCache == null) {
            uploadOssCache = OssCache.getCache(getApplication());
            uploadOssCache.upload_file_aliyun_filedir = uploadOssCache.upload_file_aliyun_radio_intro_filedir;
        }

        if (!StringUtil.isEmptyOrNull(voicePath)) {
            uploadedVoiceName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            uploadHelper.uploadFileOss(this, voicePath, null, uploadOssCache, uploadedVoiceName, getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    /**
     * An empty price falls back to defaultPrice before sending. The reply comes back as
     * OneToOneData and is stored by onOneToOneStatus.
     */
    void setOneToOne(boolean isOn, String otoprice) {
        if (switchHelper == null) {
            switchHelper = new SwitchSettingManager(getApplication());
        }
        if (StringUtil.isEmptyOrNull(otoprice)) {
            otoprice = defaultPrice;
        }
        switchHelper.setOneToOne(this, isOn, otoprice);
    }

    /**
     * Derives a January 1st birth date from an age: in year Y an age of "24" gives Y-24 followed
     * by "-01-01". A non-numeric age makes Integer.valueOf throw NumberFormatException.
     */
    String calcBirthDate(String age) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int birthYear = year - Integer.valueOf(age);
        return birthYear + "-01-01";
    }
}
