/*
 * A dialog anchored to the bottom of the screen that builds one tappable row per string in the
 * income_ranges array and reports the chosen string to an optional listener. The rows and the
 * cancel view all route to the dialog's own onClick. Only a view carrying a String tag reports a
 * choice; any tap closes the dialog.
 */
package com.bratetix.commonapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Lets the user pick an income range for the profile from the list in R.array.income_ranges.
 */
public class IncomeDialog extends BaseDialog {
    private LinearLayout listLayout;
    private View cancelView;
    private Listener listener;

    public interface Listener {
        void onIncomeSelected(String income);
    }

    public IncomeDialog(Context context) {
        super(context, R.style.CoreBaseDialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_income);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        listLayout = findViewById(R.id.ll_income_list);
        cancelView = findViewById(R.id.tv_income_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Anchors the dialog window to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String income : getContext().getResources().getStringArray(R.array.income_ranges)) {
            // Inflated against the list so the row gets the list's layout params, but not attached
            // here; addView below attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.item_income, listLayout, false);
            item.setText(income);
            // The range text is kept as the tag so onClick can return it without reading the
            // TextView.
            item.setTag(income);
            item.setOnClickListener(this);
            listLayout.addView(item);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every tap first. Then it reports only when the view has a String tag and a
        // listener is set.
        dismiss();
        if (v.getTag() instanceof String && listener != null) {
            listener.onIncomeSelected((String) v.getTag());
        }
    }
}
