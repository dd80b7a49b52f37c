/*
 * Activity where the user picks a district and submits it together with a role, then closes once
 * the cached user no longer needs a role chosen. The role comes from the ROLE intent extra and
 * picks the title. The district arrives as a XiaQuData event from the chooser page opened by the
 * district view, and only its code is kept for submitting. Submitting fills UserSaveParams and
 * saves through UserManager, and NotifyUserData events then close the page unless a role is still
 * needed. After a submit, the back key, the back icon and the OK button log out instead of just
 * finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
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

public class RoleCYCZNextActivity extends BaseRouterActivity {
    private TextView titleView;
    private ImageView backView;
    private TextView districtView;
    private TextView submitView;
    private RelativeLayout submitTipLayout;
    private TextView submitOkView;

    /**
     * Set in onHandleIntent; 1 shows the first title and any other value the second.
     */
    private int role;
    private String selectedPlace;
    /**
     * Set as soon as a submit passes the empty check, before the save result is known; from then
     * on leaving the page logs out.
     */
    private boolean submitted = false;

    private UserSaveParams saveParams;
    private UserManager userInfoSaver;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cycz_renzheng);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        districtView = (TextView) findViewById(R.id.tv_xiaqu);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = (RelativeLayout) findViewById(R.id.submittipRL);
        submitOkView = (TextView) findViewById(R.id.tv_submit_ok);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        if (1 == role) {
            titleView.setText(getResources().getString(R.string.chuanyuan_renzheng_title));
        } else {
            titleView.setText(getResources().getString(R.string.chuanzhu_renzheng_title));
        }
    }

    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);
        backView.setOnClickListener(this);
        districtView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        submitTipLayout.setOnClickListener(this);
        submitOkView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        if (submitted) {
            logout();
        } else {
            finish();
        }
    }

    private void logout() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_xiaqu:
                // The chooser's result comes back as a XiaQuData event handled by onXiaQuResult,
                // not as an activity result.
                PageRouter.getActivity("XIAQUCHOOSEACTIVITY").navigate(this, null);
                break;
            case R.id.tv_submit:
                submitPlace(selectedPlace);
                break;
            case R.id.tv_submit_ok:
                handleBack();
                break;
        }
    }

    private void submitPlace(String placeCode) {
        // With no district chosen yet, a toast is shown, nothing is saved and submitted stays
        // false.
        if (StringUtil.isEmptyOrNull(placeCode)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
            return;
        }
        submitted = true;

        // Params and saver are created lazily and reused, so a second submit overwrites the same
        // fields.
        if (saveParams == null) {
            saveParams = new UserSaveParams();
        }
        // The role is sent as its decimal string, so 1 becomes "1".
        saveParams.player = role + "";
        saveParams.place = placeCode;
        saveUserInfo();
    }

    private void saveUserInfo() {
        if (userInfoSaver == null) {
            userInfoSaver = new UserManager(getApplication());
        }
        userInfoSaver.saveUserInfo(this, saveParams);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // A missing extra defaults to 1.
        role = intent.getIntExtra("ROLE", 1);
    }


    @Override
    protected void initBundleData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is live for the whole of creation;
        // unregistered in onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData notifyUserData) {
        // Closing depends only on the cached user, not on which save produced the event.
        if (UserCache.getInstance().getCache().needChooseRole()) {//还需要选择角色
            return;
        }
        //否则关闭当前界面
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData data) {
        // The event is ignored unless a choice was made and both code and name are non-empty, so a
        // partial result leaves the previous district in place.
        if (!data.isChoosed) {
            return;
        }
        if (StringUtil.isEmptyOrNull(data.cityCode) || StringUtil.isEmptyOrNull(data.cityName)) {
            return;
        }
        districtView.setText(data.cityName);
        selectedPlace = data.cityCode;
    }

}
