/*
 * Wraps a horizontal MyRecyclerView whose TagListAdapter shares this view's tags list, so setTags
 * only refills that list and notifies. The constructor reads the layout attributes once, and the
 * query methods just report them to the page that loads lives. setTags keeps the choice across
 * reloads by tag id and records in selectionChanged whether it moved, which needsReset reports.
 * setSelectedTag changes the choice directly and compares by reference instead.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagSelectListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * The tag strip above a live list. Its layout file says which tags to load (tv_tagMode: hot,
 * default hot, anchor, all or type tags, or those under tv_pid), whether the list filters by the
 * chosen tag and whether the list waits for the tags before loading.
 */
public class TagView extends LinearLayout {
    /**
     * Values of tv_tagMode. A mode outside these makes every mode query return false.
     */
    public static final int MODE_HOT = 0;
    public static final int MODE_DEFAULT_HOT = 1;
    public static final int MODE_ANCHOR = 2;
    public static final int MODE_ALL = 3;
    public static final int MODE_TYPE = 4;

    /**
     * Handed to the adapter, which reads it directly. It changes only through clear and addAll in
     * setTags, followed by notifyDataSetChanged.
     */
    private final ArrayList<TagItem> tags = new ArrayList<>();
    private MyRecyclerView recyclerView;
    private TagListAdapter adapter;
    private int tagMode;
    private String pid;
    private boolean loadAfterTags = true;
    private boolean filterByTag = true;
    /**
     * Number of tags across the given width. The constructor clamps it to at least 1, so the width
     * division in setTags cannot divide by zero.
     */
    private int visibleCount = 4;
    private TagItem selectedTag;
    /**
     * Written by setTags and setSelectedTag and read by needsReset. Reading does not clear it, so
     * it keeps its value until the next such call.
     */
    private boolean selectionChanged;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used when there are no attrs. Both values go to the adapter as they are.
        int layoutType = 2;
        int widthMode = 1;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LiveTagView);
            tagMode = ta.getInt(R.styleable.LiveTagView_tv_tagMode, MODE_HOT);
            pid = ta.getString(R.styleable.LiveTagView_tv_pid);
            loadAfterTags = ta.getBoolean(R.styleable.LiveTagView_tv_loadAfterTags, true);
            filterByTag = ta.getBoolean(R.styleable.LiveTagView_tv_filterByTag, true);
            visibleCount = Math.max(1, ta.getInt(R.styleable.LiveTagView_tv_visibleCount, 4));
            layoutType = ta.getInt(R.styleable.LiveTagView_tv_layoutType, 2);
            widthMode = ta.getInt(R.styleable.LiveTagView_tv_widthMode, 1);
            ta.recycle();
        }
        recyclerView = new MyRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TagListAdapter(context, tags);
        adapter.setLayoutType(layoutType);
        adapter.setWidthMode(widthMode);
        adapter.setAutoScroll(true);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    public void setTagClickListener(TagSelectListener listener) {
        adapter.setListener(listener);
    }

    /**
     * Shows the tags, visibleCount of them across width. The chosen tag stays chosen when the new
     * tags still hold it (same id); otherwise the first tag is chosen.
     */
    public void setTags(int width, ArrayList<TagItem> list) {
        // No tags hides the strip and drops the choice. It counts as a change only if a tag was
        // chosen before, so an empty list on an already empty strip asks for no reload.
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
            selectionChanged = selectedTag != null;
            selectedTag = null;
            return;
        }
        setVisibility(VISIBLE);
        // The first tag is the default. A previous choice is looked up by id, and a tag with a
        // null id never matches.
        TagItem chosen = list.get(0);
        if (selectedTag != null) {
            for (TagItem t : list) {
                if (t.id != null && t.id.equals(selectedTag.id)) {
                    chosen = t;
                    break;
                }
            }
        }
        // Example: previous id "5" and new ids ["3","5"] keep "5", so there is no change; new ids
        // ["3","7"] pick "3", which is a change. A chosen tag with a null id always counts as a
        // change.
        selectionChanged = selectedTag == null || chosen.id == null || !chosen.id.equals(selectedTag.id);
        // Sets the flag on exactly the chosen object, by reference, and clears it on all the
        // others.
        for (TagItem t : list) {
            t.selected = t == chosen;
        }
        selectedTag = chosen;
        tags.clear();
        tags.addAll(list);
        // Integer division drops leftover pixels. A width of 1080 with 4 visible gives items 270
        // wide, and 135 is passed as the third size.
        int itemWidth = width / visibleCount;
        adapter.setItemSize(itemWidth, LayoutParams.WRAP_CONTENT, itemWidth / 2);
        adapter.notifyDataSetChanged();
    }

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(TagItem item) {
        // Compares objects, not ids, so an equal tag taken from another list still counts as a
        // change.
        selectionChanged = selectedTag != item;
        selectedTag = item;
    }

    /**
     * True when the last setTags chose another tag than before, so the list must reload.
     */
    public boolean needsReset() {
        return selectionChanged;
    }

    public boolean isTagReady() {
        // True once a tag is chosen; an empty setTags makes it false again.
        return selectedTag != null;
    }

    public boolean isLoadAfterTags() {
        return loadAfterTags;
    }

    public boolean loadLivesAfterTags() {
        // Same value as isLoadAfterTags under a second name.
        return isLoadAfterTags();
    }

    public boolean isFilterByTag() {
        return filterByTag;
    }

    public boolean isTagFilterEnabled() {
        // Same value as isFilterByTag under a second name.
        return isFilterByTag();
    }

    public boolean isHotTagMode() {
        return tagMode == MODE_HOT;
    }

    public boolean isDefaultHotTags() {
        return tagMode == MODE_DEFAULT_HOT;
    }

    public boolean isAnchorTags() {
        return tagMode == MODE_ANCHOR;
    }

    public boolean useAnchorTags() {
        // Same value as isAnchorTags under a second name.
        return isAnchorTags();
    }

    public boolean isAllTagMode() {
        return tagMode == MODE_ALL;
    }

    public boolean isTypeTagMode() {
        return tagMode == MODE_TYPE;
    }

    public String getPid() {
        return pid;
    }
}
