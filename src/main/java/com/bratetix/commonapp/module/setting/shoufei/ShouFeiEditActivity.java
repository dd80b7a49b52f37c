/*
 * Edits the user's room charge. It shows the cached type and price, sends the chosen type code and
 * typed price through SwitchSettingManager, and waits for the ShouFeiData event. Only a successful
 * answer writes the new values to UserCache and closes the page; a failed one leaves the page open
 * for another try. The EventBus subscription covers the whole life of the activity.
 */
package com.bratetix.commonapp.module.setting.shoufei;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.switchhelper.ShouFeiData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets how the user's room charges: off ("0"), per minute ("1") or per entry ("2"), at a price.
 */
public class ShouFeiEditActivity extends BaseTitleActivity {
    private RadioGroup typeGroup;
    private EditText priceEdit;
    /**
     * Created on the first submit and reused for every later one.
     */
    private SwitchSettingManager settingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscription active before the base class
        // runs its setup steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops results that arrive later from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoufei_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        priceEdit = (EditText) findViewById(R.id.et_price);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        UserCache cache = UserCache.getInstance().getCache();
        // Any type other than "1" or "2", including null, shows as off.
        if ("1".equals(cache.shoufei_type)) {
            typeGroup.check(R.id.rb_minute);
        } else if ("2".equals(cache.shoufei_type)) {
            typeGroup.check(R.id.rb_entry);
        } else {
            typeGroup.check(R.id.rb_off);
        }
        priceEdit.setText(cache.shoufei_price);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * The back button finishes; every other click reaching here is taken as submit.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        int checked = typeGroup.getCheckedRadioButtonId();
        // For example, rb_entry gives "2". With no button checked the id is -1, which falls
        // through to "0".
        String type = checked == R.id.rb_minute ? "1" : checked == R.id.rb_entry ? "2" : "0";
        if (settingManager == null) {
            settingManager = new SwitchSettingManager(getApplication());
        }
        // The price is sent exactly as typed; nothing here trims it or checks that it is a number.
        settingManager.setShouFei(this, type, priceEdit.getText().toString());
    }

    /**
     * Runs on the main thread, so the cache write and finish happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouFeiResult(ShouFeiData data) {
        // On failure nothing is saved and the page stays open.
        if (!data.success) {
            return;
        }
        UserCache cache = UserCache.getInstance().getCache();
        // The cache stores the mode and price carried by the event, which are the values that were
        // sent.
        cache.shoufei_type = data.mode;
        cache.shoufei_price = data.price;
        UserCache.getInstance().saveCache(cache);
        finish();
    }
}
