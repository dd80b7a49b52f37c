/*
 * Shows feed entries as grid cards, plus a loading footer wherever getItem returns null.
 * getItemViewType picks footer, living or video from the item, and createItemView inflates the
 * matching layout. afterBindViewHolder works out column padding and cover height from the span
 * count, fills whichever views the layout has, and attaches one ItemClickListener per bind. Clicks
 * go to the user profile, to like toggling through the DynamicListLoader presenter, or to the
 * unlock dialog, the large picture page or the dynamic page. setSpanCount must be given a positive
 * value before any card is bound, and setActivity must be called before clicks are handled.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class DynamicItemAdapter extends BaseRecyclerAdapter<DynamicViewHolder, DynamicItem> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_LIVING = 1;
    private static final int VIEW_TYPE_VIDEO = 2;

    private Activity activity;


    private EmptyStateAdapter loadMoreListener;
    /**
     * Set through setListType and read only in afterBindViewHolder when choosing the cover height.
     */
    private int listType = 8;

    /**
     * itemWidth, itemSpace, extraSpace and innerWidth are computed on a bind only while they are
     * zero (innerWidth while not positive), then reused for every card, so a later change in
     * screen or header width is not picked up.
     */
    private int spanCount;
    private int itemWidth;
    private int itemSpace;
    private int extraSpace;
    private int innerWidth;

    /**
     * Becomes true on the first footer bind so that loadMoreListener.reset runs only once;
     * setEndNotified(false) lets the next footer bind call it again.
     */
    private boolean endNotified = false;

    private DynamicListLoader presenter;

    private boolean avatarClickDisabled = false;

    private View headerView;

    public DynamicItemAdapter(Context context, ArrayList<DynamicItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo, parent, false);
        } else if (viewType == VIEW_TYPE_LIVING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_living_grid, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item marks the footer position; otherwise isLiving chooses between the living and
        // video card layouts.
        DynamicItem dynamicItem = getItem(position);
        if (dynamicItem == null) {
            return VIEW_TYPE_FOOTER;
        } else {
            if (dynamicItem.isLiving()) {
                return VIEW_TYPE_LIVING;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }
    }

    @Override
    protected DynamicViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DynamicViewHolder(itemView);
    }

    /**
     * Package-visible record of the item the unlock dialog was last opened for, set before the
     * dialog is shown.
     */
    DynamicItem selectedItem;

    private UnlockDialog unlockDialog;


    /**
     * The dialog is built once, on the first call, and reused afterwards, so activity must already
     * be set then; each call only updates its type and cost for the item.
     */
    private void showUnlockDialog(DynamicItem item) {
        selectedItem = item;

        if (unlockDialog == null) {
            unlockDialog = new UnlockDialog(activity);
            unlockDialog.setListener(new ShoufeiListener(this));
        }
        // dialog type: 0 video, 1 picture, 2 video for vip, 3 picture for vip
        if (item.isPic()) {
            if (item.lockVip) {
                unlockDialog.setType(3);
            } else {
                unlockDialog.setType(1);
            }
        } else {
            if (item.lockVip) {
                unlockDialog.setType(2);
            } else {
                unlockDialog.setType(0);
            }
        }

        unlockDialog.setCost(item.photo_cost);
        unlockDialog.show();
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEndNotified(boolean endNotified) {
        this.endNotified = endNotified;
    }

    /**
     * VIP-locked items open the balance page with index 4 instead of buying. Other items are
     * bought through the presenter with the item's cost, and the purchase is skipped when no
     * presenter is set; activity must be a BaseActivity for the cast.
     */
    void buyItem(DynamicItem item) {
        if (item.lockVip) {
            Intent intent = new Intent();
            intent.putExtra("BALANCE_DEFAULT_INDEX", 4);
            PageRouter.getActivity("BALANCEACTIVITY").start(activity, intent);
        } else {
            if (presenter != null) {
                presenter.buyDynamic((BaseActivity) activity, item.id, item.photo_cost);
            }
        }
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAvatarClickDisabled(boolean avatarClickDisabled) {
        this.avatarClickDisabled = avatarClickDisabled;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(final DynamicViewHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item != null) {

            // lockVip follows the layout rather than the data: it is true whenever the bound
            // layout contains a VIP lock image.
            item.lockVip = (holder.vipLockImage != null);

            ItemClickListener listener = new ItemClickListener(item);
            // Column width comes from the header's current width when a header is set, else the
            // screen width. If the header has not been laid out yet, its width of 0 leaves
            // itemWidth at 0, and the next bind tries again.
            if (itemWidth == 0) {
                if (headerView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = headerView.getWidth() / spanCount;
                }
            }
            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space);
                extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space_extra);
            }
            if (innerWidth <= 0) {
                // Subtracts both outer edge spaces and a space on each side of every column from
                // the full row width, then divides by the column count. For example, spanCount 2,
                // itemWidth 540, extraSpace 20 and itemSpace 10 give (1080 − 40 − 40) / 2 = 500.
                innerWidth = (itemWidth * spanCount - extraSpace * 2 - 2 * spanCount * itemSpace) / spanCount;
            }

            // outer columns get the extra edge space, inner columns split the rest evenly
            if (position % spanCount == 0) {
                // With itemWidth 540, innerWidth 500, itemSpace 10 and extraSpace 20, the first
                // column gets left 30 and right 10, leaving 500 for content; the last column
                // mirrors this.
                holder.itemView.setPadding(itemSpace + extraSpace, itemSpace, itemWidth - innerWidth - itemSpace - extraSpace, itemSpace);
            } else if (position % spanCount == spanCount - 1) {
                holder.itemView.setPadding(itemWidth - innerWidth - itemSpace - extraSpace, itemSpace, itemSpace + extraSpace, itemSpace);
            } else {
                // Reached only when spanCount is at least 3. For example, itemWidth 360 and
                // innerWidth 326 give 17 on each side.
                holder.itemView.setPadding((itemWidth - innerWidth) / 2, itemSpace, (itemWidth - innerWidth) / 2, itemSpace);
            }

            if (listType == 38) {
                // The cover is 1.553 times the column width tall, so a width of 540 gives 838
                // pixels after truncation.
                holder.coverLayout.getLayoutParams().height = (int) (itemWidth * 1.553F);
            } else {
                holder.coverLayout.getLayoutParams().height = (int) (itemWidth * 1.553F);
            }

            User user = item.user;


            if (holder.coverImage != null) {
                // Locked items get a blurred cover and are flagged. When a flagged item is later
                // shown unlocked, the view is cleared first so the plain image replaces the
                // blurred one.
                if (item.needShowLock()) {
                    ImageLoader.loadBlurImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(item.getVideoCover()));
                    item.is_last_blur = true;
                } else {
                    if (item.is_last_blur) {
                        ImageLoader.clearImage(holder.coverImage);
                    }
                    item.is_last_blur = false;
                    ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(item.getVideoCover()));
                }
            }

            // Each view below is null-checked because the layouts from createItemView need not all
            // contain it.
            if (holder.vipLockImage != null) {
                if (item.isFree()) {
                    holder.vipLockImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.vipLockImage.setVisibility(View.VISIBLE);
                }
            }

            if (holder.viewNumText != null) {
                holder.viewNumText.setText(item.view_num);
            }

            if (holder.auditView != null) {
                if (item.isInAudit()) {
                    holder.auditView.setVisibility(View.VISIBLE);
                } else {
                    holder.auditView.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.likeNumText != null) {
                holder.likeNumText.setText(item.like_num);
            }

            if (holder.contentText != null) {
                holder.contentText.setText(item.content);
            }

            // The item's user is dereferenced without a check whenever the name or avatar view
            // exists.
            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                // The avatar, the like icon and the whole card share this listener, which tells
                // them apart by view id.
                holder.avatarView.setOnClickListener(listener);
            }

            if (holder.likeStatusImage != null) {
                if (item.isZan()) {
                    holder.likeStatusImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_on));
                } else {

                    holder.likeStatusImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_no));
                }
                holder.likeStatusImage.setOnClickListener(listener);
            }
            if (holder.lockImage != null) {
                if (item.needShowLock()) {
                    holder.lockImage.setVisibility(View.VISIBLE);
                } else {
                    holder.lockImage.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(listener);
        } else {
            // loading footer spans the full width and notifies once that the end was reached
            if (headerView == null) {
                // The footer spans the full row, using the header's width if there is one, else
                // the screen width.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!endNotified) {
                endNotified = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    public void setPresenter(DynamicListLoader presenter) {
        this.presenter = presenter;
    }

    private class ItemClickListener implements View.OnClickListener {
        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Avatar clicks open the profile unless avatarClickDisabled is set, and like-icon
            // clicks toggle the like. Any other view id, including the card itself, falls to the
            // default branch.
            int vid = v.getId();
            switch (vid) {
                case R.id.avatarView:
                    if (!avatarClickDisabled) {
                        LiveListLoader.openUserInfo(activity, item.user);
                    }
                    break;
                case R.id.iv_likestatus:
                    toggleLike(item);
                    break;
                default:
                    // A locked item always goes to the unlock dialog. An unlocked picture item
                    // opens the large picture page, and any other item opens the dynamic page.
                    if (item.needShowLock()) {
                        showUnlockDialog(item);
                    } else {
                        if (item.isPic()) {
                            ArrayList<PicItem> picItems = new ArrayList<>();
                            ArrayList<String> imgs = item.imgs;
                            // A picture item with no images does nothing on click.
                            if (imgs == null || imgs.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < imgs.size(); i++) {
                                PicItem picItem = new PicItem();
                                picItem.large = imgs.get(i);
                                // Thumbnails are paired with full images by index, so
                                // getImgs_thumb must hold at least as many entries as imgs.
                                picItem.thum = item.getImgs_thumb().get(i);
                                picItems.add(picItem);
                            }
                            Intent intent = new Intent();
                            // The picture page always opens at the first image.
                            intent.putExtra("POSITION", 0);
                            intent.putExtra("LIST", picItems);
                            PageRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);
                        } else {
                            DynamicListLoader.openDynamic(activity, item);
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Sends unlike or like depending on the item's current isZan state, and does nothing without a
     * presenter. The icon is not changed here; it changes only when the item is bound again.
     */
    private void toggleLike(DynamicItem item) {
        if (presenter != null) {
            if (item.isZan()) {
                presenter.unlikeDynamic((BaseActivity) activity, item.id);
            } else {
                presenter.likeDynamic((BaseActivity) activity, item.id);
            }
        }
    }
}
