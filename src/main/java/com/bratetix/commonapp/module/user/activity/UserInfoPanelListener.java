/*
 * Links the dynamic input panel to the user info screen: showing the panel hides the bottom bar,
 * hiding it shows the bar again, and tag text goes to whichever bottom tag views exist.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.module.dynamic.userlist.DynamicInputCallback;

class UserInfoPanelListener extends DynamicInputCallback {

    final UserInfoActivity activity;

    UserInfoPanelListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelShow() {
        activity.hideBottomBar(false);
    }

    @Override
    public void onPanelHide() {
        activity.showBottomBar();
    }

    @Override
    public void onTagText(String text) {
        if (activity.bottomTagView != null) {
            activity.bottomTagView.setTagText(text);
        }
        if (activity.bottomTagViewB != null) {
            activity.bottomTagViewB.setTagText(text);
        }
    }
}
