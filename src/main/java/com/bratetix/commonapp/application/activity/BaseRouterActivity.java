package com.bratetix.commonapp.application.activity;

import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Base of the app's screens opened through the page router.
 */
public abstract class BaseRouterActivity extends BaseActivity {
}
