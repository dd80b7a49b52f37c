package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.router.PageRouter;

/**
 * The bind-mobile tip opens the page that binds a phone number.
 */
class BindMobileListener implements BindMobileTipView.OnBindMobClickListener {
    final PersonalActivity activity;

    BindMobileListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoBindMob() {
        // Launched from the personal page with no extras; the route key is the name the router
        // knows the bind page by.
        PageRouter.getActivity("BINDMOBILEACTIVITY").launch(activity, null);
    }
}
