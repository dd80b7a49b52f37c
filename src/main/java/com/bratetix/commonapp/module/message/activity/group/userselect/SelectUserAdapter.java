/*
 * Shows selectable users grouped under headers taken from the first pinyin letter of each
 * nickname. Tapping a row toggles its selected flag unless the row is locked by canchange, adjusts
 * selectedCount, redraws the list and passes the new count to the SelectCountCallback. Locked rows
 * always render unselected and disabled, whatever their selected flag holds.
 */
package com.bratetix.commonapp.module.message.activity.group.userselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.pinyin4j.PinYinUtil;

public class SelectUserAdapter extends BaseGroupAdapter<SelectHeaderHolder, SelectItemHolder, SelectUser> {

    private SelectCountCallback selectListener;
    /**
     * Counts toggles made through SelectClickListener, starting from 0; setSelectedCount
     * overwrites it directly.
     */
    public int selectedCount = 0;

    public SelectUserAdapter(Context context, ArrayList<SelectUser> arrayList) {
        super(context, arrayList);
    }

    /**
     * Looks up the user by the group index and returns the lowercase first letter of the
     * nickname's pinyin; for example, pinyin "wang" gives "w", shown as "W". A null user or any
     * exception, such as substring on an empty result, yields "--".
     */
    @Override
    public String getHeaderString(int group) {
        SelectUser user = getItem(group);
        if (user == null) {
            return "--";
        }
        try {
            String firstPinyin = PinYinUtil.toPinYin(user.nickname).substring(0, 1);
            return firstPinyin.toLowerCase();
        } catch (Exception e) {
            return "--";
        }
    }

    @Override
    protected void afterBindViewHolder(SelectItemHolder holder, int position) {
        SelectUser user = getItem(position);
        if (user == null) {
            return;
        }
        holder.nicknameText.setText(user.nickname);
        // Rows with canchange false are shown unselected and disabled, so a user who is already a
        // member never looks picked.
        if (user.canchange) {
            holder.selectView.setSelected(user.selected);
            holder.selectView.setEnabled(true);
        } else {
            holder.selectView.setSelected(false);
            holder.selectView.setEnabled(false);
        }

        ImageLoader.loadImage(getContext(), holder.avatarView, ApiUrls.getImgUrl(user.avatar));

        SelectClickListener listener = new SelectClickListener(user);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    protected SelectHeaderHolder createGroupHolder(ViewGroup parent, View headerView, int viewType) {
        return new SelectHeaderHolder(headerView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_userselect, parent, false);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    @Override
    protected SelectItemHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SelectItemHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(SelectHeaderHolder holder, int group) {
        String header = getHeaderString(group);
        holder.titleText.setText(header.toUpperCase());
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSelectListener(SelectCountCallback selectListener) {
        this.selectListener = selectListener;
    }

    private class SelectClickListener implements View.OnClickListener {
        private SelectUser item;

        public SelectClickListener(SelectUser item) {
            this.item = item;
        }

        /**
         * The count changes by one per tap, so it stays equal to the number of selected rows only
         * while every change goes through this listener. notifyDataSetChanged redraws the whole
         * list so the tapped row's select view reflects the new flag before the callback runs.
         */
        @Override
        public void onClick(View v) {
            if (!item.canchange) {
                return;
            }
            if (item.selected) {
                selectedCount--;
                item.selected = false;
            } else {
                selectedCount++;
                item.selected = true;
            }
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onSelectCountChanged(getDatas(), selectedCount);
            }
        }
    }
}
