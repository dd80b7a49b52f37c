/*
 * Renders the update status held by BaseAppUpdateActivity and reacts to its download callbacks.
 * startUpdate begins the download. onDownloadProgress shows the bar and disables the update
 * button. onDownloadFailed hides the bar, re-enables the button and shows a message.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.versioncheck.activity.BaseAppUpdateActivity;

/**
 * The update screen: the new version and what it brings, an update button and, unless the update
 * is forced, a later button.
 */
public class UpdateActivity extends BaseAppUpdateActivity {
    private TextView versionText;
    private TextView contentText;
    private TextView updateView;
    private TextView cancelView;
    private ProgressBar progressBar;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        versionText = findViewById(R.id.tv_version);
        contentText = findViewById(R.id.tv_content);
        updateView = findViewById(R.id.tv_update);
        cancelView = findViewById(R.id.tv_cancel);
        progressBar = findViewById(R.id.progress);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        // status comes from the base class. Without it there is nothing to show, so the page
        // closes before any of its fields are read.
        if (status == null) {
            finish();
            return;
        }
        versionText.setText(getString(R.string.update_version_format, status.mUpdateVersion));
        contentText.setText(status.mVersion_content);
        // A forced update hides the later button, leaving update as the only button on the page.
        cancelView.setVisibility(status.isForceUpDate ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        updateView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == updateView) {
            startUpdate();
        } else if (v == cancelView) {
            finish();
        }
    }

    @Override
    protected void onDownloadProgress(int progress) {
        // The bar starts hidden, so it is made visible on every progress call. Disabling the
        // button stops taps from starting a second download while one runs.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        updateView.setEnabled(false);
    }

    @Override
    protected void onDownloadFailed() {
        progressBar.setVisibility(View.GONE);
        // Re-enabling the button lets the user retry through startUpdate.
        updateView.setEnabled(true);
        showMessageRes(R.string.update_download_failed);
    }
}
