/*
 * Shows the user's GuiZu state: either the member layout with its end date or the join layout,
 * plus a banner of GuiZu levels and a grid of their privileges. onLoadData reads the level from
 * UserCache, sets up the grid and asks GuiZuPresenter for the list. The list result, top-view
 * selections, bitmaps and hide-state changes all arrive as EventBus events, so onCreate registers
 * the fragment and onDestroy unregisters it. The selected level supplies the id and price used
 * when the renew button buys with coins or opens the pay page.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.setting.switchhelper.WelcomeHideData;
import com.bratetix.commonapp.module.shop.fragment.guizu.BitmapData;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuListData;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuPresenter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuBannerAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuTeQuanAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.GuiZuTopView;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MyGuiZuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private int columnCount = 3;//每种排版方式的列数
    private RelativeLayout parentLayout;
    private RelativeLayout myGuiZuLayout;
    private RelativeLayout noGuiZuLayout;
    private Button beGuiZuButton;
    private TextView indateText;
    private Button renewButton;
    private SwitchButton hideSwitch;
    private GuiZuTopView topView;
    private ConvenientBanner banner;
    private RelativeLayout bannerLayout;
    private MyRecyclerView tequanRecycler;
    private ImageView bgImage;
    private int topPadding;
    /**
     * A value of 1 sends the join button to the shop activity; any other value posts a
     * DaoJuToVipEvent instead.
     */
    private int type;

    /**
     * findViews applies topPadding as the parent layout's top padding; the other constructors
     * leave it at 0.
     */
    public MyGuiZuFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    private String pageTag;

    public MyGuiZuFragment(String pageTag) {
        this.pageTag = pageTag;
    }

    public MyGuiZuFragment() {

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        parentLayout.setPadding(0, topPadding, 0, 0);
        myGuiZuLayout = (RelativeLayout) findViewById(R.id.rl_my_guizu);
        noGuiZuLayout = (RelativeLayout) findViewById(R.id.rl_my_guizu_no);
        beGuiZuButton = (Button) findViewById(R.id.btn_be_guizu);
        indateText = (TextView) findViewById(R.id.tv_guizu_indate);
        renewButton = (Button) findViewById(R.id.btn_guizu_renew);
        hideSwitch = (SwitchButton) findViewById(R.id.sb_hide);
        topView = (GuiZuTopView) findViewById(R.id.guizuTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_img);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        bannerLayout = (RelativeLayout) findViewById(R.id.bannerRL);
        tequanRecycler = (MyRecyclerView) findViewById(R.id.rv_tq);

    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // initTequanList runs before initBuyHelper, so the list and adapter already exist when the
        // list result handler clears the list and selectItem updates the adapter.
        refreshState();
        initTequanList();
        initBuyHelper();
    }

    private void refreshState() {
        UserCache uc=UserCache.getInstance().getCache();
        // The level is kept in a field because the list result handler uses it to pick the banner
        // page and the selected item. Any level above 0 shows the member layout with its end date.
        guiZhuLevel = uc.getGuiZhuLevel();
        String date=uc.getGuiZhuDate();
        if (guiZhuLevel > 0) {
            myGuiZuLayout.setVisibility(View.VISIBLE);
            noGuiZuLayout.setVisibility(View.GONE);
            indateText.setText(getResources().getString(R.string.my_daoju_indate) + date);
        } else {
            myGuiZuLayout.setVisibility(View.GONE);
            noGuiZuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_guizu);
    }

    private ArrayList<TeQuanItem> tequanItems;
    private GuiZuTeQuanAdapter tequanAdapter;

    private void initTequanList() {
        tequanItems = new ArrayList<>();
        tequanAdapter = new GuiZuTeQuanAdapter(getActivity(), tequanItems);
        tequanAdapter.setSpanCount(columnCount);
        tequanAdapter.setRecyclerView(tequanRecycler);
        AutoMeasureGrideLayoutManager layoutManager = new AutoMeasureGrideLayoutManager(getActivity(), columnCount);
        tequanRecycler.setLayoutManager(layoutManager);
        tequanRecycler.setAdapter(tequanAdapter);

    }

    private GuiZuPresenter buyHelper;
    private GuiZuBannerAdapter bannerAdapter;
    private GuiZuBuyListResponse listResponse;
    private ArrayList<GuiZuBuyItem> buyItems;
    private ExecutorService executor;
    BitmapData bitmapData;
    private SwitchSettingManager hideHelper;
    private UserCache userCache;

    private void initBuyHelper() {
        if (buyHelper == null) {
            buyHelper = new GuiZuPresenter(getActivity().getApplication());
        }
        // The results come back through onGuiZuListResult, which only accepts events whose type is
        // 1.
        buyHelper.loadGuiZuList(1);
    }

    private GuiZuBuyItem selectedItem;
    private String selectedId;
    private String selectedPrice;


    /**
     * position must be a valid index into buyItems. Nothing happens until the list has arrived and
     * is non-empty, so selectedItem stays null until then.
     */
    private void selectItem(int position) {
        if (ListUtil.isEmptyOrNull(buyItems)) {
            return;
        }
        selectedItem = buyItems.get(position);
        // Both branches keep the same id and differ only in price: xufei when isusing is "1",
        // shouyue otherwise. openPayPage passes that price on.
        if ("1".equals(selectedItem.isusing)) {// 老贵族续费
            selectedId = selectedItem.id;
            selectedPrice = selectedItem.xufei;
        } else {
            selectedId = selectedItem.id;
            selectedPrice = selectedItem.shouyue;
        }
        tequanAdapter.setGuiZuItem(selectedItem);
        tequanAdapter.notifyDataSetChanged();
    }

    private void bindBanner(ArrayList<GuiZuBuyItem> buyItems) {
        bannerAdapter = new GuiZuBannerAdapter(getActivity(), buyItems, 48);
        banner.setAdapter(bannerAdapter);
        banner.setCanLoop(false);
        // The offscreen limit equals the item count, so every level page stays built. Looping is
        // off, so the pages run from the first item to the last.
        banner.getViewPager().setOffscreenPageLimit(buyItems.size());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        // The banner height is the screen width divided by 2.25, so a 1080 px wide screen gives
        // 480 px.
        int imgWidth = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2.25f);
        layoutParams.height = imgWidth;
        bannerLayout.setLayoutParams(layoutParams);

        beGuiZuButton.setOnClickListener(this);
        renewButton.setOnClickListener(this);
    }

    private int guiZhuLevel;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_be_guizu) {
            if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 2);
                PageRouter.getActivity("SHOPSINGLEACTIVITY").start(getActivity(),intent);
            } else {
                EventBus.getDefault().post(new DaoJuToVipEvent(0));
            }
        } else if (id == R.id.btn_guizu_renew) {
            payForSelected();
        }
    }

    /**
     * This needs a selected item, which exists only after the list result, so listResponse is also
     * set whenever openPayPage runs. If PriceCache does not allow paying, its tip is shown
     * instead. Otherwise jinbi items are bought at once through the presenter, and every other
     * buy_type opens the pay page.
     */
    private void payForSelected() {
        if (selectedItem == null) {
            return;
        }
        PriceCache priceCache = PriceCache.getCache(App.getInstance());
        boolean canpay = priceCache.canPay();
        if (canpay) {
            if ("jinbi".equals(selectedItem.buy_type)) {
                buyHelper.buyGuiZu((BaseActivity) getActivity(), "", selectedItem.id);
            } else if ("money".equals(selectedItem.buy_type)) {
                openPayPage();
            } else {
                openPayPage();
            }
        } else {
            showTip(priceCache.getPayTip());
        }
    }

    /**
     * Passes pay type 0 and a GuiZuPayInfo to the pay-choice page. The info holds the list's
     * alipay and wx type values and the selected id and price.
     */
    private void openPayPage() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 0);
        GuiZuPayInfo info = new GuiZuPayInfo();
        info.alipaytype = listResponse.androidalitype;
        info.wxpaytype = listResponse.androidwxtype;
        info.guizuid = selectedId;
        info.price = selectedPrice;
        intent.putExtra("GUIZUPAYINFO", info);
        PageRouter.getActivity("PAYCHOOSEACTIVITY").start(getActivity(),intent);
    }

    private TipDialog tipDialog;

    private void showTip(String message) {
        // The dialog is created once and reused; only its text changes on each call.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getActivity());
        }
        tipDialog.setTipText(message);
        tipDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because registration comes before super.onCreate, events posted during the rest of
        // creation can already reach this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the background work before the shared bitmap is recycled and bitmapData is
        // cleared. A later event that still carries the recycled bitmap is dropped by
        // onLoadBitmap.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Only type 1 data with a live bitmap is shown, since drawing a recycled bitmap throws.
        if (data == null) {
            return;
        }
        if (data.type != 1) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bgImage.setImageBitmap(bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // The banner and the selected item follow the top view's position, because the banner
        // itself stops scrolling once the list has loaded.
        if (data.type != 1) {
            return;
        }
        banner.setCurrentItem(data.position);
        selectItem(data.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        if (data.guizuInfo == null) {
            return;
        }
        if (data.type != 1) {
            return;
        }
        listResponse = data.guizuInfo;
        buyItems = listResponse.data;
        // The privilege list is refilled in place, so the adapter that already holds it sees the
        // new items; a missing tequan leaves it empty.
        tequanItems.clear();
        if (listResponse.tequan != null) {
            tequanItems.addAll(listResponse.tequan);
        }
        bindBanner(buyItems);
        // The banner page is the user's level counted from 1, so level 3 shows page index 2 and
        // selects the third item. A user with level 0 gets item 0 selected.
        banner.setCurrentItem(guiZhuLevel - 1);
        banner.setCanScroll(false);
        if (guiZhuLevel > 0) {
            selectItem(guiZhuLevel-1);
        } else {
            selectItem(0);
        }
    }

    private void loadBgBitmap() {
        // The pool is created on first use and reused by later calls. BitmapLoadTask posts its
        // result back through EventBus rather than returning it.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BitmapLoadTask(this));
    }

    /**
     * Returns the view's own drawing cache and leaves caching switched on for that view; a null
     * view gives null.
     */
    public static Bitmap getViewBitmap(View v) {
        if (null == v) {
            return null;
        }

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        // setCheckedNoEvent sets the starting state from the cached isyinshen value without
        // running the change listener that initListeners attaches.
        if (userCache.isyinshen) {
            hideSwitch.setCheckedNoEvent(true);
        } else {
            hideSwitch.setCheckedNoEvent(false);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        hideSwitch.setOnCheckedChangeListener(new HideSwitchListener(this));
    }

    // set before a programmatic switch change so the listener skips it
    boolean ignoreSwitchEvent = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeHideData(WelcomeHideData data) {
        // A WelcomeHideData event only moves the switch; the flag stops the new state from being
        // saved again through SwitchSettingManager.
        ignoreSwitchEvent = true;
        hideSwitch.setChecked(data.isOn);
    }

    void updateHideState(boolean isOn) {
        // The manager is created once with the Application and then reused. The host activity must
        // be a BaseActivity, because it is cast on every call.
        if (hideHelper == null) {
            hideHelper = new SwitchSettingManager(getActivity().getApplication());
        }
        hideHelper.setWelcomeHide((BaseActivity) getActivity(), isOn);
    }
}
