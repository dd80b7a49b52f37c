/*
 * Moves the activity's main content sideways as its drawer slides, so the content tracks the
 * drawer panel; the opened, closed and state-change callbacks do nothing.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nineoldandroids.view.ViewHelper;

class DrawerSlideListener implements DrawerLayout.DrawerListener {
    final MainUserInfoActivity activity;

    DrawerSlideListener(MainUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        // The first child of the drawer layout is treated as the content view.
        View mContentView = activity.drawerLayout.getChildAt(0);
        // slideOffset runs from 0 (closed) to 1 (open), so a 300px drawer at offset 0.5 shifts the
        // content to -150, pushed left by the drawer's visible part.
        ViewHelper.setTranslationX(mContentView, -drawerView.getMeasuredWidth() * slideOffset);//向左移动
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
