/*
 * Shows a one-line notice that scrolls while selected and, on tap, passes its link as the "URL"
 * extra to the page routed as "WEBACTIVITY". Callers set the activity, then text and link through
 * setNotice. pause and resume toggle the selected state to stop and restart the scroll. release
 * drops the activity so later taps do nothing.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.router.PageRouter;

import lib.util.StringUtil;

/**
 * Scrolling one-line notice of the hot page; hidden when there is no notice, a tap opens its link.
 */
public class MarqueeNoticeView extends AppCompatTextView implements View.OnClickListener {
    private Activity activity;
    private String url;

    public MarqueeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        setOnClickListener(this);
        // Starts hidden and stays so until setNotice gets non-empty text.
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNotice(String notice, String url) {
        this.url = url;
        setText(notice);
        setVisibility(StringUtil.isEmptyOrNull(notice) ? GONE : VISIBLE);
        // A marquee TextView scrolls only while selected, so the text starts moving as soon as it
        // is set.
        setSelected(true);
    }

    public void pause() {
        setSelected(false);
    }

    public void resume() {
        setSelected(true);
    }

    public void release() {
        activity = null;
    }

    @Override
    public void onClick(View v) {
        // Taps after release, or with an empty link, are ignored.
        if (activity == null || StringUtil.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        PageRouter.getActivity("WEBACTIVITY").launch(activity, intent);
    }
}
