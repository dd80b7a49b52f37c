package com.bratetix.commonapp.application.activity;

/**
 * Base of the half-screen and see-through screens shown over another page.
 */
public abstract class BaseTransActivity extends BaseRouterActivity {
}
