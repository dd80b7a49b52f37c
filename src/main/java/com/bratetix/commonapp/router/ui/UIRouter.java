package com.bratetix.commonapp.router.ui;

import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.router.base.ActivityLauncher;

/**
 * Looks pages up by key in PageRouter.
 */
public class UIRouter {

    /**
     * Returns whatever launcher PageRouter holds for the key.
     */
    public static ActivityLauncher open(String key) {
        return PageRouter.getActivity(key);
    }
}
