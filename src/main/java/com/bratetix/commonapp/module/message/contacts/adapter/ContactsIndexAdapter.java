/*
 * Binds contact entries into a grouped list. Each group header shows the upper-cased first pinyin
 * letter of an entry's nickname, and a null entry stands for a footer row. Item binding fills the
 * name, local name, avatar and follow-status icon, then attaches one ItemClickListener per row.
 * That listener either toggles following through a lazily built UserManager or opens the user info
 * page via PageRouter. setActivity must be called before any click is handled, because both click
 * paths use that activity.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.pinyin4j.PinYinUtil;

public class ContactsIndexAdapter extends BaseGroupAdapter<ContactsHeaderHolder, ContactsItemHolder, ContactsItem> {

    private int headerTextSize = 27;
    private Activity activity;
    private UserManager userHelper;
    private View headerView;
    private int listPosition;

    public ContactsIndexAdapter(Context context, ArrayList<ContactsItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected ContactsHeaderHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
        return new ContactsHeaderHolder(view);
    }

    @Override
    protected ContactsItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ContactsItemHolder(view);
    }


    @Override
    protected void afterBindViewHolder(ContactsItemHolder holder, int position) {
        ContactsItem data = getItem(position);
        if (data != null) {
            // A new listener is made on each bind and holds the entry now shown, so a recycled
            // holder clicks through to its current entry.
            ItemClickListener itemClickListener = new ItemClickListener(data);
            if (holder.tvName != null) {
                holder.tvName.setText(data.nickname);
            }
            if (holder.tvLocalName != null) {
                holder.tvLocalName.setText(data.localname);
            }
            if (holder.avatarView != null) {
                // An entry with no avatar but with a userid gets an avatar URL built from the
                // userid. Any other entry goes through getImgUrl with its avatar value, including
                // one where both fields are empty.
                if (((StringUtil.isEmptyOrNull(data.avatar) && !StringUtil.isEmptyOrNull(data.userid)))) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(data.userid, ""));
                } else {
                    holder.avatarView.setAvatarUrl(ApiUrls.getImgUrl(data.avatar));
                }
                // Both decoration setters receive empty strings on every bind, whatever the entry
                // holds.
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            if (holder.ivStatus != null) {
                if (StringUtil.isEmptyOrNull(data.userid)) {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                    // a userid keep the same layout.
                    holder.ivStatus.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setData(data.isFollow());
                }
                // The icon shares the row's listener; onClick tells the two apart by view id.
                holder.ivStatus.setOnClickListener(itemClickListener);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // a null entry is the footer row, stretched to the full width
            if (headerView == null) {
                // Without a header view the footer takes the full screen width in pixels.
                // Otherwise it copies the header view's current width, which is 0 until that view
                // has been laid out.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
        }
    }

    public void setHeaderTextSize(int headerTextSize) {
        this.headerTextSize = headerTextSize;
    }

    @Override
    public void onBindHeaderViewHolder(ContactsHeaderHolder holder, int groupPosition) {
        // getHeaderString reads the item at groupPosition, so the group position is used as an
        // item index.
        String header = getHeaderString(groupPosition);
        holder.tvHeader.setText("" + header.toUpperCase());
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int headerViewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_contacts, parent, false);
    }

    @Override
    public String getHeaderString(int groupPosition) {
        ContactsItem data = getItem(groupPosition);
        // A null item, or any exception from the pinyin conversion or from substring on an empty
        // result, gives "--". Otherwise the first character is returned: a conversion result of
        // "li" gives "l", which the header shows as "L".
        if (data == null) {
            return "--";
        }
        try {
            String pinyin = PinYinUtil.toPinYin(data.nickname);
            return pinyin.substring(0, 1);
        } catch (Exception e) {
            return "--";
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    private void followUser(String is_fav, String userid) {
        // UserManager is built once, on the first follow click, from the activity's Application,
        // so activity must be set by then.
        if (userHelper == null) {
            userHelper = new UserManager(activity.getApplication());
        }
        // An is_fav of "1" leads to unfollow; any other value, null included, calls followUser
        // with "1". activity must be a BaseActivity or the cast throws ClassCastException.
        if ("1".equals(is_fav)) {
            userHelper.unfollow((BaseActivity) activity, userid);
        } else {
            userHelper.followUser((BaseActivity) activity, userid, "1");
        }
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    private class ItemClickListener implements View.OnClickListener {
        private ContactsItem item;

        public ItemClickListener(ContactsItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A click on the status icon toggles following. A click anywhere else on the row opens
            // the user page, but only for entries that have a userid.
            if (id == R.id.iv_status) {
                followUser(item.is_fav, item.userid);
            } else {
                if (StringUtil.isEmptyOrNull(item.userid)) {
                    return;
                }
                Intent intent = new Intent();
                // The userid travels as the "USERID" extra of the intent handed to the routed
                // page.
                intent.putExtra("USERID", item.userid);
                PageRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
            }
        }
    }
}
