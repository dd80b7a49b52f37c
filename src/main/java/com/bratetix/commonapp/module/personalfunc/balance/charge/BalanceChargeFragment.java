/*
 * Shows the balance recharge screen: the user's current balance from the user cache, a list of
 * recharge amounts and, when the layout has one, a row of payment channels. initData builds both
 * lists around ArrayLists that the adapters hold, then asks BalanceLoader to load. The result
 * arrives as a BalanceListData event on the main thread, refills those same lists and preselects
 * the first channel. The pay button runs submitPay, which needs the clause box ticked and a
 * selected amount. It then either launches payment with the preselected channel or opens the
 * payment chooser page. EventBus registration runs from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceLoader;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.view.ChargeCloseView;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayTypeAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayTypeListener;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoUpdater;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.PayLauncher;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 余额充值界面
public class BalanceChargeFragment extends BaseFragment {
    private ArrayList<EmptyData> emptyData;//无数据时的布局数据
    private EmptyDataAdapter emptyAdapter;
    private BalanceAdapterListener balanceListener;//展示充值按钮的点击事件接收
    /**
     * Created on the first loadBalance call and reused after that.
     */
    private BalanceLoader presenter;
    /**
     * Last loaded result; buildPayInfo reads its androidalitype and androidwxtype fields from
     * here.
     */
    private BalanceListData balanceData;
    /**
     * Replaced by each NotifyUserData event; showBalance reads its balance field.
     */
    private UserCache userCache;
    /**
     * Backing list held by payTypeAdapter; it is cleared and refilled in place on each load, so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<PayChannel> payChannels;
    private PayTypeAdapter payTypeAdapter;//支付类型
    private PayTypeListener payTypeListener;//支付类型点击事件接收
    /**
     * Set to an empty string when a load returns no channels, which makes submitPay open the
     * payment chooser instead of paying directly.
     */
    private String payType;//当前支付类型
    private TextView balanceText;

    /**
     * chargeList, payButton, balanceAdapter and balanceItems have package access, so other classes
     * in this package can reach them.
     */
    MyRecyclerView chargeList;
    private MyRecyclerView payTypeList;
    private TextView balanceNameText;
    TextView payButton;
    BalanceItemAdapter balanceAdapter;
    /**
     * Backing list of balanceAdapter; submitPay picks the amount to pay from the selected flags on
     * these items.
     */
    ArrayList<BalanceItem> balanceItems;
    private TextView priceText;
    private ImageView clauseCheck;
    private TextView clauseText;
    private ChargeCloseView closeView;
    private AttrConstraintLayout chargeLayout;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_balance_n);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Later code checks most of these views for null because a layout may omit them, but
        // initChargeList uses chargeList without a check, so the layout must provide rv_list.
        chargeLayout = (AttrConstraintLayout) findView(R.id.chargelistCL);
        chargeList = (MyRecyclerView) findView(R.id.rv_list);
        payTypeList = (MyRecyclerView) findView(R.id.rv_paytype);
        balanceText = (TextView) findView(R.id.tv_balance);
        balanceNameText = (TextView) findView(R.id.tv_balancename);
        closeView = (ChargeCloseView) findView(R.id.chargeCLoseView);
        clauseCheck = (ImageView) findView(R.id.iv_clause_status);
        clauseText = (TextView) findView(R.id.tv_clause);
        priceText = (TextView) findView(R.id.tv_price);
        payButton = (TextView) findView(R.id.tv_pay_txt);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (balanceNameText != null) {
            // The label text comes from TxtCache, not from resources, and getActivity() must be
            // non-null here.
            balanceNameText.setText(TxtCache.getCache(getActivity().getApplication()).balance_name);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Each registered view routes to onClick in this fragment, which dispatches on the view
        // id.
        if (clauseText != null) {
            clauseText.setOnClickListener(this);
        }
        if (clauseCheck != null) {
            clauseCheck.setOnClickListener(this);
        }
        if (payButton != null) {
            payButton.setOnClickListener(this);
        }
    }

    /**
     * Every BalanceListData posted on the default bus replaces the screen state on the main
     * thread, and it relies on the lists built in initData. The first amount is shown as the
     * price, but this method sets no item's selected flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        this.balanceData = data;
        // Cleared in place rather than replaced because balanceAdapter holds this list.
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            balanceItems.addAll(data.list);
            chargeList.setAdapter(balanceAdapter);
            balanceAdapter.notifyDataSetChanged();
            showPrice(balanceItems.get(0).balance);
        } else {
            // With no amounts, the empty view gets a single EmptyData(1) entry in place of the
            // EmptyData() placeholder added in initChargeList.
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            chargeList.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        }
        // Channels are reset on every result; with, say, two channels, the first is marked
        // selected and payType takes its paytype.
        payChannels.clear();
        if (!ListUtil.isEmptyOrNull(data.channel)) {
            payChannels.addAll(data.channel);
            payChannels.get(0).selected = true;
            this.payType = payChannels.get(0).paytype;
        } else {
            this.payType = "";
        }
        // When amounts exist, setChannelBalance copies the first amount onto each channel and
        // refreshes the adapter. Otherwise the adapter is refreshed here, so the refilled channel
        // row still updates.
        if (!ListUtil.isEmptyOrNull(balanceItems)) {
            setChannelBalance(balanceItems.get(0).balance);
        } else if (payTypeAdapter != null) {
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置支付类型的下方的余额等信息
     */
    void setChannelBalance(String balance) {
        // Writes the same amount onto every channel; for example, an amount of "30" gives each
        // channel balance "30".
        if (ListUtil.isEmptyOrNull(payChannels)) {
            return;
        }
        for (PayChannel payChannel : payChannels) {
            payChannel.balance = balance;
        }
        if (payTypeAdapter != null) {
            payTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 选中支付类型
     */
    void selectPayChannel(int position) {
        // Leaves exactly one channel selected. Position must be a valid index into payChannels, or
        // get throws IndexOutOfBoundsException.
        for (PayChannel payChannel : payChannels) {
            payChannel.selected = false;
        }
        payChannels.get(position).selected = true;
        // payType follows the selection, so the next submitPay pays with this channel.
        this.payType = payChannels.get(position).paytype;
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Toggles the box's selected state, which isClauseAgreed reads before any payment.
        if (id == R.id.iv_clause_status) {
            if (clauseCheck.isSelected()) {
                clauseCheck.setSelected(false);
            } else {
                clauseCheck.setSelected(true);
            }
        } else if (id == R.id.tv_clause) {
            Intent intent = new Intent();
            // The clause address comes from a string resource. When that is empty, a fixed path on
            // ApiUrls.WEB_HOST is used, and UrlBuilder.build receives it together with the host.
            String url = getResources().getString(R.string.flav_recharge_clause_url);
            if (StringUtil.isEmptyOrNull(url)) {
                url = ApiUrls.WEB_HOST + "example_app/apis/help_page.php?id=119&type=new";
            }
            intent.putExtra("URL", UrlBuilder.build(ApiUrls.WEB_HOST, url));//充值协议
            intent.putExtra("TITLE", getResources().getString(R.string.balance_clause_agree_1));
            // Opens the page routed as "WEBACTIVITY" with the URL and TITLE extras.
            PageRouter.getActivity("WEBACTIVITY").navigate(getActivity(), intent);
        } else if (id == R.id.tv_pay_txt) {
            submitPay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from here until onDestroy. Both handlers assume initData has already
        // created the lists and adapters they touch.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData data) {
        this.userCache = data.userCache;
        showBalance();
    }

    private void showBalance() {
        if (balanceText != null) {
            balanceText.setText(userCache.balance);
        }
    }

    /**
     * String.format puts s into the pay_type_price resource string; nothing happens when the
     * layout lacks tv_price.
     */
    void showPrice(String s) {
        if (priceText != null) {
            String str = String.format(getResources().getString(R.string.pay_type_price), s);
            priceText.setText(str);
            priceText.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: the balance is shown from the cached user first, and both lists and their
        // adapters must exist before loadBalance, because the result handler writes into them.
        userCache = UserCache.getInstance().getCache();
        showBalance();
        initChargeList();
        initPayTypeList();
        loadBalance();
    }

    private void initChargeList() {

        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(this.getActivity(), emptyData);
        emptyAdapter.setViewType(37);
        emptyAdapter.setRecyclerView(chargeList);//大小约束
        // A linear list by default. When chargeLayout exists, its attrs choose a grid when the
        // layout type is 1 and always supply the span count.
        boolean isGrid = false;
        int spanCount = 3;
        if (chargeLayout != null) {
            if (chargeLayout.getAttrs().getLayoutType() == 1) {
                isGrid = true;
            }
            spanCount = chargeLayout.getAttrs().getSpanCount();
        }
        if (isGrid) {
            chargeList.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, 1, false));
        } else {
            chargeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The empty adapter stays attached until onBalanceResult receives amounts and swaps in
        // balanceAdapter.
        chargeList.setAdapter(emptyAdapter);

        balanceItems = new ArrayList<>();
        // Created now but attached only when a result has amounts; setGrid passes the grid choice
        // made above.
        balanceAdapter = new BalanceItemAdapter(getActivity(), balanceItems);
        balanceAdapter.setGrid(isGrid);
        balanceAdapter.setListener(getBalanceListener());
    }

    /**
     * 选择付款方式的列表
     */
    private void initPayTypeList() {
        payChannels = new ArrayList<>();
        // payTypeAdapter is created only when the layout has rv_paytype; onBalanceResult checks it
        // for null, while selectPayChannel is reached only through the adapter.
        if (payTypeList != null) {
            payTypeAdapter = new PayTypeAdapter(getActivity(), payChannels);
            payTypeAdapter.setListener(getPayTypeListener());
            payTypeList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            payTypeList.setAdapter(payTypeAdapter);
        }
    }

    /**
     * Built once, so the item adapter always receives the same listener instance, which holds this
     * fragment.
     */
    private BalanceAdapterListener getBalanceListener() {
        if (balanceListener == null) {
            balanceListener = new BalanceFragmentItemSelectListener(this);
        }
        return balanceListener;
    }

    private PayTypeListener getPayTypeListener() {
        if (payTypeListener == null) {
            payTypeListener = new PayChannelSelectListener(this);
        }

        return payTypeListener;
    }

    /**
     * Each call reuses the same loader; the result comes back through onBalanceResult, not as a
     * return value.
     */
    private void loadBalance() {
        if (this.presenter == null) {
            this.presenter = new BalanceLoader(this.getActivity().getApplication());
        }
        this.presenter.loadBalance();
    }


    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        UserInfoUpdater.update();
        if (closeView != null) {
            closeView.refresh();
        }
    }

    /**
     * Does nothing unless the clause is agreed and some item is selected; the first selected item
     * in list order wins.
     */
    final void submitPay() {
        if (!isClauseAgreed()) {
            return;
        }
        BalanceItem choose = null;//选中的值
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                choose = item;
                break;
            }
        }
        if (choose != null) {
            ChargePayInfo info = buildPayInfo(choose);
            // With no preselected channel, the chooser page gets the pay info plus fixed extras.
            // Otherwise payment starts directly with payType and the chosen amount.
            if (StringUtil.isEmptyOrNull(payType)) {
                Intent intent = new Intent();
                intent.putExtra("PAYTYPE", 2);
                intent.putExtra("CHARGEPAYINFO", info);
                intent.putExtra("ISCANPAYNOW", false);
                intent.putExtra("CHOOSEPAYTYPE", 1);
                PageRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
            } else {
                startPayment(payType, info.price);
            }
        }


    }

    private void startPayment(String payType, String price) {
        // A new, empty ActionParam is passed on each launch.
        HttpClient.ActionParam ap = new HttpClient.ActionParam();
        PayLauncher.launch(this.getActivity(), ap, payType, price);
    }

    /**
     * balanceData is non-null here: a selected item can exist only after onBalanceResult has
     * filled balanceItems and set balanceData. No paytype is set, unlike the diamond and game
     * screens.
     */
    private ChargePayInfo buildPayInfo(BalanceItem choose) {
        ChargePayInfo info = new ChargePayInfo();
        info.alipaytype = balanceData.androidalitype;
        info.wxpaytype = balanceData.androidwxtype;
        if (choose != null) {
            info.price = choose.balance;
        }
        return info;
    }

    /**
     * A layout without the clause box counts as agreed. Otherwise a long toast is shown and
     * payment is refused until the box is selected.
     */
    private boolean isClauseAgreed() {
        if (clauseCheck == null) {
            return true;
        }
        if (clauseCheck.isSelected()) {
            return true;
        }
        showToastLong(getResources().getString(R.string.balance_clause_agree_tip));
        return false;
    }
}
