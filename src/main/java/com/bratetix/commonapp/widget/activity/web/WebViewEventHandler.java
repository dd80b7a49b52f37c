package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

import com.bratetix.tbs.listener.WebViewListener;

import lib.util.StringUtil;

/**
 * Page events of the web screen: the page's title shows when the caller gave none, the page may
 * set the title text, and its share request opens the share sheet.
 */
class WebViewEventHandler extends WebViewListener {
    final WebActivity activity;

    WebViewEventHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageTitle(String title) {
        // A title given by the caller wins. The page's title only fills an empty title and never
        // clears it.
        if (StringUtil.isEmptyOrNull(activity.titleView.getText().toString()) && !StringUtil.isEmptyOrNull(title)) {
            activity.titleView.setText(title);
        }
    }

    @Override
    public boolean onPageSetText(String text) {
        activity.titleView.setText(text);
        return true;
    }

    @Override
    public void onPageShare() {
        activity.shareIcon.setVisibility(View.VISIBLE);
        // As in ShareDoneTask, the click opens the share sheet through the icon's own handler.
        activity.shareIcon.performClick();
    }
}
