/*
 * Keeps the views of one rank list item, looked up once in the constructor so that binding code
 * can fill them without searching the view tree again. The fields form two groups. One group is a
 * single row: place, avatar, name, gender, level, follow state, summary and value. The other is a
 * top-three block, which repeats the same kinds of view three times, numbered 1 to 3. Every lookup
 * runs against the same itemView, so whichever group the inflated layout lacks stays null.
 */
package com.bratetix.commonapp.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of a rank row and of the top-three block; views absent from the inflated layout (or the
 * footer) are null.
 */
public class RankViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row group, read from tv_rank, iv_rank, iv_avatar, tv_nickname, genderView, levelView,
     * iv_status and tv_summary.
     */
    public TextView rankNum;
    public ImageView oneId;
    public AvatarView avatarView;
    public TextView nickName;
    public GenderView genderView;
    public LevelView levelView;
    public FollowView followView;
    public SummaryView recentTask;
    /**
     * Despite its name, this is the RankValueView read from tv_total. It shows the row's value
     * text (total, gap to the place above, or time left). The level badge is levelView.
     */
    public RankValueView level;

    /**
     * Top-three group: a background image, an SVGA animation view, and for each place a
     * RelativeLayout, a LinearLayout, avatar, name, gender, level, value and follow view.
     */
    public ImageView top3_bg;
    public SVGAImageView anim_view;
    public RelativeLayout top3_oneRl;
    public RelativeLayout top3_twoRl;
    public RelativeLayout top3_threeRl;
    public LinearLayout top3_oneLL;
    public LinearLayout top3_twoLL;
    public LinearLayout top3_threeLL;
    public AvatarView avatarView1;
    public AvatarView avatarView2;
    public AvatarView avatarView3;
    public TextView top3_name1;
    public TextView top3_name2;
    public TextView top3_name3;
    public GenderView top3_gender1;
    public GenderView top3_gender2;
    public GenderView top3_gender3;
    public LevelView top3_level1;
    public LevelView top3_level2;
    public LevelView top3_level3;
    /**
     * Values for places one to three, read from tv_total1 to tv_total3. They are RankValueView, so
     * setMode, setRankDes and setRankDiff apply as on the single row.
     */
    public RankValueView top3_income1;
    public RankValueView top3_income2;
    public RankValueView top3_income3;
    /**
     * The suffixes do not follow place order. fllowRR reads iv_status_1, fllowRL reads
     * iv_status_2, and fllowRR2 reads iv_status_3. Match them by id, not by name.
     */
    public FollowView top3_fllowRR;
    public FollowView top3_fllowRL;
    public FollowView top3_fllowRR2;

    /**
     * findViewById is generic in its return type, so each result is typed to its field without a
     * cast. A view whose id is present but whose class differs from the field type fails with a
     * ClassCastException here, when the holder is built.
     */
    public RankViewHolder(View itemView) {
        super(itemView);
        rankNum = itemView.findViewById(R.id.tv_rank);
        oneId = itemView.findViewById(R.id.iv_rank);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickName = itemView.findViewById(R.id.tv_nickname);
        genderView = itemView.findViewById(R.id.genderView);
        levelView = itemView.findViewById(R.id.levelView);
        followView = itemView.findViewById(R.id.iv_status);
        recentTask = itemView.findViewById(R.id.tv_summary);
        level = itemView.findViewById(R.id.tv_total);

        top3_bg = itemView.findViewById(R.id.iv_top3_bg);
        anim_view = itemView.findViewById(R.id.anim_view);
        top3_oneRl = itemView.findViewById(R.id.avatarView1RL);
        top3_twoRl = itemView.findViewById(R.id.avatarView2RL);
        top3_threeRl = itemView.findViewById(R.id.avatarView3RL);
        top3_oneLL = itemView.findViewById(R.id.info1LL);
        top3_twoLL = itemView.findViewById(R.id.info2LL);
        top3_threeLL = itemView.findViewById(R.id.info3LL);
        avatarView1 = itemView.findViewById(R.id.avatarView1);
        avatarView2 = itemView.findViewById(R.id.avatarView2);
        avatarView3 = itemView.findViewById(R.id.avatarView3);
        top3_name1 = itemView.findViewById(R.id.tv_name1);
        top3_name2 = itemView.findViewById(R.id.tv_name2);
        top3_name3 = itemView.findViewById(R.id.tv_name3);
        top3_gender1 = itemView.findViewById(R.id.genderView1);
        top3_gender2 = itemView.findViewById(R.id.genderView2);
        top3_gender3 = itemView.findViewById(R.id.genderView3);
        top3_level1 = itemView.findViewById(R.id.levelView1);
        top3_level2 = itemView.findViewById(R.id.levelView2);
        top3_level3 = itemView.findViewById(R.id.levelView3);
        top3_income1 = itemView.findViewById(R.id.tv_total1);
        top3_income2 = itemView.findViewById(R.id.tv_total2);
        top3_income3 = itemView.findViewById(R.id.tv_total3);
        top3_fllowRR = itemView.findViewById(R.id.iv_status_1);
        top3_fllowRL = itemView.findViewById(R.id.iv_status_2);
        top3_fllowRR2 = itemView.findViewById(R.id.iv_status_3);
    }
}
