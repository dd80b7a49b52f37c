/*
 * Shows a price label that fills the spare width, with a switch image at the end, and keeps the on
 * state that both are drawn from. Only setOtoStatus, called directly or through setOtoState,
 * changes that state. onClick just reads it to ask the listener for the opposite.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * The one-to-one call switch of the personal page with the call price. A tap only asks the
 * listener for the other state; the switch changes when setOtoStatus reports the new state.
 */
public class OtoToggleView extends LinearLayout implements View.OnClickListener {
    private final TextView priceView;
    private final ImageView switchView;
    private boolean on;
    private OnOtoToggleListener listener;

    public OtoToggleView(Context context) {
        this(context, null);
    }

    public OtoToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        priceView = new TextView(context);
        switchView = new ImageView(context);
        switchView.setImageResource(R.drawable.selector_oto_switch);
        // A zero width with weight 1 lets the price take all the room the switch leaves.
        addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnClickListener(this);
        // Starts off, so the label shows the off text and the switch is unselected until a caller
        // reports the real state.
        setOtoStatus(false, null);
    }

    public void setListener(OnOtoToggleListener listener) {
        this.listener = listener;
    }

    public void setOtoStatus(boolean on, String price) {
        this.on = on;
        switchView.setSelected(on);
        // The price shows only when the state is on and the price is non-empty. For example, on
        // with a null price, or off with any price, both fall back to the plain on or off text.
        if (on && !StringUtil.isEmptyOrNull(price)) {
            priceView.setText(getResources().getString(R.string.oto_price_format, price));
        } else {
            priceView.setText(on ? R.string.oto_on : R.string.oto_off);
        }
    }

    /**
     * Does the same as setOtoStatus, so either name sets the state and the label.
     */
    public void setOtoState(boolean on, String price) {
        setOtoStatus(on, price);
    }

    public boolean isOn() {
        return on;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With no listener set, a tap has no effect at all.
            listener.onToggleChange(!on);
        }
    }

    public interface OnOtoToggleListener {
        void onToggleChange(boolean isOn);
    }
}
