/*
 * Shows a user's two level cards in a non-looping banner and reports swipe progress as a pair of
 * alphas. setLevelInfo turns a UserCache into two LevelInfo entries: gift total with rank_id
 * first, total points with anchor_rank_id second. It then installs the adapter and a two-dot
 * indicator. The adapter binds each card by the parity of its position, looks the rank up in
 * LevelCache and fills the level text, needed experience and progress bar. setLevelInfo must run
 * before pages bind, since binding reads the stored UserCache.
 */
package com.bratetix.commonapp.widget.view.user.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

public class MyLevelView extends ConvenientBanner implements ViewPager.OnPageChangeListener {

    /**
     * Null until setListener is called; scroll callbacks are ignored while it is null.
     */
    private LevelScrollListener listener;

    public MyLevelView(Context context) {
        super(context);
        initBanner();
    }


    private void initBanner() {
        setOnPageChangeListener(this);
    }

    /**
     * i is the page being left and v the offset from 0 to 1, so the two values always sum to 1 and
     * the first follows page 0. Leaving page 0 at v 0.25 gives (0.75, 0.25); resting on page 1 at
     * v 0 gives (0, 1).
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (listener != null) {
            if (i % 2 == 0) {
                listener.updateAlphas(1 - v, v);
            } else {
                listener.updateAlphas(v, 1 - v);
            }
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setIndicatorMargin(int margin) {
        setIndicatorPadding(margin);
    }

    private UserCache userCache;

    public void setLevelInfo(UserCache uc) {
        // Kept for the adapter, which reads userid, avatar time and nickname from it on every
        // bind.
        userCache = uc;
        ArrayList<LevelInfo> llis = new ArrayList<>();
        LevelInfo li1 = new LevelInfo();
        li1.exp = uc.total_send_gift;
        li1.rank_id = uc.rank_id;
        llis.add(li1);
        LevelInfo li2 = new LevelInfo();
        li2.exp = uc.totalpoint;
        li2.rank_id = uc.anchor_rank_id;
        llis.add(li2);

        setAdapter(new LevelBannerAdapter(getContext(), llis));

        // A limit equal to the page count keeps every card alive once it has been built.
        getViewPager().setOffscreenPageLimit(llis.size());

        // With looping off the page indices stay 0 and 1, which the parity checks in
        // onPageScrolled and bindViewHolder rely on.
        setCanLoop(false);

        setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        setPointViewVisible(true);
        // One drawable for unselected dots and one for the selected dot, with one dot per entry.
        setPageIndicator(new int[]{R.drawable.shape_indicator_no_level, R.drawable.shape_indicator_on_level}, llis.size());
    }

    /**
     * Both values are copied as strings from UserCache; an empty exp counts as 0 and an empty
     * rank_id shows level 1.
     */
    private class LevelInfo implements Serializable {
        public String exp;
        public String rank_id;
    }

    private class LevelBannerAdapter extends BaseListAdapter<LevelViewHolder, LevelInfo> {

        public LevelBannerAdapter(Context context, ArrayList<LevelInfo> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mylevel_banner, parent, false);
            return view;
        }

        @Override
        public LevelViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LevelViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(LevelViewHolder holder, int position) {
            // Both cards show the same avatar and nickname; only the background, label and level
            // data differ by position.
            LevelInfo levelInfo = getItem(position);
            ImageLoader.loadAvatar(getContext(), holder.avatarImage, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
            String typeStr = "";
            // Even positions are the gift rank card and odd positions the anchor card, in the
            // order setLevelInfo adds them.
            if (position % 2 == 0) {
                //成就
                ImageLoader.loadRes(getContext(), holder.bgImage,  R.drawable.level_top_bg);
                typeStr = getContext().getResources().getString(R.string.level_rank_des);
            } else {

                //主播

                ImageLoader.loadRes(getContext(), holder.bgImage,  R.drawable.level_top_bg_anchor);
                typeStr = getContext().getResources().getString(R.string.level_anchor_des);
            }
            // Null-checked because findViewById returns null when the inflated layout lacks that
            // id.
            if (holder.nicknameText != null) {
                holder.nicknameText.setText(userCache.nickname);
            }
            if (StringUtil.isEmptyOrNull(levelInfo.rank_id)) {
                // Without a rank id the card shows level 1 and 0 needed, and the progress bar is
                // left untouched.
                holder.levelText.setText(typeStr + " LV " + 1);
                if (holder.levelNameText != null) {
                    holder.levelNameText.setText("1级");
                }
                holder.expNeedText.setText("0");
            } else {
                UserLevel ul = LevelCache.getInstance().getLevel(levelInfo.rank_id);
                // When LevelCache has no entry for the id, the level text, needed experience and
                // progress bar are left as they were.
                if (ul != null) {
                    holder.levelText.setText(typeStr + " LV " + ul.level);
                    if (holder.levelNameText != null) {
                        holder.levelNameText.setText(ul.name);
                    }
                    // An empty exp counts as 0; throws NumberFormatException if max is empty or
                    // either value is not numeric.
                    long exp = StringUtil.isEmptyOrNull(levelInfo.exp) ? 0 : Long.parseLong(levelInfo.exp);
                    long max = Long.parseLong(ul.max);
                    // Computed from the unscaled values, so max 1000 and exp 250 show 750 needed.
                    long needexp = max - exp;
                    holder.expNeedText.setText(String.valueOf(needexp));
                    // scale down until both values fit into the ProgressBar's int range
                    while (max > Integer.MAX_VALUE || exp > Integer.MAX_VALUE) {
                        max = max / 10;
                        exp = exp / 10;
                    }
                    holder.progressBar.setMax((int) max);
                    holder.progressBar.setProgress((int) exp);
                }
            }
        }
    }


    private class LevelViewHolder extends BaseBannerViewHolder {
        public TextView expNeedText;
        public ProgressBar progressBar;
        public TextView levelText;
        public TextView levelNameText;
        public TextView nicknameText;
        public ImageView avatarImage;
        public ImageView bgImage;

        public LevelViewHolder(View itemView) {
            super(itemView);
            expNeedText = itemView.findViewById(R.id.tv_exp_need);
            progressBar = itemView.findViewById(R.id.progress);
            levelText = itemView.findViewById(R.id.tv_level);
            levelNameText = itemView.findViewById(R.id.tv_levelname);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }

    public MyLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public MyLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBanner();
    }

    public MyLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBanner();
    }

    public void setListener(LevelScrollListener listener) {
        this.listener = listener;
    }

    /**
     * A plain class with an empty method, so callers override only updateAlphas; the left value
     * follows page 0 and the right value page 1, as computed in onPageScrolled.
     */
    public static class LevelScrollListener {
        public void updateAlphas(float leftAlpah, float rightAlpha) {

        }
    }
}
