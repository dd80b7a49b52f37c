/*
 * Lets the user pick one video, uploads it to object storage under a new file name and, once an
 * upload-result event carrying that name arrives, posts the name to the server as a verification
 * application. The "pass3" intent extra drives updateStatus, which decides whether the start
 * button can be pressed. Upload results arrive through EventBus rather than a callback, so the
 * activity is registered from onCreate to onDestroy. Request code 17 ties startVideoPick to
 * onActivityResult, and ossfilepath ties each upload to its completion event.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.dialog.SelectDialog;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanVAuthActivity extends BaseTitleActivity {
    private ImageView backIV;
    private XfermodeImageView xfermodeImageView;
    private Button startVideoAuthBtn;
    private UserCache userCache;
    /**
     * Raw status string from the "pass3" extra; it is null when the extra is absent, and
     * updateStatus treats null like empty.
     */
    private String status;
    private TipDialog tipDialog;
    /**
     * Set to true only by parseResponse on api_code "200"; nothing in this class resets it.
     */
    boolean verified;
    private SelectDialog selectDialog;
    private String videoaddress;
    private FileUploader fileUploader;
    private OssCache ossCache;
    /**
     * Remote name of the latest upload, compared against incoming upload events so that only the
     * current file triggers a submission.
     */
    private String ossfilepath;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        status = intent.getStringExtra("pass3");
    }

    /**
     * Reads a flag from the private preferences file "isverify" under the same key, returning
     * false until saveVerified has stored a value.
     */
    public boolean isVerified() {
        SharedPreferences preferences = this.getSharedPreferences("isverify", MODE_PRIVATE);
        return preferences.getBoolean("isverify", false);
    }

    /**
     * 保存是否已认证
     */
    public void saveVerified(boolean isverified) {
        SharedPreferences preferences = this.getSharedPreferences("isverify", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isverify", isverified);
        // commit writes to disk synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    @Override
    protected void findViews(Bundle bundle) {
        backIV = findViewById(R.id.iv_back);
        xfermodeImageView = findViewById(R.id.iv_avatar);
        startVideoAuthBtn = findViewById(R.id.btn_start_video_auth);
    }

    public void showSelectDialog() {
        // The dialog and its listener are built once and reused on later clicks.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this);
            selectDialog.setmListener(new VideoPickListener(this));
        }
        selectDialog.show();
    }

    public void submitAuthVideo(String videoAddress) {
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("video_address", videoAddress);
        // The video's remote file name travels as the form field "video_address"; the response
        // goes to an AuthCallback that holds this activity.
        postRequest(ApiUrls.WEB_HOST + "v5/applysign/blue?", actionParam);
    }

    private void postRequest(String request, HttpClient.ActionParam param) {
        HttpHelper mHttpHelper = HttpHelper.getInstance(getApplication());
        mHttpHelper.post(request, param, new AuthCallback(this));
    }

    @Override
    protected void inflateLayout(Bundle bundle) {
        setContentView(R.layout.activity_lan_v_auth);
    }

    @Override
    protected void setListeners(Bundle bundle) {
        super.setListeners(bundle);
        backIV.setOnClickListener(this);
        startVideoAuthBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code used by startVideoPick, and only the first path is used, matching
        // the COUNT of 1 sent to the picker.
        if (resultCode == RESULT_OK && requestCode == 17) {
            ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
            if (videos == null || videos.size() == 0) {
                return;
            }
            videoaddress = videos.get(0);
            startUpload(videoaddress);
        }
    }

    /**
     * 上传认证视频，每次使用新的文件名
     */
    private void startUpload(String path) {
        // Uploader and storage cache are created lazily and reused for every later upload.
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
        }
        // A new name on every call, for example user 1001 at 123456789 ms gives
        // "1001_123456789.mp4", so a late event from an earlier upload cannot match the current
        // one.
        ossfilepath = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        fileUploader.uploadFileOss(this, path, null, ossCache, ossfilepath, getResources().getString(R.string.skill_edit_detail_video_txt4));
    }

    /**
     * 通知后台认证
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib event) {
        // Events for any other tempname are ignored, so only the upload started last leads to a
        // server request.
        if (event.tempname.equals(ossfilepath)) {
            submitAuthVideo(ossfilepath);
            // The progress indicator is closed as soon as the request is sent, without waiting for
            // the server's answer.
            dismissProgress();
        }
    }

    /**
     * ASYNC delivery runs startUpload on a background thread, unlike the main-thread path from
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onVideoDone(UploadVideoData uploadVideoData) {
        startUpload(uploadVideoData.path);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_start_video_auth:
                // Mirrors updateStatus: statuses 0 and 1 disable the button, so no picker dialog
                // opens in those states.
                if (!startVideoAuthBtn.isEnabled()) {
                    return;
                }
                showSelectDialog();
                break;
        }
    }

    @Override
    protected void onViewsReady(Bundle bundle) {
        userCache = UserCache.getInstance().getCache();
        // The avatar URL includes update_avatar_time, so the URL changes after the avatar is
        // updated.
        ImageLoader.loadImage(this, xfermodeImageView, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        updateStatus(status);
    }

    private void updateStatus(String status) {
        // Empty or null maps to -1. "0" disables the button with lan_v_9, "1" disables it with
        // lan_v_12 and shows a tip dialog, and any other number such as "2" enables it with
        // lan_v_6. Integer.valueOf throws on non-numeric text.
        int authStatus = -1;
        if (TextUtils.isEmpty(status)) {
            authStatus = -1;
        } else {
            authStatus = Integer.valueOf(status);
        }
        switch (authStatus) {
            case 0:
                startVideoAuthBtn.setEnabled(false);
                startVideoAuthBtn.setText(R.string.lan_v_9);
                break;
            case 1:
                startVideoAuthBtn.setEnabled(false);
                startVideoAuthBtn.setText(R.string.lan_v_12);
                if (tipDialog == null) {
                    tipDialog = new TipDialog(this);
                }
                tipDialog.setTipText(getResources().getString(R.string.lan_v_12));
                tipDialog.show();
                break;
            case -1:
            default:
                startVideoAuthBtn.setEnabled(true);
                startVideoAuthBtn.setText(R.string.lan_v_6);
                break;
        }
    }

    /**
     * true gives the same button state as status 0; false only re-enables the button and leaves
     * its text unchanged.
     */
    void updateAuthButton(boolean isVerified) {
        if (isVerified) {
            startVideoAuthBtn.setEnabled(false);
            startVideoAuthBtn.setText(R.string.lan_v_9);
        } else {
            startVideoAuthBtn.setEnabled(true);
        }
    }

    /**
     * Returns the server's api_msg for codes "200" (also setting verified) and "500", lan_v_10 for
     * any other code, and lan_v_11 when anything throws. That includes malformed JSON and a null
     * result, which Gson returns for an empty body, and it also hands the raw reply to
     * HttpHelper.handleError.
     */
    String parseResponse(CallMessage message, String result) {
        String result1 = "";
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                verified = true;
                result1 = responseResult.getApi_msg();
            } else if (responseResult.getApi_code().equals("500")) {
                result1 = responseResult.getApi_msg();
            } else {
                result1 = getResources().getString(R.string.lan_v_10);
            }
        } catch (Exception e) {
            result1 = getResources().getString(R.string.lan_v_11);
            HttpHelper.getInstance(getApplication()).handleError(message, result);
        }
        return result1;
    }

    final void startVideoPick() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        // An empty preselection list combined with COUNT 1 asks the picker for a single new video.
        intent.putExtra("VIDEOS", new ArrayList());
        startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration lasts from here until onDestroy; unregistering there stops events
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
