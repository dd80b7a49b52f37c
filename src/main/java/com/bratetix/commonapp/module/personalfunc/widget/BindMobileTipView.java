package com.bratetix.commonapp.module.personalfunc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The "bind your mobile number" bar of the personal page: hidden until showTip; a tap hides it and
 * asks the listener to open the binding page.
 */
public class BindMobileTipView extends AppCompatTextView implements View.OnClickListener {
    private OnBindMobClickListener listener;

    public BindMobileTipView(Context context) {
        super(context);
        init();
    }

    public BindMobileTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the bar starts hidden however it is made.
     */
    private void init() {
        setText(R.string.bind_mobile_tip);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setListener(OnBindMobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only shows the bar; once tapped it stays hidden until this is called again.
     */
    public void showTip() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Hidden before the listener runs, so it stays hidden even with no listener set.
        setVisibility(GONE);
        if (listener != null) {
            listener.onGoBindMob();
        }
    }

    public interface OnBindMobClickListener {
        void onGoBindMob();
    }
}
