package com.bratetix.commonapp.module.personalfunc.level;

import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

/**
 * Cross-fades the level details with the banner's swipe: the left alpha goes to the user level
 * details, the right one to the anchor level details.
 */
class LevelListener extends MyLevelView.LevelScrollListener {
    final MyLevelActivity activity;

    LevelListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateAlphas(float leftAlpah, float rightAlpha) {
        // Each view is checked for null on its own, so a missing view does not stop the other
        // one's fade.
        if (activity.levelScroll != null) {
            activity.levelScroll.setAlpha(leftAlpah);
        }
        if (activity.detailLayout != null) {
            activity.detailLayout.setAlpha(rightAlpha);
        }
    }
}
