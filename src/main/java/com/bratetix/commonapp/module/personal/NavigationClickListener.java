package com.bratetix.commonapp.module.personal;

import android.view.Gravity;
import android.view.View;

/**
 * The toolbar's navigation button opens the drawer of functions, or closes it when open.
 */
class NavigationClickListener implements View.OnClickListener {
    final MainUserInfoActivity activity;

    NavigationClickListener(MainUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the end-side drawer is checked and opened; closeDrawers closes every open drawer,
        // so one tap always dismisses it.
        if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
