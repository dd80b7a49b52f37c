/*
 * Shows one live-list entry as a card with cover, avatar, name, title, audience count, cover icons
 * and a voice type badge, and opens that room when tapped. initViews inflates item_hot_new_content
 * into this view and looks up each child once. Callers set the Activity first, because the
 * placeholder bitmaps, image loading and room opening all use it, then call setRecData for each
 * entry. Passing null switches the card to a waiting placeholder and makes taps do nothing.
 */
package com.bratetix.commonapp.module.hot.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;

import lib.shapeview.xfer.XfermodeImageView;

public class HotNewItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Used by setRecData and onClick, so setActivity must be called before either runs.
     */
    private Activity activity;
    private RelativeLayout bottomLayout;
    private LinearLayout numLayout;
    private TextView numText;
    private TextView nameText;
    private LiveTitleView titleView;
    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private CoverIconsView coverIcons;
    private VoiceTypeView voiceTypeView;

    private LiveListLoader listHelper;
    /**
     * Current entry; null means the placeholder state, in which clicks are ignored.
     */
    private LiveItem liveItem;

    public HotNewItemView(Context context) {
        super(context);
        initViews();
    }

    public HotNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public HotNewItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View contentLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_new_content, this, true);
        numLayout = contentLayout.findViewById(R.id.numLL);
        numText = contentLayout.findViewById(R.id.tv_num);
        bottomLayout = contentLayout.findViewById(R.id.bottomRL);
        nameText = contentLayout.findViewById(R.id.tv_name);
        titleView = contentLayout.findViewById(R.id.livetitleView);
        coverImage = contentLayout.findViewById(R.id.iv_cover);
        avatarImage = contentLayout.findViewById(R.id.iv_avatar);
        coverIcons = contentLayout.findViewById(R.id.coverIconsView);
        voiceTypeView = contentLayout.findViewById(R.id.voiceTypeView);
        // The whole card is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (liveItem == null) {
            return;
        }
        LiveListLoader.openLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Both branches set the visibility of the cover, avatar, name, count, bottom, icon and voice
     * type views, so a reused card is redrawn when it switches between a real and a null item.
     * Children are null-checked because findViewById returns null for ids the layout lacks.
     */
    public void setRecData(LiveItem liveItem) {
        this.liveItem = liveItem;
        if (liveItem == null) {
            if (coverImage != null) {
                // The placeholder comes from hot_rec_wait through BitmapHelper, which needs the
                // Activity's Application, so activity must already be set.
                coverImage.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                avatarImage.setVisibility(VISIBLE);
            }
            if (numLayout != null) {
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }

            coverIcons.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                // The cover loads the anchor's live_banner image and the avatar the anchor's
                // avatar; liveItem.anchor must not be null.
                ImageLoader.loadImage(activity, coverImage, ApiUrls.getImgUrl(liveItem.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }

            if (avatarImage != null) {
                // The avatar URL is built from the anchor id and update_avatar_time, not from the
                // banner image.
                ImageLoader.loadImage(activity, avatarImage, ApiUrls.getAvatarUrl(liveItem.anchor.id, liveItem.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }
            // getWidth() is the laid-out width, so a call before the first layout passes 0 to
            // showIcons.
            this.coverIcons.showIcons(getWidth(), liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);

            if (nameText != null) {
                nameText.setText(liveItem.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }

            if (titleView != null) {
                titleView.setTitle(liveItem.showtitle, liveItem.anchor.nickname);
            }

            // The audience count is written in both cases, but its container is shown only while
            // the room is live.
            if (liveItem.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(liveItem.people_num);
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(liveItem.people_num);
                }
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }

            this.coverIcons.setVisibility(VISIBLE);
            if (voiceTypeView != null) {
                // The badge gets the voice_type, the category name and its background colour.
                voiceTypeView.setVoiceType(liveItem.voice_type);
                voiceTypeView.setCategory(liveItem.showcatename, liveItem.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
        }
    }
}
