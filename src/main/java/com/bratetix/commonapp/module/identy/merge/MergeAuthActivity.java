/*
 * Runs the merged authentication screen, with rows for identity, profile, one-to-one video and
 * help, anchor and invite-assistant buttons, and a submit button. On every resume it reloads the
 * UserCache to fill the status texts. When the submit button exists, it also asks UserManager for
 * the auth status. That reply arrives as an AuthStatusData event, filtered by this activity's
 * hashCode, and it sets authStatus and refreshes the progress, buttons and apply dialog.
 * Submitting goes through IdentityVerifier, and its IdentityStatusData event opens the success
 * dialog. EventBus registration spans onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.IdentityStatusData;
import com.bratetix.commonapp.module.identy.IdentityVerifier;
import com.bratetix.commonapp.module.identy.merge.assist.AutoInviteSettingActivity;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MergeAuthActivity extends BaseRouterActivity {
    /**
     * Created on first use and stamped with this activity's hashCode so its AuthStatusData events
     * reach onAuthStatus.
     */
    private UserManager userRequest;


    private TextView titleText;//标题文字
    private String title;

    private ImageView backIcon;//返回

    private LinearLayout identityLayout;//身份认证
    private TextView identityStatusText;//认证状态文本
    private LinearLayout otoLayout;//一对一视频
    private LinearLayout pidLayout;//个人资料
    private TextView pidStatusText;//个人资料状态文本
    private LinearLayout helpLayout;//认证帮助

    private View authProgressView;//主播认证进度
    private TextView authProgressText;//主播认证进度文本

    private TextView goInviteText;//去认证
    private TextView goAnchorText;//去认证
    private ImageView inviteStatusIcon;//状态图标
    private ImageView anchorStatusIcon;//状态图标
    private TextView submitText;//提交审核
    /**
     * Created on first submit with this activity's hashCode so its IdentityStatusData event
     * reaches onSubmitResult.
     */
    private IdentityVerifier identityVerifier;
    private SubmitTipDialog successDialog;
    /**
     * Replaced on every refreshUserInfo; refreshAuthButtons and onClick read it and assume a
     * resume has already loaded it.
     */
    private UserCache userCache;
    /**
     * Null until the first AuthStatusData event arrives; every method that depends on it returns
     * early while it is null.
     */
    private AuthStatusResponse authStatus;

    private ExplainDialog finishDialog;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        identityLayout = (LinearLayout) findViewById(R.id.idenLL);
        identityStatusText = (TextView) findViewById(R.id.tv_id_status);
        otoLayout = (LinearLayout) findViewById(R.id.otoLL);
        pidLayout = (LinearLayout) findViewById(R.id.pidLL);
        pidStatusText = (TextView) findViewById(R.id.tv_pid_status);
        titleText = (TextView) findViewById(R.id.tv_title);
        helpLayout = (LinearLayout) findViewById(R.id.helpLL);

        authProgressView = findViewById(R.id.auth_progressCL);
        authProgressText = (TextView) findViewById(R.id.tv_auth_progress);
        goInviteText = (TextView) findViewById(R.id.tv_go_invite);
        goAnchorText = (TextView) findViewById(R.id.tv_go_anchor);
        inviteStatusIcon = (ImageView) findViewById(R.id.iv_status_invite);
        anchorStatusIcon = (ImageView) findViewById(R.id.iv_status_anchor);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merge_auth);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        // Each of these views is wired only if findViewById found it in the layout; backIcon has
        // no such check and must exist.
        if (identityLayout != null) {
            identityLayout.setOnClickListener(this);
        }
        if (otoLayout != null) {
            otoLayout.setOnClickListener(this);
        }
        if (pidLayout != null) {
            pidLayout.setOnClickListener(this);
        }
        if (helpLayout != null) {
            helpLayout.setOnClickListener(this);
        }
        if (goAnchorText != null) {
            goAnchorText.setOnClickListener(this);
        }
        if (goInviteText != null) {
            goInviteText.setOnClickListener(this);
        }
        if (submitText != null) {
            submitText.setOnClickListener(this);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing or empty TITLE extra keeps the layout's own title.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
    }


    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Runs on each resume so statuses changed in screens opened from here show up on return.
        refreshUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData data) {
        // Events carrying another instance's hashCode are ignored.
        if (data.hashCode == hashCode()) {
            authStatus = data.status;
            showApplyDialog();
            updateAnchorProgress();
            refreshAuthButtons();
        }
    }

    private void updateAnchorProgress() {
        if (authStatus == null) {
            return;
        }
        if (authProgressView != null) {
            String progress = authStatus.getAnchorProgress();
            // INVISIBLE rather than GONE, so the space stays reserved when there is no progress
            // text.
            if (StringUtil.isEmptyOrNull(progress)) {
                authProgressView.setVisibility(View.INVISIBLE);
            } else {
                authProgressView.setVisibility(View.VISIBLE);
                if (authProgressText != null) {
                    authProgressText.setText(progress);
                }
            }
        }
    }

    /**
     * The hint shown when submit is tapped while unselected; it switches to the all-passed text
     * once both checks pass and is never switched back.
     */
    private int applyHintRes = R.string.auth_hint_click_apply;

    private void showApplyDialog() {
        if (authStatus == null) {
            return;
        }
        // The dialog appears only while nothing has been submitted; cancelling it closes this
        // screen through MergeAuthCloseCallback.
        if (authStatus.hasSubmit()) {
            return;
        }
        // Built once and reused on later status events.
        if (finishDialog == null) {
            finishDialog = new ExplainDialog(this);
            finishDialog.setListener(new MergeAuthCloseCallback(this));
        }
        finishDialog.show();
    }

    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new SubmitTipDialog(this);
            successDialog.setListener(new MergeAuthFinishCallback(this));
        }
        successDialog.show();
    }

    private void submitAuth() {
        if (authStatus == null) {
            return;
        }
        if (identityVerifier == null) {
            identityVerifier = new IdentityVerifier(getApplication());
            identityVerifier.setRequestHash(hashCode());
        }
        // A null save parameter sends no file, so the posted status has showProgress false.
        identityVerifier.submitIdentity(this, null);
    }

    private void refreshAuthButtons() {
        if (authStatus == null) {
            return;
        }
        // Both checks start from the anchor result; if goAnchorText is absent it stays false and
        // submit can never be selected.
        boolean anchorOK = false;
        if (goAnchorText != null) {
            anchorOK = authStatus.isAuthAnchorOk();
            if (anchorOK) {
                goAnchorText.setVisibility(View.INVISIBLE);
                anchorStatusIcon.setVisibility(View.VISIBLE);
            } else {
                goAnchorText.setVisibility(View.VISIBLE);
                anchorStatusIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (goInviteText != null) {
            boolean inviteOK = authStatus.isAuthInviteOk();
            if (inviteOK) {
                goInviteText.setVisibility(View.INVISIBLE);
                inviteStatusIcon.setVisibility(View.VISIBLE);
            } else {
                goInviteText.setVisibility(View.VISIBLE);
                inviteStatusIcon.setVisibility(View.INVISIBLE);
            }
            // 两项都通过才算通过
            anchorOK = inviteOK && anchorOK;
        }
        if (anchorOK) {
            applyHintRes = R.string.auth_hint_click_apply_total_ok;
        }
        if (submitText != null) {
            // The selected state is what the submit click treats as enabled. It requires both
            // checks to pass and the user to be neither verified nor verifying.
            submitText.setSelected(anchorOK && !userCache.isVerified() && !userCache.isVerifing());
        }
    }

    private void openAnchorAuth() {
        if (authStatus == null) {
            return;
        }
        Intent intent = new Intent();
        // The whole AuthStatusResponse is passed under AUTHSTATUS for the anchor screen to read.
        intent.putExtra("AUTHSTATUS", authStatus);
        intent.setClass(this, AnchorAuthenticationActivity.class);
        startActivity(intent);
    }

    private void openInviteAssistant() {
        if (authStatus == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("AUTHSTATUS", authStatus);
        intent.setClass(this, AutoInviteSettingActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.idenLL:
                // The identity screen opens only when the user is neither verifying nor verified;
                // otherwise the tap does nothing.
                if (!userCache.isVerifing() && !userCache.isVerified()) {
                    PageRouter.getActivity("IDENTITYACTIVITY").start(this, null);
                }

                break;
            case R.id.otoLL:
                Intent oto = new Intent(this, OtoEditActivity.class);
                startActivity(oto);
                break;
            case R.id.pidLL:
                // Same rule for the profile screen, using the profile verification states.
                if (!userCache.isPVerifing() && !userCache.isPVerified()) {
                    PageRouter.getActivity("PIDENTITYACTIVITY").start(this, null);
                }
                break;
            case R.id.helpLL:
                Intent helpIntent = new Intent();
                // The help page path comes from a string resource and is joined to WEB_HOST.
                String path = getResources().getString(R.string.flav_auth_help);
                helpIntent.putExtra("URL", UrlBuilder.build(ApiUrls.WEB_HOST, path));
                PageRouter.getActivity("WEBACTIVITY").start(this, helpIntent);
                break;
            case R.id.tv_go_anchor:
                openAnchorAuth();
                break;
            case R.id.tv_go_invite:
                openInviteAssistant();
                break;
            case R.id.tv_submit:
                // Submitting without all checks passed only shows the current applyHintRes
                // message.
                if (submitText.isSelected()) {
                    submitAuth();
                } else {
                    showMessageRes(applyHintRes);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, and removal in onDestroy stops events reaching
        // a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//提交认证后显示
    public void onSubmitResult(IdentityStatusData data) {
        // Only the submit made by this instance's verifier opens the success dialog.
        if (data.hashCode == hashCode()) {
            showSuccessDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//用户信息改变时通知
    public void onUserInfoChange(NotifyUserData data) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Re-fetched every time rather than kept, so texts and the submit checks use the latest
        // user state.
        userCache = UserCache.getInstance().getCache();
        if (identityStatusText != null) {
            String idenTxt = userCache.getVerify_Txt(getResources());
            identityStatusText.setText(idenTxt);
        }

        if (pidStatusText != null) {
            String pidTxt = userCache.getPverify_Txt(getResources());
            pidStatusText.setText(pidTxt);
        }
        // The auth status only drives the submit area, so it is requested only when that button
        // exists.
        if (submitText != null) {
            loadUserVerify();
        }
    }

    /**
     * Each call issues a fresh request, and the reply arrives later through onAuthStatus.
     */
    private void loadUserVerify() {//获取主播进度
        if (userRequest == null) {
            userRequest = new UserManager(getApplication());
            userRequest.setRequestHashCode(hashCode());
        }
        userRequest.requestAuthStatus(this);
    }
}
