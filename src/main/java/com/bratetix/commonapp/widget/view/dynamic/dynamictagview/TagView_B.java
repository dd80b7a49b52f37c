package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Horizontal tag strip sized so that four items fill the given width in width mode 1.
 */
public class TagView_B extends MyRecyclerView {
    private ArrayList<TagItem> tagList;

    private TagAdapter mAdapter;
    private OnTagClickListener tagClickListener;
    private boolean autoWidth = false;
    private int widthMode;
    private TagItem selectedTag;
    private int itemWidth;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * Four items fit across the strip; setSelectedTag also uses half of this to centre the chosen
     * tag.
     */
    private final int visibleCount = 4;//可见item数量

    public TagView_B(Context context) {
        super(context);
        widthMode = MODE_ONE;
        setupAdapter();
    }

    public TagView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes must be read before setupAdapter, because the adapter copies
        // autoWidth and widthMode when it is created.
        obtainStyledAttributes(context, attrs, 0, 0);
        setupAdapter();
    }

    public TagView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        setupAdapter();
    }

    private void setupAdapter() {
        tagList = new ArrayList<TagItem>();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        mAdapter = new TagAdapter(getContext(), tagList);
        // During construction tagClickListener is still null, so a listener set later is passed on
        // by setTagClickListener instead.
        if (tagClickListener != null) {
            mAdapter.setOnTagClickListener(tagClickListener);
        }
        mAdapter.setWidthMode(widthMode);
        mAdapter.setAutoWidth(autoWidth);
        setAdapter(mAdapter);
    }


    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView_B, defStyle, 0);
        // Index 1 holds autoWidth and index 0 holds widthMode; when widthMode is absent it falls
        // back to 1 (MODE_ONE).
        this.autoWidth = ta.getBoolean(1, false);
        this.widthMode = ta.getInteger(0, 1);
        ta.recycle();
    }

    public void setTags(int width, ArrayList<TagItem> tlist) {
        // An empty or null list hides the strip and leaves the previous tags and selection
        // untouched.
        if (ListUtil.isEmptyOrNull(tlist)) {
            setVisibility(GONE);
            return;
        }
        int childCount = tlist.size();
        // Integer division, for example width 1080 gives 270 per item; any remainder pixels are
        // dropped.
        itemWidth = width / visibleCount;
        setVisibility(VISIBLE);
        mAdapter.setItemWidth(itemWidth);
        tagList.clear();
        tagList.addAll(tlist);
        // The first tag is marked selected only on the first load; after that the stored selection
        // is kept even if the new list does not contain it.
        if (selectedTag == null) {
            selectedTag = tagList.get(0);
            selectedTag.selected = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    /**
     * Stores the item and scrolls so that it sits about two slots from the left; it does not
     * change any selected flags.
     */
    public void setSelectedTag(TagItem item) {
        this.selectedTag = item;
        try {
            if (tagList != null) {
                int index = 0;
                for (TagItem item1 : tagList) {
                    // When no id matches, index ends up equal to the list size, so the scroll goes
                    // near the end; a null id throws and is swallowed by the catch.
                    if (item1.id.equals(item.id)) {
                        break;
                    }
                    index++;
                }
                // For example index 5 gives position 3; the position is clamped at 0 for the first
                // tags.
                int pos = index - (visibleCount / 2);
                if (pos < 0) {
                    pos = 0;
                }
                smoothScrollToPosition(pos, 150.0F);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置item点击事件的接口
     */
    public void setTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
        if (this.mAdapter != null) {
            this.mAdapter.setOnTagClickListener(tagClickListener);
        }
    }

    /**
     * Marks only the tag at position type as selected and clears the rest, but does not refresh
     * the adapter; call refresh afterwards.
     */
    public void setSelectedTag(int type) {
        if (ListUtil.isEmptyOrNull(tagList)) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            TagItem item = tagList.get(i);
            if (type == i) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
    }

    /**
     * Tags are matched by their display name, so renaming these tags stops their unread marks from
     * updating.
     */
    public void updateNewMarks(boolean hasNewNotice, boolean hasNewGuide) {
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).name.equals("公告")) {
                tagList.get(i).noticeHasNew = hasNewNotice;
                mAdapter.notifyItemChanged(i);
            }
            if (tagList.get(i).name.equals("指南")) {
                tagList.get(i).guideHasNew = hasNewGuide;
                mAdapter.notifyItemChanged(i);
            }
        }
    }


}
