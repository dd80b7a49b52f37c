/*
 * Offers "all" plus four digit-count labels and sends the label text itself as the value, with
 * null for "all". The pick and the closing go to an optional listener.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Picks how many digits the pretty numbers have; "all" sends no digit (null).
 */
public class SizePopup extends OptionPopup {
    private Listener listener;

    public SizePopup(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    String[] labels() {
        return new String[]{
                getContext().getString(R.string.shop_lianghao_all),
                getContext().getString(R.string.shop_lianghao_wei_1),
                getContext().getString(R.string.shop_lianghao_wei_2),
                getContext().getString(R.string.shop_lianghao_wei_3),
                getContext().getString(R.string.shop_lianghao_wei_4)};
    }

    @Override
    String[] values() {
        // labels() builds a new array on each call, so blanking slot 0 here leaves the shown
        // labels untouched; every other value equals its label text.
        String[] values = labels();
        values[0] = null;
        return values;
    }

    @Override
    void onOptionSelected(String value) {
        if (listener != null) {
            listener.onSizeSelected(value);
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onSizeSelected(String size);

        void onDismiss();
    }
}
