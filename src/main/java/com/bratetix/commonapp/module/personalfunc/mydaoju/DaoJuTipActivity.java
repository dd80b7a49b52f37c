/*
 * Shows a tip screen for one of three item kinds, chosen by the intent's int extra "data" (0, 1 or
 * 2, default 0), which picks both the tip text and the shop tab to open. Tapping the backdrop
 * closes it. The check row toggles a today flag and saves it in the DaoJuCheck cache. The renew
 * button opens the item shop at the matching tab and closes this screen.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;
import com.bratetix.commonapp.router.PageRouter;

public class DaoJuTipActivity extends BaseTransActivity {

    private LinearLayout checkTodayLayout;
    private RelativeLayout parentLayout;
    private RelativeLayout cardLayout;
    private ImageView checkIcon;
    private TextView renewView;
    private TextView tipView;

    private int type;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        checkTodayLayout = (LinearLayout) findViewById(R.id.checktodayLL);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        cardLayout = (RelativeLayout) findViewById(R.id.cardRL);
        checkIcon = (ImageView) findViewById(R.id.iv_check_today);
        renewView = (TextView) findViewById(R.id.tv_xufei);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // A type outside 0 to 2 sets no text and leaves whatever the layout holds.
        switch (type) {
            case 0:
                tipView.setText(getString(R.string.daoju_tip_des_zj));
                break;
            case 1:
                tipView.setText(getString(R.string.daoju_tip_des_lh));
                break;
            case 2:
                tipView.setText(getString(R.string.daoju_tip_des_gz));
                break;
        }
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // A missing extra gives type 0.
        type = intent.getIntExtra("data", 0);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dojutip);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        checkTodayLayout.setOnClickListener(this);
        renewView.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                finish();
                break;
            // Taps on the card are handled with no action; only parentRL closes the screen.
            case R.id.cardRL:
                break;
            case R.id.checktodayLL:
                toggleCheckToday();
                break;
            case R.id.tv_xufei:
                openShop();
                break;
        }
    }

    /**
     * 勾选今日不再提醒
     */
    private void toggleCheckToday() {
        DaoJuCheck cache = DaoJuCheck.getCache(getApplication());
        // The icon's selected flag holds the toggle state. It isn't loaded from the cache here, so
        // it starts however the layout sets it. Leaving the selected state calls checkToday(true),
        // and entering it calls checkToday(false).
        if (checkIcon.isSelected()) {
            checkIcon.setSelected(false);
            checkIcon.setImageResource(R.drawable.daojutip_check_no);
            cache.checkToday(true);
        } else {
            checkIcon.setSelected(true);
            checkIcon.setImageResource(R.drawable.daojutip_check_on);
            cache.checkToday(false);
        }
        // The cache is saved on every tap, so the choice persists even if the screen is then
        // closed without another action.
        DaoJuCheck.saveCache(getApplication(), cache);
    }

    private void openShop() {
        Intent intent = new Intent();
        // Types 0 to 2 pass the same number as SHOPINDEX; any other type sends the intent with no
        // index.
        switch (type) {
            case 0:
                intent.putExtra("SHOPINDEX", 0);
                break;
            case 1:
                intent.putExtra("SHOPINDEX", 1);
                break;
            case 2:
                intent.putExtra("SHOPINDEX", 2);
                break;
        }
        PageRouter.getActivity("MYDAOJUACTIVITY").start(this, intent);
        // Closing the tip here means returning from the shop does not show it again.
        finish();
    }
}
