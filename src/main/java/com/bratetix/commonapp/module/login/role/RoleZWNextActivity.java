/*
 * Lets the user choose an area and submit it. Tapping the area text opens a routed page, an
 * XiaQuData event fills in the area name and code, and Submit saves player 3 with that code
 * through UserManager.saveUserInfo. A NotifyUserData event shows the submit tip layout when the
 * cached role is 5. After a submit, back press, the back icon and the OK text all log the user out
 * before finishing; before a submit they only finish.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.router.PageRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleZWNextActivity extends BaseRouterActivity {

    private ImageView backImage;
    private TextView areaText;
    private TextView submitButton;
    private RelativeLayout submitTipLayout;
    private TextView submitOkText;
    private UserManager uploader;
    private String cityCode;
    private UserSaveParams saveParams;
    /**
     * Set once a non-empty place is submitted; handleExit then logs out instead of only finishing.
     */
    private boolean submitted = false;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        areaText = (TextView) findViewById(R.id.tv_xiaqu);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = (RelativeLayout) findViewById(R.id.submittipRL);
        submitOkText = (TextView) findViewById(R.id.tv_submit_ok);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zw_renzheng);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        areaText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitTipLayout.setOnClickListener(this);
        submitOkText.setOnClickListener(this);
    }

    /**
     * Nothing to load here; the area comes only from XiaQuData events.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This page has a single step, so the back icon always goes straight to the exit
            // logic.
            case R.id.iv_back:
            case R.id.tv_submit_ok:
                handleExit();
                break;
            case R.id.tv_xiaqu:
                PageRouter.build("XIAQUCHOOSEACTIVITY").navigate(this, null);
                break;
            case R.id.tv_submit:
                // Sends player 3 with the area code from onXiaQuResult; a missing code is rejected
                // in submitWithPlace.
                submitWithPlace(3, cityCode);
                break;
        }
    }

    /**
     * An empty place only shows a toast. Otherwise submitted turns true before the save starts,
     * and the reused saveParams gets player and place before upload.
     */
    private void submitWithPlace(int player, String place) {
        if (StringUtil.isEmptyOrNull(place)) {
            String msg = getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip);
            showToast(msg);
            return;
        }
        submitted = true;
        if (saveParams == null) {
            saveParams = new UserSaveParams();
        }
        saveParams.player = String.valueOf(player);
        saveParams.place = place;
        upload();
    }

    private void handleExit() {
        if (submitted) {
            logout();
        } else {
            finish();
        }

    }

    private void logout() {
        UserOutData data = new UserOutData();
        data.loginOut();
        finish();
    }

    /**
     * Registered before the base onCreate and unregistered in onDestroy; the handlers below run on
     * the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the submit tip only when the cached role is 5; any other role leaves the layout
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        if (UserCache.getInstance().getCache().user_role == 5) {
            submitTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts the area only when it is marked chosen and both code and name are non-empty;
     * otherwise the previous choice stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData xiaQuData) {
        if (xiaQuData.isChoosed) {
            if (!StringUtil.isEmptyOrNull(xiaQuData.cityCode)) {
                if (!StringUtil.isEmptyOrNull(xiaQuData.cityName)) {
                    areaText.setText(xiaQuData.cityName);
                    cityCode = xiaQuData.cityCode;
                }
            }

        }

    }


    /**
     * Creates the UserManager lazily and saves the current saveParams with this activity.
     */
    private void upload() {
        if (uploader == null) {
            uploader = new UserManager(getApplication());
        }
        uploader.saveUserInfo(RoleZWNextActivity.this, saveParams);

    }
}
