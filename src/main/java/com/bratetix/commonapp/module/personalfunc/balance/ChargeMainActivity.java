/*
 * Runs the recharge screen in one of two modes, chosen by whether the inflated layout holds the
 * banner view. Without it, the screen lists BalanceItem rows, whose data and pay methods come from
 * a BalanceListData event handled on the main thread. With it, the screen builds a fragment pager
 * with one page per title view present and keeps those title views styled to match the current
 * page. Both modes send the chosen amount and pay method to the pay-choose page through
 * PageRouter. Balance text follows the user cache, and the bottom bars follow unread-count events.
 * Every view field is filled by findViews, and the later hooks null-check most fields because a
 * given layout may leave any of them out.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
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
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks through onClick and listens to the banner's pager, so title taps and
 * swipes both end up in selectTab.
 */
public class ChargeMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {

    private MainBottomView mainBottom;
    private MainBottomView_B mainBottomB;
    private TextView tvBill;
    private ImageView ivBill;
    MyRecyclerView rvList;
    TextView tvConfirm;
    private TextView tvKefu;
    private TextView tvBalance;
    private TextView tvTitle;
    private PaySelectView paySelectView;
    PayTypeView payTypeView;
    private TextView tvHongbaoBi;
    private TextView tvBalanceName;
    private TextView tvListTitle;
    private TextView tvTitleVip;//vip
    private TextView tvTitleKb;//K币
    private TextView tvTitleBalance;//余额
    private TextView tvTitleGameB;//GameB
    private TextView tvTitleDiamond;
    private TextView tvClause;
    private ImageView ivClauseStatus;
    private ConvenientBanner chargeBanner;
    private ChargeCloseView chargeCloseView;
    private ImageView ivShowBalance;
    private View balanceViewLayout;
    private PayTypeDialog payTypeDialog;

    /**
     * Page positions of each tab in the banner. They hold 0 to 4 only until loadData rebuilds
     * them, where -1 marks a tab that has no page.
     */
    private int tabBalance = 0;
    private int tabGameB = 1;
    private int tabKb = 2;
    private int tabDiamond = 3;
    private int tabVip = 4;

    /**
     * Created only by setupList, so both lists stay null in banner mode. The adapter keeps the
     * same list instance that onBalanceResult clears and refills.
     */
    ArrayList<BalanceItem> balanceItems;
    BalanceItemAdapter balanceAdapter;
    private ArrayList<EmptyData> emptyItems;
    private EmptyDataAdapter emptyAdapter;
    private BalanceAdapterListener adapterListener;

    private UserCache userCache;

    private BalanceLoader balanceLoader;

    /**
     * Last list response, kept so buildPayInfo can copy its pay types. It stays null until the
     * first event arrives, and in banner mode it is never set.
     */
    private BalanceListData balanceListData;
    private String title;
    private boolean payFromGame;
    /**
     * Intent value that picks the starting page. Only 2 and 4 are acted on in loadData; any other
     * value opens the first page.
     */
    private int defaultTabIndex;

