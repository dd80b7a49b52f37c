/*
 * Builds the option rows in initView from labels() and tags each row with its index. A tap looks
 * up values() at that index, passes the value to onOptionSelected and closes the popup. Any
 * dismissal of the window reaches the subclass's onDismiss. Subclasses must return labels and
 * values of the same length and order.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.BasePopup;

/**
 * A full-width drop-down list of filter options; a tap reports the option's value and closes.
 */
abstract class OptionPopup extends BasePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private LinearLayout optionsLayout;

    OptionPopup(Context context) {
        super(context);
    }

    /** The labels shown, one per option. */
    abstract String[] labels();

    /** The value sent for each option, in the labels' order. */
    abstract String[] values();

    abstract void onOptionSelected(String value);

    @Override
    protected void onPreInit() {
        setWidthRatio(1.0f);
    }

    @Override
    protected void onPrepare() {
        setLayoutId(R.layout.pop_lianghao_filter);
    }

    @Override
    protected void initView(View contentView) {
        optionsLayout = contentView.findViewById(R.id.ll_options);
        String[] labels = labels();
        for (int i = 0; i < labels.length; i++) {
            View option = View.inflate(getContext(), R.layout.item_lianghao_filter, null);
            ((TextView) option.findViewById(R.id.tv_name)).setText(labels[i]);
            // The index tag is how onClick finds the matching value; values() is called anew on
            // each tap.
            option.setTag(i);
            option.setOnClickListener(this);
            optionsLayout.addView(option);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Routes every dismissal of the window, including the one after a pick, to the subclass's
        // onDismiss.
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        onOptionSelected(values()[(Integer) v.getTag()]);
        // Dismissed only after reporting, so the dismiss callback follows the selection.
        dismiss();
    }
}
