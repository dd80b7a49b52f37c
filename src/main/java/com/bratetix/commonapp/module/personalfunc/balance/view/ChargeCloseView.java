package com.bratetix.commonapp.module.personalfunc.balance.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.cache.pay.PriceCache;

/**
 * Covers a charge page with the server's notice while charging is closed (PriceCache has a pay
 * tip); hidden while charging is open.
 */
public class ChargeCloseView extends AppCompatTextView {
    public ChargeCloseView(Context context) {
        super(context);
        // Checked only here and in refresh(). The view does not watch the price cache, so call
        // refresh again after it changes.
        refresh();
    }

    public ChargeCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void refresh() {
        PriceCache cache = PriceCache.getCache((Application) getContext().getApplicationContext());
        if (cache.canPay()) {
            setVisibility(GONE);
        } else {
            setText(cache.getPayTip());
            setVisibility(VISIBLE);
        }
    }

    public void release() {
        // Only hides the view; a later refresh can show it again.
        setVisibility(GONE);
    }
}
