/*
 * Caches the views of one contacts or recommendation row, looked up by id once when the holder is
 * created, so binding does not search the layout again.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

/**
 * 通讯录或推荐的一行；两种布局只含各自用到的视图，加载更多行只有根视图
 */
class ContactsItemHolder extends RecyclerView.ViewHolder {
    final AvatarView avatarView;
    final TextView tvName;
    final TextView tvLocalName;
    final TextView tvFavFrom;
    final FollowView ivStatus;
    final GenderView genderView;
    final LevelView levelView;
    final SummaryView summaryView;
    final BiaoQianView biaoQianView;

    /**
     * findViewById returns null for any id the inflated layout lacks, so a field may be null and
     * binding code must check it for the layout in use.
     */
    ContactsItemHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvLocalName = itemView.findViewById(R.id.tv_localname);
        tvFavFrom = itemView.findViewById(R.id.tv_favfrom);
        ivStatus = itemView.findViewById(R.id.iv_status);
        genderView = itemView.findViewById(R.id.genderView);
        levelView = itemView.findViewById(R.id.levelView);
        summaryView = itemView.findViewById(R.id.summaryView);
        biaoQianView = itemView.findViewById(R.id.biaoQianView);
    }
}
