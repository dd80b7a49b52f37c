/*
 * Collects a user's identity details on one screen: names, phone with a verification code, ID
 * number and type, bank, agent and ID photos. It builds them into a multipart request for a
 * user-verify endpoint. Views are looked up by id and many are optional, so reads are null-guarded
 * and the layout decides which fields and flows exist. Photos and chooser selections come back
 * through onActivityResult, while code-sending and verification results arrive as EventBus events
 * on the main thread. On submit, images either go straight to a background task, or the action is
 * parked in pendingAction behind a camera permission request, depending on which marker views
 * exist and whether the photo section is visible.
 */
package com.bratetix.commonapp.module.identy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeManager;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.IdcardUtils;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views register this activity as their click listener and are routed in onClick by id. As a
 * TextWatcher, it re-runs checkSubmitEnabled after each edit in the watched fields.
 */
public class IdentityActivity extends BaseTitleActivity implements TextWatcher {

    private ImageView backButton;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private ImageView ghImage;
    private EditText nameFirstEdit;
    private EditText nameSecondEdit;
    private EditText nameThirdEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText idCardEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private EditText bankNumberEdit;
    private EditText swiftCodeEdit;
    private EditText bankBranchEdit;
    private TextView bankNameView;
    private LinearLayout bankLayout;
    private EditText aliPayEdit;
    private LinearLayout agentLayout;
    private TextView agentView;
    private TextView zimaView;
    private TextView upView;
    private LinearLayout upPhotoLayout;
    private LinearLayout idTypeLayout;
    private TextView idTypeView;
    private RelativeLayout idPicLayout;
    private View aliBeforeView;
    private View aliRpbView;
    private View zimaMarkView;
    /**
     * Created lazily by startZimaVerify or startZimaAuth and reused afterwards. onResumeCheck does
     * nothing until it exists.
     */
    private IdentityVerifier zimaVerifier;
    /**
     * Created in initCodeManager. Until then sendVerifyCode does nothing and onDestroy skips
     * stopping the countdown.
     */
    private CodeManager codeManager;
    /**
     * Source paths of the chosen images, used for the previews. Package-private, so other classes
     * in this package can reach them.
     */
    String idFrontPath;
    String idBackPath;

    /**
     * Values for pendingAction. NO_PENDING_ACTION is the initial state, on which
     * dispatchPendingAction does nothing.
     */
    private static final int ACTION_SUBMIT         = 0;
    private static final int ACTION_CAPTURE_FRONT  = 1;
    private static final int ACTION_CAPTURE_BACK   = 2;
    private static final int NO_PENDING_ACTION     = -1;

    String ghPath;
    /**
     * Fresh target names in the image cache dir, one per selection. submitVerify attaches the
     * files at these names, not the source paths.
     */
    String idFrontUploadPath;
    String idBackUploadPath;
    String ghUploadPath;
    /**
     * Read from the ZIMARESULT intent extra, false when absent. onResumeCheck uses it to choose
     * between a status query and a failure toast.
     */
    private boolean zimaResult = false;
    /**
     * Codes returned by the chooser activities. Each is sent only when non-empty.
     */
    private String bankCode;
    private String idTypeCode;
    private String agentCode;
    private PhotoTypeDialog photoDialog;
    /**
     * Which ID image the next camera capture fills: 1 front, 2 back, -1 none. Reset to -1 after
     * each capture result.
     */
    int pendingPhotoSlot = -1;
    /**
     * Action to resume after camera permission is requested. submitVerify sets it to ACTION_SUBMIT
     * before requesting.
     */
    int pendingAction = NO_PENDING_ACTION;
    /**
     * Set by openCamera before launching the camera, and read when request code 3 comes back.
     */
    private String cameraPath;
    String loadingTip;
    /**
     * Built by submitVerify and kept here because the post happens later, in postUserVerify.
     */
    private RequestParam requestParams;
    private RxPermissions permissions;
    private ExecutorService executor;

