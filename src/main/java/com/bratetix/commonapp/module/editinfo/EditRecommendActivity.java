/*
 * Collects the name of the user's referrer and saves it through UserManager. The cached user
 * record decides whether the screen may be left: the back arrow's visibility, a tap on the arrow
 * and the system back key all consult canExitFromRecommentPage, and when it refuses, a hint toast
 * is shown. After a save, a NotifyUserData event closes the screen once the cached referrer field
 * is non-empty.
 */
package com.bratetix.commonapp.module.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditRecommendActivity extends BaseTransActivity {
    private ImageView backView;
    private TextView submitView;
    private EditText contentInput;
    private UserManager userSaver;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contentInput = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        UserCache cache = UserCache.getInstance().getCache();
        // INVISIBLE rather than GONE keeps the arrow's space in the layout when exiting is not
        // allowed.
        if (cache.canExitFromRecommentPage()) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editrecommend);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance().getCache();
        // Prefills a referrer that is already stored, so it shows as the starting text.
        if (!StringUtil.isEmptyOrNull(cache.tuijianren)) {
            contentInput.setText(cache.tuijianren);
        }
        contentInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            tryExit();
        } else if (id == R.id.tv_submit) {
            submitRecommend();
        }
    }

    private void submitRecommend() {
        // The keyboard is hidden whether or not the input passes the empty check below.
        hideKeyboard(contentInput);
        String content = contentInput.getText().toString();
        // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.recomment_no_tip));
            return;
        }
        if (userSaver == null) {
            userSaver = new UserManager(getApplication());
        }
        // A fresh params object carries only the recommend field, so this save sends nothing else
        // the user edits here.
        UserSaveParams p = new UserSaveParams();
        p.recommend = content;
        userSaver.saveUserInfo(this, p);
    }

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

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotifySelfInfo(NotifyUserData data) {
        // The event's contents are not used; the check reads the cache, so any user-info
        // notification closes the screen once a referrer is stored.
        UserCache cache = UserCache.getInstance().getCache();
        if (!StringUtil.isEmptyOrNull(cache.tuijianren)) {
            finish();
        }
    }

    private void tryExit() {
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.canExitFromRecommentPage()) {
            finish();
        } else {
            showToast(getResources().getString(R.string.recomment_no_tip));
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same exit rule as the arrow, so the page cannot be
        // dismissed while the cache forbids it.
        tryExit();
    }
}
