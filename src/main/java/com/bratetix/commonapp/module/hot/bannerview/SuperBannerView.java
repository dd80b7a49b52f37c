/*
 * Shows an ad banner that stays hidden until an ad result for this view arrives, then pages
 * through the ad images. The host calls bindActivity to store the Activity and register the view
 * on the default EventBus, then calls loadAdv. loadAdv asks an AdvManager for the ad set picked by
 * the mode attribute and tags the request with this view's hashCode. onAdvResult takes
 * HotAdvStatus events on the main thread, drops any with a different hashCode, and passes the
 * response to setAdv, which builds the pages, indicator, looping and auto-turning. unregister
 * removes the registration, and startAutoPlay and stopAutoPlay resume and pause page turning.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperBannerView extends ConstraintLayout {
    /**
     * Values of the sbv_mode attribute; each one selects a single AdvManager load call in loadAdv,
     * and any other value loads nothing.
     */
    private static final int MODE_1 = 1;
    private static final int MODE_2 = 2;
    private static final int MODE_3 = 3;
    private static final int MODE_4 = 4;
    private static final int MODE_5 = 5;

    private Activity activity;

    private AdvManager advHelper;
    private ConvenientBanner banner;
    private BannerAdapter adapter;

    private int mode;
    /**
     * Ratio string from sbv_anchor, set as the banner's ConstraintLayout dimensionRatio, which
     * ConstraintLayout reads as width:height, for example "2:1".
     */
    private String layoutAnchor;
    /**
     * True only after a non-null response with a non-empty item list has been applied; loadAdv and
     * both auto-play methods check it.
     */
    private boolean hasAdv;
    private ArrayList<AdvItem> advItems;
    /**
     * Delay passed to startTurning between automatic page turns; every constructor sets it to
     * 5000.
     */
    private long pageDelay;

    public SuperBannerView(@NonNull Context context) {
        super(context);
        // Without attributes the mode falls back to MODE_1 and no ratio is applied to the banner.
        mode = 1;
        hasAdv = false;
        pageDelay = 5000;
        initView();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hasAdv = false;
        pageDelay = 5000;
        // readAttrs must run before initView, because initView reads layoutAnchor.
        readAttrs(context, attrs, 0, 0);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_super_banner, this, true);
        banner = contentView.findViewById(R.id.cb_adv);
        if (!StringUtil.isEmptyOrNull(layoutAnchor)) {
            ConstraintLayout.LayoutParams banerLayoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
            banerLayoutParams.dimensionRatio = layoutAnchor;
            banner.setLayoutParams(banerLayoutParams);
        }
        // The view stays hidden until setAdv receives at least one item.
        setVisibility(View.GONE);
    }

    /**
     * Call this before loadAdv, so the view is subscribed when results arrive and the adapter and
     * click handler have an Activity. Any exception from register is swallowed, so a repeated call
     * still replaces the stored Activity.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * A null response or an empty list hides the view. The adapter is created only while none
     * exists, so the banner is set up once per view. One item turns off the indicator and looping;
     * two or more get one indicator dot per item (three dots for three ads), looping, and a page
     * turn every pageDelay.
     */
    private void setAdv(AdvResponse advResponse) {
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
            setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new BannerAdapter(activity, advItems);
                banner.setAdapter(adapter);
                if (advItems.size() == 1) {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                } else {
                    banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setPointViewVisible(true);
                    banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, advItems.size());
                    banner.setCanLoop(true);
                    banner.startTurning(pageDelay);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * setAdv only starts turning for banners with more than one item, so this check leaves
     * single-item and empty banners alone.
     */
    public void startAutoPlay() {
        if (hasAdv && !ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
            banner.startTurning(pageDelay);
        }
    }

    /**
     * Returns at once after an ad set has been shown. The AdvManager is created lazily from
     * App.getApp() and stamped with hashCode(), so onAdvResult can tell this view's results from
     * other HotAdvStatus events.
     */
    public void loadAdv() {
        if (hasAdv) {
            return;
        }
        if (advHelper == null) {
            advHelper = new AdvManager(App.getApp());
        }
        advHelper.setSourceHash(hashCode());
        if (mode == MODE_1) {
            advHelper.loadHotAdv();
        } else if (mode == MODE_2) {
            advHelper.loadIndexAdv();
        } else if (mode == MODE_3) {
            advHelper.loadTuijianAdv1();
        } else if (mode == MODE_4) {
            advHelper.loadTuijianAdv2();
        } else if (mode == MODE_5) {
            advHelper.loadOneToOneAdv();
        }
    }

    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvResult(HotAdvStatus advStatus) {
        // Every banner instance receives the same event type, so only the result tagged with this
        // view's hashCode is applied.
        if(advStatus.hashCode != this.hashCode()){
            return;
        }
        this.setAdv(advStatus.advResponse);
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasAdv = false;
        pageDelay = 5000;
        readAttrs(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(21)
    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        hasAdv = false;
        pageDelay = 5000;
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperBannerView, defStyleAttr, 0);

        // Mode defaults to MODE_1. A missing sbv_anchor gives null, and initView then leaves the
        // banner's ratio as it is.
        mode = a.getInteger(R.styleable.SuperBannerView_sbv_mode, MODE_1);
        layoutAnchor = a.getString(R.styleable.SuperBannerView_sbv_anchor);
        a.recycle(); // typedArray使用之后注意释放
    }

    public void stopAutoPlay() {
        if (hasAdv && !ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
            banner.stopTurning();
        }
    }

    /**
     * Builds one page per AdvItem: it inflates item_hot_banner_adv, loads the item's banner image
     * through ApiUrls.getImgUrl and attaches a click listener bound to that item.
     */
    private class BannerAdapter extends BaseListAdapter<BannerViewHolder, AdvItem> {

        public BannerAdapter(Context context, ArrayList<AdvItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, parent, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View creatView, int viewType) {
            return new BannerViewHolder(creatView);
        }

        @Override
        public void bindViewHolder(BannerViewHolder holder, int position) {
            AdvItem item = getItem(position);
            ImageLoader.loadImage(getContext(), holder.bannerImage, ApiUrls.getImgUrl(item.banner));
            holder.itemView.setOnClickListener(new BannerClickListener(item));
        }
    }

    private class BannerViewHolder extends BaseBannerViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_adv);
        }
    }

    private class BannerClickListener implements OnClickListener {

        private AdvItem advItem;

        public BannerClickListener(AdvItem advItem) {
            this.advItem = advItem;
        }

        @Override
        public void onClick(View v) {
            // advHelper is created in loadAdv, so a click before that does nothing; otherwise
            // AdvManager handles the click using the Activity from bindActivity.
            if (advHelper != null) {
                advHelper.onAdvItemClick(activity, advItem);
            }
        }
    }
}
