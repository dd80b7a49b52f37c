/*
 * Holds the child views of any of the dynamic list's row layouts, looked up by id once when the
 * holder is created so each bind can reuse them. The same class serves the picture, video, living,
 * advert and footer layouts. Each field is therefore null when its id is absent from the inflated
 * layout, and callers must check before use. The casts assume that each id, where present, belongs
 * to a view of the declared type; a mismatch throws ClassCastException when the holder is created.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.LivingGifView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;

/**
 * Fields are public so the adapter can set text, images, visibility and listeners directly during
 * binding.
 */
public class DynamicViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView viewNumText;
    public ImageView vipLockImage;
    public AvatarView avatarView;
    public LinearLayout avatarRightLayout;
    public TextView likeNumText;
    public TextView commentNumText;
    /**
     * likeImage and likeLayout are separate so the wrapping layout can be the tap target when a
     * layout defines it, with the image as the fallback.
     */
    public ImageView likeImage;
    public LinearLayout likeLayout;
    public ImageView likeStatusImage;
    public TextView contentText;
    public TextView nameText;
    public GenderView genderView;
    public LevelView levelView;
    public LevelView anchorLevelView;
    public TextView timeText;
    public TextView reportText;
    public TextView deleteText;
    public ImageView reportImage;
    public ImageView moreImage;
    public ImageView deleteImage;
    public DynamicNinePicView ninePicView;
    public RelativeLayout coverLayout;
    public LinearLayout commentLayout;
    public DynamicSixPicView sixPicView;
    public ImageView lockImage;
    public FollowView followView;
    public LinearLayout skillLayout;
    public TextView skillText;
    public TextView priceText;
    public UserRoleView roleView;
    public HotBannerView bannerView;
    /**
     * collectImage and collectLayout follow the same pattern as the like pair, and
     * collectStatusText holds the matching label.
     */
    public ImageView collectImage;
    public LinearLayout collectLayout;
    public TextView collectStatusText;
    public LivingGifView livingGifView;
    public TextView unlockText;
    /**
     * Kept as a plain View because only its presence and visibility matter, not its type.
     */
    public View auditView;
    public TextView checkProductText;
    public LinearLayout videoPlayLayout;
    public TextView videoPlayText;

    /**
     * All lookups run against itemView once here; nothing re-queries views later, so a recycled
     * holder keeps the same references.
     */
    public DynamicViewHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        viewNumText = (TextView) itemView.findViewById(R.id.tv_viewnum);
        vipLockImage = (ImageView) itemView.findViewById(R.id.iv_vip_lock);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        avatarRightLayout = (LinearLayout) itemView.findViewById(R.id.ll_avatar_right);
        likeNumText = (TextView) itemView.findViewById(R.id.tv_likenum);
        commentNumText = (TextView) itemView.findViewById(R.id.tv_commentnum);
        likeImage = (ImageView) itemView.findViewById(R.id.iv_like);
        likeLayout = (LinearLayout) itemView.findViewById(R.id.likeLL);
        likeStatusImage = (ImageView) itemView.findViewById(R.id.iv_likestatus);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        reportText = (TextView) itemView.findViewById(R.id.tv_report);
        deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
        reportImage = (ImageView) itemView.findViewById(R.id.iv_report);
        deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete);
        ninePicView = (DynamicNinePicView) itemView.findViewById(R.id.ninepicView);
        coverLayout = (RelativeLayout) itemView.findViewById(R.id.coverRL);
        commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLL);
        sixPicView = (DynamicSixPicView) itemView.findViewById(R.id.sixpicView);
        lockImage = (ImageView) itemView.findViewById(R.id.iv_lock);
        // The follow control is found under the iv_status id, which the click switch also uses to
        // trigger follow or unfollow.
        followView = (FollowView) itemView.findViewById(R.id.iv_status);
        skillLayout = (LinearLayout) itemView.findViewById(R.id.ll_skill_order);
        skillText = (TextView) itemView.findViewById(R.id.tv_skill);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        roleView = (UserRoleView) itemView.findViewById(R.id.iv_role);
        // Present only in layouts that define the advbanner id; elsewhere it stays null and advert
        // binding is skipped.
        bannerView = (HotBannerView) itemView.findViewById(R.id.advbanner);
        collectImage = (ImageView) itemView.findViewById(R.id.iv_collect);
        collectLayout = (LinearLayout) itemView.findViewById(R.id.collectLL);
        collectStatusText = (TextView) itemView.findViewById(R.id.tv_collectstatus);
        livingGifView = (LivingGifView) itemView.findViewById(R.id.livingGifView);
        unlockText = (TextView) itemView.findViewById(R.id.tv_unlock);
        auditView =  itemView.findViewById(R.id.auditView);
        checkProductText = (TextView)itemView.findViewById(R.id.tv_check_product);
        // These later lookups use the generic findViewById, which infers the return type from the
        // field, so no cast is written.
        videoPlayLayout = itemView.findViewById(R.id.videoPlayLL);
        videoPlayText = itemView.findViewById(R.id.tv_video_play);
        moreImage = itemView.findViewById(R.id.iv_more);
    }
}
