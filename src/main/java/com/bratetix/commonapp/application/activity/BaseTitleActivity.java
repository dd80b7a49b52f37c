package com.bratetix.commonapp.application.activity;

/**
 * Base of the screens with a title bar.
 */
public abstract class BaseTitleActivity extends BaseRouterActivity {
}
