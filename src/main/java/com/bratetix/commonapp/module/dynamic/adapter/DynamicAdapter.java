/*
 * Binds a RecyclerView feed of dynamic items to one of five row layouts and turns taps on each row
 * into actions. getItemViewType picks the layout from the item, and createItemView inflates it.
 * afterBindViewHolder then fills whichever views that layout actually holds, skipping any the
 * holder found absent. Each bound row gets one ItemClickListener for its item, which dispatches on
 * the clicked view id to like, collect, follow, report, delete, unlock, profile, live room,
 * product page or detail screen. The report, delete and unlock dialogs are built lazily once and
 * are handed the adapter, not the item, so selectedItem records the item each was last opened for.
 * setActivity must be called before any tap, and like, collect, report, delete and pay do nothing
 * without a presenter.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.dialog.DeleteConfirmDialog;
import com.bratetix.commonapp.module.dynamic.dialog.ReportDialog;
import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class DynamicAdapter extends BaseRecyclerAdapter<DynamicViewHolder, DynamicItem> {

    /**
     * View-type codes returned by getItemViewType; TYPE_LOADING marks a null slot in the list,
     * which is drawn as the loading footer.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_LIVING = 1;
    private static final int TYPE_PIC = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_ADV = 4;
    private static final long DELAY_MS = 1000L;
    /**
     * Carries like, collect, delete and purchase requests; while null, those taps are ignored.
     */
    DynamicListLoader presenter;
    Activity activity;
    /**
     * Created lazily from the activity's application on the first follow tap or more-dialog open,
     * then reused.
     */
    UserManager followHelper;
    /**
     * Item the report, delete or unlock dialog was last opened for; each open overwrites it before
     * showing the dialog.
     */
    DynamicItem selectedItem;
    /**
     * Reset once when the loading footer is first bound, as gated by listEnd.
     */
    private EmptyStateAdapter adapter;
    private ReportDialog reportDialog;
    private DeleteConfirmDialog deleteDialog;
    /**
     * Defaults to 7 until setSpanCount replaces it.
     */
    private int spanCount = 7;
    /**
     * Latch set when the footer binds, so the reset on adapter runs once; setListEnd(false) rearms
     * it.
     */
    private boolean listEnd = false;
    private boolean showHeader = false;
    private View headerView;
    /**
     * Measured on the first bind of a real item and kept; itemPicWidth is one third of it, e.g. a
     * 1080 px screen with no header gives 1080 and 360.
     */
    private int itemWidth;
    private int itemPicWidth;
    private UserMoreDialog userActionDialog;
    private UnlockDialog unlockDialog;
    /**
     * Last advert banner that was bound.
     */
    private HotBannerView bannerView;
    private long lastTime;

    /**
     * The list goes to the base adapter; null entries in it are shown as loading footers.
     */
    public DynamicAdapter(Context context, ArrayList<DynamicItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Each view-type code maps to its own layout; any unrecognised code falls through to the
        // picture layout below.
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_PIC) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, parent, false);
        } else if (viewType == TYPE_VIDEO) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listvideo, parent, false);
        } else if (viewType == TYPE_LIVING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_living, parent, false);
        } else if (viewType == TYPE_ADV) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_list_advbanner, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks sets precedence: an advert wins over living and video, and living
        // wins over video; anything else is a picture row.
        DynamicItem item = getItem(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        if (item.isAdv()) {
            return TYPE_ADV;
        }
        if (item.isLiving()) {
            return TYPE_LIVING;
        }
        if (item.isVideo()) {
            return TYPE_VIDEO;
        }
        return TYPE_PIC;
    }

    @Override
    protected DynamicViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // One holder class serves every layout; fields whose id is missing from the inflated
        // layout stay null, which is why binding checks each one.
        return new DynamicViewHolder(view);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected void afterBindViewHolder(DynamicViewHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item != null) {
            // Taken from the screen width when there is no header view, else from the header's
            // width; a header not yet laid out reports 0, leaving itemWidth 0 so the next bind
            // tries again.
            if (itemWidth == 0) {
                if (headerView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    itemWidth = headerView.getWidth();
                }
            }
            if (item.isAdv()) {
                if (holder.bannerView != null) {
                    bannerView = holder.bannerView;
                    holder.bannerView.setActivity(activity);
                    // The banner height is 95% of the item width, truncated to int, e.g. 1080
                    // gives 1026.
                    holder.bannerView.applyHeightRatio((int) (itemWidth * 0.95f));
                    holder.bannerView.setAdvHelper(item.advHelper);
                    holder.bannerView.setAdv(item.adv);
                }
            } else {
                // A fresh listener per bind captures this item; rebinding a recycled holder
                // replaces the listeners set below, so taps act on the item now shown.
                ItemClickListener listener = new ItemClickListener(item);

                if (itemPicWidth == 0) {
                    itemPicWidth = itemWidth / 3;
                }
                // The user is used without a null check, so every non-advert item must carry one.
                User user = item.user;
                if (holder.coverImage != null) {
                    // The cover comes from the author's live_banner, not from the item itself.
                    ImageLoader.displayImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(user.live_banner));

                }
                if (holder.viewNumText != null) {
                    holder.viewNumText.setText(item.view_num);
                }
                if (holder.commentLayout != null) {
                    holder.commentLayout.setVisibility(View.VISIBLE);
                }
                if (holder.videoPlayLayout != null) {
                    holder.videoPlayLayout.setVisibility(View.VISIBLE);
                }
                if (holder.videoPlayText != null) {
                    holder.videoPlayText.setText(item.video_play);
                }
                if (holder.likeNumText != null) {
                    holder.likeNumText.setText(item.like_num);
                }
                if (holder.contentText != null) {
                    // Locked paid content shows a price notice in place of its text, built from
                    // photo_cost and the cached balance name.
                    if (item.needShowLock()) {
                        String format = String.format(getContext().getResources().getString(R.string.video_shoufei_content), item.photo_cost, TxtCache.getCache(App.getApp()).balance_name);
                        holder.contentText.setText(format);
                    } else {
                        holder.contentText.setText(item.content);
                    }
                }
                if (holder.avatarView != null) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                    holder.avatarView.setGuiZuLevel(user.guizhu);
                    holder.avatarView.setVipInfo(user.vip_util, user.viplevel);


                    // The avatar and the block to its right share the listener and both open the
                    // author's profile.
                    holder.avatarView.setOnClickListener(listener);
                }
                if (holder.avatarRightLayout != null) {
                    holder.avatarRightLayout.setOnClickListener(listener);
                }
                if (holder.likeStatusImage != null) {
                    // likeStatusImage and likeImage both follow isZan but use different drawables.
                    if (item.isZan()) {
                        holder.likeStatusImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_on));
                    } else {
                        holder.likeStatusImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_no));
                    }
                }
                if (holder.timeText != null) {
                    long time = item.getCreateTimeMS();
                    String timeStr = DateUtil.getFixedTime(App.getApp().getResources(), time, "yyyy-MM-dd HH:mm:ss");

                    holder.timeText.setText(timeStr);
                }
                if (holder.skillLayout != null) {
                    // The skill row appears only when all four of name, price, unit and unit count
                    // are non-empty; any one empty hides it.
                    if (TextUtils.isEmpty(item.skill_name) || TextUtils.isEmpty(item.skill_price) || TextUtils.isEmpty(item.price_unit) || TextUtils.isEmpty(item.unit_num)) {
                        holder.skillLayout.setVisibility(View.GONE);
                    } else {
                        holder.skillLayout.setVisibility(View.VISIBLE);
                        if (holder.skillText != null) {

                            holder.skillText.setText(item.skill_name);
                        }
                        if (holder.priceText != null) {
                            // Reads as price, balance name, slash, count, unit; for example "50",
                            // "/", "1" and "h" give 50 followed by the balance name and "/1h".
                            holder.priceText.setText(item.skill_price + TxtCache.getCache(App.getApp()).k_balance_name + "/" + item.unit_num + item.price_unit);

                        }
                    }
                }
                if (holder.levelView != null) {
                    holder.levelView.setLevel(user.rank_id);
                }
                if (holder.roleView != null) {
                    holder.roleView.setRole(user.getUserRole());
                }
                if (holder.anchorLevelView != null) {
                    holder.anchorLevelView.setLevel(user.anchor_rank_id);
                }
                if (holder.genderView != null) {
                    holder.genderView.setGender(user.gender);
                }

                if (holder.nameText != null) {
                    holder.nameText.setText(user.nickname);
                }
                if (holder.commentNumText != null) {
                    holder.commentNumText.setText(item.comment_num);
                }
                if (holder.likeImage != null) {
                    // The tap target is the wrapping layout when present, otherwise the image
                    // itself; the click switch accepts both ids.
                    if (holder.likeLayout != null) {
                        holder.likeLayout.setOnClickListener(listener);
                    } else {
                        holder.likeImage.setOnClickListener(listener);
                    }


                    if (item.isZan()) {
                        holder.likeImage.setImageResource(R.drawable.item_like_on);
                    } else {
                        holder.likeImage.setImageResource(R.drawable.item_like);
                    }
                }
                if (holder.collectImage != null) {
                    if (holder.collectLayout != null) {
                        holder.collectLayout.setOnClickListener(listener);
                    } else {
                        holder.collectImage.setOnClickListener(listener);
                    }


                    // The collect status text is only set when the icon view exists, because it
                    // sits inside this branch.
                    if (item.isCollected()) {
                        holder.collectImage.setImageResource(R.drawable.dy_collect_on);
                        if (holder.collectStatusText != null) {
                            holder.collectStatusText.setText(getContext().getResources().getString(R.string.dynamic_item_collect_on));
                        }
                    } else {
                        holder.collectImage.setImageResource(R.drawable.dy_collect_no);
                        if (holder.collectStatusText != null) {
                            holder.collectStatusText.setText(getContext().getResources().getString(R.string.dynamic_item_collect_no));
                        }
                    }
                }
                // Delete controls show only when a valid signed-in user is the item's author;
                // guests and other users see report instead.
                UserCache cache = UserCache.getInstance().getCache();

                if (cache.validUser()) {
                    if (user.id.equals(cache.userid)) {
                        if (holder.reportText != null) {
                            holder.reportText.setVisibility(View.GONE);
                        }
                        if (holder.reportImage != null) {
                            holder.reportImage.setVisibility(View.GONE);
                        }

                        if (holder.deleteText != null) {
                            holder.deleteText.setVisibility(View.VISIBLE);
                        }
                        if (holder.deleteImage != null) {
                            holder.deleteImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.reportText != null) {
                            holder.reportText.setVisibility(View.VISIBLE);
                        }
                        if (holder.deleteText != null) {
                            holder.deleteText.setVisibility(View.GONE);
                        }
                        if (holder.reportImage != null) {
                            holder.reportImage.setVisibility(View.VISIBLE);
                        }
                        if (holder.deleteImage != null) {
                            holder.deleteImage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (holder.reportText != null) {
                        holder.reportText.setVisibility(View.VISIBLE);
                    }
                    if (holder.reportImage != null) {
                        holder.reportImage.setVisibility(View.VISIBLE);
                    }

                    if (holder.deleteText != null) {
                        holder.deleteText.setVisibility(View.GONE);
                    }
                    if (holder.deleteImage != null) {
                        holder.deleteImage.setVisibility(View.GONE);
                    }
                }
                // Listeners are attached whatever the visibility; views set to GONE simply receive
                // no taps.
                if (holder.reportText != null) {
                    holder.reportText.setOnClickListener(listener);
                }
                if (holder.reportImage != null) {
                    holder.reportImage.setOnClickListener(listener);
                }
                if (holder.moreImage != null) {
                    holder.moreImage.setOnClickListener(listener);
                }
                if (holder.deleteText != null) {
                    holder.deleteText.setOnClickListener(listener);
                }
                if (holder.deleteImage != null) {
                    holder.deleteImage.setOnClickListener(listener);
                }

                if (holder.ninePicView != null) {
                    holder.ninePicView.setActivity(activity);
                    // The nine-picture grid is given a third of the item width per picture.
                    holder.ninePicView.setData(itemPicWidth, item);
                }
                if (holder.sixPicView != null) {
                    holder.sixPicView.setActivity(activity);
                    holder.sixPicView.setImags(item);
                }

                if (holder.livingGifView != null) {
                    holder.livingGifView.setIsLiving(item.isLivingStatus());
                    holder.livingGifView.setOnClickListener(listener);
                }

                if (holder.checkProductText != null) {
                    // The product button is hidden when product_id is empty, null or "0".
                    if (StringUtil.isEmptyOrNull(item.product_id) || item.product_id.equals("0")) {
                        holder.checkProductText.setVisibility(View.GONE);
                    } else {
                        holder.checkProductText.setVisibility(View.VISIBLE);
                        holder.checkProductText.setOnClickListener(listener);
                    }
                }
                // Records whether the unlock control is shown, so the follow view below can be
                // hidden and the two never appear together.
                boolean unlockVisible = false;
                if (holder.unlockText != null) {
                    // Three states: still locked gives an enabled unlock button; bought ("1")
                    // gives a disabled button with different text; otherwise the control is
                    // hidden.
                    if (item.needShowLock()) {
                        unlockVisible = true;
                        holder.unlockText.setVisibility(View.VISIBLE);
                        holder.unlockText.setText(App.getApp().getResources().getString(R.string.user_dynamic_unlock_on));
                        holder.unlockText.setEnabled(true);
                    } else if ("1".equals(item.is_buy)) {
                        unlockVisible = true;
                        holder.unlockText.setVisibility(View.VISIBLE);
                        holder.unlockText.setText(App.getApp().getResources().getString(R.string.user_dynamic_unlock_no));
                        holder.unlockText.setEnabled(false);
                    } else {
                        holder.unlockText.setVisibility(View.GONE);
                    }
                    holder.unlockText.setOnClickListener(listener);
                }
                FollowView followView = holder.followView;
                if (followView != null) {
                    int validcount = spanCount;

                    // The follow view is hidden on the signed-in user's own items and whenever the
                    // unlock control is visible.
                    if (cache.getCache().getCache().userid.equals(user.getUserId())) {
                        followView.setVisibility(View.GONE);
                    } else {
                        if (unlockVisible) {
                            followView.setVisibility(View.GONE);
                        } else {
                            followView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Follow state is pushed even when hidden, so it is current if the view
                    // reappears after recycling.
                    followView.setData(user.isFollow());
                    followView.setOnClickListener(listener);
                }
                // A tap on the row itself has no case in the switch and falls to its default
                // branch.
                holder.itemView.setOnClickListener(listener);
            }
        } else {
            // A null item is the loading footer; it is stretched to the same width rule as real
            // rows.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // The loading footer is shown: report it only once until the flag is reset
            if (!listEnd) {
                listEnd = true;
                if (adapter != null) {
                    adapter.reset();
                }
            }
        }
    }

    public void setPresenter(DynamicListLoader presenter) {
        this.presenter = presenter;
    }

    /**
     * A status of "1" means already following, so it unfollows; any other value, null included,
     * follows. The activity is cast to BaseActivity here, as in like, collect and pay, so
     * setActivity must receive one.
     */
    private void changeFollow(String oldstaus, String userid) {
        if (followHelper == null) {
            followHelper = new UserManager(activity.getApplication());
        }
        if ("1".equals(oldstaus)) {
            followHelper.unfollow((BaseActivity) activity, userid);
        } else {
            followHelper.followUser((BaseActivity) activity, userid);
        }
    }

    /**
     * Chooses the request from the item's current isZan; the item and row are not changed here.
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

    /**
     * Same pattern as toggleLike, driven by isCollected.
     */
    private void toggleCollect(DynamicItem item) {
        if (presenter != null) {
            if (item.isCollected()) {
                presenter.uncollectDynamic((BaseActivity) activity, item.id);
            } else {
                presenter.collectDynamic((BaseActivity) activity, item.id);
            }
        }
    }

    /**
     * Returns silently without a presenter or activity; the dialog and its listener are made once
     * and reused.
     */
    final void showReportDialog(DynamicItem item) {
        if (presenter == null || activity == null) {
            return;
        }
        if (reportDialog == null) {
            reportDialog = new ReportDialog(activity);
            reportDialog.setListener(new DynamicReportListener(this));
        }
        selectedItem = item;
        reportDialog.show();
    }

    /**
     * Guarded and cached like showReportDialog; the listener is handed the adapter, with
     * selectedItem marking the target.
     */
    private void showDeleteDialog(DynamicItem item) {
        if (presenter == null || activity == null) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(activity);
            deleteDialog.setActionListener(new DynamicDeleteListener(this));
        }
        selectedItem = item;
        deleteDialog.show();
    }

    public void setAdapter(EmptyStateAdapter adapter) {
        this.adapter = adapter;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setListEnd(boolean listEnd) {
        this.listEnd = listEnd;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Type 0 is passed for video items and 1 for all others; the price shown is photo_cost. There
     * is no presenter check here; payUnlock applies it.
     */
    private void showUnlockDialog(DynamicItem item) {

        selectedItem = item;
        if (unlockDialog == null) {
            unlockDialog = new UnlockDialog(activity);
            unlockDialog.setListener(new DynamicPayListener(this));
        }
        if (selectedItem.isVideo()) {
            unlockDialog.setType(0);
        } else {
            unlockDialog.setType(1);
        }
        unlockDialog.setPrice(item.photo_cost);
        unlockDialog.show();
    }

    /**
     * Sends the item id and its cost to the presenter; without a presenter the payment is dropped.
     */
    final void payUnlock(DynamicItem item) {
        if (presenter != null) {
            presenter.buyDynamic((BaseActivity) activity, item.id, item.photo_cost);
        }
    }

    /**
     * The dialog is made once; each time it opens, its listener acts on the item it was opened for.
     */
    private void showUserDialog(DynamicItem item) {
        if (followHelper == null) {
            followHelper = new UserManager(activity.getApplication());
        }
        if (userActionDialog == null) {
            userActionDialog = new UserMoreDialog(activity);
        }
        userActionDialog.setListener(new DynamicMoreListener(this, item));
        userActionDialog.show();
    }

    /**
     * Holds the item a row was bound with, so one instance serves every clickable view of that
     * row.
     */
    private class ItemClickListener implements View.OnClickListener {
        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Dispatch is by the clicked view's id; ids not listed, including the row itself,
            // reach the default branch.
            switch (v.getId()) {
                case R.id.iv_more:
                    showUserDialog(item);
                    break;
                case R.id.tv_delete:
                case R.id.iv_delete:
                    showDeleteDialog(item);
                    break;
                case R.id.tv_report:
                case R.id.iv_report:
                    showReportDialog(item);
                    break;
                case R.id.likeLL:
                case R.id.iv_like:
                    toggleLike(item);
                    break;
                case R.id.collectLL:
                case R.id.iv_collect:
                    toggleCollect(item);
                    break;
                case R.id.avatarView:
                case R.id.ll_avatar_right:
                    LiveListLoader.openUserInfo(activity, item.user);
                    break;
                case R.id.livingGifView:
                    Intent watch = new Intent();
                    // The live room is opened with the author's room number and the item's viewer
                    // source as extras.
                    watch.putExtra("ROOMNUMBER", item.user.haoma);
                    watch.putExtra("VIEWERSOURCE", item.viewer_source);
                    WatchLiveActivity.start(activity, watch);
                    break;
                case R.id.iv_status:
                    // Reads is_follow at tap time, so the follow or unfollow choice uses the
                    // item's current data.
                    changeFollow(item.user.is_follow, item.user.id);
                    break;
                case R.id.tv_check_product:
                    Intent intent = new Intent();
                    UserCache cache = UserCache.getInstance().getCache();
                    // The product page URL is built from the product id and the cached session
                    // token.
                    intent.putExtra("URL", YuShangDataManager.productDetailUrl(item.product_id, cache.token));
                    YXTH5Activity.start(activity, intent);
                    break;
                case R.id.tv_unlock:
                    // Only opens the unlock dialog while the item is still locked; a tap on a
                    // bought item does nothing.
                    if (item.needShowLock()) {
                        showUnlockDialog(item);
                    }
                    break;
                default:
                    // A locked item does not open from a row tap; living and other items both open
                    // the detail screen.
                    if (item.needShowLock()) {
                        return;
                    } else if (item.isLiving()) {
                        DynamicListLoader.openDynamicDetail(activity, item);
                    } else {
                        DynamicListLoader.openDynamicDetail(activity, item);
                    }
                    break;
            }
        }
    }
}
