/*
 * Shows the user's balances and lets them pick a charge item and a payment method, in one of two
 * layouts chosen by whether the layout contains the charge banner. Without the banner,
 * afterOnCreate sets up a recycler list and starts a balance load. onBalanceResult then fills the
 * list and the pay selectors from a BalanceListData event, and the confirm button runs submitPay,
 * which passes the selected item and pay type to the pay-choose page. With the banner,
 * afterOnCreate instead gives a page position to each tab view that exists and builds one charge
 * fragment per position; tab clicks and page swipes are kept in step through selectTab. Balance
 * text is filled from UserCache at start and again on every NotifyUserData event, and the EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.charge.BalanceChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.charge.BalanceChargeFragment2;
import com.bratetix.commonapp.module.personalfunc.balance.charge.DiamondChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.charge.GameChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.view.ChargeCloseView;
import com.bratetix.commonapp.module.shop.fragment.vip.VipFragment;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonapp.widget.dialog.pay.PayTypeDialog;
import com.bratetix.commonapp.widget.view.balance.PaySelectView;
import com.bratetix.commonapp.widget.view.balance.PayTypeView;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBalanceActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ImageView backView;
    private ImageView showBalanceView;
    private TextView billTextView;
    private ImageView billView;
    MyRecyclerView recordList;
    TextView confirmView;
    private TextView kefuView;
    private TextView balanceView;
    private TextView titleView;
    private PaySelectView paySelectView;
    private TextView hongbaoView;
    private TextView balanceNameView;
    private TextView balanceTab;//balance
    private TextView gameBTab;//gameB
    private TextView vipTab;//vip
    private TextView kbTab;//kb
    private TextView diamondTab;//diamond
    private TextView listTitleView;

    private ChargeCloseView chargeCloseView;
    private ConvenientBanner chargeBanner;
    private View balanceLayout;

    PayTypeView payTypeView;
    private TextView clauseView;
    private ImageView clauseStatusView;

    private PayTypeDialog payDialog;

    /**
     * Shared by reference with balanceItemAdapter, so clearing it, refilling it and notifying the
     * adapter updates the list in place. Only initRecycler creates it, which happens in list mode
     * alone, so it stays null when the banner exists.
     */
    ArrayList<BalanceItem> balanceItems;
    /**
     * Shared by reference with emptyAdapter in the same way as balanceItems is with its adapter.
     */
    private ArrayList<EmptyData> emptyDataList;
    BalanceItemAdapter balanceItemAdapter;
    private EmptyDataAdapter emptyAdapter;
    private BalanceAdapterListener adapterListener;
    private UserCache userCache;

    /**
     * Created on the first requestBalance call and reused for every later load.
     */
    private BalanceLoader balanceRequest;
    /**
     * Set only by onBalanceResult. buildPayInfo reads its three pay-type fields, so pay info can
     * be built only after a result has arrived; showPayDialog checks for this before building.
     */
    private BalanceListData balanceListData;

    /**
     * Banner page positions, one per tab. The 0..4 defaults stay as they are in list mode. In
     * banner mode afterOnCreate reassigns all five and uses -1 for a tab with no page; selectTab
     * and the tab clicks compare against these values.
     */
    private int balanceIndex = 0;
    private int gameBIndex = 1;
    private int kbIndex = 2;
    private int diamondIndex = 3;
    private int vipIndex = 4;

    /**
     * The three fields below are read from the launch intent in parseIntent.
     */
    private String title;
    private boolean payFromGame;
    /**
     * afterOnCreate honours only 2 (the kb page) and 4 (the vip page), and only when that tab has
     * a page; any other value opens page 0.
     */
    private int defaultIndex;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        billTextView = (TextView) findViewById(R.id.tv_bill);
        billView = (ImageView) findViewById(R.id.iv_bill);
        recordList = (MyRecyclerView) findViewById(R.id.rv_list);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        kefuView = (TextView) findViewById(R.id.tv_kefu);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        titleView = (TextView) findViewById(R.id.tv_title);
        paySelectView = (PaySelectView) findViewById(R.id.paySelectView);
        payTypeView = (PayTypeView) findViewById(R.id.payTypeView);
        hongbaoView = (TextView) findViewById(R.id.tv_hongbaobi);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
        vipTab = (TextView) findViewById(R.id.tv_title_vipx);
        listTitleView = (TextView) findViewById(R.id.tv_listtitle);
        clauseView = (TextView) findViewById(R.id.tv_clause);
        clauseStatusView = (ImageView) findViewById(R.id.iv_clause_status);
        balanceTab = (TextView) findViewById(R.id.tv_title_balance);
        gameBTab = (TextView) findViewById(R.id.tv_title_gameb);
        kbTab = (TextView) findViewById(R.id.tv_title_kb);
        chargeBanner = (ConvenientBanner) findViewById(R.id.cb_charge);
        diamondTab = (TextView) findViewById(R.id.tv_title_diamond);
        chargeCloseView = (ChargeCloseView) findViewById(R.id.chargeCLoseView);
        showBalanceView = (ImageView) findViewById(R.id.iv_showbalance);
        balanceLayout = findViewById(R.id.balanceViewCL);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (titleView != null) {
            if (!StringUtil.isEmptyOrNull(title)) {
                titleView.setText(title);
            }
            // When this format resource is non-empty it replaces the intent title set just above.
            // For example, a format of "My %s" with balance_name "Coins" shows "My Coins".
            String myTitleFormat = getResources().getString(R.string.balance_activity_my_title);
            if (!StringUtil.isEmptyOrNull(myTitleFormat)) {
                String myTitle = String.format(myTitleFormat, txtCache.balance_name);
                titleView.setText(myTitle);
            }
        }
        if (balanceNameView != null) {
            balanceNameView.setText(txtCache.balance_name);
        }
        if (listTitleView!=null){
            listTitleView.setText(String.format(getResources().getString(R.string.balance_recharge_listtitle_fromat),txtCache.balance_name));
        }
        if (balanceTab!=null){
            balanceTab.setText(txtCache.balance_name);
        }
        if (kbTab!=null){
            kbTab.setText(txtCache.k_balance_name);
        }
        if (diamondTab!=null){
            diamondTab.setText(txtCache.diamond_name);
        }
        if (clauseView != null) {
            clauseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
        // The agreement box starts ticked, so checkClauseAgreed passes unless the user unticks it.
        if (clauseStatusView != null) {
            clauseStatusView.setSelected(true);
        }

    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybalance);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Only backView is used without a null check. Every other view may be left null by
        // findViews when the layout lacks its id.
        backView.setOnClickListener(this);
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }
        if (billTextView != null) {
            billTextView.setOnClickListener(this);
        }
        if (billView != null) {
            billView.setOnClickListener(this);
        }
        if (kefuView != null) {
            kefuView.setOnClickListener(this);
        }
        if (clauseView != null) {
            clauseView.setOnClickListener(this);
        }
        if (clauseStatusView != null) {
            clauseStatusView.setOnClickListener(this);
        }
        if (payTypeView != null) {
            payTypeView.setOnClickListener(this);
        }
        if (balanceTab != null) {
            balanceTab.setOnClickListener(this);
        }
        if (gameBTab != null) {
            gameBTab.setOnClickListener(this);
        }
        if (kbTab != null) {
            kbTab.setOnClickListener(this);
        }
        if (diamondTab != null) {
            diamondTab.setOnClickListener(this);
        }
        if (vipTab != null) {
            vipTab.setOnClickListener(this);
        }
        if (showBalanceView != null) {
            showBalanceView.setOnClickListener(this);
        }
        if (balanceLayout != null) {
            balanceLayout.setOnClickListener(this);
        }
        // Routes banner page changes to onPageSelected, so tab styling follows swipes as well as
        // tab clicks.
        if (chargeBanner != null) {
            chargeBanner.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Asks for fresh user data on every resume, including the return from the pay page
        // launched by submitPay.
        UserManager.postUserQuery();
        if (chargeCloseView != null) {
            chargeCloseView.release();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bill:
            case R.id.iv_bill:
                // Opens the bill record page by router name, with no extras.
                PageRouter.getActivity("BALANCERECORDACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_confirm:
                submitPay();
                break;
            case R.id.tv_kefu:
                TxtCache txtCache = TxtCache.getCache(getApplication());
                // The dial happens only when a customer service number is configured; otherwise
                // the click does nothing.
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(this, txtCache.kefu_phone_number);
                }
                break;
            case R.id.tv_clause: {
                Intent intent = new Intent();
                // The clause URL comes from a resource. When that resource is empty, a built-in
                // help page path on WEB_HOST is used, and the result is then combined with
                // WEB_HOST by UrlBuilder.build.
                String string = getResources().getString(R.string.flav_recharge_clause_url);
                if (StringUtil.isEmptyOrNull(string)) {
                    string = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=119&type=new";
                }
                intent.putExtra("URL", UrlBuilder.build(ApiUrls.WEB_HOST, string));
                intent.putExtra("TITLE", getResources().getString(R.string.balance_clause_agree_1));
                PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
            }
            break;
            case R.id.iv_clause_status:
                // Toggles the tick that checkClauseAgreed reads before any payment.
                if (clauseStatusView.isSelected()) {
                    clauseStatusView.setSelected(false);
                } else {
                    clauseStatusView.setSelected(true);
                }
                break;
            case R.id.payTypeView:
                showPayDialog();
                break;
            case R.id.tv_title_balance:
                // Each tab click jumps the banner to that tab's page. Tabs whose index is -1 were
                // set to GONE in afterOnCreate, so they cannot be clicked.
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(balanceIndex);
                }
                break;
            case R.id.tv_title_gameb:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(gameBIndex);
                }
                break;
            case R.id.tv_title_kb:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(kbIndex);
                }
                break;

            case R.id.tv_title_diamond:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(diamondIndex);
                }
                break;
            case R.id.tv_title_vipx:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(vipIndex);
                }
                break;
            case R.id.iv_showbalance:
                showBalance();
                break;
            case R.id.balanceViewCL:
                // Tapping the shown balance overlay hides it again; INVISIBLE keeps its layout
                // space, and showBalance makes it visible.
                balanceLayout.setVisibility(View.INVISIBLE);
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscription is made before super.onCreate, so it is already active while the base
        // setup runs; onDestroy removes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData rb) {
        // Banner mode ignores balance results, because the list, its adapters and the item
        // collections exist only in list mode.
        if (chargeBanner != null) {
            return;
        }
        balanceListData = rb;
        // Both selectors get pay info with no price, only the three pay types taken from the
        // result just stored.
        if (paySelectView != null) {
            ChargePayInfo info = buildPayInfo(null);
            paySelectView.setPayType(info);
        }
        if (payTypeView != null) {
            ChargePayInfo info = buildPayInfo(null);
            payTypeView.setPayType(info);
        }
        // The old items are cleared before the refill, so a new result replaces the list rather
        // than adding to it.
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(rb.list)) {
            balanceItems.addAll(rb.list);
            recordList.setAdapter(balanceItemAdapter);
            balanceItemAdapter.notifyDataSetChanged();
        } else {
            // An empty or null result switches the view to the empty adapter, whose single entry
            // becomes EmptyData(1) in place of the EmptyData() that initRecycler added.
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            recordList.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData ud) {
        // Runs on the main thread, stores the new user snapshot and redraws the two balance texts
        // from it.
        userCache = ud.userCache;
        refreshBalance();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Fires for swipes and for setCurrentItem calls that actually change the page.
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * A thin subclass that hands the fragment list from afterOnCreate to the base pager adapter.
     */
    private class BalancePagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public BalancePagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(context, fm, list);
        }

    }

    @Override
    protected void parseIntent(Intent in) {
        super.parseIntent(in);
        // Missing extras fall back to a null title, no game mode and default page 0.
        title = in.getStringExtra("TITLE");
        payFromGame = in.getBooleanExtra("PAY_FROM_GAME", false);
        defaultIndex = in.getIntExtra("BALANCE_DEFAULT_INDEX", 0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must be set before refreshBalance, which reads fields of userCache directly.
        userCache = UserCache.getInstance().getCache();
        refreshBalance();
        if (chargeBanner == null) {
            initRecycler();
            requestBalance();
        } else {
            ArrayList<BaseFragment> fs = new ArrayList<>();

            // Game mode needs the game tab in the layout. Its page becomes 0 and every other tab
            // loses its page; without a game tab, the normal branch below runs instead.
            if (payFromGame && gameBTab!=null) {
                gameBIndex = 0;
                balanceIndex = -1;
                kbIndex = -1;
                diamondIndex = -1;
                vipIndex = -1;
            } else {
                // Outside game mode the game tab never gets a page. The other tabs that exist are
                // numbered in the order balance, kb, diamond, vip. For example, with no diamond
                // tab this gives balance 0, kb 1, vip 2 and diamond -1.
                gameBIndex = -1;
                balanceIndex = -1;
                kbIndex = -1;
                diamondIndex = -1;
                vipIndex = -1;

                int index = 0;
                if (balanceTab != null) {
                    balanceIndex = index;
                    index++;
                }

                if (kbTab != null) {
                    kbIndex = index;
                    index++;
                }

                if (diamondTab != null) {
                    diamondIndex = index;
                    index++;
                }

                if (vipTab != null) {
                    vipIndex = index;
                }
            }

            // A tab left with index -1 is hidden, so every visible tab has a page.
            if (balanceTab != null && balanceIndex < 0) {
                balanceTab.setVisibility(View.GONE);
            }
            if (gameBTab != null && gameBIndex < 0) {
                gameBTab.setVisibility(View.GONE);
            }
            if (kbTab != null && kbIndex < 0) {
                kbTab.setVisibility(View.GONE);
            }
            if (diamondTab != null && diamondIndex < 0) {
                diamondTab.setVisibility(View.GONE);
            }
            if (vipTab != null && vipIndex < 0) {
                vipTab.setVisibility(View.GONE);
            }


            // Walks the five possible positions and adds the fragment of the tab that owns each
            // one. Positions no tab owns add nothing, so fs holds one fragment per visible tab in
            // position order. In the example above, fs is balance, kb and vip fragments, and
            // positions 3 and 4 are skipped.
            for (int i = 0; i < 5; i++) {
                if (i == balanceIndex) {
                    fs.add(new BalanceChargeFragment());
                } else if (i==gameBIndex){
                    fs.add(new GameChargeFragment());
                }else if (i == kbIndex) {
                    fs.add(new BalanceChargeFragment2());
                } else if (i == diamondIndex) {
                    fs.add(new DiamondChargeFragment());
                } else if (i == vipIndex) {
                    fs.add(new VipFragment());
                }
            }
            int index = 0;
            // With the example numbering, defaultIndex 4 opens page 2 (vip). defaultIndex 2 with
            // no kb page stays on page 0.
            if (defaultIndex == 2) {
                if (kbIndex >= 0) {
                    index = kbIndex;
                }
            } else if (defaultIndex == 4) {
                if (vipIndex >= 0) {
                    index = vipIndex;
                }
            }
            BalancePagerAdapter adapter = new BalancePagerAdapter(this, getSupportFragmentManager(), fs);
            chargeBanner.setAdapter(adapter);
            // Keeps every charge page alive, so switching tabs does not rebuild fragments.
            chargeBanner.getViewPager().setOffscreenPageLimit(fs.size());
            chargeBanner.setCurrentItem(index);
            // Styles the tabs directly, because setCurrentItem to the page already shown (such as
            // 0) may not raise onPageSelected.
            selectTab(index);
        }
    }

    /**
     * Requires userCache to be non-null; both callers set it just before calling.
     */
    private void refreshBalance() {
        if (balanceView != null) {
            balanceView.setText(userCache.balance);
        }
        if (hongbaoView != null) {
            hongbaoView.setText(userCache.balance2);
        }
    }

    private void showBalance() {
        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the three pay types from the last balance result. A price is set only when an item is
     * given, so the selector views get pay types without a price.
     */
    private ChargePayInfo buildPayInfo(BalanceItem item) {
        ChargePayInfo info = new ChargePayInfo();
        info.alipaytype = balanceListData.androidalitype;
        info.wxpaytype = balanceListData.androidwxtype;
        info.hwpaytype = balanceListData.androidhwtype;
        if (item != null) {
            info.price = item.balance;
        }
        return info;
    }

    private void showPayDialog() {
        if (balanceListData == null) {
            return;
        }
        // The dialog and its listener are created once and reused for later taps.
        if (payDialog == null) {
            payDialog = new PayTypeDialog(this);
            payDialog.setPayTypeListener(new MyBalanceDialogListener(this));
        }
        // Pay info is rebound on every show, so the dialog reflects the latest balance result.
        ChargePayInfo info = buildPayInfo(null);
        payDialog.bindPayInfo(info);
        if (payTypeView != null) {
            // Carries the current choice in payTypeView into the dialog; if both are checked, both
            // select calls run.
            if (payTypeView.isAliChecked()) {
                payDialog.selectAliPay();
            }
            if (payTypeView.isWechatChecked()) {
                payDialog.selectWechatPay();
            }
        }
        payDialog.show();
    }


    /**
     * Gives the tab at position i the "on" dimension and bold type, and gives every other present
     * tab the "no" dimension and normal type. Only balanceTab and vipTab also have their selected
     * state changed. Absent tabs share -1, but page positions are never negative, so the first
     * matching branch is the right one. A position matching no tab leaves all styling unchanged.
     */
    private void selectTab(int i) {
        if (i == balanceIndex) {
            if (balanceTab != null) {
                balanceTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                balanceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                balanceTab.setSelected(true);
            }
            if (gameBTab != null) {
                gameBTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                gameBTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (kbTab != null) {
                kbTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                kbTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (diamondTab != null) {
                diamondTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                diamondTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (vipTab != null) {
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                vipTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vipTab.setSelected(false);
            }
        } else if (i == gameBIndex) {
            if (balanceTab != null) {
                balanceTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                balanceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                balanceTab.setSelected(false);
            }
            if (gameBTab != null) {
                gameBTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                gameBTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (kbTab != null) {
                kbTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                kbTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (diamondTab != null) {
                diamondTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                diamondTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (vipTab != null) {
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                vipTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vipTab.setSelected(false);
            }
        } else if (i == kbIndex) {
            if (balanceTab != null) {
                balanceTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                balanceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                balanceTab.setSelected(false);
            }
            if (gameBTab != null) {
                gameBTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                gameBTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (kbTab != null) {
                kbTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                kbTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (diamondTab != null) {
                diamondTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                diamondTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (vipTab != null) {
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                vipTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vipTab.setSelected(false);
            }
        } else if (i == diamondIndex) {
            if (balanceTab != null) {
                balanceTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                balanceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                balanceTab.setSelected(false);
            }
            if (gameBTab != null) {
                gameBTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                gameBTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (kbTab != null) {
                kbTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                kbTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (diamondTab != null) {
                diamondTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                diamondTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (vipTab != null) {
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                vipTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vipTab.setSelected(false);
            }
        } else if (i == vipIndex) {
            if (balanceTab != null) {
                balanceTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                balanceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                balanceTab.setSelected(false);
            }
            if (gameBTab != null) {
                gameBTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                gameBTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (kbTab != null) {
                kbTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                kbTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (diamondTab != null) {
                diamondTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                diamondTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (vipTab != null) {
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                vipTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vipTab.setSelected(true);
            }
        }
    }


    private boolean checkClauseAgreed() {
        // A layout without the agreement box counts as agreed; when the box is unticked, a tip is
        // shown and payment stops.
        if (clauseStatusView == null) {
            return true;
        }
        if (clauseStatusView.isSelected()) {
            return true;
        }
        showToastShort(getResources().getString(R.string.balance_clause_agree_tip));
        return false;
    }

    final void submitPay() {
        if (!checkClauseAgreed()) {
            return;
        }
        BalanceItem clickedItem = null;
        // Takes the first item marked selected. If none is selected, submitPay returns without any
        // message.
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                clickedItem = item;
                break;
            }
        }
        if (clickedItem == null) {
            return;
        }
        // without any pay selector the pay choose page still opens, but not as "pay now"
        boolean payResult = true;
        boolean isAlipay = false;
        int payType = 1;
        // With paySelectView present, the pay-now flag is set, and 1, 0 or 2 is chosen for the
        // ali, wechat or huawei option. If nothing is checked, the launch is blocked, unless
        // payTypeView below then has a checked option.
        if (paySelectView != null) {
            isAlipay = true;
            if (paySelectView.isAliChecked()) {
                payType = 1;
            } else if (paySelectView.isWechatChecked()) {
                payType = 0;
            } else if (paySelectView.isHuaweiChecked()) {
                payType = 2;
            } else {
                payResult = false;
                payType = 1;
            }
        }

        // payTypeView is checked second, so its choice overrides paySelectView's. For example,
        // wechat in paySelectView and ali in payTypeView sends type 1. If nothing is checked here,
        // the launch is blocked even if paySelectView had a choice.
        if (payTypeView != null) {
            isAlipay = true;
            if (payTypeView.isAliChecked()) {
                payResult = true;
                payType = 1;
            } else if (payTypeView.isWechatChecked()) {
                payResult = true;
                payType = 0;
            } else if (payTypeView.isHuaweiChecked()) {
                payResult = true;
                payType = 2;
            } else {
                payResult = false;
            }
        }


        if (payResult) {
            // Passes a fixed PAYTYPE of 2, the chosen item's price with the pay types, the pay-now
            // flag and the chosen pay type to the pay-choose page.
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            intent.putExtra("CHARGEPAYINFO", buildPayInfo(clickedItem));
            intent.putExtra("ISCANPAYNOW", isAlipay);
            intent.putExtra("CHOOSEPAYTYPE", payType);
            PageRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(this, intent);
        }
    }

    private void initRecycler() {
        // The empty adapter is shown first and stays until onBalanceResult brings a non-empty
        // list; 37 is passed to setViewType as it stands.
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(this, emptyDataList);
        emptyAdapter.setViewType(37);
        emptyAdapter.setRecyclerView(recordList);

        balanceItems = new ArrayList<>();
        balanceItemAdapter = new BalanceItemAdapter(this, balanceItems);
        // Item selection events go to the single listener made by createAdapterListener.
        balanceItemAdapter.setListener(createAdapterListener());

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(emptyAdapter);
    }


    private BalanceAdapterListener createAdapterListener() {
        // Created once and reused, so the adapter always reports to the same listener instance.
        if (adapterListener == null) {
            adapterListener = new MyBalanceItemSelectListener(this);
        }
        return adapterListener;
    }

    private void requestBalance() {
        // Each call starts another load on the same loader; onBalanceResult only uses results in
        // list mode.
        if (balanceRequest == null) {
            balanceRequest = new BalanceLoader(getApplication());
        }
        balanceRequest.loadBalance();
    }
}
