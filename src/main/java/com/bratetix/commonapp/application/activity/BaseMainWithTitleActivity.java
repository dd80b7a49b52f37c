package com.bratetix.commonapp.application.activity;

/**
 * Base of the main tab pages that have a title bar.
 */
public abstract class BaseMainWithTitleActivity extends BaseMainNoTitleActivity {
}
