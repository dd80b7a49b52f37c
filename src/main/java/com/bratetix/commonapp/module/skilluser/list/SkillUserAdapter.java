/*
 * Adapts a list of SkillUserItem into RecyclerView rows, where a null entry in the list stands for
 * the loading footer and any other entry for a skill user row. getItemViewType picks the type from
 * whether the item is null, createItemView inflates the matching layout, and createViewHolder
 * wraps it in a SkillUserViewHolder. afterBindViewHolder either fills a row from its item or sizes
 * the footer and calls the load-more listener's reset once, until setFooterShown(false) clears the
 * flag. A row click opens the user skill detail page through PageRouter, using the activity given
 * to setActivity.
 */
package com.bratetix.commonapp.module.skilluser.list;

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
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SkillUserAdapter extends BaseRecyclerAdapter<SkillUserViewHolder, SkillUserItem> {
    private static final int TYPE_FOOTER = 0;

    private static final int TYPE_ITEM = 1;
    /**
     * Guards the footer so reset fires once per footer appearance; the owner has to set it back to
     * false before the next footer bind can ask for another page.
     */
    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;
    private int requestType = 51;
    private Activity activity;

    public SkillUserAdapter(Context context, ArrayList<SkillUserItem> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the two constants falls through to the row layout, the same as
        // TYPE_ITEM.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_userlist, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_userlist, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer, so the owner shows the footer by putting null into the
        // list.
        SkillUserItem skillUserItem = getItem(position);
        if (skillUserItem == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override

    protected SkillUserViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        SkillUserViewHolder holder = new SkillUserViewHolder(convertView);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Fetched from the application instance on the first bound row, then reused for every later
     * row.
     */
    private TxtCache txtCache;

    @Override
    protected void afterBindViewHolder(SkillUserViewHolder holder, int position) {
        SkillUserItem skillUserItem = getItem(position);
        if (skillUserItem != null) {
            // The avatar URL is built from the user id together with the avatar update time.
            ImageLoader.loadImage(getContext(), holder.avatarView, ApiUrls.getAvatarUrl(skillUserItem.userid, skillUserItem.update_avatar_time));
            holder.nicknameText.setText(skillUserItem.nickname);
            holder.genderView.setGender(skillUserItem.gender);
            holder.voiceView.setVoice(skillUserItem.userid, skillUserItem.skill_radio, skillUserItem.radio_time);
            // The skill name is inserted into a format string resource rather than shown as is.
            holder.skillNameText.setText(String.format(getContext().getResources().getString(R.string.skilluser_item_skillname_format), skillUserItem.skill_name));

            holder.priceText.setText(skillUserItem.price);

            // The balance name comes from the shared text cache, not from the item, so it is the
            // same on every row.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getInstance());
            }
            holder.balanceNameText.setText(txtCache.k_balance_name);
            holder.unitNumText.setText(skillUserItem.unit_num);
            holder.priceUnitText.setText(skillUserItem.price_unit);

            // A new listener is made on each bind and holds this row's item, so a recycled holder
            // opens the user it currently shows.
            ItemClickListener itemClickListener = new ItemClickListener(skillUserItem);
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // The null item is the loading footer; the first time it is bound, the next page is requested.
            if (headerView == null) {
                // With no header the footer spans the screen width; otherwise it copies the
                // header's width, which is 0 if the header has not been laid out yet.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }

        }

    }

    private class ItemClickListener implements View.OnClickListener {
        private SkillUserItem skillUser;

        public ItemClickListener(SkillUserItem skillUser) {
            this.skillUser = skillUser;
        }

        @Override
        public void onClick(View v) {
            // A listener built without an item ignores clicks.
            if (skillUser == null) {
                return;
            }
            switch (v.getId()) {
                // A click whose view id is the voice view does nothing; any other id opens the
                // detail page.
                case R.id.userVoiceView:

                    break;
                default:
                    Intent intent = new Intent();
                    // The user id and skill type go to the detail page as extras under these two
                    // keys.
                    intent.putExtra("USERID", skillUser.userid);
                    intent.putExtra("SKILLTYPE", skillUser.skill_type);
                    PageRouter.getActivity("USERSKILLDETAILACTIVITY").start(activity, intent);
            }

        }
    }
}
