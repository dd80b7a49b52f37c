/*
 * The check state starts from the intent and is then replaced by UserManager replies that arrive
 * over EventBus. Each reply is kept only when it carries this activity's hashCode. The
 * subscription is made in onCreate and removed in onDestroy, so replies arrive only while the page
 * exists.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.module.identy.merge.auth.ProfileAuthEditActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The steps of the anchor check (profile, photos, video) with the state of the check (AUTHSTATUS);
 * each step opens its page, and a step sent (its page answers RESULT_OK) has the state asked again.
 */
public class AnchorAuthenticationActivity extends BaseTitleActivity {
    /**
     * One request code serves all three steps; it doesn't matter which step finished, because each
     * refresh asks for the whole state.
     */
    private static final int REQCODE_STEP = 1;
    /**
     * Null when the intent has no AUTHSTATUS; the status text then keeps its layout value until a
     * refresh arrives.
     */
    private AuthStatusResponse authStatus;
    private TextView statusText;
    /**
     * Created on the first successful step and reused afterwards, keeping the same request hash.
     */
    private UserManager statusLoader;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // Cast from Serializable, so any other type stored under this key would throw
        // ClassCastException here.
        authStatus = (AuthStatusResponse) intent.getSerializableExtra("AUTHSTATUS");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_auth);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        statusText = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (authStatus != null) {
            showStatus();
        }
    }

    private void showStatus() {
        // The text comes from the response itself, chosen by its anchor_pass value.
        statusText.setText(authStatus.getAuth_Txt(getResources(), authStatus.anchor_pass));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.profileLL).setOnClickListener(this);
        findViewById(R.id.photoLL).setOnClickListener(this);
        findViewById(R.id.videoLL).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.profileLL) {
            startActivityForResult(new Intent(this, ProfileAuthEditActivity.class), REQCODE_STEP);
        } else if (id == R.id.photoLL) {
            Intent intent = new Intent(this, PublishPicActivity.class);
            intent.putExtra("MODE", PublishPicActivity.MODE_AUTH);
            startActivityForResult(intent, REQCODE_STEP);
        } else if (id == R.id.videoLL) {
            Intent intent = new Intent(this, PublishVideoActivity.class);
            intent.putExtra("MODE", PublishVideoActivity.MODE_AUTH);
            startActivityForResult(intent, REQCODE_STEP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed steps, with any other result code, leave the shown state unchanged.
        if (requestCode == REQCODE_STEP && resultCode == RESULT_OK) {
            if (statusLoader == null) {
                statusLoader = new UserManager(getApplication());
                // Stamped with this activity's hashCode so that onAuthStatus can drop replies
                // meant for other screens.
                statusLoader.setRequestHashCode(hashCode());
            }
            statusLoader.requestAuthStatus(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData data) {
        // Replies for other requesters are ignored; a matching reply replaces the state and
        // redraws the text.
        if (data.hashCode == hashCode()) {
            authStatus = data.status;
            showStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs, so the subscriber is already live during the base
        // class's setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate; without it the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
