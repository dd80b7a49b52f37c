/*
 * Extends the base extra-panel listener so its events also reach a DynamicMainActivity. Each
 * override runs the superclass behaviour first and then forwards the event. Hiding the top panel
 * also hides the activity's popBgView, while page start, end and stop are relayed to its
 * normalChangeFragment. Both targets are null-checked, so events that arrive while either is
 * absent change nothing beyond the base behaviour.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.extra.DynamicExtraCallbacks;

class DynamicExtraMainListener extends DynamicExtraCallbacks.DynamicExtraBaseListener {
    final DynamicMainActivity dynamicExtraMainActivity;

    DynamicExtraMainListener(DynamicMainActivity dynamicExtraMainActivity) {
        this.dynamicExtraMainActivity = dynamicExtraMainActivity;
    }

    @Override
    public void hideTopPanel() {
        super.hideTopPanel();
        if (dynamicExtraMainActivity.popBgView != null) {
            dynamicExtraMainActivity.popBgView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        if (dynamicExtraMainActivity.normalChangeFragment != null) {
            dynamicExtraMainActivity.normalChangeFragment.notifyPageStart();
        }
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        if (dynamicExtraMainActivity.normalChangeFragment != null) {
            dynamicExtraMainActivity.normalChangeFragment.notifyPageEnd();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        if (dynamicExtraMainActivity.normalChangeFragment != null) {
            dynamicExtraMainActivity.normalChangeFragment.notifyPageStop();
        }
    }
}
