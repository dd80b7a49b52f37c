/*
 * Profile step after registration. It gathers avatar, gender, birth, role, nickname and tags into
 * a UserSaveParams created in onInitData, then saves it through a lazily created UserManager. The
 * avatar flow runs from the dialog to the camera (after permission) or the gallery, then to
 * ImageCropActivity, then to display and upload of the cropped file. Request codes 3, 2 and 7 link
 * these steps in onActivityResult. Picker dialogs are built once and reused. Bus events supply tag
 * lists and a NotifyUserData, which closes the screen only after submit.
 */
package com.bratetix.commonapp.module.login.regist;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.BirthPicker;
import com.bratetix.commonapp.module.editinfo.dialog.RolePicker;
import com.bratetix.commonapp.module.user.AddZhuBoTagEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistEditInfoActivity extends BaseTitleActivity {

    private ImageView backView;
    private XfermodeImageView avatarView;
    private ImageView addAvatarView;
    private RelativeLayout avatarLayout;
    private TextView submitView;
    TextView birthView;
    private LinearLayout birthLayout;
    TextView genderView;
    private LinearLayout genderLayout;
    TextView roleView;
    private LinearLayout roleLayout;
    private EditText nickEdit;
    private LinearLayout tagLayout;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private BiaoQianView biaoqianView;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private TextView maleText;
    private TextView femaleText;
    /**
     * Set by takePhoto and read when the camera result with code 3 returns, so the photo at that
     * path can be cropped.
     */
    private String cameraImagePath;
    private RxPermissions permissions;
    private PhotoTypeDialog avatarDialog;
    private FileUploader uploader;
    private UserManager userManager;
    private RolePicker rolePicker;
    private AgeDatePickerDialog genderPicker;
    private BirthPicker birthPicker;

    /**
     * Does nothing in layouts without the male row. Otherwise it selects the male icon and label
     * and clears the female pair, so only one side shows as selected.
     */
    private void showMale() {
        if (maleLayout != null) {
            maleIcon.setSelected(true);
            maleText.setSelected(true);
            femaleIcon.setSelected(false);
            femaleText.setSelected(false);
        }
    }

    private void showBirthPicker() {
        // Opened from the birth row. The AgeDatePickerDialog is kept in genderPicker and reused on
        // later taps.
        if (genderPicker == null) {
            genderPicker = new AgeDatePickerDialog(this);
            genderPicker.setOnDateSelectedListener(new BirthSelectListener(this));
        }
        genderPicker.show();
    }

    private void showGenderPicker() {
        // Opened from the gender row. The BirthPicker is kept in birthPicker and reused on later
        // taps.
        if (birthPicker == null) {
            birthPicker = new BirthPicker(this);
            birthPicker.setListener(new GenderSelectListener(this));
        }
        birthPicker.show();
    }

    private void showRolePicker() {
        if (rolePicker == null) {
            rolePicker = new RolePicker(this);
            rolePicker.setListener(new RoleSelectListener(this));
        }
        rolePicker.show();
    }

    final void takePhoto() {
        // The file name is the current time in milliseconds plus ".jpg", placed under the cache
        // image directory. Request code 3 routes the result to the camera branch of
        // onActivityResult.
        cameraImagePath = AppConfig.CACHE_IMAGE_DIR + DateUtil.getCurrentMS() + ".jpg";
        File file = new File(cameraImagePath);
        SysUtil.startCamera(this, file, 3);
    }

    private void cropImage(String oldPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", oldPath);
        intent.putExtra("TYPE", 0);
        // Code 7 comes back with the cropped file path in the PICPATH extra.
        startActivityForResult(intent, 7);
    }

    private void showAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new PhotoTypeDialog(this);
            avatarDialog.setListener(new AvatarPickListener(this));
        }
        avatarDialog.show();
    }

    final void choosePhoto() {
        // Code 2 routes the picked image to the gallery branch of onActivityResult.
        SysUtil.choosePhoto(this, 2);
    }

    final void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // The grant result is handled by CameraPermissionConsumer.
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionConsumer(this));
    }

    /**
     * Set only once submit sends the save, so a NotifyUserData from elsewhere (an avatar upload)
     * does not close the screen beforehand.
     */
    private boolean submitted = false;

    private void uploadAvatar(String filePath) {
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        // Runs as soon as a crop returns, independently of submit.
        uploader.uploadAvatar(this, filePath, false);
    }

    /**
     * Created in onInitData. The gender rows and submit write into it before it is saved.
     */
    UserSaveParams saveParams;

    private void submit() {
        // Whether gender is required depends on a flavor boolean resource. Gender is set only by
        // the male row ("1") and the female row ("0").
        if (this.getResources().getBoolean(R.bool.flav_login_check_gender) && StringUtil.isEmptyOrNull(saveParams.gender)) {
            showToast(getResources().getString(R.string.RegistEdit_txt_gender_tip));
            return;
        }
        // The tag check applies only when the layout has the tag view and the flavor flag is on.
        if (biaoqianView != null && this.getResources().getBoolean(R.bool.flav_login_check_biaoqian) && (!biaoqianView.hasTags())) {
            showToast(getResources().getString(R.string.RegistEdit_txt_biaoqian_tip));
            return;
        }
        if (userManager == null) {
            userManager = new UserManager(this.getApplication());
        }
        // The nickname is read at submit time and is not checked, so it may be empty.
        saveParams.nickname = nickEdit.getText().toString();
        submitted = true;
        userManager.saveUserInfo(this, saveParams);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        saveParams = new UserSaveParams();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        avatarView = (XfermodeImageView) findViewById(R.id.iv_avatar);
        addAvatarView = (ImageView) findViewById(R.id.iv_addavatar);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatarRL);
        submitView = (TextView) findViewById(R.id.tv_submit);
        birthView = (TextView) findViewById(R.id.tv_birth);
        birthLayout = (LinearLayout) findViewById(R.id.birthLL);
        genderView = (TextView) findViewById(R.id.tv_gender);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        roleView = (TextView) findViewById(R.id.tv_role);
        roleLayout = (LinearLayout) findViewById(R.id.roleLL);
        nickEdit = (EditText) findViewById(R.id.et_nick);
        tagLayout = (LinearLayout) findViewById(R.id.biaoqianLL);
        biaoqianView = (BiaoQianView) findViewById(R.id.biaoqianView);

        maleLayout = (LinearLayout) findViewById(R.id.maleLL);
        femaleLayout = (LinearLayout) findViewById(R.id.femaleLL);
        maleIcon = (ImageView) findViewById(R.id.iv_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        maleText = (TextView) findViewById(R.id.tv_male);
        femaleText = (TextView) findViewById(R.id.tv_female);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_edit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Rows missing from this layout are skipped. avatarRL and tv_submit are bound without a
        // check and must exist.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        avatarLayout.setOnClickListener(this);
        if (birthLayout != null) {
            birthLayout.setOnClickListener(this);
        }
        if (genderLayout != null) {
            genderLayout.setOnClickListener(this);
        }
        if (roleLayout != null) {
            roleLayout.setOnClickListener(this);
        }
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (maleLayout != null) {
            maleLayout.setOnClickListener(this);
        }
        if (femaleLayout != null) {
            femaleLayout.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Camera and gallery results both go to cropping, and only
        // the crop result (7) updates the avatar.
        if (resultCode == RESULT_OK) {
            String oldPath = null;
            if (requestCode == 3) {
                oldPath = cameraImagePath;
                cropImage(oldPath);
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                // The gallery result arrives as a content Uri and is resolved to a file path
                // before cropping.
                oldPath = SysUtil.getRealpathFromUri(this, uri);
                cropImage(oldPath);
            } else if (requestCode == 7) {
                String newPath = data.getStringExtra("PICPATH");
                // The add-avatar placeholder is hidden and the avatar view shows the cropped image
                // instead.
                addAvatarView.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage((Object) this, (ImageView) avatarView, newPath);
                uploadAvatar(newPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 没有返回按钮时禁止返回
        if (backView == null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatarRL:
                showAvatarDialog();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.genderLL:
                showGenderPicker();
                break;
            case R.id.birthLL:
                showBirthPicker();
                break;
            case R.id.roleLL:
                showRolePicker();
                break;
            case R.id.maleLL:
                showMale();
                saveParams.gender = "1";
                break;
            case R.id.femaleLL:
                showFemale();
                saveParams.gender = "0";
                break;
            case R.id.biaoqianLL:
                Intent intent = new Intent();
                // The tag screen receives the cached user's number under ROOMNUMBER. Tag lists are
                // applied through onSetZhuBoTag.
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                PageRouter.getActivity("ADDYINXIANGACTIVITY").startActivity(this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, like the other screens in this flow.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetZhuBoTag(AddZhuBoTagEvent event) {
        ArrayList<YXItem> yxs = event.yxList;
        // A null list is ignored and the current tags stay.
        if (yxs != null) {
            biaoqianView.setYX(yxs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // Before submit, NotifyUserData is ignored and the screen stays open.
        if (!submitted) return;
        finish();
    }

    private void showFemale() {
        // Mirrors showMale: selects the female pair and clears the male pair.
        if (femaleLayout != null) {
            maleIcon.setSelected(false);
            maleText.setSelected(false);
            femaleIcon.setSelected(true);
            femaleText.setSelected(true);
        }
    }
}
