/*
 * Binds LiveItem rows into a RecyclerView list whose layouts and spacing depend on an integer list
 * kind set through setListType. getItemViewType maps a null item to the loading footer and, for
 * list kind 10, splits rows into header and game rows. createItemView inflates a layout for each
 * view type and list kind, and all of them share one holder type. afterBindViewHolder fills
 * whichever holder fields the layout provides, sizes each row from a container width cached on
 * first bind, and wires clicks that open the user page or the live room through the Activity given
 * by setActivity. Binding the first hot row can post a one-time guide event.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.guide.GuideCheck;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class HotLiveListAdapter extends BaseRecyclerAdapter<HotRecContentHolder, LiveItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_GAME_ITEM = 3;
    /**
     * Defaults to 0, so an adapter whose setListType is never called behaves as the hot list for
     * layouts, spacing and the guide.
     */
    private int listType = 0;

    private Activity activity;

    /**
     * Set true the first time a footer is bound, so listener.reset() runs once until
     * setNotified(false) clears it again.
     */
    private boolean notified = false;

    public HotLiveListAdapter(Context context, ArrayList<LiveItem> liveItems) {
        super(context, liveItems);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        // The footer layout is the same for every list kind.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            // Kinds not matched in this chain, such as 29, fall out of it and get the hot layout
            // from the final return.
            if (listType == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
            } else if (listType == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_attention_list, parent, false);
            } else if (listType == 61) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_list, parent, false);
            } else if (listType == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_list, parent, false);
            } else if (listType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_list, parent, false);
            }
        } else if (viewType == TYPE_HEAD) {
            // getItemViewType returns TYPE_HEAD and TYPE_GAME_ITEM only for kind 10, so these
            // checks normally pass; otherwise the hot layout is used.
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
        } else if (viewType == TYPE_GAME_ITEM) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list, parent, false);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        LiveItem item = getItem(position);
        // A null item means the footer for every list kind, and it is checked before native_isHead
        // is read.
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            // Only the game show list uses native_isHead; every other kind gets TYPE_ITEM for
            // non-null items.
            if (listType == 10) {
                if (item.native_isHead) {
                    return TYPE_HEAD;
                }
                return TYPE_GAME_ITEM;
            }
        }
        return TYPE_ITEM;
    }

    // List kinds: 0 hot, 1 tag, 2 new, 3 attention, 10 game show, 29 nearby, 61 one-to-one
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected HotRecContentHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Every view type gets the same holder, which is why the bind step null-checks each holder
        // field before using it.
        return new HotRecContentHolder(view);
    }


    /**
     * Must be set before rows are bound or clicked: ItemClickListener and the lazy TxtCache lookup
     * both read this activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    private EmptyStateAdapter listener;


    /**
     * May stay null; the footer bind then only flips the notified flag.
     */
    public void setListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    /**
     * When this is null, the screen width from DisplayUtil is used in its place for row sizing and
     * footer width.
     */
    private View containerView;
    /**
     * containerWidth, the two spacing values and itemInnerWidth are computed on the first bind and
     * then reused; zero means not computed yet.
     */
    private int containerWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private int itemInnerWidth;

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    @Override
    protected void afterBindViewHolder(HotRecContentHolder holder, int position) {
        LiveItem item = getItem(position);
        if (item != null) {

            // viewer_source is written onto the item itself only for kinds 0, 2 and 29; other
            // kinds leave the item's existing value.
            switch (listType) {
                case 0:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
                    break;
                case 2:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
                    break;
                case 29:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
                    break;
            }
            // One listener per bind, holding this row's item, so a recycled holder never opens the
            // previous row.
            ItemClickListener clickListener = new ItemClickListener(item);
            // Read again on each bind while still zero, for example while the container has not
            // been laid out and reports width 0.
            if (containerWidth == 0) {
                if (containerView == null) {
                    containerWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    containerWidth = containerView.getWidth();
                }
            }
            // Only kinds 0, 3 and 2 have spacing dimensions; other kinds keep both at zero, so
            // this check repeats on every bind and the rows get no padding.
            if (itemSpace == 0) {
                if (listType == 0) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
                } else if (listType == 3) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space_extra);
                } else if (listType == 2) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space_extra);
                }
            }
            // Inner width is the container less the side padding on both sides, e.g. 1080 - 2*8 -
            // 2*4 = 1056 px. Before the container has a width it is not positive, and the next bind
            // tries again.
            if (itemInnerWidth <= 0) {
                itemInnerWidth = containerWidth - 2 * itemSpaceExtra - 2 * itemSpace;
            }
            // Horizontal padding is space plus extra and vertical padding is space alone: with
            // space 4 and extra 8 that is 12 px left and right and 4 px top and bottom, leaving
            // the 1056 px from the example above.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpace + itemSpaceExtra, itemSpace);

            if (holder.root != null) {
                float sysRate = 1;
                // A rate of 1 makes the root as tall as the inner width, so a 1056 px inner width
                // gives a square 1056 px block.
                holder.root.getLayoutParams().height = (int) (itemInnerWidth * sysRate);
            }


            if (holder.cover != null) {
                ImageLoader.loadImage(getContext(), holder.cover, ApiUrls.getImgUrl(item.anchor.live_banner));
            }
            if (holder.coverIcons != null) {
                // The icons are sized from the full container width, not from the padded inner
                // width.
                holder.coverIcons.showIcons(containerWidth, item.img1, item.img2, item.img3, item.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setData(item);
            }
            if (holder.tagView != null) {
                holder.tagView.setYingXiang(item.yinxiang);
            }
            if (holder.locationView != null) {
                holder.locationView.setLocation(item.location);
            }
            if (holder.distanceText != null) {
                // A null or empty distance shows the fixed placeholder text instead of a blank
                // field.
                if (StringUtil.isEmptyOrNull(item.distance)) {
                    holder.distanceText.setText("unKnow");
                } else {
                    holder.distanceText.setText(item.distance);
                }
            }

            // Each row needs a non-null anchor: the cover above and every field below read it
            // without a check.
            User anchor = item.anchor;
            if (holder.titleView != null) {
                holder.titleView.setTitle(item.showtitle, anchor.nickname);
            }
            if (holder.nameText != null) {
                holder.nameText.setText(anchor.nickname);
            }
            if (holder.numberText != null) {
                holder.numberText.setText(anchor.haoma);
            }

            if (holder.idText != null) {

                // Loaded once, on the first row whose layout has idText, through the activity's
                // Application.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(activity.getApplication());
                }
                holder.idText.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setCoverUrl(ApiUrls.getImgUrl(anchor.live_banner));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(anchor.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(anchor.rank_id);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(anchor.summary);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(anchor.gender);
                holder.genderAgeView.setAge(anchor.age);
            }
            if (holder.fansText != null) {
                // A null or empty fan count is shown as "0".
                if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                    holder.fansText.setText("0");
                } else {
                    holder.fansText.setText(anchor.fans_num);
                }
            }
            // A row that is not live hides the info layout with INVISIBLE, which keeps its space,
            // and the people count is written in both branches.
            if (item.isLiving()) {
                if (holder.liveInfoLayout != null) {
                    holder.liveInfoLayout.setVisibility(View.VISIBLE);
                }
                if (holder.peopleNumText != null) {
                    holder.peopleNumText.setText(item.getPeople_num());
                }
            } else {
                if (holder.liveInfoLayout != null) {
                    holder.liveInfoLayout.setVisibility(View.INVISIBLE);
                }
                if (holder.peopleNumText != null) {
                    holder.peopleNumText.setText(item.getPeople_num());
                }
            }
            if (holder.voiceTypeView != null) {
                holder.voiceTypeView.setVoiceType(item.voice_type);
                holder.voiceTypeView.setCategory(item.showcatename, item.cate_bg_color);
            }
            if (holder.userLayout != null) {
                holder.userLayout.setOnClickListener(clickListener);
            }

            // The whole row and the user area share this listener; onClick tells them apart by the
            // clicked view's id.
            holder.itemView.setOnClickListener(clickListener);
            showGuideIfFirst(position, holder);
        } else {
            // The footer row is stretched to the full container width, or to the screen width when
            // no container was given.
            if (containerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = containerView.getWidth();
            }
            if (!notified) {
                notified = true;
                if (listener != null) {
                    listener.reset();
                }
            }
        }

    }

    private TxtCache txtCache;

    private class ItemClickListener implements View.OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A click on R.id.userRL opens the anchor's user page; a click on any other view, such
            // as the row itself, opens the live room.
            switch (v.getId()) {
                case R.id.userRL:
                    LiveListLoader.openUserInfo(activity, item.anchor);
                    break;
                default:
                    LiveListLoader.openLiveRoom(activity, item);
                    break;
            }
        }
    }

    private void showGuideIfFirst(int position, HotRecContentHolder holder) {
        // Only the first row of the hot list can trigger the guide.
        if (position == 0 && listType == 0) {
            GuideCheck cache = GuideCheck.getCache(App.getApp());
            if (cache.hotGuided) {
                return;
            }
            // The flag is set and saved after the event is posted, so once the cache holds it
            // later binds return early and the event goes out only once.
            cache.hotGuided = true;
            HotFirstShowData itemData = new HotFirstShowData();
            itemData.firstItemView = holder.itemView;
            EventBus.getDefault().post(itemData);
            GuideCheck.saveCache(App.getApp(), cache);
        }
    }
}
