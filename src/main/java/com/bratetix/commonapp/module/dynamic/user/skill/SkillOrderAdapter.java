/*
 * A RecyclerView adapter over a user's skills, where null entries stand for the loading footer.
 * Binding fills each row from its SkillEditItem, loads the icon through ImageLoader and reads the
 * balance label from a TxtCache fetched once. One SkillOrderClickListener per row serves both the
 * order button and, when allowed, the whole row. A row tap opens the skill detail page through
 * PageRouter. An order-button tap opens the web order page, or shows a toast when the listed user
 * is the signed-in user. Clicks do nothing until setActivity and setUserId have been called. The
 * footer triggers load-more once per arming, as in the edit adapter.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillOrderAdapter extends BaseRecyclerAdapter<SkillEditViewHolder, SkillEditItem> {
    private static final int VIEW_TYPE_FOOTER = 0;

    private static final int VIEW_TYPE_ITEM = 1;

    public SkillOrderAdapter(Context context, ArrayList<SkillEditItem> list) {
        super(context, list);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_user_skill, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        SkillEditItem item = this.getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    protected SkillEditViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SkillEditViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(SkillEditViewHolder holder, final int position) {

        final SkillEditItem item = this.getItem(position);
        if (item != null) {
            ImageLoader.displayImage(getContext(), holder.icon, ApiUrls.getImgUrl(item.skill_icon));
            holder.skillName.setText(item.skill_name);
            holder.price.setText(item.price);
            // The text cache is fetched on the first bind and reused after that.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getInstance());
            }
            holder.balanceName.setText(txtCache.k_balance_name);
            holder.num.setText(item.unit_num);
            holder.unit.setText(item.price_unit);
            // These views may be absent from the layout, so they are checked for null before use.
            if (holder.jieNum != null) {
                holder.jieNum.setText(item.ordernum);
            }
            holder.scoreText.setText(item.getShowPingFen());
            if (holder.ratingBar != null) {
                holder.ratingBar.setProgress(item.getShowPingFenF());
            }
            // One listener instance serves both views; onClick tells them apart by the view id.
            SkillOrderClickListener clickListener = new SkillOrderClickListener(item);
            holder.orderButton.setOnClickListener(clickListener);
            // The whole row becomes clickable only when there is no attribute layout or it holds
            // at least one attribute.
            boolean allowOrder = true;
            if (holder.attrLayout != null) {
                allowOrder = !holder.attrLayout.getAttrs().isEmpty();
            }
            if (allowOrder) {
                holder.itemView.setOnClickListener(clickListener);
            }
        } else {
            // The footer matches the header's width when there is a header, otherwise the screen
            // width in pixels.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // One-shot latch: the first bind of the footer asks for the next page, and later binds
            // do nothing until setFooterShown(false).
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class SkillOrderClickListener implements View.OnClickListener {
        private SkillEditItem item;

        public SkillOrderClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A click is ignored when the item, the listed user's id or the host activity is
            // missing.
            if (item == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(userId)) {
                return;
            }

            if (activity == null) {
                return;
            }
            // Any view other than the order button is the row itself, so it opens the skill detail
            // page.
            if (v.getId() != R.id.tv_xiadan) {
                Intent intent = new Intent();
                intent.putExtra("SKILLINFO", item);
                intent.putExtra("USERID", userId);
                intent.putExtra("ISFROMUSERINFO", true);
                PageRouter.getActivity("USERSKILLDETAILACTIVITY").open(activity, intent);
            } else {
                // When the listed user is the signed-in user, a toast is shown instead of starting
                // an order. The cast requires the activity passed to setActivity to be a
                // BaseActivity.
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.paidan_self_tip));
                } else {
                    Intent intent = new Intent();
                    UserCache userCache = UserCache.getInstance().getCache();
                    // The URL joins WEB_HOST with an order path built from the skill type, the
                    // viewer's token and id, and the listed user's id; the two middle arguments
                    // are null.
                    intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getOrderPageUrl(item.getSkillType(), userCache.token, null, null, userCache.userid, userId));
                    H5SingleActivity.start(activity, intent);
                }
            }
        }
    }

    private int itemHeight = 49;
    /**
     * Latch that stops the footer from calling load-more more than once per arming.
     */
    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;

    private Activity activity;
    private View headerView;
    private TxtCache txtCache;
    private String userId;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Callers set this to false after a page has loaded so that the next footer bind can ask for
     * more.
     */
    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The id of the user whose skills are listed. Clicks are ignored while it is empty, and the
     * order flow compares it with the signed-in user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

}
