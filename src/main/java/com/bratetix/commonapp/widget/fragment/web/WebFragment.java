/*
 * Loads the page named by the "URL" argument into the fragment's WebView once, when data loads,
 * and blanks then destroys that view when the fragment's view is torn down.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.tbs.WebView;

/**
 * A tab that shows the web page given as the "URL" argument.
 */
public class WebFragment extends BaseFragment {
    private WebView webView;
    private String url;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_web);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without arguments, or without a "URL" entry, url stays null and nothing loads.
        if (getArguments() != null) {
            url = getArguments().getString("URL");
        }
        if (url != null && webView != null) {
            // The cast requires the host screen to be an AppCompatActivity; any other host throws
            // ClassCastException here.
            webView.setActivity((AppCompatActivity) getActivity());
            webView.loadUrlQuietly(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The blank page replaces the current one before destroy, so the old page stops before
            // the view is freed.
            webView.loadBlankPage();
            webView.destroy();
        }
        super.onDestroyView();
    }
}
