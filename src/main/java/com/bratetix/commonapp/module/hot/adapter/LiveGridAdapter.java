/*
 * Binds LiveItem entries into a RecyclerView grid whose layout, spacing and click behaviour depend
 * on a list type set from outside. getItemViewType maps each position to a footer (null item), a
 * head or game item for list type 10, a near-video item for video items in list type 29, or a
 * plain item, and createItemView inflates a layout from that view type plus the list type.
 * afterBindViewHolder sends non-null items to bindVideoItem or bindLiveItem, which compute item
 * width and spacing once, cache them in fields shared by every later bind, and attach click
 * listeners that open pages or toggle likes. A null item binds the footer, which fires the
 * load-more listener once until the flag is re-armed. A positive span count and the activity must
 * be set before binding, since sizing divides by the span count and clicks start pages from the
 * activity.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class LiveGridAdapter extends BaseRecyclerAdapter<HotRecContentHolder, LiveItem> {

    /**
     * View-type codes returned by getItemViewType and read back by createItemView; the footer code
     * is chosen whenever getItem returns null for a position.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_GAME_ITEM = 3;

    private static final int TYPE_NEAR_VIDEO = 4;

    /**
     * Drives layout, spacing, viewer source and click target; it starts at 0, so an adapter whose
     * type is never set takes the same branches as an explicit 0.
     */
    private int listType = 0;
    private Activity activity;

    /**
     * Grid column count; sizing divides by it and position % spanCount gives the column, so it has
     * to be positive before any item is bound.
     */
    private int spanCount;

    /**
     * When set, its current width replaces the screen width for item and footer sizing; a width of
     * 0 leaves itemWidth at 0, so the next bind computes it again.
     */
    private View parentView;

    /**
     * Cached sizes computed on the first bind and reused by all later binds, with 0 meaning not
     * yet computed: itemWidth is the column slot, itemContentWidth the slot minus spacing,
     * itemSpace the per-side gap and itemSpaceExtra the extra gap at the grid's outer edges.
     */
    private int itemWidth;
    private int itemContentWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private boolean loadMoreRequested;//whether the footer has already triggered the load-more callback

    private EmptyStateAdapter loadMoreListener;//notified once when the loading footer is bound

    /**
     * Created on the first like toggle from the activity's application.
     */
    private DynamicListLoader dynamicManager;

    /**
     * The flag starts false so that the first footer bind fires the load-more listener.
     */
    public LiveGridAdapter(Context context, ArrayList<LiveItem> list) {
        super(context, list);
        loadMoreRequested = false;
    }

    /**
     * Leaves the cached sizes alone, so changing columns after items are bound keeps the old
     * widths; setColumnsAndReset clears them as well.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    // the list type picks the item layout
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            // List types 2 and 3 share one layout; a list type with no branch here drops through
            // to the default layout at the end.
            if (listType == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);
            } else if (listType == 61) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_grid, parent, false);
            } else if (listType == 65) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_new_grid, parent, false);
            } else if (listType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_grid, parent, false);
            } else if (listType == 39) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_search_grid, parent, false);
            } else if (listType == 4) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_city_grid, parent, false);
            } else if (listType == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_grid, parent, false);
            } else if (listType == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_grid, parent, false);
            } else if (listType == 36) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_clan_grid, parent, false);
            } else if (listType == 26) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_grid, parent, false);
            } else if (listType == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_near_grid, parent, false);
            }
        } else if (viewType == TYPE_HEAD) {
            // getItemViewType returns the head and game-item codes only for list type 10, so only
            // that type inflates these layouts.
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
        } else if (viewType == TYPE_GAME_ITEM) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_grid, parent, false);
            }
        } else if (viewType == TYPE_NEAR_VIDEO) {
            if (listType == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo_near, parent, false);
            }
        }
        // Fallback for every view type and list type pair not matched above.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        LiveItem item = getItem(position);
        // The null check comes first because every later check dereferences the item.
        if (item == null) {
            return TYPE_FOOTER;
        }
        // List type 10 never yields TYPE_ITEM; its head flag alone picks between the head and
        // game-item layouts.
        if (listType == 10) {
            if (item.native_isHead) {
                return TYPE_HEAD;
            }
            return TYPE_GAME_ITEM;
        }
        // Only list type 29 gives video items their own view type; elsewhere a video item gets the
        // TYPE_ITEM layout, yet afterBindViewHolder still binds it through bindVideoItem.
        if (listType == 29) {
            if (item.isVideoItem()) {
                return TYPE_NEAR_VIDEO;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * Does not clear cached sizes or refresh views, and spacing for the type is only read when
     * itemSpace is still 0.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected HotRecContentHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // One holder class serves every layout; the bind methods null-check each holder field
        // before use.
        HotRecContentHolder holder = new HotRecContentHolder(itemView);
        return holder;
    }


    /**
     * Sizes a video cell from the cached slot width and the video spacing dimension, then fills
     * poster, counts, text and like icon, and routes clicks through VideoClickListener.
     */
    private void bindVideoItem(LiveItem item, HotRecContentHolder holder, int position) {
        VideoClickListener clickListener = new VideoClickListener(item);
        if (itemWidth == 0) {
            if (parentView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                itemWidth = dm.widthPixels / spanCount;
            } else {
                itemWidth = parentView.getWidth() / spanCount;
            }
        }
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space);
        }
        // Column from position, e.g. span 3 and position 7 gives 1, a middle column; with
        // itemSpace 4 the first column is padded 8 left and 4 right, middle columns 4 and 4, the
        // last 4 left and 8 right.
        int index = position % spanCount;
        if (index == 0) {
            holder.itemView.setPadding(itemSpace * 2, itemSpace, itemSpace, itemSpace);
        } else if (index == spanCount - 1) {
            holder.itemView.setPadding(itemSpace, itemSpace, itemSpace * 2, itemSpace);
        } else {
            holder.itemView.setPadding(itemSpace, itemSpace, itemSpace, itemSpace);
        }

        // Cell height is 1.553 times the slot width, truncated: a 360 px slot gives 559.
        holder.itemView.getLayoutParams().height = (int) (itemWidth * 1.553f);

        // Video items read their poster from item.user, whereas live items use item.anchor.
        User anchor = item.user;

        if (holder.coverIV != null) {
            ImageLoader.loadImage(getContext(), holder.coverIV, ApiUrls.getImgUrl(anchor.live_banner));
        }
        if (holder.viewNumTV != null) {
            holder.viewNumTV.setText(item.view_num);
        }
        if (holder.likeNumTV != null) {
            holder.likeNumTV.setText(item.like_num);
        }
        if (holder.contentTV != null) {
            holder.contentTV.setText(item.content);
        }
        if (holder.nicknameTV != null) {
            holder.nicknameTV.setText(anchor.nickname);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchor.id, anchor.update_avatar_time));
            holder.avatarView.setGuiZuLevel(anchor.guizhu);
            holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
        }
        if (holder.statusView != null) {
            holder.statusView.setData(item);
        }

        if (holder.likeStatusIV != null) {
            // The icon shows the isZan state as it was at bind time.
            if (item.isZan()) {
                holder.likeStatusIV.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_on));
            } else {
                holder.likeStatusIV.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_no));
            }
            // Icon and whole cell share one listener; onClick tells them apart by view id.
            holder.likeStatusIV.setOnClickListener(clickListener);
        }

        holder.itemView.setOnClickListener(clickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears every cached size so the next bind recomputes them for the new column count; it does
     * not refresh the views itself.
     */
    public void setColumnsAndReset(int spanCount) {
        this.spanCount = spanCount;
        itemContentWidth = 0;
        itemWidth = 0;
        itemSpace = 0;
        itemSpaceExtra = 0;
    }

    /**
     * Passing false re-arms the footer, so its next bind fires the load-more listener again.
     */
    public void setLoadMoreRequested(boolean loadMoreRequested) {
        this.loadMoreRequested = loadMoreRequested;
    }


    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void afterBindViewHolder(HotRecContentHolder holder, int position) {
        LiveItem item = getItem(position);
        if (item != null) {
            if (holder.distanceTV != null) {
                // A null or empty distance shows the literal text "unKnow".
                if (StringUtil.isEmptyOrNull(item.distance)) {
                    holder.distanceTV.setText("unKnow");
                } else {
                    holder.distanceTV.setText(item.distance);
                }
            }
            if (item.isVideoItem()) {
                bindVideoItem(item, holder, position);
            } else {
                bindLiveItem(item, holder, position);
            }
        } else {
            // The footer is stretched to the full parent or screen width instead of a single
            // column slot.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // The flag is set even when no listener is attached, so a listener added later stays
            // silent until setLoadMoreRequested(false); repeated footer binds while scrolling do
            // not fire again.
            if (!loadMoreRequested) {
                loadMoreRequested = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }


    /**
     * Live items take one of two sizing paths: computed edge-aware padding from cached sizes, or,
     * when the holder's attrLayout asks for custom spacing, the inherited mesureItemSpace working
     * on the holder's space views.
     */
    private void bindLiveItem(LiveItem item, HotRecContentHolder holder, int position) {
        boolean isAttrSized = false;
        if (holder.attrLayout != null) {
            isAttrSized = holder.attrLayout.getAttrs().isCustomSpace();
        }
        // The viewer source is written into the item itself for three list types; other types keep
        // whatever value the item already carried.
        if (listType == 0) {
            item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
        } else if (listType == 2) {
            item.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
        } else if (listType == 29) {
            item.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
        }

        // A new listener is built per bind so it captures the item now shown in this holder.
        ItemClickListener clickListener = new ItemClickListener(item);

        if (!isAttrSized) {
            if (itemWidth == 0) {
                if (parentView == null) {
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    itemWidth = dm.widthPixels / spanCount;
                } else {
                    itemWidth = parentView.getWidth() / spanCount;
                }
            }
            if (itemSpace == 0) {
                // List types with no branch here, such as 29, leave both spacings at 0, so this
                // block runs on every bind and itemContentWidth equals itemWidth.
                if (listType == 0) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 61) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 65) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 39) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 1) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space_extra);
                } else if (listType == 4) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
                } else if (listType == 2) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space_extra);
                } else if (listType == 3) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space_extra);
                } else if (listType == 10) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
                } else if (listType == 26) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
                } else if (listType == 36) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
                }
            }

            // width left for an item's content once the outer and inner spacing is taken off
            if (itemContentWidth <= 0) {
                // Example: itemWidth 360, spanCount 3, itemSpaceExtra 12, itemSpace 6 gives (1080
                // - 24 - 36) / 3 = 340; a result of 0 or less is not kept and is recomputed on the
                // next bind.
                itemContentWidth = (itemWidth * spanCount - itemSpaceExtra * 2 - spanCount * 2 * itemSpace) / spanCount;
            }
            int index = position % spanCount;
            if (index == 0) {
                // With those numbers the first column gets left 18 and right 2, the last column
                // left 2 and right 18, and middle columns 10 on each side; every column's
                // horizontal padding sums to itemWidth - itemContentWidth, so content width
                // matches across columns, up to one pixel lost when halving an odd gap.
                holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemWidth - itemContentWidth - itemSpace - itemSpaceExtra, itemSpace);
            } else if (index == spanCount - 1) {
                holder.itemView.setPadding(itemWidth - itemContentWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
            } else {
                holder.itemView.setPadding((itemWidth - itemContentWidth) / 2, itemSpace, (itemWidth - itemContentWidth) / 2, itemSpace);
            }
        } else {
            // The -1 defaults skip measuring when the holder has no attrLayout; a space of 0 still
            // measures.
            int space = -1;
            int widthScale = -1;
            if (holder.attrLayout != null) {
                space = holder.attrLayout.getAttrs().getSpace();
                widthScale = holder.attrLayout.getAttrs().getWidthScale();
            }
            if (space >= 0) {
                mesureItemSpace(widthScale, space, holder.leftSpace, holder.topSpace, holder.rightSpace, holder.bottomSpace, position, spanCount);
            }
        }

        // Head rows of list type 10 get the category name and a head click instead of a cover
        // height; every other computed-size branch sets the cover height.
        if (listType == 10) {
            if (item.native_isHead) {
                if (holder.cateNameTV != null) {
                    holder.cateNameTV.setText(item.native_cate.catename_phone);
                }
                if (holder.gameshowHeadLL != null) {
                    holder.gameshowHeadLL.setOnClickListener(clickListener);
                }
            } else {
                if (!isAttrSized) {
                    if (holder.coverRL != null) {
                        // Multiplying and dividing by 10.0f keeps the width unchanged, so the
                        // cover is square.
                        holder.coverRL.getLayoutParams().height = (int) (itemContentWidth * 10.0f / 10.0f);
                    }
                }
            }
        } else if (listType == 0) {
            if (!isAttrSized) {
                if (holder.coverRL != null) {
                    holder.coverRL.getLayoutParams().height = (int) (itemContentWidth * 10.0f / 10.0f);
                }
            }
        } else if (listType == 39) {
            if (!isAttrSized) {
                if (holder.coverRL != null) {
                    holder.coverRL.getLayoutParams().height = (int) (itemContentWidth * 10.0f / 10.0f);
                }
            }
        } else {
            if (!isAttrSized) {
                if (holder.coverRL != null) {
                    holder.coverRL.getLayoutParams().height = (int) (itemContentWidth * 10.0f / 10.0f);
                }
            }
        }

        if (holder.coverIV != null) {
            ImageLoader.loadImage(getContext(), holder.coverIV, ApiUrls.getImgUrl(item.anchor.live_banner));
        }
        if (holder.coverIconsView != null) {
            // The icons are laid out against itemContentWidth, which on the custom-spacing path is
            // whatever an earlier computed bind cached, or 0.
            holder.coverIconsView.showIcons(itemContentWidth, item.img1, item.img2, item.img3, item.img4);
        }
        if (holder.statusView != null) {
            holder.statusView.setData(item);
        }
        if (holder.biaoQianView != null) {
            holder.biaoQianView.setYingXiang(item.yinxiang);
        }
        if (holder.locationView != null) {
            holder.locationView.setLocation(item.location);
        }

        User anchor = item.anchor;
        if (holder.liveTitleView != null) {
            holder.liveTitleView.setTitle(item.showtitle, anchor.nickname);
        }
        if (holder.nicknameTV != null) {
            holder.nicknameTV.setText(anchor.nickname);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchor.id, anchor.update_avatar_time));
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
        if (holder.priceTV != null) {
            // The price text fills the format string with the anchor's one-to-one money and the
            // balance name held in the text cache.
            holder.priceTV.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), anchor.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
        }
        if (holder.genderAgeView != null) {
            holder.genderAgeView.setGender(anchor.gender);
            holder.genderAgeView.setAge(anchor.age);
        }
        if (holder.fansNumTV != null) {
            // A null or empty fan count is shown as "0".
            if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                holder.fansNumTV.setText("0");
            } else {
                holder.fansNumTV.setText(anchor.fans_num);
            }
        }
        // The people count is set either way; only the live indicator differs, and INVISIBLE keeps
        // its space so the row does not shift.
        if (item.isLiving()) {
            if (holder.livingLL != null) {
                holder.livingLL.setVisibility(View.VISIBLE);
            }
            if (holder.peopleNumTV != null) {
                holder.peopleNumTV.setText(item.getPeople_num());
            }
        } else {
            if (holder.livingLL != null) {
                holder.livingLL.setVisibility(View.INVISIBLE);
            }
            if (holder.peopleNumTV != null) {
                holder.peopleNumTV.setText(item.getPeople_num());
            }
        }
        if (holder.voiceTypeView != null) {
            holder.voiceTypeView.setVoiceType(item.voice_type);
            holder.voiceTypeView.setCate(item.showcatename, item.cate_bg_color);
        }
        if (holder.userRL != null) {
            // userRL and the whole cell share one listener; the view id makes userRL open user
            // info while the rest of the cell takes the default branch.
            holder.userRL.setOnClickListener(clickListener);
        }
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Unlikes or likes by the item's isZan state through a lazily created loader; the activity is
     * cast to BaseActivity, so setActivity needs one before any like is tapped.
     */
    private void toggleLike(LiveItem item) {
        if (dynamicManager == null) {
            dynamicManager = new DynamicListLoader(activity.getApplication());
        }
        if (item.isZan()) {
            dynamicManager.unlikeDynamic((BaseActivity) activity, item.id);
        } else {
            dynamicManager.likeDynamic((BaseActivity) activity, item.id);
        }
    }

    /**
     * Dispatches taps on a live cell by the tapped view's id.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.userRL:
                    LiveListLoader.openUserInfo(activity, item.anchor);
                    break;
                // Builds a TagItem from the head's category id and phone name and passes it under
                // "TAG" to the page registered as TAGLIVEACTIVITY.
                case R.id.gameshowHeadLL:
                    TagItem tagItem = new TagItem();
                    tagItem.id = item.native_cate.id;
                    tagItem.name = item.native_cate.catename_phone;
                    intent = new Intent();
                    intent.putExtra("TAG", tagItem);
                    PageRouter.getActivity("TAGLIVEACTIVITY").start(activity, intent);
                    break;
                default:
                    // List types 26, 61 and 65 open the page registered as OTOUSERINFOACTIVITY
                    // with the anchor's id and price; all other types open the live room.
                    if (listType == 26 || listType == 61 || listType == 65) {
                        intent = new Intent();
                        intent.putExtra("USERID", item.anchor.id);
                        intent.putExtra("PRICE", item.anchor.onetoone_money);
                        PageRouter.getActivity("OTOUSERINFOACTIVITY").start(activity, intent);
                    } else {
                        LiveListLoader.openLiveRoom(activity, item);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches taps on a video cell by view id.
     */
    private class VideoClickListener implements View.OnClickListener {

        private LiveItem item;

        public VideoClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The like icon toggles the like; a tap anywhere else on the cell opens the item
            // through DynamicListLoader.
            if (id == R.id.iv_likestatus) {
                toggleLike(item);
            } else {
                DynamicListLoader.openLive(activity, item);
            }
        }

    }
}
