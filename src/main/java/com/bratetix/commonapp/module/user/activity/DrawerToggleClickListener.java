/*
 * On click, closes all drawers when the end-side drawer is open, and otherwise opens the end
 * drawer.
 */
package com.bratetix.commonapp.module.user.activity;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    DrawerToggleClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
