/*
 * Shows a bottom sheet of text rows and tells a subclass, through onChoice, which row was tapped.
 * A title or texts given before the views exist are kept in fields. onInitViews applies them once
 * onFindView has found the views, and later calls update the views at once. Each row carries its
 * index as a tag, and onClick reads that tag to tell a row from the cancel view.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of options, one row per text; a tap closes it and reports the row's index to
 * onChoice. The rows are built again each time setItems is called.
 */
public abstract class RoomChoiceDialog extends BaseDialog {
    private final List<CharSequence> items = new ArrayList<>();
    private CharSequence title;
    private LinearLayout itemsLayout;
    private TextView titleView;

    public RoomChoiceDialog(Context context) {
        super(context);
    }

    public void setHeadText(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setItems(List<? extends CharSequence> texts) {
        items.clear();
        items.addAll(texts);
        // Before onFindView runs there is no layout yet, so the texts wait in items until
        // onInitViews calls back here.
        if (itemsLayout == null) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
            // The tag is the row's index in items, and onClick passes it to onChoice, so with
            // three texts the middle row reports 1.
            row.setTag(i);
            row.setOnClickListener(this);
            itemsLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_choice);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        itemsLayout = findViewById(R.id.ll_items);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1f, 0, Gravity.BOTTOM);
        setHeadText(title);
        // A copy is passed because setItems clears items before adding the texts; passing items
        // itself would empty the list it copies from and leave no rows.
        setItems(new ArrayList<>(items));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only rows get an Integer tag here (a layout tag is a String), so a tap on cancel closes
        // the dialog without calling onChoice.
        if (v.getTag() instanceof Integer) {
            onChoice((Integer) v.getTag());
        }
    }

    protected abstract void onChoice(int index);
}
