/*
 * Shows a shop page where the user picks one item from a server-provided list, either with a
 * banner pager or with a top selector. The bottom texts, the button label and the privilege grid
 * all follow that pick. onLoadData submits a GuiZuBitmapLoader to an executor and asks
 * GuiZuPresenter for the list. Bitmaps and list results then arrive as EventBus events on the main
 * thread. The fragment registers for events in onCreate and unregisters in onDestroy, which also
 * stops the executor and recycles held bitmaps. The button either buys through the presenter or
 * opens the payment chooser page, depending on the selected item's buy_type.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuBannerAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuTeQuanAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.GuiZuTopView;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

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
public class GuiZuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Applied as top padding of rlParent in onInitViews. Only the int constructor sets it, so it
     * stays 0 otherwise.
     */
    private int statusBarHeight = 0;
    private RelativeLayout rlParent;
    private RelativeLayout bannerLayout;
    private RelativeLayout rlGzBottom;
    private ImageView ivBg;
    private ImageView ivFullBg;
    private ConvenientBanner banner;
    private MyRecyclerView recyclerView;
    private TextView tvPointName2;
    private TextView tvPointName1;
    private TextView tvShouyue;
    private TextView tvShouyueKt;
    private TextView tvXufei;
    private TextView tvKaitong;
    private TextView tvIntr;
    private String title;

    private GuiZuPresenter presenter;

    /**
     * Read only in onDestroy, which recycles both bitmaps it holds and then clears it.
     */
    BitmapData bitmapData;
    /**
     * These flags make each background image get applied once. Later BitmapData events leave an
     * already-set image alone.
     */
    boolean bgLoaded = false;
    boolean fullBgLoaded = false;
    /**
     * Set by onGuiZuListResult. selectItem indexes into this list, and startPayActivity reads the
     * pay types from buyListResponse.
     */
    private ArrayList<GuiZuBuyItem> buyItems;
    private GuiZuBuyListResponse buyListResponse;
    private GuiZuTopView topView;

    private TipDialog tipDialog;


    public GuiZuFragment() {
    }

    public GuiZuFragment(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public GuiZuFragment(String title) {
        this.title = title;
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_guizu);
    }

    @Override
    protected void onFindView(Bundle bundle) {
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        topView = (GuiZuTopView) findViewById(R.id.guizuTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_img);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivFullBg = (ImageView) findViewById(R.id.iv_full_bg);
        tvPointName2 = (TextView) findViewById(R.id.tv_pointname2);
        tvPointName1 = (TextView) findViewById(R.id.tv_pointname1);
        bannerLayout = (RelativeLayout) findViewById(R.id.bannerRL);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_tq);
        tvShouyue = (TextView) findViewById(R.id.tv_shouyue);
        tvShouyueKt = (TextView) findViewById(R.id.tv_shouyue_kt);
        tvXufei = (TextView) findViewById(R.id.tv_xufei);
        tvKaitong = (TextView) findViewById(R.id.tv_kaitong);
        tvIntr = (TextView) findViewById(R.id.tv_intr);
        rlGzBottom = (RelativeLayout) findViewById(R.id.rl_gz_bottom);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        if (rlParent != null) {
            rlParent.setPadding(0, statusBarHeight, 0, 0);
        }

        // Banner height is the screen width divided by 2.25. For example, a 1080 px wide screen
        // gives 480 px.
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        layoutParams.height = (int) (dm.widthPixels / 2.25f);
        bannerLayout.setLayoutParams(layoutParams);

    }

    @Override
    protected void onInitListeners(Bundle bundle) {
        super.onInitListeners(bundle);
        // Clicks on the open/renew button are routed to onClick below.
        tvKaitong.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
    }

    /**
     * One column count shared by the adapter and the grid layout manager, so both lay out three
     * items per row.
     */
    private int spanCount = 3;
    private ArrayList<TeQuanItem> teQuanList;
    private GuiZuTeQuanAdapter teQuanAdapter;

    @Override
    protected void onLoadData(Bundle bundle) {
        // initTeQuanList runs before the list request. onGuiZuListResult and selectItem use
        // teQuanList and teQuanAdapter, so those must exist before the result arrives.
        loadBackground();
        initTeQuanList();
        loadGuiZuList();
    }

    private void initTeQuanList() {
        teQuanList = new ArrayList<>();
        teQuanAdapter = new GuiZuTeQuanAdapter(getActivity(), teQuanList);
        teQuanAdapter.setSpanCount(spanCount);
        teQuanAdapter.setRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(teQuanAdapter);
    }


    /**
     * Created lazily on the first loadBackground and stopped in onDestroy.
     */
    private ExecutorService executor;

    private void loadBackground() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new GuiZuBitmapLoader(this));
    }

    private void loadGuiZuList() {
        if (presenter == null) {
            presenter = new GuiZuPresenter(getActivity().getApplication());
        }
        // Request type 0 is the only type onGuiZuListResult acts on.
        presenter.loadGuiZuList(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts for the whole fragment lifetime and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 关闭线程池并回收背景图
     */
    @Override
    public void onDestroy() {
        // shutdown stops new submissions. shutdownNow additionally interrupts a loader that is
        // still running.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            // The isRecycled checks stop a bitmap from being recycled twice.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_kaitong) {
            payForSelected();
        }
    }

    private String payId;
    private String price;

    /**
     * selectedItem stays null until the first list result calls selectItem(0). Clicks before that
     * do nothing, which also keeps buyListResponse from being read while null.
     */
    private void payForSelected() {
        if (selectedItem == null) {
            return;
        }
        PriceCache cache = PriceCache.getCache(App.getApp());
        if (cache.canPay()) {
            // Only "jinbi" buys directly through the presenter, with an empty room number and the
            // item id. "money" and any other buy_type open the payment chooser.
            if ("jinbi".equals(selectedItem.buy_type)) {
                presenter.buyGuiZu((BaseActivity) getActivity(), "", selectedItem.id);
            } else if ("money".equals(selectedItem.buy_type)) {
                startPayActivity();
            } else {
                startPayActivity();
            }
        } else {
            showTipDialog(cache.getPayTip());
        }
    }

    /**
     * payId and price come from the last selectItem call. Price is xufei for an item in use and
     * shouyue otherwise.
     */
    private void startPayActivity() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 0);
        GuiZuPayInfo info = new GuiZuPayInfo();
        info.alipaytype = buyListResponse.androidalitype;
        info.wxpaytype = buyListResponse.androidwxtype;
        info.guizuid = payId;
        info.price = price;
        intent.putExtra("GUIZUPAYINFO", info);
        PageRouter.getPageRouter("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        // Only type 0 events are handled. When the layout lacks iv_full_bg, ivFullBg is null and
        // only the plain background is set.
        if (data.type == 0) {
            if (!bgLoaded) {
                if (data.bitmap != null) {
                    if (!data.bitmap.isRecycled()) {
                        ivBg.setImageBitmap(data.bitmap);
                        bgLoaded = true;
                    }
                }
            }
            if (ivFullBg == null) {
                return;
            }
            if (!fullBgLoaded) {
                if (data.bitmap1 != null) {
                    if (!data.bitmap1.isRecycled()) {
                        ivFullBg.setImageBitmap(data.bitmap1);
                        fullBgLoaded = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        // A null guizuInfo means the request failed or returned a non-200 code, and the page keeps
        // its current content.
        if (data.guizuInfo == null) {
            return;
        }

        if (data.type == 0) {
            buyListResponse = data.guizuInfo;
            buyItems = buyListResponse.data;
            // The top view and the banner both start at position 0, matching the item the list
            // callback marked selected after sorting.
            topView.setItems(getActivity(), buyItems, 0);
            teQuanList.clear();
            if (buyListResponse.tequan != null) {
                teQuanList.addAll(buyListResponse.tequan);
            }
            initBanner(buyItems);
            selectItem(0);
        }
    }

    private GuiZuBuyItem selectedItem;
    private GuiZuBannerAdapter bannerAdapter;

    private void initBanner(ArrayList<GuiZuBuyItem> buyItems) {
        bannerAdapter = new GuiZuBannerAdapter(getActivity(), buyItems);
        banner.setAdapter(bannerAdapter);
        // With looping off, banner page indexes equal list indexes, so onPageSelected can pass its
        // position straight to selectItem. The offscreen limit equal to the list size keeps every
        // page alive.
        banner.setCanLoop(false);
        banner.getViewPager().setOffscreenPageLimit(buyItems.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe updates the top selector highlight, so both selectors show the same item.
        topView.setSelectPosition(position);
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressLint("StringFormatInvalid")
    private void selectItem(int position) {
        // Returns quietly before any list has loaded, or when the list is empty.
        if (ListUtil.isEmptyOrNull(buyItems)) {
            return;
        }
        selectedItem = buyItems.get(position);
        tvShouyue.setText(selectedItem.shouyue);
        if (tvShouyueKt != null) {
            tvShouyueKt.setText(String.format(getResources().getString(R.string.Shop_guizu_shouyue), selectedItem.getGuiZuName(getResources())));
        }
        tvXufei.setText(selectedItem.xufei);
        tvIntr.setText(selectedItem.intr);
        // When isusing is "1", the button shows the renew string and the price is xufei. Otherwise
        // it shows the open string and the price is shouyue.
        if ("1".equals(selectedItem.isusing)) {
            tvKaitong.setText(getResources().getString(R.string.Shop_guizu_xufei));
            payId = selectedItem.id;
            price=selectedItem.xufei;
        } else {
            tvKaitong.setText(getResources().getString(R.string.Shop_guizu_kaitong));
            payId = selectedItem.id;
            price=selectedItem.shouyue;
        }
        tvPointName1.setText(selectedItem.getPriceUnit());
        tvPointName2.setText(selectedItem.getPriceUnit());
        // The privilege grid is redrawn for the newly selected item.
        teQuanAdapter.setSelectedItem(selectedItem);
        teQuanAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only type 0 selections from the top view are handled. The banner is moved to the same
        // index so both selectors agree.
        if (data.type != 0) {
            return;
        }
        banner.setCurrentItem(data.position);
        selectItem(data.position);
    }

    private void showTipDialog(String msg) {
        // One dialog is created on first use and reused with new text after that.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getActivity());
        }
        tipDialog.setTipText(msg);
        tipDialog.show();
    }
}
