/*
 * Shows the user's balance and a list of charge amounts, and starts payment for the one picked.
 * loadData reads the cached user, fills the balance text, builds the list and its adapter, and
 * then asks a BalanceLoader for the list. The reply comes back as a BalanceListData event, handled
 * on the main thread by onBalanceResult. Each time the fragment becomes visible it asks for fresh
 * user data, which arrives as NotifyUserData and refreshes the balance text. The EventBus
 * registration spans onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceLoader;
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

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceFragment extends BaseFragment {
    MyRecyclerView recyclerView;
    BalanceItemAdapter adapter;
    ArrayList<BalanceItem> balanceItems;
    private TextView confirmText;
    private TextView kefuText;
    private TextView balanceText;
    private UserCache userCache;

    /**
     * Finds the first selected item; with none, for example before the list has loaded, nothing
     * happens. balanceData is set in onBalanceResult before any item enters balanceItems, so it is
     * non-null whenever an item is found.
     */
    private void payWithSelected() {
        BalanceItem selectItem = null;
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                selectItem = item;
                break;
            }
        }
        if (selectItem != null) {
            // The pay-choice page gets the item's balance as the price, plus the Alipay and WeChat
            // pay types from the latest list reply.
            Intent pi = new Intent();
            pi.putExtra("PAYTYPE", 2);
            ChargePayInfo info = new ChargePayInfo();
            info.alipaytype = balanceData.androidalitype;
            info.wxpaytype = balanceData.androidwxtype;
            info.price = selectItem.balance;
            pi.putExtra("CHARGEPAYINFO", info);
            PageRouter.getActivity("PAYCHOOSEACTIVITY").start(getActivity(), pi);
        }
    }

    private void initRecycler() {
        // Runs before loadBalance in loadData because onBalanceResult uses balanceItems and
        // adapter.
        balanceItems = new ArrayList<>();
        adapter = new BalanceItemAdapter(getActivity(), balanceItems);
        adapter.setListener(getListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private BalanceAdapterListener listener;

    private BalanceAdapterListener getListener() {
        if (listener == null) {
            listener = new BalanceFragmentListener(this);
        }
        return listener;
    }

    private BalanceLoader loader;

    /**
     * The loader is created on first use and kept, so later calls share its retry count and data
     * holder.
     */
    private void loadBalance() {
        if (loader == null) {
            loader = new BalanceLoader(getActivity().getApplication());
        }
        loader.loadBalance();
    }

    private BalanceListData balanceData;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        confirmText = (TextView) findView(R.id.tv_confirm);
        kefuText = (TextView) findView(R.id.tv_kefu);
        balanceText = (TextView) findView(R.id.tv_balance);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        UserManager.postUserQuery();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_balance);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        confirmText.setOnClickListener(this);
        kefuText.setOnClickListener(this);
    }

    /**
     * The field keeps the list object passed to the adapter in initRecycler; it is cleared and
     * refilled rather than reassigned, and a null or empty reply leaves it empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        balanceData = data;
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            balanceItems.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            payWithSelected();
        } else if (id == R.id.tv_kefu) {
            // Dials only when a support number is cached; otherwise the tap does nothing.
            TxtCache cache = TxtCache.getCache(getActivity().getApplication());
            if (!StringUtil.isEmptyOrNull(cache.kefu_phone_number)) {
                SysUtil.callPhone(getActivity(), cache.kefu_phone_number);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime; events posted before this call or after
        // onDestroy are not received.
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
        userCache = data.userCache;
        showBalance();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The cached user fills the balance text until a NotifyUserData event brings newer data.
        userCache = UserCache.getInstance().getCache();
        showBalance();
        initRecycler();
        loadBalance();
    }

    private void showBalance() {
        balanceText.setText(userCache.balance);
    }
}
