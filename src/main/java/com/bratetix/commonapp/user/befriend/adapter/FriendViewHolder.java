/*
 * Holds the views of one user-list row, looked up once by id when the row is created so binding
 * code need not search again. Each lookup returns null when the row's layout lacks that id, so
 * every field may be null and callers must check before use. A view found under an id but of
 * another class makes its cast throw ClassCastException.
 */
package com.bratetix.commonapp.user.befriend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.friend.adapter.FanSourceView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

/**
 * One row of a user list. The lists use different row layouts, so every view may be missing.
 */
public class FriendViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView nicknameView;
    public TextView nameView;
    public TextView infoText;
    public TextView infoView;
    public TextView headerText;
    public TextView distanceView;
    public TextView visitTimeView;
    public TextView summaryLineView;
    public TextView locationView;
    public TextView onlineTimeView;
    public TextView numberView;
    public TextView idView;
    public AvatarView avatarView;
    /**
     * genderView and genderAgeView come from two different ids, so a layout may carry either, both
     * or neither.
     */
    public GenderAgeView genderView;
    public GenderAgeView genderAgeView;
    public LevelView levelView;
    /**
     * anchorLevelView is found under levelViewAnchor, apart from levelView and rankLevelView, so a
     * row can show several levels.
     */
    public LevelView anchorLevelView;
    public LevelView rankLevelView;
    public FollowView followView;
    public SummaryView summaryView;
    public FanSourceView fanSourceView;
    public BiaoQianView biaoQianView;
    public ImageView coverImage;
    public ImageView badgeView;
    /**
     * Held as a plain View, so any widget type under iv_voice_intro fits.
     */
    public View radioIntroView;
    public StatusView statusView;
    /**
     * The holder only finds this nested list under rv_yinxiang; nothing here sets its adapter.
     */
    public RecyclerView yinXiangList;

    public FriendViewHolder(View itemView) {
        super(itemView);
        // nameText, nicknameView and nameView hold one and the same view from tv_nickname, so a
        // change through any of them shows on all three.
        nameText = (TextView) itemView.findViewById(R.id.tv_nickname);
        nicknameView = nameText;
        nameView = nameText;
        // infoView is set to this same view, so infoText and infoView are interchangeable.
        infoText = (TextView) itemView.findViewById(R.id.tv_info);
        infoView = infoText;
        headerText = (TextView) itemView.findViewById(R.id.tv_header);
        distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
        visitTimeView = (TextView) itemView.findViewById(R.id.tv_visit_time);
        summaryLineView = (TextView) itemView.findViewById(R.id.tv_summary);
        // locationView reads tv_address and summaryLineView reads tv_summary, unlike their field
        // names.
        locationView = (TextView) itemView.findViewById(R.id.tv_address);
        onlineTimeView = (TextView) itemView.findViewById(R.id.tv_time_online);
        numberView = (TextView) itemView.findViewById(R.id.tv_number);
        idView = (TextView) itemView.findViewById(R.id.tv_id);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        genderAgeView = (GenderAgeView) itemView.findViewById(R.id.genderAgeView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
        rankLevelView = (LevelView) itemView.findViewById(R.id.rankLevelView);
        followView = (FollowView) itemView.findViewById(R.id.followView);
        summaryView = (SummaryView) itemView.findViewById(R.id.summaryView);
        fanSourceView = (FanSourceView) itemView.findViewById(R.id.fanSourceView);
        biaoQianView = (BiaoQianView) itemView.findViewById(R.id.biaoqianView);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        badgeView = (ImageView) itemView.findViewById(R.id.iv_badge);
        radioIntroView = itemView.findViewById(R.id.iv_voice_intro);
        statusView = (StatusView) itemView.findViewById(R.id.statusView);
        yinXiangList = (RecyclerView) itemView.findViewById(R.id.rv_yinxiang);
    }
}
