/*
 * A single-item view that inflates the hot list item layout into itself and fills it from the
 * first entry of a live list. setItemData hides the view for a null or empty list and otherwise
 * binds item 0 through a HotRecContentHolder. The cover is sized as a square from the screen width
 * and two spacing dimensions. Clicks on the user area open the anchor's profile, and other clicks
 * open the live room. Both go through the Activity passed to setActivity, which binding also needs
 * when the number prefix view exists.
 */
package com.bratetix.commonapp.module.hot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.adapter.HotRecContentHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 热门单个item
 */

public class SpecialHotItemView extends LinearLayout {
    private HotRecContentHolder itemHolder;
    /**
     * Set through setActivity; used for the text cache and for opening profile and room pages.
     */
    private Activity activity;
    /**
     * Fetched on the first bind that has a number prefix view, then reused.
     */
    private TxtCache txtCache;
    /**
     * Screen width in pixels, read on the first bind; 0 means not read yet.
     */
    private int screenWidth;

    /**
     * Spacing in pixels from dimension resources, read once while itemSpace is still 0.
     */
    private int itemSpace;
    private int extraSpace;
    /**
     * Side length of the square cover, computed once from screenWidth and the two spacings.
     */
    private int itemWidth;


    public SpecialHotItemView(Context context) {
        super(context);
        initView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so the holder looks up its child
        // views inside this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, this, true);
        this.itemHolder = new HotRecContentHolder(view);


    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public SpecialHotItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setItemData(ArrayList<LiveItem> livelist) {
        // A null or empty list only hides the view; what an earlier bind set stays in place.
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
            return;
        }
        // Only the first item is shown; any further items are ignored.
        LiveItem liveItem = livelist.get(0);
        this.bindItem(liveItem);
        setVisibility(View.VISIBLE);
    }

    private void bindItem( LiveItem item) {
        if (item == null) {
            return;
        }
        // Set on the item object that the click listener keeps, so opening the room passes this
        // viewer source along.
        item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
        final ItemClickListener itemClickListener = new ItemClickListener(item);

        if (screenWidth == 0) {
            screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        }
        // extraSpace is read together with itemSpace, so both are filled on the first bind.
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
            extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
        }
        // For example, with a 1080 px screen, itemSpace 10 and extraSpace 20, itemWidth = 1080 -
        // 40 - 20 = 1020.
        if (itemWidth == 0) {
            itemWidth = screenWidth - extraSpace * 2 - itemSpace * 2;
        }


        // Each side gets itemSpace + extraSpace of padding, the same amount taken off the screen
        // width for itemWidth, so the square cover fits the padded width.
        itemHolder.itemView.setPadding(itemSpace + extraSpace, itemSpace,
                extraSpace + itemSpace, itemSpace);

        RelativeLayout coverLayout = itemHolder.coverRL;
        if (coverLayout != null) {
            coverLayout.getLayoutParams().width = itemWidth;//设置为正方形
            coverLayout.getLayoutParams().height = itemWidth;
        }


        if (itemHolder.coverIV != null) {
            // The cover uses the anchor's live_banner passed through ApiUrls.getImgUrl, not the
            // item's img fields.
            ImageLoader.displayImage(getContext(), itemHolder.coverIV, ApiUrls.getImgUrl(item.anchor.live_banner));
        }


        if (itemHolder.coverIconsView != null) {
            // The item's four img fields go to the icon view along with the screen width.
            itemHolder.coverIconsView.showIcons(screenWidth, item.img1, item.img2, item.img3, item.img4);
        }

        if (itemHolder.statusView != null) {
            itemHolder.statusView.setData(item);
        }
        if (itemHolder.liveTitleView != null) {
            itemHolder.liveTitleView.setLiveTitle(item.showtitle);
        }

        if (itemHolder.biaoQianView != null) {
            itemHolder.biaoQianView.setYingXiang(item.yinxiang);
        }
        if (itemHolder.locationView != null) {
            itemHolder.locationView.setLocation(item.location);
        }
        User anchor = item.anchor;
        if (itemHolder.nicknameTV != null) {
            itemHolder.nicknameTV.setText(anchor.nickname);
        }

        if (itemHolder.numberTV != null) {
            itemHolder.numberTV.setText(anchor.haoma);
        }
        if (itemHolder.numberPreTV != null) {
            // The text cache comes from the activity's Application, so setActivity must be called
            // before a bind that has this view.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(activity.getApplication());
            }
            // The prefix resource is a format string filled with the cached usernumber_name.
            itemHolder.numberPreTV.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
        }
        if (itemHolder.avatarView != null) {
            itemHolder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchor.id, anchor.update_avatar_time));
            itemHolder.avatarView.setGuiZuLevel(anchor.guizhu);
            itemHolder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
        }


        if (itemHolder.genderView != null) {
            itemHolder.genderView.setGender(anchor.gender);
        }
        if (itemHolder.levelView != null) {
            itemHolder.levelView.setLevel(anchor.rank_id);
        }

        if (itemHolder.summaryView != null) {
            itemHolder.summaryView.setSummary(anchor.summary);
        }
        if (itemHolder.genderAgeView != null) {
            itemHolder.genderAgeView.setGender(anchor.gender);
            itemHolder.genderAgeView.setAge(anchor.age);
        }

        if (itemHolder.fansTV != null) {
            // A null or empty fans count shows "0".
            if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                itemHolder.fansTV.setText("0");
            } else {
                itemHolder.fansTV.setText(anchor.fans_num);
            }
        }

        if (itemHolder.livingView != null) {
            // Live items show the living badge and viewer count; for other items the badge becomes
            // INVISIBLE, so it still takes up its space.
            if (item.isLiving()) {
                itemHolder.livingView.setVisibility(View.VISIBLE);
                if (itemHolder.peopleNumTV != null) {
                    itemHolder.peopleNumTV.setText(item.people_num);
                }
            } else {
                itemHolder.livingView.setVisibility(View.INVISIBLE);
            }
        }
        // The same listener goes on the user area and on the whole item; onClick tells them apart
        // by view id.
        if (itemHolder.userRL != null) {
            itemHolder.userRL.setOnClickListener(itemClickListener);
        }

        itemHolder.itemView.setOnClickListener(itemClickListener);
    }


    /**
     * Holds the item given at creation, so each bind installs a new listener for its own item.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A click on R.id.userRL opens the anchor's profile; any other view, including the
            // item itself, opens the live room.
            if (v.getId() == R.id.userRL) {
                LiveListLoader.openUserInfo(activity, item.anchor);
            } else {
                LiveListLoader.openLiveRoom(activity, item);
            }
        }
    }
}
