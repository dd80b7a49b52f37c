/*
 * Displays advertisement images from an AdvResponse in a banner that fills this frame and stays
 * hidden until setAdv receives at least one item. With height adjustment enabled, setAdv waits for
 * a laid-out width by retrying every 250 ms through HeightAdjustRunnable, then sets the height
 * from that width before building the adapter. Tapping an image hands the item to the AdvManager
 * given through setAdvHelper, and auto-play starts or pauses only when there are two or more
 * items.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

public class HotBannerView extends FrameLayout {


    private Activity activity;
    private boolean hasAdv = false;
    private ConvenientBanner banner;
    private ArrayList<AdvItem> advItems;

    AdvResponse advResponse;



    public HotBannerView(@NonNull Context context) {
        super(context);
        initBanner();
    }


    /**
     * The banner is created once and added with -1 for both sizes, which is MATCH_PARENT; the
     * frame starts GONE so it takes no space before setAdv.
     */
    private void initBanner() {
        if (banner == null) {
            banner = new ConvenientBanner(getContext());
            LayoutParams params = new LayoutParams(-1, -1);
            addView(banner, params);
        }
        setVisibility(GONE);
    }

    public void startAutoPlay() {
        // A single item never starts turning, so this is skipped for it.
        if (hasAdv && !ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
            banner.startTurning(interval);
        }
    }

    /**
     * Used as the adapter's context and passed on to click handling, so it needs to be set before
     * setAdv.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setAdv(AdvResponse advResponse) {
        // Stored so the delayed HeightAdjustRunnable can replay the same response.
        this.advResponse = advResponse;
        // hasAdv ends up true only for a non-null response whose data list has at least one item.
        hasAdv = true;
        if (advResponse == null) {
            hasAdv = false;
        }
        if (hasAdv) {
            advItems = advResponse.data;
            if (ListUtil.isEmptyOrNull(advItems)) {
                hasAdv = false;
            }
        }


        if (hasAdv) {
            setVisibility(VISIBLE);
            int width = getWidth();
            // The view is made VISIBLE first so it can be laid out; while its width is still 0 the
            // call is retried every 250 ms. Without height adjustment it goes on at once, even
            // with width 0.
            if (width <= 0 && adjustHeight) {
                postDelayed(new HeightAdjustRunnable(this), 250);
            } else {
                if (adjustHeight) {
                    applyHeightRatio(width);
                }
                // The adapter and indicator are set up only on the first call that reaches this
                // point; later calls keep them.
                if (adapter == null) {
                    adapter = new AdvAdapter(activity, advItems);
                    banner.setAdapter(adapter);
                    // One item gets no indicator dots, no looping and no turning.
                    if (advItems.size() == 1) {
                        banner.setPointViewVisible(false);
                        banner.setCanLoop(false);
                    } else {
                        banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        banner.setPointViewVisible(true);
                        // The two drawables are the off and on dot, with one dot for each item.
                        banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, advItems.size());
                        banner.setCanLoop(true);
                        banner.startTurning(interval);
                    }
                }
            }

        } else {
            setVisibility(GONE);
        }
    }

    // Applies the last response again once the view has a width
    private class HeightAdjustRunnable implements Runnable {

        private HotBannerView target;

        public HeightAdjustRunnable(HotBannerView target) {
            this.target = target;
        }

        @Override
        public void run() {
            target.setAdv(target.advResponse);
        }
    }

    private AdvManager advHelper;

    public void setAdvHelper(AdvManager advHelper) {
        this.advHelper = advHelper;
    }

    /**
     * Off by default; only enableHeightAdjust turns on the width wait and the height ratio.
     */
    private boolean adjustHeight = false;

    public void enableHeightAdjust() {
        adjustHeight = true;
    }


    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBanner();
    }


    /**
     * Time between page turns in milliseconds, 5 seconds here.
     */
    private long interval = 5000;
    private AdvAdapter adapter;

    private class AdvViewHolder extends BaseBannerViewHolder {
        public ImageView imageView;

        public AdvViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }

    private class AdvAdapter extends BaseListAdapter<AdvViewHolder, AdvItem> {

        public AdvAdapter(Context context, ArrayList<AdvItem> mList) {
            super(context, mList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, parent, false);
        }

        @Override
        public AdvViewHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new AdvViewHolder(contentView);
        }

        @Override
        public void bindViewHolder(AdvViewHolder holder, int realPosition) {
            AdvItem item = getItem(realPosition);
            // Each page loads its image from the item's banner path and gets its own click
            // listener for that item.
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(item.banner));
            holder.itemView.setOnClickListener(new AdvClickListener(item));
        }
    }

    private class AdvClickListener implements OnClickListener {
        private AdvItem item;

        public AdvClickListener(AdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Without an advHelper a tap on an image does nothing.
            if (advHelper != null) {
                advHelper.onAdvItemClick(activity, item);
            }
        }
    }

    public boolean isHasAdv() {
        return hasAdv;
    }

    public void pauseAutoPlay() {
        if (hasAdv && !ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
            banner.stopTurning();
        }
    }

    public int applyHeightRatio(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Height is 460/1725 of the width: a width of 1080 px gives 1080 × 460 / 1725 = 288 px.
        float sysRate = 460f / 1725f;
        int height = (int) (width * sysRate);
        // Requires the view to already have layout params, which it has once it has been added to
        // a parent.
        lp.height = height;
        setLayoutParams(lp);
        return height;
    }
}
