/*
 * Bottom-anchored list dialog for picking an age range. The labels and codes come from two
 * parallel string-array resources; a row tap passes the code and label at the same index to the
 * listener and then closes the dialog. The lifecycle hooks share listView, so it has to be found
 * before it is filled and wired.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * The age ranges of the user search; the listener gets the range's code ("" for any age) and its
 * text.
 */
public class AgeDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Indexed together with codes: position i of one matches position i of the other, so both
     * arrays must have the same length and order.
     */
    private String[] names;
    private String[] codes;
    private AgeChooseListener listener;

    /**
     * A class with an empty method rather than an interface, so callers override onAgeChosen and a
     * plain instance does nothing.
     */
    public static class AgeChooseListener {
        public void onAgeChosen(String ageabb, String agestring) {
        }
    }

    public AgeDialog(Context context) {
        super(context);
    }

    public void setListener(AgeChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // Reuses the tag picker layout, which must contain a ListView with id lv_list.
        setContentView(R.layout.dialog_tag_picker);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
        names = getContext().getResources().getStringArray(R.array.search_age_names);
        codes = getContext().getResources().getStringArray(R.array.search_age_codes);
        // The list shows names only; codes are never displayed.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap still closes the dialog.
        if (listener != null) {
            listener.onAgeChosen(codes[position], names[position]);
        }
        // The dialog closes after every tap, so each opening reports at most one choice.
        cancel();
    }
}
