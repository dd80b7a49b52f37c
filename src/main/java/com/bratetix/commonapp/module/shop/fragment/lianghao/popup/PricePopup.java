/*
 * Offers five price ranges and forwards the chosen index string, and the popup's closing, to an
 * optional listener. Without a listener both are dropped.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Picks a price range; the value sent is the range's index, "0" (all) to "4".
 */
public class PricePopup extends OptionPopup {
    private Listener listener;

    public PricePopup(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    String[] labels() {
        return new String[]{getContext().getString(R.string.shop_lianghao_all),
                "1-999", "1000-9999", "10000-49999", ">50000"};
    }

    @Override
    String[] values() {
        // Index strings, not bounds: "2" stands for the third label, 1000-9999.
        return new String[]{"0", "1", "2", "3", "4"};
    }

    @Override
    void onOptionSelected(String value) {
        if (listener != null) {
            listener.onPriceSelected(value);
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onPriceSelected(String price);

        void onDismiss();
    }
}
