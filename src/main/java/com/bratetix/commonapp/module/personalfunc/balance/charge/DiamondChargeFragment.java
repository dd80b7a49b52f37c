/*
 * Shows the diamond recharge screen: the user's diamondmoney from the user cache and a list of
 * amounts requested through BalanceLoader.loadDiamondCharge. The result arrives as a
 * DiamondChargeListData event on the main thread and refills the list that balanceAdapter holds,
 * or switches to an empty view. There is no pay button or clause check. DiamondSelectListener, set
 * on the item adapter, marks the tapped item and calls payWithSelected, which opens the payment
 * chooser page with paytype "chatbalance".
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
import com.bratetix.commonapp.module.personalfunc.balance.DiamondChargeListData;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemAdapter;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoUpdater;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiamondChargeFragment extends BaseFragment {
    /**
     * Built once by getDiamondListener and handed to balanceAdapter.
     */
    private BalanceAdapterListener diamondListener;
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private UserCache userCache;
    private BalanceLoader presenter;
    /**
     * Last loaded result, read by buildPayInfo. It is set before any item can be selected, because
     * items only arrive with it.
     */
    private DiamondChargeListData chargeData;

    /**
     * chargeList, balanceAdapter and balanceItems have package access because
     * DiamondSelectListener reads and updates them.
     */
    MyRecyclerView chargeList;
    private TextView balanceText;
    private TextView balanceNameText;
    BalanceItemAdapter balanceAdapter;
    ArrayList<BalanceItem> balanceItems;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_diamond_charge);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        chargeList = (MyRecyclerView) findView(R.id.rv_list);
        balanceText = (TextView) findView(R.id.tv_balance);
        balanceNameText = (TextView) findView(R.id.tv_balancename);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (balanceNameText != null) {
            // The label uses diamond_name from TxtCache; getActivity() must be non-null here.
            balanceNameText.setText(TxtCache.getCache(getActivity().getApplication()).diamond_name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(DiamondChargeListData data) {
        this.chargeData = data;
        // Cleared in place because balanceAdapter holds this same list.
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            balanceItems.addAll(data.list);
            chargeList.setAdapter(balanceAdapter);
            balanceAdapter.notifyDataSetChanged();
        } else {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            chargeList.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered from here until onDestroy; handlers assume initData has built the lists and
        // adapters.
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

    /**
     * Reads diamondmoney rather than balance. balanceText is used without a null check, so the
     * layout must contain tv_balance.
     */
    private void showBalance() {
        balanceText.setText(userCache.diamondmoney);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapters must exist before loadBalance, since the result handler fills
        // them.
        userCache = UserCache.getInstance().getCache();
        showBalance();
        initChargeList();
        loadBalance();
    }

    private void initChargeList() {

        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(this.getActivity(), emptyData);
        emptyAdapter.setViewType(37);
        emptyAdapter.setRecyclerView(chargeList);//大小约束
        chargeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty adapter stays attached until a result with items swaps in balanceAdapter.
        chargeList.setAdapter(emptyAdapter);

        balanceItems = new ArrayList<>();
        balanceAdapter = new BalanceItemAdapter(getActivity(), balanceItems);
        balanceAdapter.setItemStyle(1);
        balanceAdapter.setListener(getDiamondListener());
    }

    private BalanceAdapterListener getDiamondListener() {
        if (this.diamondListener == null) {
            this.diamondListener = new DiamondSelectListener(this);
        }

        return this.diamondListener;
    }

    private void loadBalance() {
        if (this.presenter == null) {
            this.presenter = new BalanceLoader(this.getActivity().getApplication());
        }
        // The result comes back through onBalanceResult as a DiamondChargeListData event.
        this.presenter.loadDiamondCharge();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume, requesting a user info update whose result reaches
        // onUserInfoChanged.
        UserInfoUpdater.update();
    }

    /**
     * Takes the first selected item in list order and does nothing when none is selected. The
     * chooser page gets the same extras as the balance screen's no-channel path.
     */
    final void payWithSelected() {
        BalanceItem choose = null;//选中的值
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                choose = item;
                break;
            }
        }
        if (choose != null) {
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            intent.putExtra("CHARGEPAYINFO", buildPayInfo(choose));
            intent.putExtra("ISCANPAYNOW", false);
            intent.putExtra("CHOOSEPAYTYPE", 1);
            PageRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
        }
    }

    private ChargePayInfo buildPayInfo(BalanceItem choose) {
        ChargePayInfo info = new ChargePayInfo();
        info.alipaytype = chargeData.androidalitype;
        info.wxpaytype = chargeData.androidwxtype;
        // paytype is fixed for this screen; the price is the chosen item's balance string.
        info.paytype = "chatbalance";
        if (choose != null) {
            info.price = choose.balance;
        }
        return info;
    }
}
