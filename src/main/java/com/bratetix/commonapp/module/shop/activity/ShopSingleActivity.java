/*
 * Shows the shop sections as a standalone screen with a caller-given title and a back button, and
 * no bottom bar. onSetup requests the section list from ShopTopLoader with type 0, and
 * onGetTopList fills the top strip and builds one pager page per recognized section type through
 * showFragments. onPageSelected keeps the strip selection, the filter button (shown only on
 * lianghao) and the back icon color (white on guizu, black otherwise) in step with the pager,
 * while ItemSelectData events from the strip move the pager. The activity registers itself with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.horselist.HorseListFragment;
import com.bratetix.commonapp.horselist.adapter.HorseListCallback;
import com.bratetix.commonapp.module.personalfunc.balance.charge.BalanceFragment;
import com.bratetix.commonapp.module.shop.fragment.avatar.AvatarListFragment;
import com.bratetix.commonapp.module.shop.fragment.chengwei.ChengWeiListFragment;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoListFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.ShopFilterEvent;
import com.bratetix.commonapp.module.shop.fragment.vip.VipFragment;
import com.bratetix.commonapp.module.shop.topview.ItemSelectData;
import com.bratetix.commonapp.module.shop.topview.ShopTopData;
import com.bratetix.commonapp.module.shop.topview.ShopTopLoader;
import com.bratetix.commonapp.module.shop.topview.ShopTopView;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.widget.fragment.web.WebFragment;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个的商城界面
 */
