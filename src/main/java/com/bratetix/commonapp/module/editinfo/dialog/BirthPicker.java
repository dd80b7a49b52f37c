/*
 * Shows a full-width list at the bottom of the screen, built from two string-array resources: one
 * of keys and one of display names. A tap sends the key and name at the tapped position to the
 * PickListener and closes the dialog. Subclasses choose the two arrays through the protected
 * constructor.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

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
 * A bottom list of choices, each a key sent to the server and a name shown; a tap tells the
 * listener and closes the list. This one offers the genders ("1" male, "0" female); the pickers
 * of the other fields pass their own lists.
 */
public class BirthPicker extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * String-array resource ids. They are only read in onInitViews, so both arrays must exist by
     * the time the dialog is set up.
     */
    private final int keysRes;
    private final int namesRes;
    private ListView listView;
    /**
     * Parallel to names: list position n maps to keys[n] and names[n], so the two arrays need the
     * same length and the same order.
     */
    private String[] keys;
    private String[] names;
    private PickListener listener;

    public interface PickListener {
        void onPicked(String key, String name);
    }

    public BirthPicker(Context context) {
        this(context, R.array.pick_gender_keys, R.array.pick_gender_names);
    }

    protected BirthPicker(Context context, int keysRes, int namesRes) {
        super(context);
        this.keysRes = keysRes;
        this.namesRes = namesRes;
    }

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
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
        keys = getContext().getResources().getStringArray(keysRes);
        names = getContext().getResources().getStringArray(namesRes);
        // The adapter shows the names only; the keys are used only when a row is tapped.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onPicked(keys[position], names[position]);
        }
        // Closes the dialog even when no listener was set.
        cancel();
    }
}
