/*
 * Shows one recommended live entry as a card in one of two layouts, chosen by the hrv_type
 * attribute, and opens that room when tapped. The constructors read the attributes, then initViews
 * inflates the chosen layout and looks up each child once. Ids a layout lacks leave their field
 * null, which is why most children are checked before use. Callers set the Activity and then call
 * setRecData for each entry. Null shows the emptyDrawable placeholder and hides the details; a
 * real entry fills in the cover, name, title, audience count, badges, status and level.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import lib.shapeview.xfer.XfermodeImageView;

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout bottomLayout;
    private RelativeLayout contentLayout;
    private LinearLayout numLayout;
    private TextView numText;
    private TextView nameText;
    private LiveTitleView titleView;
    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private CoverIconsView coverIcons;
    private VoiceTypeView voiceTypeView;

    private LinearLayout bottomInfoLayout;
    private StatusView statusView;
    private LevelView levelView;
    private View userLayout;

    private LiveListLoader listHelper;
    private LiveItem liveItem;
    /**
     * Placeholder resource for null entries. It defaults to hot_rec_wait through hrv_empty, and a
     * value from setEmptyDrawable is used on the next null setRecData.
     */
    private int emptyDrawable;
    /**
     * From hrv_type: 1 picks the voice room layout, and any other value picks the standard one.
     */
    private int viewType;

    public HotRecItemView(Context context) {
        super(context);
        // This constructor skips readAttrs, so viewType and emptyDrawable keep Java's default 0
        // and the standard layout is inflated.
        initViews();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because the layout choice depends on viewType.
        readAttrs(context, attrs, 0, 0);
        initViews();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(21)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HotRecView, defStyleAttr, 0);
        viewType = a.getInteger(R.styleable.HotRecView_hrv_type, 0);
        // getResourceId falls back to hot_rec_wait when hrv_empty is not set.
        emptyDrawable = a.getResourceId(R.styleable.HotRecView_hrv_empty, R.drawable.hot_rec_wait);
        a.recycle(); // typedArray使用之后注意释放
    }

    private void initViews() {
        // type 1 uses the voice room layout
        if (viewType == 1) {
            // With attachToRoot true, inflate returns this view itself, so contentLayout is the
            // card and the cast to RelativeLayout holds for both layouts.
            contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_voice_rec_content, this, true);
        } else {
            contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        }
        numLayout = contentLayout.findViewById(R.id.numLL);
        numText = contentLayout.findViewById(R.id.tv_num);
        nameText = contentLayout.findViewById(R.id.tv_name);
        titleView = contentLayout.findViewById(R.id.livetitleView);
        coverImage = contentLayout.findViewById(R.id.iv_cover);
        avatarImage = contentLayout.findViewById(R.id.iv_avatar);
        coverIcons = contentLayout.findViewById(R.id.coverIconsView);
        voiceTypeView = contentLayout.findViewById(R.id.voiceTypeView);
        bottomLayout = contentLayout.findViewById(R.id.bottomRL);
        bottomInfoLayout = contentLayout.findViewById(R.id.bottomLL);
        statusView = contentLayout.findViewById(R.id.statusView);
        levelView = contentLayout.findViewById(R.id.levelView);
        userLayout = contentLayout.findViewById(R.id.userRL);

        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Taps on a placeholder card do nothing.
        if (liveItem == null) {
            return;
        }
        LiveListLoader.openLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEmptyDrawable(int emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setLiveListHelper(LiveListLoader listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Both branches set visibility on the same twelve child views, so a reused card that switches
     * between a null and a real entry keeps no stale parts visible.
     */
    public void setRecData(LiveItem liveItem) {
        this.liveItem = liveItem;
        if (liveItem == null) {
            if (coverImage != null) {
                // Placeholder bitmaps come from BitmapHelper bound to the Activity's Application,
                // so setActivity must have been called first.
                coverImage.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(emptyDrawable));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(emptyDrawable));
                avatarImage.setVisibility(VISIBLE);
            }
            if (numLayout != null) {
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (bottomInfoLayout != null) {
                bottomInfoLayout.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            if (userLayout != null) {
                userLayout.setVisibility(INVISIBLE);
            }
            coverIcons.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }

            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }

            if (levelView != null) {
                levelView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                ImageLoader.loadImage(activity, coverImage, ApiUrls.getImgUrl(liveItem.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }

            if (avatarImage != null) {
                // The avatar is loaded from the same live_banner URL as the cover, not from an
                // avatar URL.
                ImageLoader.loadImage(activity, avatarImage, ApiUrls.getImgUrl(liveItem.anchor.live_banner));
                avatarImage.setVisibility(VISIBLE);
            }
            // getWidth() is 0 before the first layout, and that is the value showIcons receives
            // then.
            this.coverIcons.showIcons(getWidth(), liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);

            if (userLayout != null) {
                userLayout.setVisibility(VISIBLE);
            }

            if (nameText != null) {
                nameText.setText(liveItem.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }

            if (titleView != null) {
                titleView.setTitle(liveItem.showtitle, liveItem.anchor.nickname);
                titleView.setVisibility(VISIBLE);
            }

            // Only the container's visibility depends on the live state; the count text,
            // people_num followed by the hot_rec_item_num_unit string, is written either way.
            if (liveItem.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(liveItem.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(liveItem.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }

            this.coverIcons.setVisibility(VISIBLE);

            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }
            if (bottomInfoLayout != null) {
                bottomInfoLayout.setVisibility(VISIBLE);
            }
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(liveItem.voice_type);
                voiceTypeView.setCategory(liveItem.showcatename, liveItem.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
            if (statusView != null) {
                // The status view takes the whole entry, and the level view takes the anchor's
                // rank_id and anchor_rank_id.
                statusView.setData(liveItem);
                statusView.setVisibility(VISIBLE);
            }

            if (levelView != null) {
                levelView.setLevelWithAnchor(liveItem.getAnchor().rank_id, liveItem.getAnchor().anchor_rank_id);
                levelView.setVisibility(VISIBLE);
            }
        }
    }
}
