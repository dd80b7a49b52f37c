/*
 * Drop-down that requests the tags under pid once, on its first show, and lists whatever setTags
 * last received. A pick reports the tag's name and id to the listener and closes the popup. The
 * ListView is created in initData, so setTags called before that only stores the list, and
 * initView applies it.
 */
package com.bratetix.commonapp.module.room.common.tag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.popup.BasePopup;

import java.util.ArrayList;

/**
 * Drop-down list of the show tags under the editor. The tags under pid are requested on the
 * first show; the owner hands the answer (StartShowTagStatus) back through setTags.
 */
public class TagPopup extends BasePopup implements AdapterView.OnItemClickListener {
    private final BaseActivity activity;
    private ListView listView;
    /**
     * Starts empty so that setTags and onItemClick work on a list even before any answer arrives.
     */
    private ArrayList<TagItem> tags = new ArrayList<>();
    private TagChooseListener listener;
    private String pid;
    /**
     * Set before the request, so later shows reuse the tags already handed in instead of asking
     * again.
     */
    private boolean requested;

    public TagPopup(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setListener(TagChooseListener listener) {
        this.listener = listener;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTags(ArrayList<TagItem> tags) {
        // Null is stored as an empty list, so the adapter and onItemClick always work on a list.
        this.tags = tags == null ? new ArrayList<TagItem>() : tags;
        if (listView != null) {
            ArrayList<String> names = new ArrayList<>();
            for (TagItem tag : this.tags) {
                names.add(tag.name);
            }
            // The adapter is rebuilt from the names each time, so list positions match the indexes
            // in tags.
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        }
    }

    public void show(LinearLayout anchor, int xoff, int yoff, int gravity) {
        if (!requested) {
            requested = true;
            new TagListManager(activity.getApplication()).loadStartShowTags(pid);
        }
        showAsDropDownWithGravity(anchor, xoff, yoff, gravity);
    }

    @Override
    protected void initData() {
        listView = new ListView(getContext());
        setContentView(listView);
    }

    @Override
    protected void initView(View contentView) {
        setTags(tags);
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagItem tag = tags.get(position);
        if (listener != null) {
            listener.onTagSelected(tag.name, tag.id);
        }
        dismiss();
    }
}
