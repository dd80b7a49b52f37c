/*
 * Binds one LiveItem into a single list cell inflated from item_simple_livelist. setRecData fills
 * the cover, avatar, anchor name, title, viewer count, cover icons, voice type and category, and
 * status, or hides every part when given null. The Activity passed to setActivity is used in two
 * places: image loading in setRecData, and the click handler, which opens the live room for the
 * bound item through LiveListLoader. A click is ignored until a non-null item has been bound.
 */
package com.bratetix.commonapp.module.hot.special.simple;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

/**
 * 简单直播间列表条目
 */
public class SimpleLiveItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Item last passed to setRecData; null means the cell is an empty placeholder and clicks do
     * nothing.
     */
    private LiveItem liveItem;
    /**
     * Null until setActivity is called, so setActivity belongs before setRecData and before any
     * click, since both pass this value on.
     */
    private Activity activity;

    private LinearLayout numLinearLayout;
    private TextView numText;
    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private TextView nameText;
    private LiveTitleView liveTitleView;
    private CoverIconsView coverIconsView;
    private RelativeLayout bottomRelativeLayout;
    private LinearLayout bottomLinearLayout;
    private VoiceTypeView voiceTypeView;
    private StatusView statusView;

    public SimpleLiveItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Shared by all four constructors: inflates the layout with this view as its attached root,
     * caches the child views and makes the whole cell its own click target. The binding code
     * null-checks most of these lookups before using them.
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_livelist, this, true);
        numLinearLayout = (LinearLayout) v.findViewById(R.id.numLL);
        numText = (TextView) v.findViewById(R.id.tv_num);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        liveTitleView = (LiveTitleView) v.findViewById(R.id.livetitleView);
        coverImage = (XfermodeImageView) v.findViewById(R.id.iv_cover);
        avatarImage = (XfermodeImageView) v.findViewById(R.id.iv_avatar);
        coverIconsView = (CoverIconsView) v.findViewById(R.id.coverIconsView);
        voiceTypeView = (VoiceTypeView) v.findViewById(R.id.voiceTypeView);
        bottomRelativeLayout = (RelativeLayout) v.findViewById(R.id.bottomRL);
        bottomLinearLayout = (LinearLayout) v.findViewById(R.id.bottomLL);
        statusView = (StatusView) v.findViewById(R.id.statusView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (liveItem == null) {
            return;
        }
        // Only the root view has this listener, so every click falls to the default branch and
        // opens the bound live room.
        switch (view.getId()) {
            default:
                LiveListLoader.openLiveRoom(activity, liveItem);
                break;
        }
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null item hides every part with INVISIBLE, which keeps the cell's space in its parent's
     * layout. A non-null item makes those parts visible again, so one instance can switch between
     * the two states any number of times.
     */
    public void setRecData(LiveItem item) {
        liveItem = item;
        if (item == null) {
            if (coverImage != null) {
                coverImage.setVisibility(INVISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setVisibility(INVISIBLE);
            }
            if (numLinearLayout != null) {
                numLinearLayout.setVisibility(INVISIBLE);
            }
            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(INVISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(INVISIBLE);
            }
            if (liveTitleView != null) {
                liveTitleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            coverIconsView.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                // The cover loads the anchor's live_banner and the avatar the anchor's avatar;
                // item.anchor must be non-null for a non-null item.
                ImageLoader.loadImage(activity, coverImage, ApiUrls.getImgUrl(item.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                ImageLoader.loadImage(activity, avatarImage, ApiUrls.getAvatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }
            // getWidth() is 0 until this view has been laid out, so the width handed to
            // CoverIconsView depends on when binding happens.
            coverIconsView.showIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameText != null) {
                nameText.setText(item.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }
            if (liveTitleView != null) {
                liveTitleView.setTitle(item.showtitle, item.anchor.nickname);
            }
            // Both branches write the same count text, e.g. people_num "120" followed by the
            // hot_rec_item_num_unit string. Only the visibility of the count container depends on
            // isLiving().
            if (item.isLiving()) {
                if (numLinearLayout != null) {
                    numLinearLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLinearLayout != null) {
                    numLinearLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }
            coverIconsView.setVisibility(VISIBLE);
            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(VISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(VISIBLE);
            }
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(item.voice_type);
                voiceTypeView.setCategory(item.showcatename, item.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
            if (statusView != null) {
                statusView.setData(item);
            }
        }
    }
}
