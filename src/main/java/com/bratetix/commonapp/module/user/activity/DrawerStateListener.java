/*
 * Shifts the drawer layout's first child sideways as the drawer slides, so the content moves with
 * the drawer. The other drawer callbacks do nothing.
 */
package com.bratetix.commonapp.module.user.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nineoldandroids.view.ViewHelper;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final UserInfoActivity activity;

    DrawerStateListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // 内容区随抽屉滑出而左移
        float offset = -slideOffset * drawerView.getMeasuredWidth();
        // slideOffset goes from 0 when closed to 1 when open. With a 300-pixel drawer half open,
        // the content sits at -150 pixels.
        ViewHelper.setTranslationX(activity.drawerLayout.getChildAt(0), offset);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
