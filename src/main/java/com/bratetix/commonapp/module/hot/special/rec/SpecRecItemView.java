/*
 * Binds one recommended live item to a special-recommendation card inflated from
 * item_spec_rec_content. Its cover, avatar, title, name, icon, voice-type, status and viewer-count
 * views are looked up once. setRecData(null) puts the waiting bitmap on both cover and avatar and
 * hides the other views. A LiveItem loads both images from the anchor, fills the texts and shows
 * the viewer count only while the room is live. A tap on a bound card opens its live room through
 * LiveListLoader. setActivity must be called before binding null or tapping, because both paths
 * use the stored activity.
 */
package com.bratetix.commonapp.module.hot.special.rec;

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
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

public class SpecRecItemView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout bottomLayout;
    private XfermodeImageView coverView;
    private StatusView statusView;
    private TextView nameView;
    private XfermodeImageView avatarView;
    private CoverIconsView coverIconsView;
    private LiveTitleView titleView;
    private VoiceTypeView voiceTypeView;
    private Activity activity;
    /**
     * The last item passed to setRecData. onClick ignores taps while it is null.
     */
    private LiveItem recData;
    private TextView numView;
    private LinearLayout numLayout;
    private LinearLayout bottomLinear;

    /**
     * Every constructor runs initView, so the card works whether it is built in code or from XML.
     */
    public SpecRecItemView(Context context) {
        super(context);
        initView();
    }

    public SpecRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SpecRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so inflate returns this view and findViewById below searches the
        // children just added to it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_spec_rec_content, this, true);
        numLayout = inflate.findViewById(R.id.numLL);
        numView = inflate.findViewById(R.id.tv_num);
        nameView = inflate.findViewById(R.id.tv_name);
        titleView = inflate.findViewById(R.id.livetitleView);
        coverView = inflate.findViewById(R.id.iv_cover);
        avatarView = inflate.findViewById(R.id.iv_avatar);
        coverIconsView = inflate.findViewById(R.id.coverIconsView);
        voiceTypeView = inflate.findViewById(R.id.voiceTypeView);
        bottomLayout = inflate.findViewById(R.id.bottomRL);
        bottomLinear = inflate.findViewById(R.id.bottomLL);
        statusView = inflate.findViewById(R.id.statusView);
        // The whole card is the click target, and onClick below handles it.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recData == null) {
            return;
        }
        // Passes the stored activity, which setActivity must have set.
        LiveListLoader.openLiveRoom(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each branch sets the visibility of most of the views it handles, so a card rebound from an
     * earlier item or from a placeholder shows the current state.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (recData == null) {
            if (coverView != null) {
                // Cover and avatar both get the same waiting bitmap, fetched through the
                // application of the stored activity.
                coverView.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(VISIBLE);
            }
            if (avatarView != null) {
                avatarView.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                avatarView.setVisibility(VISIBLE);
            }
            if (numLayout != null) {
                // INVISIBLE keeps the hidden views' space, so the placeholder card has the same
                // layout as a filled one.
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (bottomLinear != null) {
                bottomLinear.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameView != null) {
                nameView.setVisibility(INVISIBLE);
            }
            // coverIconsView is used without a null check in both branches, so the layout must
            // contain it.
            coverIconsView.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }

        } else {
            if (coverView != null) {
                // anchor is dereferenced without a check, so a bound LiveItem must carry an
                // anchor.
                ImageLoader.loadImage(activity, coverView, ApiUrls.getImgUrl(recData.anchor.live_banner));
                coverView.setVisibility(VISIBLE);
            }
            if (avatarView != null) {
                // The avatar URL is built from the anchor id and update_avatar_time.
                ImageLoader.loadImage(activity, avatarView, ApiUrls.getAvatarUrl(recData.anchor.id, recData.anchor.update_avatar_time));
                avatarView.setVisibility(VISIBLE);
            }
            // getWidth() is 0 before the first layout pass. The four image fields of the item are
            // handed on with it.
            coverIconsView.showIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
            if (nameView != null) {
                nameView.setText(recData.anchor.nickname);
                nameView.setVisibility(VISIBLE);
            }

            if (titleView != null) {
                // The title view receives both the show title and the anchor's nickname.
                titleView.setTitle(recData.showtitle, recData.anchor.nickname);
            }
            // Only the visibility of the count container depends on the live state; the count text
            // is rewritten either way. For example, a people_num of 120 becomes 120 followed by
            // the hot_rec_item_num_unit string.
            if (recData.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numView != null) {
                    numView.setText(recData.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numView != null) {
                    numView.setText(recData.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }
            coverIconsView.setVisibility(VISIBLE);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }
            if (bottomLinear != null) {
                bottomLinear.setVisibility(VISIBLE);
            }

            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(recData.voice_type);
                // The category is passed as its display name plus a background color, both taken
                // from the item.
                voiceTypeView.setCategory(recData.showcatename, recData.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }

            if (statusView != null) {
                statusView.setData(recData);
            }
        }
    }

}
