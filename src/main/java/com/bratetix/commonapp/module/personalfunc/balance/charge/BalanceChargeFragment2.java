/*
 * Shows the user's chat balance and a list of recharge options, and starts a payment for the
 * option the user picked. At init it reads the cached user data for the balance text, sets up a
 * list that starts on an empty placeholder, and asks BalanceLoader for the options. Results arrive
 * as a KBalanceListData event on the main thread. That event fills balanceItems and switches the
 * recycler view to the item adapter, or back to the placeholder when the list is empty. startPay
 * takes the first selected item, plus the pay types stored from that event, and opens the payment
 * chooser.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceLoader;
import com.bratetix.commonapp.module.personalfunc.balance.KBalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemAdapter;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceChargeFragment2 extends BaseFragment  {

    private TextView balanceView;

    MyRecyclerView recyclerView;

    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyData;

    BalanceItemAdapter balanceAdapter;// 充值项适配器
    /**
     * Backing list of balanceAdapter; only onBalanceResult fills it, and it replaces the whole
     * contents each time.
     */
    ArrayList<BalanceItem> balanceItems;//充值价格

    private KBalanceListData balanceData;//充值价格

    private UserCache userCache;// 用户的登录信息
    private BalanceAdapterListener itemListener;//点击事件

    private BalanceLoader balancePresenter;
    private TextView balanceNameView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kb_charge);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userCache = UserCache.getInstance().getCache();
        showBalance();

        initList();
        loadBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(KBalanceListData event) {
        // Kept so buildChargeInfo can read the Alipay and WeChat pay types later.
        balanceData = event;
        // Clearing first means each event replaces the options rather than appending, so repeated
        // loads never duplicate rows.
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(event.list)) {
            balanceItems.addAll(event.list);
            recyclerView.setAdapter(balanceAdapter);
            balanceAdapter.notifyDataSetChanged();
        } else {
            // The placeholder list is reset to a single EmptyData(1) entry, so the empty view
            // always shows exactly one row.
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            recyclerView.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans in list order and uses the first item whose selected flag is set; with no selection it
     * returns without opening anything.
     */
    final void startPay() {
        BalanceItem selectedKBalanceItem = null;
        Iterator<BalanceItem> iterator = balanceItems.iterator();
        while (iterator.hasNext()) {
            BalanceItem item = iterator.next();
            if (item.selected) {
                selectedKBalanceItem = item;
                break;
            }
        }

        if (selectedKBalanceItem == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 2);
        intent.putExtra("CHARGEPAYINFO", buildChargeInfo(selectedKBalanceItem));

        intent.putExtra("ISCANPAYNOW", false);//不能支付宝和微信直接支付
        intent.putExtra("CHOOSEPAYTYPE", 1);

        PageRouter.getActivity("PAYCHOOSEACTIVITY").start(getActivity(),intent);

    }

    private ChargePayInfo buildChargeInfo(BalanceItem selectedKBalanceItem) {
        ChargePayInfo payInfo = new ChargePayInfo();
        // balanceData is non-null here, because balanceItems is only ever filled by
        // onBalanceResult, which sets balanceData in the same call.
        payInfo.alipaytype = balanceData.androidalitype;
        payInfo.wxpaytype = balanceData.androidwxtype;
        payInfo.paytype = "chatbalance";
        if (selectedKBalanceItem != null) {
            payInfo.price = selectedKBalanceItem.balance;
        }
        return payInfo;
    }


    /**
     * The placeholder adapter is attached straight away so the view has content before the options
     * load; balanceAdapter is built here but attached only when data arrives. Both adapters wrap
     * lists held in fields, so later updates change those lists in place and then call
     * notifyDataSetChanged.
     */
    private void initList() {
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(getActivity(), emptyData);
        emptyAdapter.setViewType(37);
        emptyAdapter.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(emptyAdapter);

        balanceItems = new ArrayList<>();
        balanceAdapter = new BalanceItemAdapter(getActivity(), balanceItems);
        balanceAdapter.setItemStyle(1);
        balanceAdapter.setListener(getItemListener());

    }

    private BalanceAdapterListener getItemListener() {
        // Created on first use and cached, so every call hands the adapter the same listener
        // instance.
        if (itemListener == null) {
            itemListener = new ChargeItemListener(this);
        }
        return itemListener;
    }

    private void loadBalance() {
        // The loader is built once and reused on later calls.
        if (balancePresenter == null) {
            balancePresenter = new BalanceLoader(getActivity().getApplication());
        }
        balancePresenter.loadKCharge();
    }


    private void showBalance() {
        balanceView.setText(userCache.chatbalance);
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The null check lets a layout leave out the name label without a crash.
        if (balanceNameView!=null) {
            balanceNameView.setText(TxtCache.getCache(getActivity().getApplication()).k_balance_name);
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The user query is sent only on the first lazy load, not each time the fragment is shown.
        UserManager.postUserQuery();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData event) {
        // Replaces the cached user so that showBalance, now and later, reads the new balance.
        userCache = event.userCache;
        showBalance();
    }

}
