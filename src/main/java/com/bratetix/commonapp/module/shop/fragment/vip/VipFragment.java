/*
 * Shows the VIP plans in one of two layouts, chosen by the mode attribute of the parentCL layout.
 * Mode 0 splits the plans across three type tabs, with a header image and intro text. Mode 1 shows
 * a benefit banner, a horizontal plan list and the payment channels. initView binds the views for
 * the mode, initData builds the adapters and then requests the list, and the results arrive as
 * EventBus events registered in onCreate. vipList and payChannels are shared with their adapters,
 * so they are cleared and refilled in place rather than replaced.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayChannelAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayChannelCallback;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipListAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipSelectCallback;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.shop.vip.VipType;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.PayLauncher;
import com.bratetix.commonapp.widget.activity.pay.VipPayInfo;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class VipFragment extends BaseFragment {

    /**
     * Ids matched against VipType.id and Vip.typeid in onVipList to sort plans into the three
     * tabs.
     */
    private static String TYPE_ID_1 = "1";//黄色
    private static String TYPE_ID_2 = "2";//紫色
    private static String TYPE_ID_3 = "3";//黑色

    /**
     * True only when the topPadding constructor was used; initAfterLayout then applies topPadding
     * to parentLl.
     */
    private boolean fromConstructor = false;

    private LinearLayout parentLl;
    private ImageView topImage;
    private TextView introView;//tv_tqmsg
    private ImageView introArrow;//iv_arrow

    private LinearLayout tqLayout;
    /**
     * Starts expanded; toggleIntro flips it and sets the intro's line limit to match.
     */
    private boolean introExpanded = true;//介绍是否展开

    private TextView goldTab;//tv_huangse
    private TextView purpleTab;//tv_zise
    private TextView blackTab;//tv_heise
    private TextView openButton;//tv_kaitong
    private TextView priceView;//tv_price
    private LinearLayout vipTimeLayout;//viptimeLL 会员到期时间
    private TextView vipTimeView;//tv_viptime 会员剩余天数
    private MyRecyclerView vipRecycler;//rv_viplist

    private VipType goldType;
    private VipType purpleType;
    private VipType blackType;

    /**
     * Set only in mode 0 in initData; the show methods give the active tab selectedColor and the
     * other two normalColor.
     */
    private int normalColor;//黄紫黑tab未选中颜色
    private int selectedColor;//黄紫黑tab选中颜色

    /**
     * Header bitmaps are decoded the first time their tab is shown, reused after that, and
     * recycled in onDestroy.
     */
    private Bitmap goldBitmap;
    private Bitmap purpleBitmap;
    private Bitmap blackBitmap;

    /**
     * Read from parentLayout's attrs in initView and stays 0 if parentCL is not found; a value
     * other than 0 or 1 matches neither branch, so no views are bound.
     */
    private int mode = 0;

    private VipSelectCallback vipCallback;
    private PayChannelCallback payCallback;
    private VipListAdapter gridAdapter;

    private int topPadding;
    /**
     * Backing list of vipAdapter and gridAdapter; in mode 0 it holds only the current tab's plans,
     * and in mode 1 it holds every plan.
     */
    private ArrayList<Vip> vipList;
    private VipAdapter vipAdapter;

    /**
     * Height of one grid row in pixels (55dp), set only in mode 0 and multiplied by the row count
     * to size vipRecycler.
     */
    private int itemHeight;

    private VipManager vipManager;

    private AttrConstraintLayout parentLayout;
    private ConvenientBanner benefitBanner;

    /**
     * Last list received in mode 1; while it is null, submitPay opens the buy page instead of
     * starting payment.
     */
    private VipListData listData;

    private TextView payPriceView;

    /**
     * paytype of the selected channel; it is set to "" when no channels arrive, which sends
     * submitPay to the pay-choice page.
     */
    private String payType;
    private ArrayList<PayChannel> payChannels;
    private MyRecyclerView payTypeRecycler;
    private PayChannelAdapter payAdapter;

    /**
     * Stores the top padding for the header layout; the no-argument constructor leaves
     * fromConstructor false, so no padding is applied.
     */
    public VipFragment(int topPadding) {
        this.fromConstructor = true;
        this.topPadding = topPadding;
    }

    public VipFragment() {
    }

    /**
     * Clears every flag, then marks only the channel at position and remembers its paytype for
     * submitPay; position must lie within payChannels.
     */
    void selectPayChannel(int position) {
        for (PayChannel data : payChannels) {
            data.selected = false;
        }
        payChannels.get(position).selected = true;
        payType = payChannels.get(position).paytype;
        payAdapter.notifyDataSetChanged();
    }

    /**
     * Expanded shows up to 10 lines with the arrow at 0 degrees; collapsed shows 3 lines with the
     * arrow turned 180 degrees.
     */
    private void toggleIntro() {
        introExpanded = !introExpanded;
        if (introExpanded) {
            introArrow.setRotation(0);
            introView.setMaxLines(10);
        } else {
            introArrow.setRotation(180);
            introView.setMaxLines(3);
        }
    }

    /**
     * Must run after initView, because it attaches adapters to the recycler views bound for the
     * current mode.
     */
    private void initAdapters() {
        vipList = new ArrayList<>();
        payChannels = new ArrayList<>();
        if (mode == 0) {
            vipAdapter = new VipAdapter(getActivity(), vipList);
            vipAdapter.setCallback(getVipCallback());
            gridAdapter = new VipListAdapter(getActivity(), vipList);
            gridAdapter.setListener(getVipCallback());
            // Two columns, which matches the ceil(size / 2) row count the show methods use for the
            // recycler height.
            vipRecycler.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), 2));
            vipRecycler.setAdapter(vipAdapter);
            itemHeight = DisplayUtil.dip2px(55, getContext());
        } else if (mode == 1) {
            vipAdapter = new VipAdapter(getActivity(), vipList);
            vipAdapter.setCallback(getVipCallback());
            vipRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            vipRecycler.setAdapter(vipAdapter);
        }

        // payTypeRecycler is bound only in mode 1, so in mode 0 payAdapter stays null.
        if (payTypeRecycler != null) {
            payAdapter = new PayChannelAdapter(getActivity(), payChannels);
            payAdapter.setCallback(getPayCallback());
            payTypeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            payTypeRecycler.setAdapter(payAdapter);
        }

        if (mode == 1) {
            if (benefitBanner != null) {
                ArrayList<String> urlList = new ArrayList<>();//这里的址不是真的URL，而是图片提示语言，和image的drawable res无关
                urlList.add("1");
                urlList.add("2");
                urlList.add("3");
                // Three pages; BannerAdapter chooses the image and text by position, not by these
                // strings.
                BannerAdapter adapter = new BannerAdapter(getContext(), urlList);
                benefitBanner.setAdapter(adapter);
                // Index 0 is the unselected dot and index 1 the selected dot.
                int[] dotResid = new int[2]; //底小点
                dotResid[0] = R.drawable.shape_vip_tq_indic_no;
                dotResid[1] = R.drawable.shape_vip_tq_indic_on;//选中的小点
                benefitBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.TOP, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                benefitBanner.setPointViewVisible(true);
                benefitBanner.setPageIndicator(dotResid, urlList.size());
                benefitBanner.setCurrentItem(0);
            }
        }
    }

    /**
     * Takes the first plan flagged as selected and does nothing if there is none. In mode 1 with
     * no channel type, it opens the pay-choice page with the plan and both platform pay types;
     * with a channel type it pays directly. If listData is null, as in mode 0, it opens the buy
     * page with the plan.
     */
    private void submitPay() {
        Vip selectedVip = null;
        for (Vip vip : vipList) {
            if (vip.selected) {
                selectedVip = vip;
                break;
            }
        }
        if (selectedVip != null) {
            if (listData != null) {
                if (StringUtil.isEmptyOrNull(payType)) {
                    Intent intent = new Intent();
                    intent.putExtra("PAYTYPE", 8);
                    VipPayInfo vipPayInfo = new VipPayInfo();

                    vipPayInfo.alipaytype = listData.androidalitype;
                    vipPayInfo.wxpaytype = listData.androidwxtype;
                    vipPayInfo.paytype = selectedVip.id;
                    vipPayInfo.price = selectedVip.price;

                    intent.putExtra("VIPPAYINFO", vipPayInfo);
                    PageRouter.getRouter("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
                } else {
                    payWithType(selectedVip.id, payType, selectedVip.price);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("VIP", selectedVip);
                PageRouter.getRouter("BUYVIPACTIVITY").startActivity(getActivity(), intent);
            }
        }

    }


    /**
     * Created once and reused, so every adapter that gets this callback shares one listener tied
     * to this fragment.
     */
    private VipSelectCallback getVipCallback() {
        if (vipCallback == null) {
            vipCallback = new VipSelectListener(this);
        }
        return vipCallback;
    }

    private PayChannelCallback getPayCallback() {
        if (payCallback == null) {
            payCallback = new PayChannelListener(this);
        }
        return payCallback;
    }

    /**
     * The manager is created once per fragment; the result comes back later through onVipList as
     * an EventBus event, not as a return value.
     */
    private void loadVipList() {
        if (vipManager == null) {
            vipManager = new VipManager(getActivity().getApplication());
        }
        vipManager.loadVipList();
    }

    @Override
    protected void getLayoutId(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viplist_multi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The mode must be read before any view lookup, because each mode binds a different set of
        // ids.
        parentLayout = (AttrConstraintLayout) findView(R.id.parentCL);
        if (parentLayout != null) {
            this.mode = parentLayout.getAttrs().getMode();
        }
        //mode 0 与 mode 1 绑定不同控件
        if (mode == 0) {
            parentLl = (LinearLayout) findView(R.id.ll_parent);
            topImage = (ImageView) findView(R.id.iv_top);
            introView = (TextView) findView(R.id.tv_tqmsg);
            introArrow = (ImageView) findView(R.id.iv_arrow);
            tqLayout = (LinearLayout) findView(R.id.tqLL);
            goldTab = (TextView) findView(R.id.tv_huangse);
            purpleTab = (TextView) findView(R.id.tv_zise);
            blackTab = (TextView) findView(R.id.tv_heise);
            openButton = (TextView) findView(R.id.tv_kaitong);
            priceView = (TextView) findView(R.id.tv_price);
            vipTimeLayout = (LinearLayout) findView(R.id.viptimeLL);
            vipTimeView = (TextView) findView(R.id.tv_viptime);
            vipRecycler = (MyRecyclerView) findView(R.id.rv_viplist);
        } else if (mode == 1) {
            benefitBanner = (ConvenientBanner) findView(R.id.cb_tqs);
            vipRecycler = (MyRecyclerView) findView(R.id.rv_viplist);
            payPriceView = (TextView) findView(R.id.tv_pay_price);
            payTypeRecycler = (MyRecyclerView) findView(R.id.rv_paytype);
            openButton = (TextView) findView(R.id.tv_kaitong);
        }
    }

    @Override
    protected void initAfterLayout(Bundle savedInstanceState) {
        super.initAfterLayout(savedInstanceState);
        if (fromConstructor) {
            if (parentLl != null) {
                parentLl.setPadding(0, topPadding, 0, 0);
            }
        }
        if (topImage != null) {
            // Header height is the screen width divided by 2.62; for example, 1080 px wide gives
            // 1080 / 2.62 = 412 px.
            topImage.getLayoutParams().height = (int) ((float) DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2.62F);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mode == 0) {
            normalColor = getResources().getColor(R.color.shop_viptop_txt_no);
            selectedColor = getResources().getColor(R.color.shop_viptop_txt_on);
        }
        // Adapters and lists are built before the request, so onVipList finds them ready when the
        // response arrives.
        initAdapters();
        loadVipList();
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // Each view is checked for null because each mode binds only some of them.
        if (openButton != null) {
            openButton.setOnClickListener(this);
        }
        if (goldTab != null) {
            goldTab.setOnClickListener(this);
        }
        if (purpleTab != null) {
            purpleTab.setOnClickListener(this);
        }
        if (blackTab != null) {
            blackTab.setOnClickListener(this);
        }
        if (tqLayout != null) {
            tqLayout.setOnClickListener(this);
        }
        if (introArrow != null) {
            introArrow.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_kaitong:
                submitPay();
                break;
            case R.id.tv_huangse:
                showGoldVips();
                break;
            case R.id.tv_zise:
                showPurpleVips();
                break;
            case R.id.tv_heise:
                showBlackVips();
                break;
            // Tapping either the intro area or the arrow toggles the intro.
            case R.id.tqLL:
            case R.id.iv_arrow:
                toggleIntro();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life; onDestroy unregisters it before releasing the
        // bitmaps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each header bitmap is recycled at most once and its field is cleared.
        if (goldBitmap != null) {
            if (!goldBitmap.isRecycled()) {
                goldBitmap.recycle();
            }
            goldBitmap = null;
        }
        if (purpleBitmap != null) {
            if (!purpleBitmap.isRecycled()) {
                purpleBitmap.recycle();
            }
            purpleBitmap = null;
        }

        if (blackBitmap != null) {
            if (!blackBitmap.isRecycled()) {
                blackBitmap.recycle();
            }
            blackBitmap = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData notifyUserData) {
        updateVipTime(notifyUserData.userCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(VipListData listData) {
        if (mode == 0) {
            //请求失败时列表为空
            if (listData.viptypes == null || listData.vips == null) {
                return;
            }
            ArrayList<Vip> goldVips = new ArrayList<>();
            ArrayList<Vip> purpleVips = new ArrayList<>();
            ArrayList<Vip> blackVips = new ArrayList<>();
            // Types with other ids are ignored, and if an id repeats, the last one wins.
            for (VipType type : listData.viptypes) {
                if (type.id.equals(TYPE_ID_1)) {
                    this.goldType = type;
                } else if (type.id.equals(TYPE_ID_2)) {
                    this.purpleType = type;
                } else if (type.id.equals(TYPE_ID_3)) {
                    this.blackType = type;
                }
            }
            // Plans whose typeid is not 1, 2 or 3 are dropped.
            for (Vip vip : listData.vips) {
                if (vip.typeid.equals(TYPE_ID_1)) {
                    goldVips.add(vip);
                } else if (vip.typeid.equals(TYPE_ID_2)) {
                    purpleVips.add(vip);
                } else if (vip.typeid.equals(TYPE_ID_3)) {
                    blackVips.add(vip);
                }
            }
            // Each tab's plans are kept on its VipType, so a tab click only copies them into
            // vipList and no reparsing is needed.
            this.goldType.data = goldVips;
            this.purpleType.data = purpleVips;
            this.blackType.data = blackVips;
            // The gold tab is shown first, which also selects its first plan.
            showGoldVips();
        } else if (mode == 1) {
            // Kept so that submitPay can read the Android pay types later.
            this.listData = listData;
            vipList.clear();
            if (!ListUtil.isEmptyOrNull(listData.vips)) {
                vipList.addAll(listData.vips);
                // The first plan is preselected and its price shown, so the open button works
                // without a tap.
                vipList.get(0).selected = true;
                showPayPrice(vipList.get(0).price);
            }
            vipAdapter.notifyDataSetChanged();

            payChannels.clear();

            if (!ListUtil.isEmptyOrNull(listData.channel)) {
                payChannels.addAll(listData.channel);
                // The first channel is preselected, so payType matches the highlighted item.
                payChannels.get(0).selected = true;
                payType = payChannels.get(0).paytype;
            } else {
                payType = "";
            }
            // updatePayBalance also refreshes payAdapter when channels exist; the else branch
            // refreshes it for the case with no plans.
            if (!ListUtil.isEmptyOrNull(vipList)) {
                updatePayBalance(vipList.get(0).price);
            } else {
                payAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Copies the plan price into every channel's balance field and redraws the channel list; it
     * returns early when there are no channels.
     */
    private void updatePayBalance(String balance) {
        if (ListUtil.isEmptyOrNull(payChannels)) {
            return;
        }
        for (PayChannel payChannel : payChannels) {
            payChannel.balance = balance;
        }
        payAdapter.notifyDataSetChanged();
    }

    /**
     * Shows whole days left, truncated, and hides the row when there is no expiry time or it has
     * passed. For example, 1.5 days left is 129600000 ms, and 129600000 / 86400000 gives 1. Only
     * mode 0 binds these views.
     */
    private void updateVipTime(UserCache userCache) {
        if (vipTimeLayout == null || vipTimeView == null) {
            return;
        }
        long vipExpire = userCache.getVipTimeUtilMS();
        if (vipExpire > 0) {
            long cha = vipExpire - DateUtil.getCurrentMS();
            if (cha > 0) {
                vipTimeLayout.setVisibility(View.VISIBLE);
                int days = (int) (cha / 86400000L);//毫秒换算成天
                vipTimeView.setText(String.valueOf(days));
            } else {
                vipTimeLayout.setVisibility(View.GONE);
            }
        } else {
            vipTimeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Clears every flag, marks the plan at position, and updates the pay price and channel
     * balances from its price. position must lie within vipList.
     */
    void selectVip(int position) {
        for (Vip data : vipList) {
            data.selected = false;
        }
        vipList.get(position).selected = true;
        showPayPrice(vipList.get(position).price);
        updatePayBalance(vipList.get(position).price);

        if (mode == 0) {
            vipAdapter.notifyDataSetChanged();
            // Mode 0 shows the price followed by balance_name from TxtCache, for example "30" plus
            // that name.
            priceView.setText(vipList.get(position).price + TxtCache.getCache(getActivity().getApplication()).balance_name);
        } else if (mode == 1) {
            vipAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void refreshUser() {
        super.refreshUser();
        // Starts a new user query; NotifyUserData events are handled in onNotifyUserInfo.
        UserManager.postUserQuery();
    }

    /**
     * Switches to the black tab: header image, tab colors, intro text and plans. It then selects
     * the first plan and sizes the recycler to fit all rows; for example, 5 plans give ceil(2.5) =
     * 3 rows × itemHeight.
     */
    private void showBlackVips() {
        if (blackBitmap == null) {
            blackBitmap = BitmapUtil.resToBitmap(this.getResources(), R.drawable.vipshow3);
        }
        topImage.setImageBitmap(blackBitmap);
        goldTab.setTextColor(normalColor);
        purpleTab.setTextColor(normalColor);
        blackTab.setTextColor(selectedColor);
        introView.setText(blackType.intr);
        vipList.clear();
        vipList.addAll(blackType.data);
        selectVip(0);
        vipRecycler.getLayoutParams().height = (int) (itemHeight * Math.ceil(vipList.size() / 2f));
    }

    /**
     * Same steps as showBlackVips, using the purple type, the vipshow2 image and the purple tab
     * color.
     */
    private void showPurpleVips() {
        if (purpleBitmap == null) {
            purpleBitmap = BitmapUtil.resToBitmap(this.getResources(), R.drawable.vipshow2);
        }
        topImage.setImageBitmap(purpleBitmap);
        goldTab.setTextColor(normalColor);
        purpleTab.setTextColor(selectedColor);
        blackTab.setTextColor(normalColor);
        introView.setText(purpleType.intr);
        vipList.clear();
        vipList.addAll(purpleType.data);
        selectVip(0);
        vipRecycler.getLayoutParams().height = (int) (itemHeight * Math.ceil(vipList.size() / 2f));
    }

    /**
     * Same steps as showBlackVips, using the gold type and vipshow1; onVipList calls this first
     * after loading.
     */
    private void showGoldVips() {
        if (goldBitmap == null) {
            goldBitmap = BitmapUtil.resToBitmap(this.getResources(), R.drawable.vipshow1);
        }
        topImage.setImageBitmap(goldBitmap);
        goldTab.setTextColor(selectedColor);
        purpleTab.setTextColor(normalColor);
        blackTab.setTextColor(normalColor);
        introView.setText(goldType.intr);
        vipList.clear();
        vipList.addAll(goldType.data);
        selectVip(0);

        vipRecycler.getLayoutParams().height = (int) (itemHeight * Math.ceil(vipList.size() / 2f));
    }

    /**
     * Sends the plan id under the "paytype" request key; payType names the channel, which
     * PayLauncher gets along with the amount.
     */
    private void payWithType(String goodId, String payType, String money) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("paytype", goodId);
        PayLauncher.launch(getActivity(), param, payType, money);
    }

    /**
     * Fills the three benefit pages by position; any other position is left unbound.
     */
    private class BannerAdapter extends BaseListAdapter<PagerHolder, String> {

        public BannerAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_vip_tq_pager, parent, false);
        }

        @Override
        public PagerHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
            return new PagerHolder(rootView);
        }

        @Override
        public void bindViewHolder(PagerHolder holder, int position) {
            if (position == 0) {
                ImageLoader.loadRes(getContext(), holder.pic, R.drawable.tq_img_1);
                holder.txt.setText(VipFragment.this.getResources().getString(R.string.charge_vip_tq_1));
            } else if (position == 1) {
                ImageLoader.loadRes(getContext(), holder.pic, R.drawable.tq_img_2);
                holder.txt.setText(VipFragment.this.getResources().getString(R.string.charge_vip_tq_2));
            } else if (position == 2) {
                ImageLoader.loadRes(getContext(), holder.pic, R.drawable.tq_img_3);
                holder.txt.setText(VipFragment.this.getResources().getString(R.string.charge_vip_tq_3));
            }

        }
    }

    /**
     * Formats the price into the pay_type_price string; only mode 1 binds this view, so mode 0
     * skips it.
     */
    private void showPayPrice(String price) {
        if (payPriceView != null) {
            payPriceView.setText(String.format(getResources().getString(R.string.pay_type_price), price));
            payPriceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the image and caption views of one benefit page, looked up once per page view.
     */
    private class PagerHolder extends BaseBannerViewHolder {

        public ImageView pic;
        public TextView txt;

        public PagerHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            txt = (TextView) itemView.findViewById(R.id.tv_txt);
        }
    }
}
