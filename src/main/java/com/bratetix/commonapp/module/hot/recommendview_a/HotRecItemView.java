/*
 * Shows one recommended live item as a card and opens its live room when the card is tapped.
 * setRecData stores the item for onClick, then fills each sub-view found by HotRecContentHolder
 * from the item and its anchor user. Any sub-view the layout lacks is skipped. A null item hides
 * the card with GONE, so it takes no space in its parent. onClick passes on whatever activity
 * setActivity stored last.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private LiveListLoader liveListHelper;

    private HotRecContentHolder holder;

    private LiveItem liveItem;
    private Activity activity;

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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the returned view is this view itself and the cast holds. The
        // holder then resolves the child views, any of which may be null.
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotRecContentHolder(contentLayout);
        // The whole card is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {// 进入直播间
        // A tap does nothing before any data is bound or after a null placeholder.
        if (liveItem == null) {
            return;
        }
        LiveListLoader.openLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }


    public void setRecData(LiveItem recData) {
        // Rebinding replaces the stored item, so the next tap opens the newest one.
        this.liveItem = recData;
        if (recData == null) {// 当被用来占位时
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (holder.coverImage != null) {
                // anchor is read here and below without its own check, so a non-null item needs a
                // non-null anchor wherever these views exist.
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(recData.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                // getWidth is the card's current laid-out width and is 0 before the first layout
                // pass.
                holder.coverIconsView.showIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setData(recData);
            }

            if (holder.liveTitleView != null) {
                holder.liveTitleView.setLiveTitle(recData.showtitle);
            }
            if (holder.biaoQianView != null) {
                holder.biaoQianView.setYingXiang(recData.yinxiang);
            }
            if (holder.locationView != null) {
                holder.locationView.setLocation(recData.location);
            }

            User user = recData.anchor;
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }

            if (holder.summaryView != null) {
                holder.summaryView.setSummary(user.summary);
            }

            if (holder.priceView != null) {
                // The format string receives the one-to-one price and then the balance name from
                // the app-wide text cache.
                holder.priceView.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money,
                        TxtCache.getCache(App.getApp()).balance_name));
            }
            if (holder.livingLayout != null) {
                // INVISIBLE rather than GONE keeps the live badge's space in the layout when the
                // item is not live.
                if (recData.isLiving()) {
                    holder.livingLayout.setVisibility(VISIBLE);
                    holder.peopleNumView.setText(recData.people_num);
                } else {
                    holder.livingLayout.setVisibility(INVISIBLE);
                }
            }
        }
    }

}
