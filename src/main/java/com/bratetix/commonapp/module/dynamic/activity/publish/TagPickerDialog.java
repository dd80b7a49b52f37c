/*
 * Shows the names of the tags given to setTags as a bottom list, reports the tapped TagItem to the
 * listener, then closes. The adapter is rebuilt from the current tags on every show, so setTags
 * has to be called before show. List positions map one to one onto the tag list.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.util.ArrayList;

/**
 * A bottom list of the post tags; tapping one tells the listener and closes the dialog.
 */
public class TagPickerDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private ArrayList<TagItem> tags;
    private AbsTagPickerDialogListener listener;

    public TagPickerDialog(Context context) {
        super(context);
    }

    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public void setListener(AbsTagPickerDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(AbsTagPickerDialogListener listener) {
        setListener(listener);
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
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    /**
     * The adapter is set after super.show, which creates the dialog on its first call, so listView
     * has been looked up by then; each show rebuilds the list from the tags as they are at that
     * moment.
     */
    @Override
    public void show() {
        super.show();
        ArrayList<String> names = new ArrayList<>();
        for (TagItem tag : tags) {
            names.add(tag.name);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position indexes tags directly because names was built in the same order, with no
            // header rows.
            listener.onSelect(tags.get(position));
        }
        // The dialog closes even when no listener is set, so a tap never leaves the list open.
        cancel();
    }
}
