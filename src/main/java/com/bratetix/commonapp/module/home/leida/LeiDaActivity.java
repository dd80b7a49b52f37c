/*
 * Shows a screen with a tip filled with a count, a Lottie animation and a background image that
 * spins without stopping. The skip button only closes the screen, while confirm calls
 * UserManager.sayHi and then closes it. Work is split across the base activity's callbacks: the
 * steps in afterOnCreate and setListeners use the view fields that findViews fills, and
 * afterOnCreate skips any view that is still null.
 */
package com.bratetix.commonapp.module.home.leida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.user.UserManager;

public class LeiDaActivity extends BaseRouterActivity {
    private TextView tipText;
    private LottieAnimationView lotView;
    private TextView skipView;
    private TextView confirmView;
    private ImageView lotBg;

    /**
     * A null intent gets a fresh one. Otherwise the caller's intent, extras included, is pointed
     * at this activity before starting.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, LeiDaActivity.class);
        } else {
            intent.setClass(context, LeiDaActivity.class);
        }
        context.startActivity(intent);
    }

    private void sayHiAndFinish() {
        // A new UserManager is made on each call, and finish runs as soon as sayHi returns.
        new UserManager(getApplication()).sayHi();
        finish();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (tipText != null) {
            // The string resource is a format pattern, filled with say_hi_num from TxtCache.
            tipText.setText(String.format(getResources().getString(R.string.leida_users_tip_num), TxtCache.getCache(getApplication()).say_hi_num));
        }

        if (lotView != null) {
            lotView.playAnimation();
        }

        if (lotBg != null) {
            // Rotating from 0 to 36000 degrees is 100 turns over 300000 ms, so one turn every 3
            // seconds about the image's own centre.
            RotateAnimation bigRotateAnimation = new RotateAnimation(0, 360 * 100, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bigRotateAnimation.setRepeatMode(Animation.RESTART);
            bigRotateAnimation.setDuration(5 * 60 * 1000);
            // -1 is Animation.INFINITE. Since 36000 is a whole number of turns, each restart with
            // the linear interpolator carries on at the same angle and speed.
            bigRotateAnimation.setRepeatCount(-1);
            bigRotateAnimation.setInterpolator(new LinearInterpolator());
            lotBg.setPivotX(0.5f);
            lotBg.setPivotY(0.5f);
            lotBg.startAnimation(bigRotateAnimation);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tipText = (TextView) findViewById(R.id.tv_user_tip);
        skipView = (TextView) findViewById(R.id.tv_skip);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        lotView = (LottieAnimationView) findViewById(R.id.lotView);
        lotBg = (ImageView) findViewById(R.id.iv_lot_bg);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leida);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        skipView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other id does nothing further here once the base class has handled the click.
        switch (v.getId()) {
            case R.id.tv_skip:
                finish();
                break;
            case R.id.tv_confirm:
                sayHiAndFinish();
                break;
        }
    }


}
