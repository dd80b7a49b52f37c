/*
 * Click handler that opens the loudspeaker list page through PageRouter, using the activity stored
 * on the banner view.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.view.View;

import com.bratetix.commonapp.router.PageRouter;

/**
 * A tap on the loudspeaker banner opens the loudspeaker hall.
 */
class BannerAboveClickListener implements View.OnClickListener {
    final HotLaBaView view;

    BannerAboveClickListener(HotLaBaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Until an activity has been set on the view, a tap does nothing.
        if (view.activity != null) {
            PageRouter.getActivity(PageRouter.LABA_LIST_ACTIVITY).launch(view.activity, null);
        }
    }
}
