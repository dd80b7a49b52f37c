/*
 * Explanation dialog with OK and cancel buttons whose body is either a text view or an embedded
 * web page, chosen by mode each time it is shown. Both buttons and the back key tell an optional
 * ExplainListener, OK through onConfirm and the others through onCancel, and the buttons then
 * cancel the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class ExplainDialog extends BaseDialog {

    private TextView cancelView;
    private TextView contentView;
    private TextView okView;
    private WebView webView;
    private ExplainListener listener;
    /**
     * 0 shows the text view; any other value is used as the help page id loaded into the WebView.
     */
    private int mode = 0;

    public ExplainDialog(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBackPressed() {
        // Back runs the base handling first, then reports onCancel just like the cancel button.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                cancel();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        contentView = (TextView) findViewById(R.id.tv_content);
        webView = (WebView) findViewById(R.id.dialog_web);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 1);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_explain_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (okView != null) {
            okView.setOnClickListener(this);
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }

    }

    @Override
    public void show() {
        super.show();

        // The switch happens after super.show(), so setMode must be called before show to take
        // effect; each later show re-applies the current mode.
        if (mode == 0) {
            webView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

        } else {
            contentView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // E.g. mode 3 loads the help page on WEB_HOST with type=new and id=3.
            String url = ApiUrls.WEB_HOST + "/iumobile_beibei/apis/help_page.php?type=new&id=" + mode;
            webView.loadUrl(url);
        }
    }

    public void setListener(ExplainListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Concrete listener with no-op callbacks; override only the ones needed.
     */
    public static class ExplainListener {
        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