    /**
     * Reads the launch extras. A missing flag defaults to false, and a missing index defaults to
     * 0, which means the first page.
     */
    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        title = intent.getStringExtra("TITLE");
        payFromGame = intent.getBooleanExtra("PAY_FROM_GAME", false);
        defaultTabIndex = intent.getIntExtra("BALANCE_DEFAULT_INDEX", 0);
    }


    /**
     * Looks up every view by id. A layout that lacks an id leaves that field null, and the later
     * hooks branch on this, most of all on the banner field.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottom = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        tvBill = (TextView) findViewById(R.id.tv_bill);
        ivBill = (ImageView) findViewById(R.id.iv_bill);
        rvList = (MyRecyclerView) findViewById(R.id.rv_list);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvKefu = (TextView) findViewById(R.id.tv_kefu);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        paySelectView = (PaySelectView) findViewById(R.id.paySelectView);
        payTypeView = (PayTypeView) findViewById(R.id.payTypeView);
        tvHongbaoBi = (TextView) findViewById(R.id.tv_hongbaobi);
        tvBalanceName = (TextView) findViewById(R.id.tv_balancename);
        tvTitleVip = (TextView) findViewById(R.id.tv_title_vipx);
        tvListTitle = (TextView) findViewById(R.id.tv_listtitle);
        tvClause = (TextView) findViewById(R.id.tv_clause);
        ivClauseStatus = (ImageView) findViewById(R.id.iv_clause_status);
        tvTitleBalance = (TextView) findViewById(R.id.tv_title_balance);
        tvTitleGameB = (TextView) findViewById(R.id.tv_title_gameb);
        tvTitleKb = (TextView) findViewById(R.id.tv_title_kb);
        chargeBanner = (ConvenientBanner) findViewById(R.id.cb_charge);
        tvTitleDiamond = (TextView) findViewById(R.id.tv_title_diamond);
        chargeCloseView = (ChargeCloseView) findViewById(R.id.chargeCLoseView);
        ivShowBalance = (ImageView) findViewById(R.id.iv_showbalance);
        balanceViewLayout = findViewById(R.id.balanceViewCL);
    }

    /**
     * Fills the static labels from TxtCache and sets the starting state of the bottom bars and the
     * clause checkbox.
     */
    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        // Either or both bottom bar variants may be in the layout; each one is set up the same way
        // and put on tab state 1.
        if (mainBottom != null) {
            mainBottom.init(getApplication(), this);
            mainBottom.applyTabState(1);
        }
        if (mainBottomB != null) {
            mainBottomB.init(getApplication(), this);
            mainBottomB.applyTabState(1);
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (tvBalanceName != null) {
            tvBalanceName.setText(txtCache.balance_name);
        }
        if (tvListTitle != null) {
            // The list heading inserts the balance name into a format string resource, so the
            // resource must hold exactly one string placeholder.
            tvListTitle.setText(String.format(getResources().getString(R.string.balance_recharge_listtitle_fromat), txtCache.balance_name));
        }

        if (tvTitleBalance != null) {
            tvTitleBalance.setText(txtCache.balance_name);
        }
        if (tvTitleKb != null) {
            tvTitleKb.setText(txtCache.k_balance_name);
        }
        if (tvTitleDiamond != null) {
            tvTitleDiamond.setText(txtCache.diamond_name);
        }
        // Sets the underline flag on the clause link's paint. This replaces the paint's other
        // flags instead of adding to them.
        if (tvClause != null) {
            tvClause.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        }
        // The clause box starts ticked, so isClauseAgreed passes until the user unticks it.
        if (null != ivClauseStatus) {
            ivClauseStatus.setSelected(true);
        }
    }

    /**
     * Handles every click that bindListeners routes here, after the base class has seen it first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_showbalance:
                showBalance();
                break;
            case R.id.tv_bill:
            case R.id.iv_bill:
                // The text and the icon for the bill both open the same record page, with no
                // extras.
                PageRouter.getActivity("BALANCERECORDACTIVITY").start(ChargeMainActivity.this, null);
                break;
            case R.id.payTypeView:
                showPayTypeDialog();
                break;
            case R.id.tv_confirm:
                submitCharge();
                break;
            // Dials the number from TxtCache only when one is set; with an empty or null number
            // the tap does nothing.
            case R.id.tv_kefu:
                TxtCache cache = TxtCache.getCache(getApplication());
                if (!StringUtil.isEmptyOrNull(cache.kefu_phone_number)) {
                    SysUtil.callPhone(ChargeMainActivity.this, cache.kefu_phone_number);
                }
                break;
            // Flips the clause box. Its selected state is the only record of agreement that
            // submitCharge checks.
            case R.id.iv_clause_status:
                if (ivClauseStatus.isSelected()) {
                    ivClauseStatus.setSelected(false);
                } else {
                    ivClauseStatus.setSelected(true);
                }
                break;
            // Opens the clause page in the web activity, with the agree string as its title.
            case R.id.tv_clause:
                Intent intent = new Intent();
                String url = getResources().getString(R.string.flav_recharge_clause_url);
                // An empty clause URL resource falls back to a help page on ApiUrls.WEB_HOST.
                if (StringUtil.isEmptyOrNull(url)) {
                    url = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=119&type=new";
                }
                // Both branches pass through UrlBuilder.buildUrl with WEB_HOST before the URL goes
                // into the intent.
                String cacheUrl = UrlBuilder.buildUrl(ApiUrls.WEB_HOST, url);
                intent.putExtra("URL", cacheUrl);
                intent.putExtra("TITLE", getResources().getString(R.string.balance_clause_agree_1));
                PageRouter.getActivity("WEBACTIVITY").start(ChargeMainActivity.this, intent);
                break;
            // A tap on the balance overlay hides it again; showBalance is the only place that
            // shows it.
            case R.id.balanceViewCL:
                balanceViewLayout.setVisibility(View.INVISIBLE);
                break;
            // Each title tap moves the banner to that tab's stored position. After loadData, a tab
            // left at -1 has its title hidden, so such a tap cannot happen.
            case R.id.tv_title_balance://余额
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(tabBalance);
                }
                break;
            case R.id.tv_title_gameb:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(tabGameB);
                }
                break;
            case R.id.tv_title_kb://K币
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(tabKb);
                }
                break;
            case R.id.tv_title_diamond:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(tabDiamond);
                }
                break;
            case R.id.tv_title_vipx:
                if (chargeBanner != null) {
                    chargeBanner.setCurrentItem(tabVip);
                }
                break;
        }
    }

    /**
     * Shows the balance overlay that a tap on it later hides.
     */
    private void showBalance() {
        if (balanceViewLayout != null) {
            balanceViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示付费方式
     */
    private void showPayTypeDialog() {
        // The dialog is built once and then reused, so its listener is attached only once. Pay
        // info is rebound on every show, so the pay types follow the latest list response.
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(ChargeMainActivity.this);
            payTypeDialog.setPayTypeListener(new ChargeMainDialogListener(ChargeMainActivity.this));
        }
        // Passing null leaves out the price, because the dialog only needs the pay methods that
        // are available.
        ChargePayInfo payInfo = buildPayInfo(null);
        payTypeDialog.bindPayInfo(payInfo);
        // The dialog's preselection mirrors the inline pay view. If neither choice is selected
        // there, the dialog keeps whatever state it already had.
        if (payTypeView != null) {
            if (payTypeView.isAliPaySelected()) {
                payTypeDialog.selectAliPay();
            }
            if (payTypeView.isWxPaySelected()) {
                payTypeDialog.selectWechatPay();
            }
        }
        payTypeDialog.show();
    }

    /**
     * Makes the title at the given page position large and bold and all the others small and
     * normal. Only the balance and VIP titles also have their selected state changed. A position
     * that matches no tab field changes nothing; for example, with the GameB tab alone at 0,
     * position 0 styles only that title.
     */
    private void selectTab(int position) {
        if (position == tabBalance) {//余额
            if (tvTitleBalance != null) {
                tvTitleBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                tvTitleBalance.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleBalance.setSelected(true);
            }
            if (tvTitleGameB != null) {
                tvTitleGameB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleGameB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleKb != null) {
                tvTitleKb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleKb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleDiamond != null) {
                tvTitleDiamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleDiamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleVip != null) {
                tvTitleVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleVip.setSelected(false);
            }
        } else if (position == tabGameB) {
            if (tvTitleBalance != null) {
                tvTitleBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleBalance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleBalance.setSelected(false);
            }
            if (tvTitleGameB != null) {
                tvTitleGameB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                tvTitleGameB.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (tvTitleKb != null) {
                tvTitleKb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleKb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleDiamond != null) {
                tvTitleDiamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleDiamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleVip != null) {
                tvTitleVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleVip.setSelected(false);
            }
        } else if (position == tabKb) {//K币
            if (tvTitleBalance != null) {
                tvTitleBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleBalance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleBalance.setSelected(false);
            }
            if (tvTitleGameB != null) {
                tvTitleGameB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleGameB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleKb != null) {
                tvTitleKb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                tvTitleKb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (tvTitleDiamond != null) {
                tvTitleDiamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleDiamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleVip != null) {
                tvTitleVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleVip.setSelected(false);
            }
        } else if (position == tabDiamond) {
            if (tvTitleBalance != null) {
                tvTitleBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleBalance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleBalance.setSelected(false);
            }
            if (tvTitleGameB != null) {
                tvTitleGameB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleGameB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleKb != null) {
                tvTitleKb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleKb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleDiamond != null) {
                tvTitleDiamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                tvTitleDiamond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (tvTitleVip != null) {
                tvTitleVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleVip.setSelected(false);
            }
        } else if (position == tabVip) {
            if (tvTitleBalance != null) {
                tvTitleBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleBalance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleBalance.setSelected(false);
            }
            if (tvTitleGameB != null) {
                tvTitleGameB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleGameB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleKb != null) {
                tvTitleKb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleKb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleDiamond != null) {
                tvTitleDiamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
                tvTitleDiamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvTitleVip != null) {
                tvTitleVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
                tvTitleVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleVip.setSelected(true);
            }
        }
    }

    /**
     * A layout without the clause box counts as agreed. Otherwise the box must be selected; if it
     * is not, a toast is shown and the charge stops.
     */
    private boolean isClauseAgreed() {
        if (ivClauseStatus == null) {
            return true;
        }
        if (ivClauseStatus.isSelected()) {
            return true;
        }
        showToast(getResources().getString(R.string.balance_clause_agree_tip));
        return false;
    }

    /**
     * Starts a charge for the first selected list row. If no row is selected, nothing happens and
     * nothing is shown.
     */
    final void submitCharge() {
        if (!isClauseAgreed()) {
            return;
        }
        // Picks the first row whose selected flag is set; any later selected rows are ignored.
        BalanceItem balanceItem = null;
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                balanceItem = item;
                break;
            }
        }
        // Pay type codes sent on are 1 for Ali, 0 for WeChat and 2 for the Hw choice. When neither
        // pay view is in the layout, the values stay at false, true and 1, so the charge still
        // goes on.
        if (balanceItem != null) {
            boolean isCanPayNow = false;
            boolean canSubmit = true;
            int payType = 1;
            // The select view is checked first. Having none of its options chosen blocks the
            // charge, unless the pay type view, checked after it, is present and overrides the
            // result.
            if (paySelectView != null) {
                if (paySelectView.isAliPaySelected()) {
                    isCanPayNow = true;
                    payType = 1;
                } else if (paySelectView.isWxPaySelected()) {
                    isCanPayNow = true;
                    payType = 0;
                } else if (paySelectView.isHwPaySelected()) {
                    isCanPayNow = true;
                    payType = 2;
                } else {
                    isCanPayNow = true;
                    payType = 1;
                    canSubmit = false;
                }
            }
            if (payTypeView != null) {
                // the pay type view alone decides whether the charge can go on
                canSubmit = true;
                if (payTypeView.isAliPaySelected()) {
                    isCanPayNow = true;
                    payType = 1;
                } else if (payTypeView.isWxPaySelected()) {
                    isCanPayNow = true;
                    payType = 0;
                } else if (payTypeView.isHwPaySelected()) {
                    isCanPayNow = true;
                    payType = 2;
                } else {
                    isCanPayNow = true;
                    payType = 1;
                    canSubmit = false;
                }
            }
            // Sends the price, the pay types and the chosen method to the pay-choose page. The
            // result of the payment is not handled here.
            if (canSubmit) {
                Intent intent = new Intent();
                intent.putExtra("PAYTYPE", 2);
                ChargePayInfo payInfo = buildPayInfo(balanceItem);
                intent.putExtra("CHARGEPAYINFO", payInfo);
                intent.putExtra("ISCANPAYNOW", isCanPayNow);
                intent.putExtra("CHOOSEPAYTYPE", payType);
                PageRouter.getActivity("PAYCHOOSEACTIVITY").start(ChargeMainActivity.this, intent);
            }
        }
    }

    /**
     * Routes every click to onClick, and sends banner page changes to onPageSelected. Each view
     * that the layout does not contain is skipped.
     */
    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.setClickListeners();
        }
        if (mainBottomB != null) {
            mainBottomB.setClickListeners();
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(this);
        }
        if (tvBill != null) {
            tvBill.setOnClickListener(this);
        }
        if (ivBill != null) {
            ivBill.setOnClickListener(this);
        }
        if (tvKefu != null) {
            tvKefu.setOnClickListener(this);
        }
        if (tvClause != null) {
            tvClause.setOnClickListener(this);
        }
        if (ivClauseStatus != null) {
            ivClauseStatus.setOnClickListener(this);
        }
        if (payTypeView != null) {
            payTypeView.setOnClickListener(this);
        }
        if (null != tvTitleBalance) {
            tvTitleBalance.setOnClickListener(this);
        }
        if (null != tvTitleGameB) {
            tvTitleGameB.setOnClickListener(this);
        }
        if (null != tvTitleKb) {
            tvTitleKb.setOnClickListener(this);
        }
        if (null != tvTitleDiamond) {
            tvTitleDiamond.setOnClickListener(this);
        }
        if (tvTitleVip != null) {
            tvTitleVip.setOnClickListener(this);
        }
        if (ivShowBalance != null) {
            ivShowBalance.setOnClickListener(this);
        }
        if (balanceViewLayout != null) {
            balanceViewLayout.setOnClickListener(this);
        }
        // Swipes reach selectTab only through this listener, so the title styling would stop
        // following the page without it.
        if (chargeBanner != null) {
            chargeBanner.setOnPageChangeListener(this);
        }
    }

    /**
     * Creates both adapters and starts with the empty adapter holding one default EmptyData. This
     * way the list shows an empty state until onBalanceResult swaps in the real rows. It must run
     * before any list event is handled, since that handler uses both lists.
     */
    private void setupList() {
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(ChargeMainActivity.this, emptyItems);
        // The empty adapter is given view type 37 and tied to this RecyclerView.
        emptyAdapter.setViewType(37);
        emptyAdapter.setRecyclerView(rvList);

        balanceItems = new ArrayList<>();
        balanceAdapter = new BalanceItemAdapter(ChargeMainActivity.this, balanceItems);
        balanceAdapter.setListener(createAdapterListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChargeMainActivity.this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(emptyAdapter);
    }

    /**
     * Builds the row selection listener once and returns that same instance on later calls.
     */
    private BalanceAdapterListener createAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new ChargeMainItemSelectListener(ChargeMainActivity.this);
        }
        return adapterListener;
    }

    /**
     * Every view id looked up in findViews must come from this layout.
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chargemain);
    }


    /**
     * On release, asks for a fresh user query and a fresh unread count, and frees the close view's
     * resources.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        UserManager.postUserQuery();
        if (chargeCloseView != null) {
            chargeCloseView.release();
        }
        MessageController.queryUnRead();
    }

    /**
     * Passes the total unread count to whichever bottom bars exist. Runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(data.unread);
        }
        if (mainBottomB != null) {
            mainBottomB.setMsgUnRead(data.unread);
        }
    }

    /**
     * Fills the list from a response posted on the event bus. It runs on the main thread because
     * it replaces adapters and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData balanceListData) {
        // Banner mode never calls setupList, so both lists are null there; returning early keeps
        // them from being used.
        if (chargeBanner != null) {
            return;
        }
        this.balanceListData = balanceListData;
        // Both pay views get the pay types from this response, without a price.
        if (paySelectView != null) {
            ChargePayInfo payInfo = buildPayInfo(null);
            paySelectView.setPayType(payInfo);
        }
        if (payTypeView != null) {
            ChargePayInfo payInfo = buildPayInfo(null);
            payTypeView.setPayType(payInfo);
        }
        // Old rows are always dropped first. A non-empty response switches the list to the row
        // adapter.
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(balanceListData.list)) {
            balanceItems.addAll(balanceListData.list);
            rvList.setAdapter(balanceAdapter);
            balanceAdapter.notifyDataSetChanged();
        } else {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            rvList.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the user cache from the event, so later refreshes show its balances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData data) {
        userCache = data.userCache;
        refreshBalanceText();
    }

    /**
     * Copies the two balance strings from the current user cache into their labels. userCache must
     * already be set, as loadData and onUserInfoChanged make sure.
     */
    private void refreshBalanceText() {
        if (tvBalance != null) {
            tvBalance.setText(userCache.balance);
        }
        if (tvHongbaoBi != null) {
            tvHongbaoBi.setText(userCache.balance2);
        }
    }

    /**
     * Creates the loader on first use and asks it to load. The rows are not returned here:
     * onBalanceResult fills the list when a BalanceListData event arrives.
     */
    private void loadBalanceList() {
        if (balanceLoader == null) {
            balanceLoader = new BalanceLoader(getApplication());
        }
        balanceLoader.loadBalance();
    }

    /**
     * Pay types come from the last list response, and stay unset until one has arrived. The price
     * is set only when an item is given; null is passed when only the available methods are needed.
     */
    private ChargePayInfo buildPayInfo(BalanceItem balanceItem) {
        // A fresh object is built on each call, so callers never share one.
        ChargePayInfo payInfo = new ChargePayInfo();
        if (balanceListData != null) {
            payInfo.alipaytype = balanceListData.androidalitype;
            payInfo.wxpaytype = balanceListData.androidwxtype;
            payInfo.hwpaytype = balanceListData.androidhwtype;
        }
        if (balanceItem != null) {
            payInfo.price = balanceItem.balance;
        }
        return payInfo;
    }

    /**
     * Plain pager adapter over a fixed list of fragments; it adds no behavior to its base class.
     */
    private class ChargePagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public ChargePagerAdapter(Context context,
                                  FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

    /**
     * Shows the cached balances, then sets up either list mode or banner mode, depending on
     * whether the layout has the banner.
     */
    @Override
    protected void loadData(Bundle bundle) {
        userCache = UserCache.getInstance().getCache();
        refreshBalanceText();
        // In list mode, setupList must come before loadBalanceList so that both lists exist when
        // the response event arrives.
        if (chargeBanner == null) {
            setupList();
            loadBalanceList();
        } else {
            int countTab = 0;
            ArrayList fragments = new ArrayList<>();
            // When the screen is opened from a game and the layout has the GameB title, GameB
            // becomes the only page, at position 0, and every other tab is set to -1.
            if (payFromGame && tvTitleGameB != null) {
                tabGameB = 0;
                tabKb = tabDiamond = tabVip = tabBalance = -1;
            } else {
                // Otherwise GameB gets no page, and each other title that is present takes the
                // next position in the order balance, K coin, diamond, VIP. For example, a layout
                // with balance, K coin and VIP but no diamond gives 0, 1, -1 and 2.
                tabBalance = tabGameB = tabKb = tabDiamond = tabVip = -1;
                if (tvTitleBalance != null) {
                    tabBalance = 0;
                    countTab = countTab + 1;
                }
                if (tvTitleKb != null) {
                    tabKb = countTab;
                    countTab = countTab + 1;
                }
                if (tvTitleDiamond != null) {
                    tabDiamond = countTab;
                    countTab = countTab + 1;
                }
                if (tvTitleVip != null) {
                    tabVip = countTab;
                    countTab = countTab + 1;
                }
            }

            // Hides each title whose tab has no page, so a title tap can never ask for a position
            // of -1.
            if (tvTitleBalance != null && tabBalance < 0) {
                tvTitleBalance.setVisibility(View.GONE);
            }
            if (tvTitleGameB != null && tabGameB < 0) {
                tvTitleGameB.setVisibility(View.GONE);
            }
            if (tvTitleKb != null && tabKb < 0) {
                tvTitleKb.setVisibility(View.GONE);
            }
            if (tvTitleDiamond != null && tabDiamond < 0) {
                tvTitleDiamond.setVisibility(View.GONE);
            }
            if (tvTitleVip != null && tabVip < 0) {
                tvTitleVip.setVisibility(View.GONE);
            }
            // Walks positions 0 to 4 and adds the fragment whose tab holds each position.
            // Positions that no tab holds are skipped, so the fragment order matches the tab
            // numbers.
            for (int i = 0; i < 5; i++) {
                if (i == tabBalance) {
                    fragments.add(new BalanceChargeFragment());
                } else if (i == tabKb) {
                    fragments.add(new BalanceChargeFragment2());
                } else if (i == tabDiamond) {
                    fragments.add(new DiamondChargeFragment());
                } else if (i == tabVip) {
                    fragments.add(new VipFragment());
                } else if (i == tabGameB) {
                    fragments.add(new GameChargeFragment());
                }
            }
            // Index 2 opens K coin and index 4 opens VIP, but only if that tab has a page. For
            // example, 4 with VIP at position 2 opens page 2, and any other case opens page 0.
            int index = 0;
            if (defaultTabIndex == 2 && tabKb >= 0) {
                index = tabKb;
            } else if (defaultTabIndex == 4) {
                //跳转到vip充值
                if (tabVip >= 0) {
                    index = tabVip;
                }
            }
            // The adapter uses the support FragmentManager with the fragment list built above.
            ChargePagerAdapter adapter = new ChargePagerAdapter(this, getSupportFragmentManager(), fragments);
            chargeBanner.setAdapter(adapter);
            ViewPager viewPager = chargeBanner.getViewPager();
            // The offscreen limit equals the page count, so every page stays alive and keeps its
            // state while the user swipes between pages.
            viewPager.setOffscreenPageLimit(fragments.size());
            chargeBanner.setCurrentItem(index);
            // Styles the titles here directly, because setting the start item may not report a
            // page change for page 0.
            selectTab(index);
        }
    }

    /**
     * Scroll progress is not used; only the settled page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the title styling in step with the page that was swiped to or picked by a title tap.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
