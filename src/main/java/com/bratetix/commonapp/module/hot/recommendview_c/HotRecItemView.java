/*
 * Binds one recommended live item to a card whose child views come from item_hot_rec_content and
 * are reached through a HotRecContentHolder. setRecData is the single entry point. Null shows a
 * waiting cover and hides the detail views. A LiveItem fills the cover, icons, status, title,
 * location and the anchor's name, avatar, gender, level, summary and one-to-one price. A tap opens
 * the item's live room through LiveListLoader, but only after data has been bound. setActivity
 * must be called before setRecData(null) or any tap, because both use the stored activity.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.adapter.HotRecContentHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.BitmapHelper;

/**
 * Holder views are null-checked before use, so a layout that omits one of them just leaves that
 * part of the card out.
 */
public class HotRecItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Built once in initView from the inflated content and reused by every later setRecData call.
     */
    private HotRecContentHolder holder;
    /**
     * inflate is called with attachToRoot set to true, so it returns the root passed in. This
     * field therefore holds this view itself, with the layout's children added to it.
     */
    private RelativeLayout contentView;
    private Activity activity;
    private LiveListLoader liveListHelper;
    /**
     * The last item passed to setRecData, read by onClick. Binding null again turns clicks back
     * off.
     */
    private LiveItem recData;

    /**
     * Every constructor runs initView, so the card works whether it is created in code or inflated
     * from XML.
     */
    public HotRecItemView(Context context) {
        super(context);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, which is why
     * this constructor carries the target annotation.
     */
    @TargetApi(21)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotRecContentHolder(contentView);
        // The whole card is the click target, and onClick below handles it.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recData == null) {//未填充数据时不能点击
            return;
        }
        // Passes the stored activity and the bound item, so setActivity must have been called
        // first.
        LiveListLoader.openLiveRoom(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Each branch sets the visibility of every holder view it handles. A card rebound from an
     * earlier item or from a placeholder therefore shows only the current state.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (recData == null) {
            // no data yet: show the placeholder cover and hide the details
            setVisibility(VISIBLE);

            if (holder.coverView != null) {
                ImageLoader.clearImage(holder.coverView);
                // activity.getApplication() here means setActivity must come before binding null.
                holder.coverView.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
            }

            if (holder.coverIconsView != null) {
                // INVISIBLE rather than GONE keeps each hidden view's space, so the placeholder
                // card has the same size and layout as a filled one.
                holder.coverIconsView.setVisibility(INVISIBLE);
            }

            if (holder.statusView != null) {
                holder.statusView.setVisibility(INVISIBLE);
            }
            if (holder.liveTitleView != null) {
                holder.liveTitleView.setVisibility(INVISIBLE);
            }

            if (holder.yingXiangView != null) {
                holder.yingXiangView.setVisibility(INVISIBLE);
            }
            if (holder.locationView != null) {
                holder.locationView.setVisibility(INVISIBLE);
            }


            if (holder.nameView != null) {
                holder.nameView.setVisibility(INVISIBLE);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setVisibility(INVISIBLE);
            }

            if (holder.genderView != null) {
                holder.genderView.setVisibility(INVISIBLE);
            }


            if (holder.levelView != null) {
                holder.levelView.setVisibility(INVISIBLE);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setVisibility(INVISIBLE);
            }
            if (holder.priceView != null) {
                holder.priceView.setVisibility(INVISIBLE);
            }
            if (holder.livingLayout != null) {
                holder.livingLayout.setVisibility(INVISIBLE);
            }

        } else {
            setVisibility(VISIBLE);
            if (holder.coverView != null) {
                // The cover is the anchor's live_banner, which ApiUrls.getImgUrl turns into an
                // image URL.
                ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getImgUrl(recData.anchor.live_banner));
            }

            if (holder.coverIconsView != null) {
                holder.coverIconsView.setVisibility(VISIBLE);
                // getWidth() is this card's current width and is 0 before the first layout pass.
                // The four image fields of the item are handed on with it.
                holder.coverIconsView.showIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setVisibility(VISIBLE);
                holder.statusView.setData(recData);
            }

            if (holder.liveTitleView != null) {
                holder.liveTitleView.setVisibility(VISIBLE);
                holder.liveTitleView.setLiveTitle(recData.showtitle);
            }
            if (holder.yingXiangView != null) {
                holder.yingXiangView.setVisibility(VISIBLE);
                holder.yingXiangView.setYingXiang(recData.yinxiang);
            }

            if (holder.locationView != null) {
                holder.locationView.setVisibility(VISIBLE);
                holder.locationView.setLocation(recData.location);
            }


            // anchor is dereferenced without a check here and for the cover above, so a non-null
            // LiveItem must carry an anchor.
            User user = recData.anchor;
            if (holder.nameView != null) {
                holder.nameView.setVisibility(VISIBLE);
                holder.nameView.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setVisibility(VISIBLE);
                // The avatar URL is built from the user id and update_avatar_time.
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setVisibility(VISIBLE);
                holder.genderView.setGender(user.gender);
            }

            if (holder.levelView != null) {
                holder.levelView.setVisibility(VISIBLE);
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setVisibility(VISIBLE);
                holder.summaryView.setSummary(user.summary);
            }
            if (holder.priceView != null) {
                holder.priceView.setVisibility(VISIBLE);
                // The format string takes two arguments in this order: the anchor's one-to-one
                // price, then the balance name read from the application-wide text cache.
                String format = getContext().getResources().getString(R.string.OTO_txt_price_format);
                String txt = String.format(format, user.onetoone_money, TxtCache.getCache(App.getApp()).balance_name);
                holder.priceView.setText(txt);
            }
            if (holder.livingLayout != null) {
                // The live area shows only for a live item. peopleNumView is used without a null
                // check, so it must exist whenever livingLayout does.
                if (recData.isLiving()) {
                    holder.livingLayout.setVisibility(VISIBLE);
                    holder.peopleNumView.setText(recData.people_num);
                } else {
                    // Hiding the live area for an item that is not live stops a rebound card from
                    // keeping an earlier viewer count on screen.
                    holder.livingLayout.setVisibility(INVISIBLE);
                }
            }
        }
    }

}
