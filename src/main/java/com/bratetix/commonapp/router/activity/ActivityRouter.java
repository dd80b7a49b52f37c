package com.bratetix.commonapp.router.activity;

import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.router.base.ActivityLauncher;

/**
 * Looks pages up by key in PageRouter.
 */
public class ActivityRouter {

    /**
     * Returns PageRouter's result as is; the key is not checked here.
     */
    public static ActivityLauncher get(String key) {
        return PageRouter.getActivity(key);
    }
}