public class ShopSingleActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout shopLayout;
    private RelativeLayout leftLayout;
    private ImageView filterImage;
    private RelativeLayout topLayout;
    private ImageView backImage;
    private TextView titleText;
    private ShopTopView shopTopView;
    private ConvenientBanner bannerView;

    LuxGiftView luxGiftView;
    /**
     * Created once in getAdapterCallback and shared by every horse list page.
     */
    private HorseListCallback adapterCallback;

    private ArrayList<BaseFragment> mFragments;
    private ShopPagerAdapter pagerAdapter;

    private ArrayList<ShopTopItem> topItems;
    /**
     * Flipped on each filter click; the posted ShopFilterEvent carries its new value as reset.
     */
    private boolean filterChecked = false;
    private ShopTopLoader topViewHelper;

    /**
     * 顶部view 的高度
     */
    private int topOffset;
    /**
     * 从外部进入商城时，传递的选中项
     */
    private int shopIndex = -1;
    /**
     * 标题
     */
    private String title;

    /**
     * Lazily created on first request, so the horse list pages built in one pass all share one
     * instance.
     */
    private HorseListCallback getAdapterCallback() {
        if (adapterCallback == null) {
            adapterCallback = new ShopSingleAdapterCallback(this);
        }
        return adapterCallback;
    }

    /**
     * Type 0 is set only when the loader is first made, and onGetTopList accepts only results of
     * that type.
     */
    private void loadTopView() {
        if (topViewHelper == null) {
            topViewHelper = new ShopTopLoader(getApplication(), this);
            topViewHelper.setType(0);
        }
        topViewHelper.loadShopTopList();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // -1 leaves the choice to showFragments: first item marked selected, else page 0.
        shopIndex = intent.getIntExtra("SHOPINDEX", -1);
        // Optional; when it is null or empty, the layout's own title text stays.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        shopLayout = findViewById(R.id.rl_shop);
        leftLayout = findViewById(R.id.leftRL);
        filterImage = findViewById(R.id.iv_filter);
        topLayout = findViewById(R.id.rl_shop_top);
        backImage = findViewById(R.id.iv_back);
        shopTopView = findViewById(R.id.shopTopView);
        bannerView = findViewById(R.id.cb_shop);
        titleText = findViewById(R.id.tv_title);
        luxGiftView = findViewById(R.id.luxGiftView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
        // The offset is the status bar height plus the top bar height, e.g. 60 + 120 = 180 px; it
        // stays 0 without rl_shop. The back icon starts black.
        if (shopLayout != null) {
            topOffset = DisplayUtil.getStatusBarHeight(this) + topLayout.getLayoutParams().height;
            setBackIcon(true);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_single);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (filterImage != null) {
            filterImage.setOnClickListener(this);
        }
        // Unlike the filter button, the back button is not null-checked, so the layout must
        // contain iv_back.
        backImage.setOnClickListener(this);
        bannerView.setOnPageChangeListener(this);
    }

    /**
     * 适配回退的图标色
     */
    private void setBackIcon(boolean black) {
        if (black) {
            backImage.setImageResource(R.drawable.shape_top_back_black);
        } else {
            backImage.setImageResource(R.drawable.shape_top_back_white);
        }
    }

    @Override
    protected void releaseGift() {
        // Resumes the gift view after the base class has run its own step.
        super.releaseGift();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each click toggles filterChecked and posts it: the first click sends reset true, the
        // next false, and so on.
        if (id == R.id.iv_filter) {//过滤 靓号
            ShopFilterEvent event = new ShopFilterEvent();
            if (filterChecked) {
                filterChecked = false;
                event.reset = filterChecked;
            } else {
                filterChecked = true;
                event.reset = filterChecked;
            }
            EventBus.getDefault().post(event);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place for events posted while
        // the base class runs its setup steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        // Unregistered after the gift view is released and before the base teardown, so no event
        // arrives during destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ShopTopData data) {
        // A result of any type other than 0 is ignored.
        if (data.type != 0) {//区分是否为商城
            return;
        }
        // Stored for onPageSelected to map pager positions back to item types.
        topItems = data.items;
        shopTopView.showDataItems(this, topItems);
        showFragments(data.items);
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the icon and filter changes until the list exists, and for positions past its end.
        if (shopLayout != null && topItems != null && position < topItems.size()) {
            ShopTopItem item = topItems.get(position);
            // The guizu page switches to the white back icon, and every other page to the black
            // one.
            if (item.type.equals("guizu")) {
                setBackIcon(false);
            } else {
                setBackIcon(true);
            }
            if (item.type.equals("lianghao")) {
                filterImage.setVisibility(View.VISIBLE);
            } else {
                filterImage.setVisibility(View.GONE);
            }
        }
        // Applied even when the checks above fail.
        shopTopView.setSelected(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Moves the pager to the tapped position; when the page changes, onPageSelected follows
        // with the icon, filter and strip updates.
        bannerView.setCurrentItem(data.position);
    }

    /**
     * Creates pages in item order, one for each known type and none for any other type, then
     * attaches them to the pager and opens shopIndex.
     */
    private void showFragments(ArrayList<ShopTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ShopTopItem item = items.get(i);
            // The first item flagged selected sets shopIndex only if the intent gave none: for
            // [charge, vip(selected)] it becomes 1.
            if (shopIndex == -1 && item.selected) {
                shopIndex = i;
            }
            if ("zuojia".equals(item.type)) {//座驾的fragment
                HorseListFragment fragment;
                // A zero offset picks the no-argument constructor; a nonzero one is passed in.
                if (topOffset == 0) {
                    fragment = new HorseListFragment();
                } else {
                    fragment = new HorseListFragment(topOffset);
                }
                // The callback is set only if a gift view exists in the layout.
                if (luxGiftView != null) {
                    fragment.setCallback(getAdapterCallback());
                }
                mFragments.add(fragment);

            } else if ("lianghao".equals(item.type)) {//靓号的fragment
                LiangHaoListFragment lianghao;
                if (topOffset == 0) {
                    lianghao = new LiangHaoListFragment();
                } else {
                    lianghao = new LiangHaoListFragment(topOffset);
                }
                mFragments.add(lianghao);

            } else if ("vip".equals(item.type)) {//vip
                VipFragment vip;
                if (topOffset == 0) {
                    vip = new VipFragment();
                } else {
                    vip = new VipFragment(topOffset);
                }
                mFragments.add(vip);

            } else if ("guizu".equals(item.type)) {//贵族
                GuiZuFragment guizu;
                if (topOffset == 0) {
                    guizu = new GuiZuFragment();
                } else {
                    guizu = new GuiZuFragment(topOffset);
                }
                mFragments.add(guizu);

            } else if ("chegnwei".equals(item.type)) {//称谓fragment
                // The offset is passed here even when it is 0, the same as for avatar.
                ChengWeiListFragment chengWeiVipFragment = new ChengWeiListFragment(topOffset);
                mFragments.add(chengWeiVipFragment);

            } else if ("avatar".equals(item.type)) {//头像框
                AvatarListFragment avatarListFragment = new AvatarListFragment(topOffset);
                mFragments.add(avatarListFragment);

            } else if ("charge".equals(item.type)) {//充值
                BalanceFragment balanceFragment = new BalanceFragment();
                mFragments.add(balanceFragment);
            } else if ("webview".equals(item.type)) {//网页

                WebFragment webFragment = new WebFragment();

                Bundle bundle = new Bundle();
                // Adds the cached user's token to the item URL; the page reads it from the URL
                // argument.
                String url = UrlBuilder.appendToken(item.url, UserCache.getInstance().getCache().token);
                bundle.putString("URL", url);
                webFragment.setArguments(bundle);
                mFragments.add(webFragment);
            }
        }

        // With no intent index and no item flagged selected, the pager opens on page 0.
        if (shopIndex == -1) {
            shopIndex = 0;
        }
        pagerAdapter = new ShopPagerAdapter(this, this.getSupportFragmentManager(), mFragments);
        bannerView.setAdapter(pagerAdapter);
        // One neighbouring page on each side stays alive.
        bannerView.getViewPager().setOffscreenPageLimit(1);
        bannerView.setCurrentItem(shopIndex);
        // Invoked directly so the back icon, filter button and strip match the opening page
        // without waiting on a pager callback.
        onPageSelected(shopIndex);
    }

    @Override
    protected void onSetup(Bundle savedInstanceState) {
        // Only requests the list; the pager stays empty until onGetTopList receives it.
        loadTopView();
        if (luxGiftView != null) {
            luxGiftView.unregister();
        }
    }

    /**
     * Relies entirely on BaseFragmentPagerAdapter to serve the pages in mFragments.
     */
    private class ShopPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public ShopPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> data) {
            super(context, fm, data);
        }

    }
}
