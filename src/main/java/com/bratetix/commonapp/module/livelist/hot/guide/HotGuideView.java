/*
 * Inflates the three-choice guide into itself and starts hidden. startGuide shows it on top, and a
 * tap on any choice hides it before telling the listener which one was picked.
 */
package com.bratetix.commonapp.module.livelist.hot.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bratetix.commonapp.R;

/**
 * First-use guide over the hot list. Each choice hides the guide and is then passed on to the
 * listener.
 */
public class HotGuideView extends FrameLayout implements View.OnClickListener {

    /**
     * These callbacks run after the guide is already hidden; with no listener set, a tap only
     * hides it.
     */
    public interface HotGuideListener {
        void onIgnore();

        void onEnter();

        void onHelp();
    }

    private HotGuideListener listener;

    public HotGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_hot_guide, this, true);
        findViewById(R.id.tv_hot_guide_ignore).setOnClickListener(this);
        findViewById(R.id.tv_hot_guide_enter).setOnClickListener(this);
        findViewById(R.id.tv_hot_guide_help).setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setListener(HotGuideListener listener) {
        this.listener = listener;
    }

    public void startGuide() {
        setVisibility(VISIBLE);
        // Raises the guide above its siblings in the same parent so it is drawn over them.
        bringToFront();
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_hot_guide_ignore) {
            listener.onIgnore();
        } else if (id == R.id.tv_hot_guide_enter) {
            listener.onEnter();
        } else {
            listener.onHelp();
        }
    }
}
