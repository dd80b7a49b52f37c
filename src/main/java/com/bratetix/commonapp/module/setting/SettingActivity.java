/*
 * Settings screen for account bindings, cache size, updates, help pages and three account
 * switches. Views are bound in onFindViews and clicks and switch listeners are wired in
 * onInitEvents. Every resume reloads user data from UserCache and starts a cache scan. Results
 * from other code come back as EventBus events on the main thread: cache size, version-check
 * status, and push, protect and private toggle data. A toggle method calls SwitchSettingManager,
 * and the matching toggle event sets the switch silently and saves the new value in UserCache.
 */
package com.bratetix.commonapp.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.cachehelper.AllCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.CacheSizeManager;
import com.bratetix.commonapp.module.setting.dialog.NotifyPermissionDialog;
import com.bratetix.commonapp.module.setting.switchhelper.PrivateToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.ProtectToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.PushToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.versioncheck.AppUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.router.PageRouter;
import com.kyleduo.switchbutton.SwitchButton;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseTitleActivity {


    private ImageView backImage;
    private TextView logoutText;
    private LinearLayout setPwdLayout;
    private LinearLayout bindLayout;
    private LinearLayout wxLayout;
    private TextView mobileText;
    private TextView wxText;

    private LinearLayout clearCacheLayout;
    private TextView cacheSizeText;
    private LinearLayout helpLayout;
    private LinearLayout updateLayout;
    private LinearLayout blackLayout;
    private LinearLayout aboutLayout;
    private LinearLayout accountSafeLayout;
    private SwitchButton pushSwitch;//推送设置
    private SwitchButton privateSwitch;//隐身设置
    private SwitchButton protectSwitch;//保护设置
    /**
     * Created on first use and shared by all three toggle methods.
     */
    private SwitchSettingManager toggleHelper;

    /**
     * Created once by showNotifyDialog and shown again on later calls.
     */
    private NotifyPermissionDialog notifyDialog;

    /**
     * Created by the first refreshCacheSize and shut down in onDestroy.
     */
    private CacheSizeManager cacheHelper;

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        // findViewById returns null for an ID the layout lacks, which is why several rows are
        // null-checked later; the rows used without a check must exist in the layout.
        backImage = (ImageView) findViewById(R.id.iv_back);
        logoutText = (TextView) findViewById(R.id.tv_loginout);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clearcacheLL);
        bindLayout = (LinearLayout) findViewById(R.id.bindLL);
        setPwdLayout = (LinearLayout) findViewById(R.id.setpwdLL);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        wxText = (TextView) findViewById(R.id.tv_wx);
        blackLayout = (LinearLayout) findViewById(R.id.blackLL);
        accountSafeLayout = (LinearLayout) findViewById(R.id.accountanquanLL);
        pushSwitch = (SwitchButton) findViewById(R.id.sb_push);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache);
        helpLayout = (LinearLayout) findViewById(R.id.helpLL);
        updateLayout = (LinearLayout) findViewById(R.id.updateLL);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLL);
        protectSwitch = (SwitchButton) findViewById(R.id.sb_account_protect);
        privateSwitch = (SwitchButton) findViewById(R.id.sb_private);
    }


    /**
     * Public with a single View parameter, the shape a layout onClick attribute needs; it passes a
     * URL and a TITLE extra to the page routed as WEBACTIVITY.
     */
    public void logOff(View v){
        Intent intent=new Intent();
        intent.putExtra("URL", ApiUrls.WEB_HOST+"iumobile_beibei/apis/help_page.php?type=new&id=53");
        intent.putExtra("TITLE", getResources().getString(R.string.setting_log_off));
        PageRouter.getActivity("WEBACTIVITY").startActivity(this,intent);
    }

    @Override
    protected void onAfterInit(Bundle savedInstanceState) {
        // Runs once per creation, so the permission dialog can appear again each time the screen
        // is opened.
        checkNotifyPermission();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onInitEvents(Bundle savedInstanceState) {
        super.onInitEvents(savedInstanceState);
        // The activity is the click listener for every row, and onClick tells the rows apart by
        // view ID; optional rows get the listener only when present.
        backImage.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        if (bindLayout != null) {
            bindLayout.setOnClickListener(this);
        }
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
        if (setPwdLayout != null) {
            setPwdLayout.setOnClickListener(this);
        }
        if (helpLayout != null) {
            helpLayout.setOnClickListener(this);
        }
        if (updateLayout != null) {
            updateLayout.setOnClickListener(this);
        }
        aboutLayout.setOnClickListener(this);
        if (blackLayout != null) {
            blackLayout.setOnClickListener(this);
        }
        if (accountSafeLayout != null) {
            accountSafeLayout.setOnClickListener(this);
        }
        // Each switch listener receives this activity; togglePush, toggleProtect and togglePrivate
        // are package-private so classes in this package can reach them.
        pushSwitch.setOnCheckedChangeListener(new PushCheckedListener(this));
        if (privateSwitch != null) {
            privateSwitch.setOnCheckedChangeListener(new PrivateCheckedListener(this));
        }
        if (protectSwitch != null) {
            protectSwitch.setOnCheckedChangeListener(new ProtectCheckedListener(this));
        }
    }

    private void checkNotifyPermission() {
        // The dialog is shown only when notifications for this app are turned off.
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        boolean isNotifyEnabled = managerCompat.areNotificationsEnabled();
        if (!isNotifyEnabled) {
            showNotifyDialog();
        }
    }

    @Override
    protected void onActivityResume() {
        // Reloaded on every resume, so changes made on the screens this one opens, such as binding
        // a mobile number, show when the user returns.
        super.onActivityResume();
        refreshUserInfo();
        refreshCacheSize();
    }

    private void refreshUserInfo() {
        UserCache cacheList = UserCache.getInstance().getCache();
        String mobile = cacheList.bindmobile;
        if (mobileText != null) {
            // Empty or null mobile numbers show as blank text.
            if (StringUtil.isEmptyOrNull(mobile)) {
                mobileText.setText("");
            } else {
                mobileText.setText(mobile);
            }
        }

        WXOAuth wxOAuth = cacheList.wxOAuth;
        if (wxLayout != null) {
            // Without a wxOAuth binding the row stays tappable so one can be added; with one, it
            // shows the nickname and is tappable only when canChange is true.
            if (wxOAuth == null) {
                wxText.setText("");
                wxLayout.setEnabled(true);
            } else {
                wxText.setText(wxOAuth.nick);
                wxLayout.setEnabled(wxOAuth.canChange);
            }
        }
        // setCheckedNoEvent restores the saved state without firing the change listeners set in
        // onInitEvents, so restoring state is not treated as a user flip.
        pushSwitch.setCheckedNoEvent(cacheList.ispushon);
        if (protectSwitch != null) {
            protectSwitch.setCheckedNoEvent(cacheList.isprotecton);
        }
        if (privateSwitch != null) {
            privateSwitch.setCheckedNoEvent(cacheList.isprivateon);
        }
    }


    private void refreshCacheSize() {
        // Shows a placeholder text; the displayed size is replaced when an AllCacheSizeData event
        // reaches onCacheSize.
        cacheSizeText.setText(getResources().getString(R.string.setting_cache_size_ing));
        if (cacheHelper == null) {
            cacheHelper = new CacheSizeManager(getApplication());
        }
        cacheHelper.scanAllCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(AllCacheSizeData data) {
        String size = data.cacheSize;
        cacheSizeText.setText(size);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus status) {
        int vStatus = status.status;
        // Status 2 opens the update screen, 1 shows the Update_txt_unfind message, and 3 or any
        // other value does nothing.
        switch (vStatus) {
            case 2:
                AppUpdateManager.openUpdateActivity(this, status);
                break;
            case 1:
                String toast = getResources().getString(R.string.Update_txt_unfind);
                showToast(toast);
                break;
            case 3:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows that are absent from the layout never get this listener, so their cases are reached
        // only when the row exists.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_loginout:
                // Logging out is left entirely to UserOutData; this screen does not finish itself
                // here.
                new UserOutData().loginOut();
                break;
            case R.id.clearcacheLL:
                toClearCacheSize();
                break;
            case R.id.bindLL:
                toBindActivity();
                break;
            case R.id.wxLL:
                toBindWX();
                break;
            case R.id.setpwdLL:
                toSetPwdActivity();
                break;
            case R.id.helpLL:
                toHelpActivity();
                break;
            case R.id.updateLL:
                checkUpdate();
                break;
            case R.id.aboutLL:
                toAboutActivity();
                break;
            case R.id.blackLL:
                toBlackActivity();
                break;
            case R.id.accountanquanLL:
                toAccountSafeActivity();
                break;
        }
    }

    private void toAccountSafeActivity() {
        // Each row opens its target through PageRouter by a string key, with no extras.
        PageRouter.getActivity("ACCOUNTANQUANACTIVITY").startActivity(this, null);
    }

    private void toBlackActivity() {
        PageRouter.getActivity("BLACKLISTACTIVITY").startActivity(this, null);
    }

    private void toAboutActivity() {
        PageRouter.getActivity("ABOUTACTIVITY").startActivity(this, null);
    }


    private void checkUpdate() {
        // Only posts to AppUpdateManager; this screen reacts to any VersionCheckStatus event that
        // reaches onVersionUpdateStatus.
        AppUpdateManager.postIdleStatus();
    }

    private void toHelpActivity() {
        PageRouter.getActivity("HELPACTIVITY").startActivity(this, null);
    }

    private void toSetPwdActivity() {
        PageRouter.getActivity("SETPWDACTIVITY").startActivity(this, null);
    }

    private void toBindWX() {
        PageRouter.getActivity("BINDWXACTIVITY").startActivity(this, null);
    }

    private void toBindActivity() {
        PageRouter.getActivity("BINDMOBILEACTIVITY").startActivity(this, null);
    }

    private void toClearCacheSize() {
        PageRouter.getActivity("CLEARCACHEACTIVITY").startActivity(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so subscriptions are live while the base class builds
        // the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unsubscribing first means no cache-size event can update the text after this point; the
        // helper exists only if a resume has run.
        if (cacheHelper != null) {
            cacheHelper.shutdown();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(PushToggleData data) {
        pushSwitch.setCheckedNoEvent(data.isOn);//在这里也修改了开关状态，注意不要回调开关变动监听事件
        // Reads the cached user, changes only the push flag and saves it back, so the next
        // refreshUserInfo shows the same value.
        UserCache cacheList = UserCache.getInstance().getCache();
        cacheList.ispushon = data.isOn;
        UserCache.getInstance().saveCache(cacheList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectToggle(ProtectToggleData data) {
        // When the layout has no protect switch the whole event is ignored, including the cache
        // update.
        if (protectSwitch == null) {
            return;
        }
        protectSwitch.setCheckedNoEvent(data.isOn);//在这里也修改了开关状态，注意不要回调开关变动监听事件
        UserCache cacheList = UserCache.getInstance().getCache();
        cacheList.isprotecton = data.isOn;
        UserCache.getInstance().saveCache(cacheList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateToggle(PrivateToggleData data) {
        // As in onProtectToggle, a missing switch means the private flag in UserCache is left
        // unchanged.
        if (privateSwitch == null) {
            return;
        }
        privateSwitch.setCheckedNoEvent(data.isOn);//在这里也修改了开关状态，注意不要回调开关变动监听事件
        UserCache cacheList = UserCache.getInstance().getCache();
        cacheList.isprivateon = data.isOn;
        UserCache.getInstance().saveCache(cacheList);
    }

    /**
     * Package-private entry point for the push switch; the manager is given this activity along
     * with the requested state.
     */
    void togglePush(boolean on) {
        if (toggleHelper == null) {
            toggleHelper = new SwitchSettingManager(getApplication());
        }
        toggleHelper.setPush(this, on);
    }

    void toggleProtect(boolean on) {
        if (on) {//开启保护模式先判断是否绑定手机
            UserCache cacheList = UserCache.getInstance().getCache();
            String mobile = cacheList.bindmobile;
            // Turning protection on with no bound mobile shows a toast and returns before
            // SwitchSettingManager is called; turning it off skips this check.
            if (StringUtil.isEmptyOrNull(mobile)) {
                showToast(getResources().getString(R.string.setting_protect_nomobile));
                return;
            }
        }
        if (toggleHelper == null) {
            toggleHelper = new SwitchSettingManager(getApplication());
        }
        toggleHelper.setProtect(SettingActivity.this, on);
    }

    /**
     * Uses the same lazily created manager as the other toggles, here to set the privacy state.
     */
    void togglePrivate(boolean on) {
        if (toggleHelper == null) {
            toggleHelper = new SwitchSettingManager(getApplication());
        }
        toggleHelper.setPrivacy(this, on);
    }

    private void showNotifyDialog() {
        // The listener is set only when the dialog is first built, so later calls just show the
        // same instance.
        if (notifyDialog == null) {
            notifyDialog = new NotifyPermissionDialog(SettingActivity.this);
            notifyDialog.setListener(new NotifyDialogListener(this));
        }
        notifyDialog.show();
    }
}
