/*
 * Collects a photo, a name and a summary and submits them as a special authentication request. The
 * photo comes from PhotoTypeDialog: the camera path needs a permission check and a capture, and
 * the gallery path uses a picker. Both end in ImageCropActivity, whose returned path becomes
 * picPath. Every text edit and each cropped photo reruns updateSubmitState, which marks the submit
 * button selected only when all three inputs are present. Submission goes through a UserManager
 * tagged with this activity's hashCode, and the EventBus result is accepted only when it carries
 * that same code, after which the form is locked.
 */
package com.bratetix.commonapp.module.identy.merge.auth;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileAuthEditActivity extends BaseRouterActivity implements TextWatcher {
    /**
     * Local path of the cropped photo; empty or null means no photo has been chosen yet, which
     * blocks submission.
     */
    private String picPath;
    private UserManager userSaver;
    private PhotoTypeDialog optionDialog;
    private RxPermissions permissions;
    /**
     * Target file of the last camera launch, kept so the request-code 3 result can hand it to the
     * cropper.
     */
    private String cameraFilePath;

    private View topDesView;
    private ImageView backView;
    private View chooseLayout;
    private ImageView photoView;
    private EditText nameEdit;
    private EditText summaryEdit;
    private TextView submitView;
    private View submitTipLayout;
    /**
     * Message shown when submit is tapped on an incomplete form; it keeps the default text until
     * updateSubmitState first runs, then names the first missing input.
     */
    private int hintResId = R.string.auth_hint_click_default;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profileauth_edit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // findViewById returns null for ids absent from the layout, so every view except backView
        // is optional here.
        if (chooseLayout != null) {
            chooseLayout.setOnClickListener(this);
        }
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        if (nameEdit != null) {
            nameEdit.addTextChangedListener(this);
        }
        if (summaryEdit != null) {
            summaryEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, picker or crop leaves the
        // current photo unchanged.
        if (resultCode == RESULT_OK) {
            // Camera (3) and gallery (2) results both feed the cropper; only the crop result (7)
            // sets picPath and shows the image.
            if (requestCode == 3) {// 拍照
                startCrop(cameraFilePath);
            } else if (requestCode == 2) {// 选择照片
                // The picker returns a content URI, which SysUtil turns into a file path before
                // cropping.
                startCrop(SysUtil.getRealpathFromUri(this, data.getData()));
            } else if (requestCode == 7) { // 裁剪图片
                picPath = data.getStringExtra("PICPATH");
                ImageLoader.loadImage((Object) this, photoView, picPath);
                photoView.setVisibility(View.VISIBLE);
                updateSubmitState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chooseCL:
                showOptionDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The selected state doubles as the enabled flag: a complete form submits,
                // otherwise the hint for the first missing input is shown.
                if (submitView.isSelected()) {
                    submitProfile();
                } else {
                    this.showMessageRes(hintResId);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy ties the result subscription to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to either field re-evaluates whether the form is complete.
        updateSubmitState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(SpecialSubmitData data) {
        // EventBus delivers the result to every registered subscriber, so only the one carrying
        // the hashCode set in submitProfile is handled here.
        if (data.hashCode == hashCode()) {
            // After a successful submission the form is frozen: the tip is shown, the inputs are
            // disabled, submit is hidden, and RESULT_OK goes back to the caller.
            if (submitTipLayout != null) {
                submitTipLayout.setVisibility(View.VISIBLE);
            }
            if (topDesView != null) {
                topDesView.setVisibility(View.INVISIBLE);
            }
            if (nameEdit != null) {
                nameEdit.setEnabled(false);
            }
            if (summaryEdit != null) {
                summaryEdit.setEnabled(false);
            }
            if (chooseLayout != null) {
                chooseLayout.setEnabled(false);
            }
            submitView.setVisibility(View.INVISIBLE);
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        chooseLayout = findViewById(R.id.chooseCL);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        nameEdit = (EditText) findViewById(R.id.et_name);
        summaryEdit = (EditText) findViewById(R.id.et_summary);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = findViewById(R.id.submit_tipCL);
        topDesView = findViewById(R.id.tv_top_des);
    }

    private void updateSubmitState() {
        // Checks run in the order photo, name, summary, and each later check is skipped once
        // enable is false, so hintResId names the first gap; with a photo but an empty name and
        // summary, the hint becomes auth_hint_click_data_submit_2.
        boolean enable = true;
        if (StringUtil.isEmptyOrNull(picPath)) {
            hintResId = R.string.auth_hint_click_data_submit_1;
            enable = false;
        }
        if (nameEdit != null && enable && StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            hintResId = R.string.auth_hint_click_data_submit_2;
            enable = false;
        }
        if (summaryEdit != null && enable && StringUtil.isEmptyOrNull(summaryEdit.getText().toString())) {
            hintResId = R.string.auth_hint_click_data_submit_3;
            enable = false;
        }

        // When all three inputs are present, hintResId keeps its last value, but it is not shown
        // because submit is selected.
        if (submitView != null) {
            submitView.setSelected(enable);
        }
    }

    private void showOptionDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (optionDialog == null) {
            optionDialog = new PhotoTypeDialog(this);
            optionDialog.setListener(new AuthPhotoOptionListener(this));
        }
        optionDialog.show();
    }

    /**
     * Package-private so other classes in this package can call it; the path is the cache
     * directory plus the current milliseconds plus .jpg, saved for the request-code 3 result.
     */
    final void openCamera() {
        cameraFilePath = AppConfig.CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        File imgFile = new File(cameraFilePath);
        SysUtil.startCamera(this, imgFile, 3);
    }

    final void choosePhoto() {
        // Request code 2 routes the picked image to the cropper in onActivityResult.
        SysUtil.choosePhoto(this, 2);
    }

    private void startCrop(String picPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", picPath);
        // The cropped path comes back as the PICPATH extra under request code 7.
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    final void requestCameraPermission() {
        // RxPermissions is created lazily and reused; the grant or denial goes to
        // CameraPermissionCallback.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionCallback(this));
    }

    private void submitProfile() {
        // The manager is created once and tagged with this activity's hashCode, which
        // onSubmitResult uses to recognise its own result.
        if (userSaver == null) {
            userSaver = new UserManager(getApplication());
            userSaver.setRequestHashCode(hashCode());
        }
        UserSaveParams userSaveParams = new UserSaveParams();
        // picPath is sent as livecover, and both text fields are sent exactly as typed.
        userSaveParams.livecover = picPath;
        if (nameEdit != null) {
            userSaveParams.nickname = nameEdit.getText().toString();
        }
        if (summaryEdit != null) {
            userSaveParams.summary = summaryEdit.getText().toString();
        }
        userSaver.submitSpecialAuth(this, userSaveParams, null);
    }

}
