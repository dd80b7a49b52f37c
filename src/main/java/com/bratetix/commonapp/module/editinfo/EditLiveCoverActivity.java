/*
 * Lets the user replace their live-stream cover image. Tapping the cover opens a source dialog,
 * camera or gallery results go to a crop screen, and the cropped file path is then previewed or
 * uploaded. Results come back through onActivityResult, keyed by request codes 3 (camera), 2
 * (gallery) and 9 (crop). When a resource flag asks for it, the upload waits on a status request;
 * its answer arrives as an EventBus event and is matched to this screen by hash code. The camera
 * output path survives screen recreation through the saved state bundle.
 */
package com.bratetix.commonapp.module.editinfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditLiveCoverActivity extends BaseTitleActivity {
    private com.tbruyelle.rxpermissions2.RxPermissions permissionRequester;
    private ImageView backView;
    private TextView submitView;
    private ImageView coverView;

    private PhotoTypeDialog coverDialog;
    private FileUploader uploader;

    private String cameraPath;
    /**
     * Path of the cropped image, set only when a crop succeeds; while it is null or empty,
     * submitCover closes the screen instead of uploading.
     */
    private String picPath;
    /**
     * Created lazily and tagged with this screen's hashCode, so onAvatarStatusResult can tell its
     * own replies from those of other requesters.
     */
    private UserManager statusChecker;

    private com.bratetix.commonapp.module.editinfo.dialog.CoverAuditDialog auditDialog;

    /**
     * One dialog instance is reused for repeated audit notices.
     */
    private void showAuditDialog() {
        if (auditDialog == null) {
            auditDialog = new com.bratetix.commonapp.module.editinfo.dialog.CoverAuditDialog(this);
        }
        auditDialog.show();
    }

    final void openCamera() {
        String path = AppConfig.TEMP_PATH + DateUtil.getCurrentMS() + ".jpg";
        File out = new File(path);
        // Kept in a field because the camera result only reports success, and onActivityResult
        // needs this path to start the crop; saved with the screen's state, as the screen may be
        // rebuilt while the camera is in front.
        cameraPath = path;
        // Request code 3 is the value onActivityResult matches to crop the file at cameraPath.
        SysUtil.startCamera(this, out, 3);
    }

    /**
     * Both crop launchers use request code 9, so one branch in onActivityResult handles either.
     * This one sends a file path under PICPATH, and cropImageUri sends a Uri under PICURI.
     */
    private void cropImagePath(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }

    private void cropImageUri(Uri uri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICURI", uri);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        coverView = (ImageView) findViewById(R.id.iv_cover);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_livecover);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance().getCache();
        ImageLoader.loadUrl(this, coverView, ApiUrls.getImgUrl(cache.live_banner));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        // The layout may have no submit button; in that case onActivityResult uploads straight
        // after cropping instead of previewing.
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so picPath keeps whatever it held before.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                cropImagePath(cameraPath);
            } else if (requestCode == 2) {
                // A gallery result carries a content Uri; converting it to a file path lets both
                // sources reach the crop through cropImagePath.
                String filePath = SysUtil.getRealpathFromUri(this, data.getData());
                cropImagePath(filePath);
            } else if (requestCode == 9) {
                // The crop screen returns its output path under the same PICPATH key that was used
                // to send the input.
                picPath = data.getStringExtra("PICPATH");
                if (submitView == null) {// no submit button: upload right after cropping
                    submitCover();
                } else {// otherwise only preview until submit is clicked
                    ImageLoader.loadFile((Object) this, coverView, picPath);
                }
            }
        }
    }

    private void requestCoverStatus() {
        if (statusChecker == null) {
            statusChecker = new UserManager(getApplication());
            statusChecker.setRequestHashCode(hashCode());
        }
        // The reply is not returned here; it arrives later as an AvatarCoverStatusData event
        // handled by onAvatarStatusResult.
        statusChecker.requestAvatarCoverStatus();
    }

    private void uploadCover(String picpath) {
        // A boolean resource picks the route. When true, the upload goes through the status
        // request; when false, it goes straight to FileUploader.uploadCover with the given path.
        boolean needCheckAvatar = getResources().getBoolean(R.bool.flav_upavatar_checkstatus);
        if (needCheckAvatar) {
            requestCoverStatus();
        } else {
            if (uploader == null) {
                uploader = new FileUploader(getApplication());
            }
            uploader.uploadCover(this, picpath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarStatusResult(AvatarCoverStatusData data) {
        // Every registered screen receives this event, so replies not tagged with this instance's
        // hashCode are dropped.
        if (data.hashCode != hashCode()) {
            return;
        }
        if (data.status != null) {
            // When uploading is not allowed and the cover is not under audit, nothing is shown.
            // Neither the avatar nor the cover may be under audit (the same rule canUpAvatar checks).
            if (data.status.canUpAvatar()) {
                if (uploader == null) {
                    uploader = new FileUploader(getApplication());
                }
                // The checked route uploads picPath from the field through uploadTmpCover once the
                // status allows it.
                uploader.uploadTmpCover(this, picPath);
            } else {
                if (data.status.isAuditCover()) {
                    showAuditDialog();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_cover) {
            showCoverChoiceDialog();
        } else if (id == R.id.tv_submit) {
            submitCover();
        }
    }

    private void submitCover() {
        // With no cropped image, submitting just closes the screen.
        if (StringUtil.isEmptyOrNull(picPath)) {
            finish();
        } else {
            uploadCover(picPath);
        }
    }

    private void showCoverChoiceDialog() {
        if (coverDialog == null) {
            coverDialog = new PhotoTypeDialog(this);
            coverDialog.setListener(new CoverChoiceListener(this));
        }
        coverDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; onAvatarStatusResult is the subscriber that needs
        // it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Read here, not with the later setup, as the camera's result may come before that.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("CAMERAPATH");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("CAMERAPATH", cameraPath);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void choosePhoto() {
        // Request code 2 selects the gallery branch in onActivityResult.
        SysUtil.choosePhoto(this, 2);
    }

    final void requestCameraPermission() {
        if (permissionRequester == null) {
            permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        // The requester is built once and reused; the grant result goes to a
        // CameraPermissionObserver that holds this activity.
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }
}
