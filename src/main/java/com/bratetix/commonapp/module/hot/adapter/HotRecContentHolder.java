/*
 * Looks up every view id a live cell layout may use, once, when the holder is created, and stores
 * each view under one or more field names. Binding code then reads whichever name it uses.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.widget.layout.AttrLayout;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.LocationView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

/**
 * Holder of a live cell, shared by the live lists and the recommendation cells. Each layout holds
 * only some of these views, so any field may be null; fields under several names (as the callers
 * call them) point at the same view.
 */
public class HotRecContentHolder extends RecyclerView.ViewHolder {
    public View root;
    public AttrLayout attrLayout;
    public AvatarView avatarView;
    /**
     * The three names share one view, R.id.biaoQianView.
     */
    public BiaoQianView biaoQianView, tagView, yingXiangView;
    /**
     * Five names for the tv_name view; text set through one of them shows under all of them.
     */
    public TextView nameText, nameView, nicknameTV, nicknameView, tvName;
    public TextView idText, numberTV, numberText, tvNumber;
    public TextView numberPreTV, tvNumberPre;
    public TextView cateNameTV, contentTV, distanceTV, distanceText, fansNumTV, fansTV, fansText;
    public TextView likeNumTV, viewNumTV, peopleNumTV, peopleNumText, peopleNumView, priceTV, priceView;
    /**
     * The four cover names are one ImageView; likeStatusIV is a separate view.
     */
    public ImageView cover, coverIV, coverImage, coverView, likeStatusIV;
    public CoverIconsView coverIcons, coverIconsView;
    public RelativeLayout coverRL;
    /**
     * The four live-info names share R.id.livingLL, and userLayout and userRL share R.id.userRL.
     */
    public View gameshowHeadLL, liveInfoLayout, livingLL, livingLayout, livingView, userLayout, userRL;
    public GenderAgeView genderAgeView;
    public GenderView genderView;
    public LevelView levelView;
    public LiveTitleView liveTitleView, titleView;
    public LocationView locationView;
    public StatusView statusView;
    public SummaryView summaryView;
    public VoiceTypeView voiceTypeView;
    /**
     * Spacer views, looked up like the rest; a layout without them leaves them null.
     */
    public View leftSpace, topSpace, rightSpace, bottomSpace;

    public HotRecContentHolder(View itemView) {
        super(itemView);
        // root is the cell view itself, so it is never null.
        root = itemView;
        attrLayout = itemView.findViewById(R.id.attrLayout);
        avatarView = itemView.findViewById(R.id.avatarView);
        // Chained assignment gives every name the same reference, and null for all of them when
        // the layout lacks the id, so a caller must null-check whichever name it uses.
        biaoQianView = tagView = yingXiangView = itemView.findViewById(R.id.biaoQianView);
        nameText = nameView = nicknameTV = nicknameView = tvName = itemView.findViewById(R.id.tv_name);
        idText = numberTV = numberText = tvNumber = itemView.findViewById(R.id.tv_number);
        // The prefix view next to the number is looked up separately and may be absent while
        // tv_number is present.
        numberPreTV = tvNumberPre = itemView.findViewById(R.id.tv_haomapre);
        cateNameTV = itemView.findViewById(R.id.tv_catename);
        contentTV = itemView.findViewById(R.id.tv_content);
        distanceTV = distanceText = itemView.findViewById(R.id.tv_distance);
        fansNumTV = fansTV = fansText = itemView.findViewById(R.id.tv_fans);
        likeNumTV = itemView.findViewById(R.id.tv_likenum);
        viewNumTV = itemView.findViewById(R.id.tv_viewnum);
        peopleNumTV = peopleNumText = peopleNumView = itemView.findViewById(R.id.tv_num);
        priceTV = priceView = itemView.findViewById(R.id.tv_price);
        // findViewById is typed by the field, so a layout whose iv_cover is not an ImageView fails
        // here with a ClassCastException.
        cover = coverIV = coverImage = coverView = itemView.findViewById(R.id.iv_cover);
        likeStatusIV = itemView.findViewById(R.id.iv_like);
        coverIcons = coverIconsView = itemView.findViewById(R.id.coverIconsView);
        coverRL = itemView.findViewById(R.id.coverRL);
        gameshowHeadLL = itemView.findViewById(R.id.gameshowHeadLL);
        liveInfoLayout = livingLL = livingLayout = livingView = itemView.findViewById(R.id.livingLL);
        userLayout = userRL = itemView.findViewById(R.id.userRL);
        genderAgeView = itemView.findViewById(R.id.genderAgeView);
        // genderView reads R.id.iv_gender, so that id must be a GenderView in any layout that has
        // it.
        genderView = itemView.findViewById(R.id.iv_gender);
        levelView = itemView.findViewById(R.id.levelView);
        liveTitleView = titleView = itemView.findViewById(R.id.livetitleView);
        locationView = itemView.findViewById(R.id.locationView);
        statusView = itemView.findViewById(R.id.statusView);
        summaryView = itemView.findViewById(R.id.summaryView);
        voiceTypeView = itemView.findViewById(R.id.voiceTypeView);
        leftSpace = itemView.findViewById(R.id.leftSpace);
        topSpace = itemView.findViewById(R.id.topSpace);
        rightSpace = itemView.findViewById(R.id.rightSpace);
        // These lookups run for every cell created, so a layout gains a view here just by using
        // one of these ids.
        bottomSpace = itemView.findViewById(R.id.bottomSpace);
    }
}
