/*
 * Shows the user's owned items in one of two layouts, depending on whether the inflated layout
 * contains a DaojuTopView. With the top view, it loads the category list (ShopTopLoader, type 1),
 * builds one fragment per category inside a ConvenientBanner, and keeps the banner page and the
 * highlighted top item in step. Without it, it fills summary rows: the active lianghao and zuojia
 * from list events, and the guizu and VIP info read from UserCache. EventBus registration spans
 * onCreate to onDestroy, and every @Subscribe handler runs on the main thread. Clicks either open
 * other screens through PageRouter or post events for other subscribers.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.GuiZuUtil;
import com.bratetix.commonapp.api.VipUtil;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.MyAvatarFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.ChengWeiFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.BuyZuojiaEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyGuiZuFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyCarFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyLiangHaoFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoLoader;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.DaojuTopView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.module.shop.topview.ShopTopData;
import com.bratetix.commonapp.module.shop.topview.ShopTopLoader;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDaoJuActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    /**
     * Compared against source, which comes from the "from" extra. Only MODE_SHOP changes
     * behaviour: "go to shop" opens SHOPSINGLEACTIVITY instead of posting an event.
     */
    public static final int MODE_LIST = 0;
    public static final int MODE_SHOP = 1;
    private String title;
    private ImageView backView;
    private TextView liangHaoNumberText;  // 靓号号码
    private TextView zuoJiaNameText;     // 座驾名称
    private TextView guiZuLevelText;   // 贵族等级
    private TextView vipLevelText;      // vip等级

    private TextView unitLiangHaoText;    // 剩余天数的单位文字
    private TextView liangHaoDaysText;   // 靓号剩余天数

    private TextView dayZuoJiaText;      //   0天
    private TextView dayGuiZuText;      //   0天
    private TextView dayVipText;      //   0天

    private TextView goShopPageText;      // 去商城
    private TextView titleText;

    private LinearLayout liangHaoLayout;
    private LinearLayout zuoJiaLayout;
    private LinearLayout guiZuLayout;
    private LinearLayout vipLayout;

    private View guiZuLine;
    private View vipLine;
    private RelativeLayout rightLayout;

    /**
     * Text from R.string.MLiangHao_txt_4, shown in the lianghao days field when there is no expiry
     * or the number is not a lianghao.
     */
    private String emptyText;

    private ConvenientBanner daoJuBanner;
    private DaojuTopView daoJuTopView;
    private RelativeLayout daoJuTopLayout;
    /**
     * Status bar height plus the top layout's height, passed into every fragment's constructor. It
     * must be computed before initFragments runs.
     */
    private int topInset;
    private ArrayList<ShopTopItem> shopTopItems;
    private ShopTopItem selectedShopItem;

    private ArrayList<BaseFragment> mFragments;
    private DaoJuPagerAdapter pagerAdapter;
    private ShopTopLoader shopTopLoader;
    private ArrayList<MyLiangHaoItem> liangHaoItems;
    private ArrayList<MyHorseItem> horseItems;

    private MyLiangHaoLoader liangHaoLoader;
    private ZuoJiaManager zuoJiaLoader;
    /**
     * -1 means no page has been chosen, in which case initFragments adopts the first item flagged
     * selected. handleIntent overwrites it with 0 when the SHOPINDEX extra is absent.
     */
    private int shopIndex = -1;


    private int source = 0;

    /**
     * Keeps the caller's extras by retargeting the given intent to this class; a null intent is
     * replaced by a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyDaoJuActivity.class);
        } else {
            intent.setClass(context, MyDaoJuActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscribers in place before any work inside
        // the base class's setup can post events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists start empty, not null, so findActiveHorse and findActiveLiangHao can iterate
        // before any list event has arrived.
        emptyText = getResources().getString(R.string.MLiangHao_txt_4);
        liangHaoItems = new ArrayList<>();
        horseItems = new ArrayList<>();
        // Does nothing unless daoJuTopView has already been bound by findViews.
        loadShopTop();
    }

    @Override
    protected void handleIntent(Intent it) {
        super.handleIntent(it);
        title = it.getStringExtra("TITLE");
        shopIndex = it.getIntExtra("SHOPINDEX", 0);
        source = it.getIntExtra("from", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);

        liangHaoNumberText = (TextView) findViewById(R.id.tv_lianghao);
        zuoJiaNameText = (TextView) findViewById(R.id.tv_zuojia);
        guiZuLevelText = (TextView) findViewById(R.id.tv_guizu);
        vipLevelText = (TextView) findViewById(R.id.tv_vip);

        unitLiangHaoText = (TextView) findViewById(R.id.tv_unit_lianghao);
        liangHaoDaysText = (TextView) findViewById(R.id.tv_day_lianghao);
        dayZuoJiaText = (TextView) findViewById(R.id.tv_day_zuojia);
        dayGuiZuText = (TextView) findViewById(R.id.tv_day_guizu);
        dayVipText = (TextView) findViewById(R.id.tv_day_vip);

        liangHaoLayout = (LinearLayout) findViewById(R.id.lianghaoLL);
        zuoJiaLayout = (LinearLayout) findViewById(R.id.zuojiaLL);
        guiZuLayout = (LinearLayout) findViewById(R.id.guizuLL);
        vipLayout = (LinearLayout) findViewById(R.id.vipLL);

        guiZuLine = findViewById(R.id.guizuline);
        vipLine = findViewById(R.id.vipline);

        titleText = (TextView) findViewById(R.id.tv_title);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);

        goShopPageText = (TextView) findViewById(R.id.tv_go_shop_page);

        daoJuBanner = findViewById(R.id.cb_daoju);
        daoJuTopView = findViewById(R.id.daojuTopView);
        daoJuTopLayout = findViewById(R.id.rl_daoju_top);
    }

    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        super.afterViewInit(savedInstanceState);
        if (daoJuBanner != null) {
            // Uses the fixed layout height of the top bar, not a measured size.
            topInset = DisplayUtil.getStatusBarHeight(this) + daoJuTopLayout.getLayoutParams().height;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }

        // Regardless of user data, the guizu row is always shown and the VIP row always hidden.
        if (guiZuLine != null) {
            guiZuLine.setVisibility(View.VISIBLE);
        }
        if (guiZuLayout != null) {
            guiZuLayout.setVisibility(View.VISIBLE);
        }
        if (vipLine != null) {
            vipLine.setVisibility(View.GONE);
        }
        if (vipLayout != null) {
            vipLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydaoju);
    }

    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);
        // Not null-checked, so the layout must contain iv_back. The other listeners are optional.
        backView.setOnClickListener(this);
        if (goShopPageText != null) {
            goShopPageText.setOnClickListener(this);
        }
        if (liangHaoLayout != null) {
            liangHaoLayout.setOnClickListener(this);
        }
        if (zuoJiaLayout != null) {
            zuoJiaLayout.setOnClickListener(this);
        }
        if (guiZuLayout != null) {
            guiZuLayout.setOnClickListener(this);
        }
        if (vipLayout != null) {
            vipLayout.setOnClickListener(this);
        }
        if (daoJuBanner != null) {
            daoJuBanner.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // 没有顶部分类栏时显示概要信息
        if (daoJuTopView == null) {
            // The two list results come back as MyLiangHaoListData and MyZuoJiaListData events,
            // handled below. VIP and guizu values are read synchronously from UserCache.
            loadLiangHaoList();
            loadZuoJiaList();
            refreshVipInfo();
            refreshGuiZuLevel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_shop_page:
                // If the user never swiped, the target is picked lazily: shopIndex when it is
                // non-negative, else the first item. For example, shopIndex 2 selects the third
                // category. shopIndex must then be within the list size.
                if (selectedShopItem == null && !ListUtil.isEmptyOrNull(shopTopItems)) {
                    if (shopIndex >= 0) {
                        selectedShopItem = shopTopItems.get(shopIndex);
                    } else {
                        selectedShopItem = shopTopItems.get(0);
                    }
                }
                if (selectedShopItem != null) {

                    // In MODE_SHOP each type opens the shop with its own SHOPINDEX: zuojia 0,
                    // lianghao 1, guizu 2, chegnwei 3, avatar 4. Otherwise it posts an event:
                    // MyZuoJiaToZuoJiaEvent(1) for zuojia, and DaoJuToVipEvent 2, 0, 4 and 5 for
                    // the rest. Any other type does nothing.
                    if ("zuojia".equals(selectedShopItem.type)) {
                        if (source == MODE_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX", 0);
                            PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);
                        } else {
                            MyZuoJiaToZuoJiaEvent event = new MyZuoJiaToZuoJiaEvent(1);
                            EventBus.getDefault().post(event);
                        }
                    } else if ("lianghao".equals(selectedShopItem.type)) {
                        if (source == MODE_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX", 1);
                            PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);
                        } else {
                            DaoJuToVipEvent event = new DaoJuToVipEvent(2);
                            EventBus.getDefault().post(event);
                        }
                    } else if ("guizu".equals(selectedShopItem.type)) {
                        if (source == MODE_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX", 2);
                            PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);
                        } else {
                            DaoJuToVipEvent event = new DaoJuToVipEvent(0);
                            EventBus.getDefault().post(event);
                        }
                    } else if ("chegnwei".equals(selectedShopItem.type)) {
                        if (source == MODE_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX", 3);
                            PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);
                        } else {
                            DaoJuToVipEvent event = new DaoJuToVipEvent(4);
                            EventBus.getDefault().post(event);
                        }
                    } else if ("avatar".equals(selectedShopItem.type)) {
                        if (source == MODE_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX", 4);
                            PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);
                        } else {
                            DaoJuToVipEvent event = new DaoJuToVipEvent(5);
                            EventBus.getDefault().post(event);
                        }
                    }
                }
                break;
            case R.id.lianghaoLL:
                PageRouter.getActivity("MYLIANGHAOACTIVITY").startActivity(this, null);
                break;
            case R.id.zuojiaLL:
                PageRouter.getActivity("MYZUOJIAACTIVITY").startActivity(this, null);
                break;
            case R.id.guizuLL:
                // The guizu and VIP rows post the same DaoJuToVipEvent(0).
                EventBus.getDefault().post(new DaoJuToVipEvent(0));
                break;
            case R.id.vipLL:
                EventBus.getDefault().post(new DaoJuToVipEvent(0));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData event) {
        // In the top-view layout the summary rows are not used, so list events are ignored.
        if (daoJuTopView != null) {
            return;
        }
        // An empty (or, per ListUtil, null) list leaves the previously stored items in place, so
        // the row keeps showing the last active item.
        if (!ListUtil.isEmptyOrNull(event.list)) {
            liangHaoItems = event.list;
        }
        MyLiangHaoItem myLiangHaoItem = findActiveLiangHao();
        if (myLiangHaoItem != null) {
            liangHaoNumberText.setText(myLiangHaoItem.haoma);
            // Only a number whose haoma_info reports a lianghao gets a day count. Otherwise
            // emptyText is shown and the unit is hidden.
            if (myLiangHaoItem.haoma_info.isLiangHao()) {
                String showDate = myLiangHaoItem.expiration;
                if (TextUtils.isEmpty(showDate)) {
                    liangHaoDaysText.setText(emptyText);
                    unitLiangHaoText.setVisibility(View.GONE);
                } else {
                    // The millisecond gap is divided by 86,400,000 and truncated. For example, an
                    // expiry 36 hours ahead gives 129,600,000 / 86,400,000 = 1 day. Past dates
                    // give zero or a negative count, which is clamped to 0.
                    long offset = DateUtil.formatDate(showDate, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
                    long days = offset / (24 * 60 * 60 * 1000);
                    if (days < 0) {
                        days = 0;
                    }
                    liangHaoDaysText.setText("" + days);
                    unitLiangHaoText.setVisibility(View.VISIBLE);
                }
            } else {
                liangHaoDaysText.setText(emptyText);
                unitLiangHaoText.setVisibility(View.GONE);
            }
        } else {//没有靓号
            // With no active number the row shows "--" and 0, keeping the unit visible.
            liangHaoNumberText.setText("--");
            liangHaoDaysText.setText("0");
            unitLiangHaoText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData event) {
        if (daoJuTopView != null) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(event.list)) {
            horseItems = event.list;
        }
        MyHorseItem myHorseItem = findActiveHorse();
        if (myHorseItem != null) {
            zuoJiaNameText.setText(myHorseItem.horse.name);  // 座驾名称
            String showDate = myHorseItem.expiration;
            if (TextUtils.isEmpty(showDate)) {
                // A missing expiry is replaced by the string DateUtil produces for time 0L, which
                // is then parsed back. While that lies in the past, the day count clamps to 0.
                String currentTime = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
                showDate = currentTime;
            }
            long offset = DateUtil.formatDate(showDate, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
            long days = offset / (24 * 60 * 60 * 1000);
            if (days < 0) {
                days = 0;
            }
            dayZuoJiaText.setText("" + days);
        } else {//没有坐驾
            zuoJiaNameText.setText("--");
            dayZuoJiaText.setText("0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ShopTopData data) {
        // Only replies of type 1 belong here, matching the type set on the loader in loadShopTop.
        // Lists of other types are ignored.
        if (data.type != 1) {
            return;
        }
        shopTopItems = data.items;
        // Not null-checked, but a type-1 request is only sent when daoJuTopView exists.
        daoJuTopView.setTopItems(this, shopTopItems);

        initFragments(data.items);
    }

    /**
     * Adds one fragment per recognised category in list order, each given topInset. onPageSelected
     * indexes shopTopItems by page position, so pages line up with items only while every item's
     * type is one of the five handled here.
     */
    private void initFragments(ArrayList<ShopTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ShopTopItem item = items.get(i);
            // Only used when shopIndex is still -1: the first item flagged selected becomes the
            // start page.
            if (shopIndex == -1 && item.selected) {
                shopIndex = i;
            }
            if ("zuojia".equals(item.type)) {
                MyCarFragment fragment = new MyCarFragment(topInset);
                mFragments.add(fragment);
            } else if ("lianghao".equals(item.type)) {
                MyLiangHaoFragment fragment = new MyLiangHaoFragment(topInset);
                mFragments.add(fragment);
            } else if ("chegnwei".equals(item.type)) {
                ChengWeiFragment fragment = new ChengWeiFragment(topInset);
                mFragments.add(fragment);
            } else if ("avatar".equals(item.type)) {
                MyAvatarFragment fragment = new MyAvatarFragment(topInset);
                mFragments.add(fragment);
            } else if ("guizu".equals(item.type)) {
                MyGuiZuFragment fragment = new MyGuiZuFragment(topInset);
                // Only the guizu fragment receives source, via setType.
                fragment.setType(source);
                mFragments.add(fragment);
            }
        }

        pagerAdapter = new DaoJuPagerAdapter(this, getSupportFragmentManager(), mFragments);
        daoJuBanner.setAdapter(pagerAdapter);

        // The limit equals the page count, so every category fragment stays alive while swiping.
        daoJuBanner.getViewPager().setOffscreenPageLimit(mFragments.size());
        daoJuBanner.setCurrentItem(shopIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        // A tap on the top view moves the banner. The resulting onPageSelected then highlights the
        // same item, keeping the two in step.
        daoJuBanner.setCurrentItem(event.position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the category for a later "go to shop" click, so the click follows the visible
        // page rather than shopIndex.
        daoJuTopView.setSelectedItem(position);
        if (!ListUtil.isEmptyOrNull(shopTopItems)) {
            selectedShopItem = shopTopItems.get(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only fixes the element type to BaseFragment; all paging behaviour comes from
     * BaseFragmentPagerAdapter.
     */
    private class DaoJuPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public DaoJuPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> items) {
            super(context, fm, items);
        }
    }


    private void loadLiangHaoList() {
        // Created once with the application context and reused on later calls. Results arrive as
        // MyLiangHaoListData events.
        if (liangHaoLoader == null) {
            liangHaoLoader = new MyLiangHaoLoader(getApplication());
        }
        liangHaoLoader.loadList();
    }

    private void loadZuoJiaList() {
        // Created once and reused. Results arrive as MyZuoJiaListData events.
        if (zuoJiaLoader == null) {
            zuoJiaLoader = new ZuoJiaManager(getApplication());
        }
        zuoJiaLoader.loadList();
    }

    private void loadShopTop() {
        if (daoJuTopView == null) {
            return;
        }
        if (shopTopLoader == null) {
            shopTopLoader = new ShopTopLoader(getApplication(), this);
            // Type 1 marks the request, and onGetTopList accepts only replies carrying the same
            // type.
            shopTopLoader.setType(1);
        }
        shopTopLoader.load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyZuojiaEvent(BuyZuojiaEvent event) {
        Intent intent = new Intent();
        intent.putExtra("SHOPINDEX", 0);
        PageRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(this, intent);

    }


    /**
     * Both branches show the name GuiZuUtil gives for the cached level. Only a level above 0 also
     * shows the cached guizu time; otherwise the time is "0".
     */
    private void refreshGuiZuLevel() {
        if (guiZuLevelText == null || dayGuiZuText == null) {
            return;
        }
        UserCache cache = UserCache.getInstance().getCache();
        int level = cache.getGuiZhuLevel();
        if (level > 0) {
            guiZuLevelText.setText(GuiZuUtil.getGuiZuName(getResources(), level));  //  贵族
            dayGuiZuText.setText(cache.getGuiZhuTime());
        } else {
            guiZuLevelText.setText(GuiZuUtil.getGuiZuName(getResources(), level)); //  贵族
            dayGuiZuText.setText("0");
        }
    }

    private void refreshVipInfo() {
        if (vipLevelText == null || dayVipText == null) {
            return;
        }
        UserCache cache = UserCache.getInstance().getCache();
        // A value of 0 or less, or a time already passed, shows the level-0 VIP name and "0" days.
        long vipTime = cache.getVipTimeUtilMS();
        if (vipTime > 0) {
            long diffTime = vipTime - DateUtil.getCurrentMS();
            if (diffTime > 0) {
                try {
                    // cache.viplevel is parsed with Integer.valueOf. A parse failure falls back to
                    // the level-0 name instead of stopping the refresh.
                    vipLevelText.setText(VipUtil.getVipName(getResources(), Integer.valueOf(cache.viplevel)));
                } catch (Exception e) {
                    vipLevelText.setText(VipUtil.getVipName(getResources(), 0));
                }
                // Truncates to whole days. For example, 250,000,000 ms left gives 2 days, not 3.
                int day = (int) (diffTime / (24 * 60 * 60 * 1000));
                dayVipText.setText(day + "");
            } else {
                vipLevelText.setText(VipUtil.getVipName(getResources(), 0));
                dayVipText.setText("0");
            }
        } else {
            vipLevelText.setText(VipUtil.getVipName(getResources(), 0));
            dayVipText.setText("0");
        }
    }

    /**
     * Returns the first non-null item with active == 1, or null when none matches or the list is
     * empty.
     */
    private MyHorseItem findActiveHorse() {
        for (MyHorseItem item : horseItems) {
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    private MyLiangHaoItem findActiveLiangHao() {
        for (MyLiangHaoItem item : liangHaoItems) {
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * A tag-0 event is re-posted as tag 1. Tag-1 events pass through here unchanged, so the
     * re-post cannot loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        if (event.tag == 0) {
            MyZuoJiaToZuoJiaEvent newevent = new MyZuoJiaToZuoJiaEvent(1);
            EventBus.getDefault().post(newevent);
        }
    }

}
