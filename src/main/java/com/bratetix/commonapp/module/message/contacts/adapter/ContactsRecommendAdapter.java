/*
 * Binds recommended contacts into a list with a loading footer: a null entry gets the footer view
 * type and footer layout, and every other entry gets the tuijian row layout. Item binding fills
 * the name, fav_from, avatar, gender, rank level, follow icon, summary and yinxiang. One
 * ItemClickListener per row either toggles following through a lazily created UserManager or opens
 * the user page through UserListLoader. Binding the footer sizes it and, once per
 * setFooterShown(false), calls the load listener's reset() to ask for more data. setActivity must
 * come before clicks, because both click paths use that activity.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ContactsRecommendAdapter extends BaseRecyclerAdapter<ContactsItemHolder, ContactsItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private int headerTextSize = 28;
    private Activity activity;
    private UserManager userHelper;
    private View headerView;
    private boolean footerShown = false;
    private EmptyStateAdapter loadListener;
    private int listPosition;

    public ContactsRecommendAdapter(Context context, ArrayList<ContactsItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Only null entries reach the footer layout; a view type other than the two constants
        // falls back to the row layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_tuijian, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_tuijian, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        ContactsItem data = getItem(position);
        if (data == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    protected ContactsItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ContactsItemHolder(view);
    }

    public void setHeaderTextSize(int headerTextSize) {
        this.headerTextSize = headerTextSize;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void afterBindViewHolder(ContactsItemHolder holder, int position) {
        ContactsItem data = getItem(position);
        if (data != null) {
            // A new listener per bind ties clicks to the entry this holder now shows.
            ItemClickListener itemClickListener = new ItemClickListener(data);
            if (holder.tvName != null) {
                holder.tvName.setText(data.nickname);
            }
            if (holder.tvFavFrom != null) {
                holder.tvFavFrom.setText(data.fav_from);
            }
            if (holder.avatarView != null) {
                // An entry with no avatar but with a userid gets a URL built from the userid.
                // Anything else goes through getImgUrl with its avatar value, even when both
                // fields are empty.
                if (((StringUtil.isEmptyOrNull(data.avatar) && !StringUtil.isEmptyOrNull(data.userid)))) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(data.userid, ""));
                } else {
                    holder.avatarView.setAvatarUrl(ApiUrls.getImgUrl(data.avatar));
                }
                // Both decoration setters receive empty strings on every bind, whatever the entry
                // holds.
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("","");
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(data.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(data.rank_id);
            }
            if (holder.ivStatus != null) {
                if (StringUtil.isEmptyOrNull(data.userid)) {
                    // The follow state is shown only for entries with a userid; INVISIBLE keeps
                    // the icon's space so rows stay aligned.
                    holder.ivStatus.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setData(data.isFollow());
                }
                // Icon and row share one listener, and onClick branches on the view id.
                holder.ivStatus.setOnClickListener(itemClickListener);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(data.summary);
            }
            if (holder.biaoQianView != null) {
                holder.biaoQianView.setYingXiang(data.yinxiang);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            if (headerView == null) {
                // The footer takes the screen width in pixels when no header view is set.
                // Otherwise it copies the header's current width, which is 0 before that view is
                // laid out.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // the footer asks for the next page only once until reset
            if (!footerShown) {
                // The flag is raised before reset() runs, so rebinding the footer during that load
                // does not request again.
                footerShown = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    /**
     * Pass false after new data arrives so the next footer binding can ask for another page.
     */
    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }


    private void followUser(String is_fav, String userid) {
        // UserManager is created on the first follow click from the activity's Application, so
        // setActivity must have run.
        if (userHelper == null) {
            userHelper = new UserManager(activity.getApplication());
        }
        // An is_fav of "1" unfollows; any other value, null included, follows with "1". activity
        // must be a BaseActivity for the cast to succeed.
        if ("1".equals(is_fav)) {
            userHelper.unfollow((BaseActivity) activity, userid);
        } else {
            userHelper.followUser((BaseActivity) activity, userid, "1");
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private ContactsItem item;

        public ItemClickListener(ContactsItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A status icon click toggles following; any other click hands the entry's userid to
            // UserListLoader.openUserInfo.
            if (id == R.id.iv_status) {
                followUser(item.is_fav, item.userid);
            } else {
                UserListLoader.openUserInfo(activity,item.userid);
            }
        }
    }
}
