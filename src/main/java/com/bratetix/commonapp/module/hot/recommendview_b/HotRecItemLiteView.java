/*
 * Renders one recommended live item as a tappable card, and a tap opens that item's live room.
 * setRecData remembers the item for onClick and copies fields from it and its anchor user into the
 * sub-views HotRecContentHolder found. Each of those sub-views is guarded by a null check. A null
 * item makes the card INVISIBLE, so it keeps its size in the parent while showing nothing. The
 * activity given to setActivity is the one passed to openLiveRoom on a tap.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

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

public class HotRecItemLiteView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private LiveListLoader liveListHelper;

    private HotRecContentHolder holder;

    private LiveItem liveItem;
    private Activity activity;

    public HotRecItemLiteView(Context context) {
        super(context);
        initView();
    }

    public HotRecItemLiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemLiteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemLiteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view itself, which is why the
        // RelativeLayout cast holds. Child views the layout lacks come back null from the holder.
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotRecContentHolder(contentLayout);
        // Clicks anywhere on the card go to onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {// 进入直播间
        // With no item bound, or a null placeholder bound, the tap is ignored.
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
        // The stored item is replaced on every bind, so a recycled card opens the item it shows
        // now.
        this.liveItem = recData;
        if (recData == null) {// 当被用来占位时
            // INVISIBLE keeps the placeholder's slot at full size, so neighbouring cards keep
            // their positions.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            if (holder.coverImage != null) {
                // anchor is dereferenced without a check here and for the user fields, so a bound
                // item must carry an anchor wherever these views exist.
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(recData.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                // Passes the card's laid-out width, which is 0 until the first layout pass has
                // run.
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
                // The price format takes the anchor's one-to-one money first and the balance name
                // from the shared text cache second.
                holder.priceView.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money,
                        TxtCache.getCache(App.getApp()).balance_name));
            }
            if (holder.livingLayout != null) {
                // When not live, the badge is made INVISIBLE, not GONE, so its space stays
                // reserved in the card.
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