    /**
     * Creates the dialog on first use and reuses it afterwards, so its listener is attached once.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(this);
            photoDialog.setListener(new IdentityPhotoListener(this));
        }
        photoDialog.show();
    }

    /**
     * Runs ImageCompressTask off the main thread on a cached pool created on first use. Later
     * calls queue further tasks on the same pool.
     */
    private void uploadImages() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ImageCompressTask(this));
    }

    /**
     * Passes only the first name field and the ID number. The second and third name fields that
     * submitVerify uses are not included.
     */
    final void startZimaVerify() {
        String name = nameFirstEdit.getText().toString();
        String id = idCardEdit.getText().toString();
        if (zimaVerifier == null) zimaVerifier = new IdentityVerifier(getApplication());
        zimaVerifier.verifyRealName(this, name, id);
    }

    final void startZimaAuth() {
        if (zimaVerifier == null) zimaVerifier = new IdentityVerifier(getApplication());
        zimaVerifier.requestCertification(this);
    }

    /**
     * True only when the photo section exists but is not visible (hidden or gone) and the layout
     * has the v_alirpb marker. showUpPhoto makes the section visible and so turns this off;
     * submitAfterZima hides it and turns it on.
     */
    final boolean isAliRpbNeeded() {
        return upPhotoLayout != null
            && upPhotoLayout.getVisibility() != View.VISIBLE
            && aliRpbView != null;
    }

    /**
     * Same test as isAliRpbNeeded, keyed on the v_zima marker view instead.
     */
    final boolean isZimaNeeded() {
        return upPhotoLayout != null
            && upPhotoLayout.getVisibility() != View.VISIBLE
            && zimaMarkView != null;
    }

    /**
     * A parked submit goes to startZimaVerify when the checkAliBefore view exists, otherwise to
     * uploadImages. Either capture action opens the camera. pendingAction is not cleared here, so
     * a second call repeats the action.
     */
    final void dispatchPendingAction() {
        if (pendingAction == ACTION_SUBMIT) {
            if (isAliBeforeShown()) {
                startZimaVerify();
            } else {
                uploadImages();
            }
        } else if (pendingAction == ACTION_CAPTURE_FRONT || pendingAction == ACTION_CAPTURE_BACK) {
            openCamera();
        }
    }

    /**
     * RxPermissions is created once and reused. The outcome of the CAMERA request goes to
     * PermissionObserver, which is given this activity.
     */
    final void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA)
            .subscribe(new PermissionObserver(this));
    }

    /**
     * The phone text is sent as typed, including when empty.
     */
    private void sendVerifyCode() {
        if (codeManager == null) return;
        codeManager.sendLoginCode(phoneEdit.getText().toString());
    }

    /**
     * Each text field is read only if its view exists and sent only when non-empty, so a field
     * missing from the layout is silently left out. The request is stored in requestParams instead
     * of being posted here.
     */
    private void submitVerify() {
        if (idCardEdit != null) {
            // A negative flavour value disables the check. A value of 1 requires IdcardUtils to
            // report 1 for the ID number, and any other non-negative value requires 0. For
            // example, a value of 2 with an ID reporting 1 shows the girl tip and stops the
            // submit.
            int flavGender = getResources().getInteger(R.integer.flav_identity_gender);
            if (flavGender >= 0) {
                int actualGender = IdcardUtils.getGenderByIdCard(idCardEdit.getText().toString());
                if (flavGender == 1) {
                    if (actualGender != 1) {
                        showToast(getResources().getString(R.string.Iden_idtip_gender_boy));
                        return;
                    }
                } else {
                    if (actualGender != 0) {
                        showToast(getResources().getString(R.string.Iden_idtip_gender_girl));
                        return;
                    }
                }
            }
        }

        // The progress tip appears before any route is chosen and is not dismissed anywhere in
        // submitVerify.
        loadingTip = getResources().getString(R.string.Iden_tip_5);
        showProgressTip(loadingTip);
        RequestParam param = new HttpClient.ActionParam();
        // The sent name starts from the first field, is replaced by the second field when that is
        // non-empty, and has the third field appended. For example, first Ann, second Lee, third
        // Kim gives LeeKim. First Ann with only third Kim gives AnnKim.
        String nameStr = nameFirstEdit != null ? nameFirstEdit.getText().toString() : "";
        if (nameSecondEdit != null) {
            String v = nameSecondEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) nameStr = v;
        }
        if (nameThirdEdit != null) {
            String v = nameThirdEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) nameStr += v;
        }
        if (!StringUtil.isEmptyOrNull(nameStr)) param.add("name", nameStr);
        if (phoneEdit != null) {
            String v = phoneEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("phone", v);
        }
        if (codeEdit != null) {
            String v = codeEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("token", v);
        }
        if (idCardEdit != null) {
            String v = idCardEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("id_card_no", v);
        }
        if (!StringUtil.isEmptyOrNull(idTypeCode)) param.add("id_card_type", idTypeCode);
        // Image files are attached only when neither marker-based check applies. Each uses its
        // upload target path, so the file must exist there when the request is sent.
        if (!isZimaNeeded() && !isAliRpbNeeded()) {
            if (!StringUtil.isEmptyOrNull(idFrontUploadPath)) param.addFile("id_hand_pic", new File(idFrontUploadPath));
            if (!StringUtil.isEmptyOrNull(idBackUploadPath)) param.addFile("id_pic", new File(idBackUploadPath));
            if (!StringUtil.isEmptyOrNull(ghUploadPath)) param.addFile("gh_img", new File(ghUploadPath));
        }
        if (!StringUtil.isEmptyOrNull(bankCode)) param.add("banktype", bankCode);
        if (bankNumberEdit != null) {
            String v = bankNumberEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("banknumber", v);
        }
        if (!StringUtil.isEmptyOrNull(agentCode)) param.add("agentid", agentCode);
        if (swiftCodeEdit != null) {
            String v = swiftCodeEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("swift_code", v);
        }
        if (bankBranchEdit != null) {
            String v = bankBranchEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("bankbranch", v);
        }
        if (aliPayEdit != null) {
            String v = aliPayEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(v)) param.add("alipay_bank", v);
        }
        requestParams = param;
        // With the checkAliBefore view, the submit is parked and camera permission requested. With
        // no marker-based check needed, images go straight to the background task. Otherwise the
        // submit is again parked behind the permission request. The first and third branches act
        // alike here; they differ later, because dispatchPendingAction and onIdenStatus test
        // checkAliBefore again.
        if (isAliBeforeShown()) {
            pendingAction = ACTION_SUBMIT;
            requestCameraPermission();
        } else if (!isZimaNeeded() && !isAliRpbNeeded()) {
            uploadImages();
        } else {
            pendingAction = ACTION_SUBMIT;
            requestCameraPermission();
        }
    }

    /**
     * Each capture gets a new cache file named by the current time in milliseconds. The result
     * returns as request code 3, and pendingPhotoSlot decides whether it becomes the front or the
     * back image.
     */
    private void openCamera() {
        cameraPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        File file = new File(cameraPath);
        SysUtil.startCamera(this, file, 3);
    }

    /**
     * The slot is recorded before the dialog opens, so a later camera result goes to the front
     * image. pickIdBack does the same for slot 2.
     */
    private void pickIdFront() {
        pendingPhotoSlot = 1;
        showPhotoDialog();
    }

    private void pickIdBack() {
        pendingPhotoSlot = 2;
        showPhotoDialog();
    }

    /**
     * The gh photo skips the dialog and goes straight to the gallery. It returns as request code
     * 21.
     */
    private void pickGhPhoto() {
        SysUtil.choosePhoto(this, 21);
    }

    /**
     * Making the photo section visible switches isZimaNeeded and isAliRpbNeeded off, so the next
     * submit attaches the images.
     */
    private void showUpPhoto() {
        if (upPhotoLayout != null) upPhotoLayout.setVisibility(View.VISIBLE);
        if (submitView != null) submitView.setVisibility(View.VISIBLE);
    }

    /**
     * Must follow submitVerify, which stores the parameters posted here. The outcome goes to
     * IdentitySubmitCallback.
     */
    final void postUserVerify() {
        HttpHelper.getInstance(getApplication())
                .postAsync(ApiUrls.WEB_HOST + "v5/userVerify?", requestParams,
                        new IdentitySubmitCallback(this));
    }

    /**
     * Hiding the photo section (INVISIBLE) turns the marker-based checks on. When a marker view
     * exists, submitVerify then leaves the image files out and parks the submit behind the
     * permission request.
     */
    private void submitAfterZima() {
        if (upPhotoLayout != null) upPhotoLayout.setVisibility(View.INVISIBLE);
        if (submitView != null) submitView.setVisibility(View.INVISIBLE);
        if (checkSubmitEnabled()) {
            submitVerify();
        }
    }

    private boolean isAliBeforeShown() {
        return aliBeforeView != null;
    }

    /**
     * Leaves submitView enabled and returns true on each call, so submitAfterZima always goes on
     * to submitVerify. submitView must exist, since it is used unchecked.
     */
    private boolean checkSubmitEnabled() {
        submitView.setEnabled(false);
        if (!isZimaNeeded()) {
            isAliRpbNeeded();
        }
        submitView.setEnabled(true);
        return true;
    }

    /**
     * The agent choice returns as request code 11; the ID type choice below returns as 18. Both
     * carry CODE and NAME extras.
     */
    private void startAgentChoose() {
        startActivityForResult(new Intent(this, AgentChooseActivity.class), 11);
    }

    /**
     * The is_no_alipay extra tells the chooser whether an aliPay field exists. The choice returns
     * under request code 10.
     */
    private void startBankChoose() {
        Intent intent = new Intent(this, BankChooseActivity.class);
        intent.putExtra("is_no_alipay", aliPayEdit != null);
        startActivityForResult(intent, 10);
    }

    private void startIdTypeChoose() {
        startActivityForResult(new Intent(this, IdTypeChooseActivity.class), 18);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires after each edit in every field registered in initListeners.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkSubmitEnabled();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick keeps the earlier choice. Gallery
     * codes 12, 13 and 21 resolve the content Uri to a file path for the preview and assign a
     * fresh upload target. data is used unchecked for these and the chooser codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) { // front from gallery
                idFrontPath = SysUtil.getRealpathFromUri(this, data.getData());
                idFrontUploadPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, idFrontImage, idFrontPath);
                checkSubmitEnabled();
            } else if (requestCode == 13) { // back from gallery
                idBackPath = SysUtil.getRealpathFromUri(this, data.getData());
                idBackUploadPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, idBackImage, idBackPath);
                checkSubmitEnabled();
            } else if (requestCode == 3) { // camera capture
                // With slot -1, nothing is stored, but the refresh and reset below still run.
                if (pendingPhotoSlot == 1) {
                    idFrontPath = cameraPath;
                    idFrontUploadPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage((Object) this, idFrontImage, idFrontPath);
                } else if (pendingPhotoSlot == 2) {
                    idBackPath = cameraPath;
                    idBackUploadPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage((Object) this, idBackImage, idBackPath);
                }
                checkSubmitEnabled();
                pendingPhotoSlot = -1;
            } else if (requestCode == 21) { // gh photo from gallery
                ghPath = SysUtil.getRealpathFromUri(this, data.getData());
                ghUploadPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, ghImage, ghPath);
                checkSubmitEnabled();
            } else if (requestCode == 10) { // bank selection
                // CODE is what gets submitted; NAME is only displayed.
                bankCode = data.getStringExtra("CODE");
                bankNameView.setText(data.getStringExtra("NAME"));
                checkSubmitEnabled();
            } else if (requestCode == 18) { // ID type selection
                idTypeCode = data.getStringExtra("CODE");
                idTypeView.setText(data.getStringExtra("NAME"));
                checkSubmitEnabled();
            } else if (requestCode == 11) { // agent selection
                agentCode = data.getStringExtra("CODE");
                agentView.setText(data.getStringExtra("NAME"));
                checkSubmitEnabled();
            }
        }
    }

    /**
     * Calls the base handler first, then dispatches on view id. Ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendVerifyCode();
                break;
            case R.id.iv_id_1:
                pickIdFront();
                break;
            case R.id.iv_id_2:
                pickIdBack();
                break;
            case R.id.iv_gh:
                pickGhPhoto();
                break;
            case R.id.tv_up:
                showUpPhoto();
                break;
            case R.id.tv_zima:
                submitAfterZima();
                break;
            case R.id.tv_submit:
                submitVerify();
                break;
            case R.id.bankLL:
                startBankChoose();
                break;
            case R.id.agentLL:
                startAgentChoose();
                break;
            case R.id.idtypeLL:
                startIdTypeChoose();
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 0 and 1 show fixed tips. Status 2 puts the countdown text from data.time on the
     * send button and 3 restores its label. Statuses 4 and 6 show and dismiss progress, and 5
     * shows the message carried by the event. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeView.setText(data.time);
                break;
            case 3:
                sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showWaitProgress();
                break;
            case 5:
                showToast(data.msg);
                break;
            case 6:
                dismissProgress();
                break;
        }
    }

    /**
     * Registration must be paired with the unregister in onDestroy. Otherwise the default bus
     * keeps a reference to the finished activity and goes on delivering events to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the resend countdown before unregistering from the bus.
     */
    @Override
    protected void onDestroy() {
        if (codeManager != null) {
            codeManager.stopCountdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Failed results are ignored. On success, the checkAliBefore route continues with the image
     * upload, while other routes refresh the user data and close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdenStatus(IdentityStatusData data) {
        if (data.success) {
            if (isAliBeforeShown()) {
                uploadImages();
            } else {
                UserManager.postUserQuery();
                finish();
            }
        }
    }

    /**
     * Covers a relaunch that reuses this instance. parseIntentExtras reads the same extra through
     * the base class hook.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zimaResult = intent.getBooleanExtra("ZIMARESULT", false);
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        zimaResult = intent.getBooleanExtra("ZIMARESULT", false);
    }

    /**
     * Any id missing from the layout leaves its field null. The presence of v_alirpb, v_zima and
     * checkAliBefore alone selects the verification route.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        idFrontImage = (ImageView) findViewById(R.id.iv_id_1);
        idBackImage = (ImageView) findViewById(R.id.iv_id_2);
        ghImage = (ImageView) findViewById(R.id.iv_gh);
        nameFirstEdit = (EditText) findViewById(R.id.et_name);
        nameSecondEdit = (EditText) findViewById(R.id.et_name_1);
        nameThirdEdit = (EditText) findViewById(R.id.et_name_2);
        phoneEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        idCardEdit = (EditText) findViewById(R.id.et_identify);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
        bankNumberEdit = (EditText) findViewById(R.id.et_count);
        bankNameView = (TextView) findViewById(R.id.tv_bank);
        swiftCodeEdit = (EditText) findViewById(R.id.et_swift_code);
        bankBranchEdit = (EditText) findViewById(R.id.et_kaihu_bank);
        bankLayout = (LinearLayout) findViewById(R.id.bankLL);
        agentLayout = (LinearLayout) findViewById(R.id.agentLL);
        aliPayEdit = (EditText) findViewById(R.id.et_ali);
        agentView = (TextView) findViewById(R.id.tv_agent);
        upView = (TextView) findViewById(R.id.tv_up);
        zimaView = (TextView) findViewById(R.id.tv_zima);
        upPhotoLayout = (LinearLayout) findViewById(R.id.upphotoLL);
        idTypeLayout = (LinearLayout) findViewById(R.id.idtypeLL);
        idTypeView = (TextView) findViewById(R.id.tv_idtype);
        idPicLayout = (RelativeLayout) findViewById(R.id.ivid1RL);
        aliRpbView = findViewById(R.id.v_alirpb);
        zimaMarkView = findViewById(R.id.v_zima);
        aliBeforeView = findViewById(R.id.checkAliBefore);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity);
    }

    /**
     * backButton and submitView are used without null checks, so the layout must contain iv_back
     * and tv_submit. Only the name, phone, code, ID and bank-number fields are watched for edits.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        if (sendCodeView != null) sendCodeView.setOnClickListener(this);
        if (idFrontImage != null) idFrontImage.setOnClickListener(this);
        if (idBackImage != null) idBackImage.setOnClickListener(this);
        if (ghImage != null) ghImage.setOnClickListener(this);
        submitView.setOnClickListener(this);

        if (codeEdit != null) codeEdit.addTextChangedListener(this);
        if (idCardEdit != null) idCardEdit.addTextChangedListener(this);
        if (phoneEdit != null) phoneEdit.addTextChangedListener(this);
        if (nameFirstEdit != null) nameFirstEdit.addTextChangedListener(this);
        if (nameSecondEdit != null) nameSecondEdit.addTextChangedListener(this);
        if (nameThirdEdit != null) nameThirdEdit.addTextChangedListener(this);
        if (bankNumberEdit != null) bankNumberEdit.addTextChangedListener(this);
        if (bankLayout != null) bankLayout.setOnClickListener(this);
        if (agentLayout != null) agentLayout.setOnClickListener(this);
        if (zimaView != null) zimaView.setOnClickListener(this);
        if (upView != null) upView.setOnClickListener(this);
        if (idTypeLayout != null) idTypeLayout.setOnClickListener(this);
    }

    /**
     * Acts only when a verifier exists and consumeAlipayJumped returns true. zimaResult then picks
     * a certification status query or a fixed failure toast.
     */
    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        if (zimaVerifier != null && zimaVerifier.consumeAlipayJumped()) {
            if (zimaResult) {
                zimaVerifier.queryCertificationStatus(this);
            } else {
                showToast("认证失败");
            }
        }
    }

    /**
     * Creates the manager once and starts its resend timer on each call.
     */
    @Override
    protected void initCodeManager(Bundle savedInstanceState) {
        if (codeManager == null) {
            codeManager = new CodeManager(getApplication());
        }
        codeManager.startResendTimer();
    }

    /**
     * Sets the ID picture frame height to 0.726 of its width, truncated: a width of 1000 px gives
     * 726, and 1080 gives 784. A width of 0 means the frame is not laid out yet, so nothing
     * changes.
     */
    @Override
    protected void adjustIdPicHeight() {
        super.adjustIdPicHeight();
        if (idPicLayout != null && idPicLayout.getWidth() != 0) {
            ViewGroup.LayoutParams params = idPicLayout.getLayoutParams();
            params.height = (int) (idPicLayout.getWidth() * 0.726F);
            idPicLayout.setLayoutParams(params);
        }
    }
}
