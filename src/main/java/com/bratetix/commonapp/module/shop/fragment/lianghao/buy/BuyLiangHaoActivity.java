/*
 * Shows one lianghao item (number, price, time span, price unit) and lets the user buy it for
 * themselves or for another user identified by user number. A typed number is checked through
 * UserManager, and the lookup result arrives as an OtherUserData event on the main thread.
 * Submitting either opens the payment chooser for "money" items or asks LiangHaoListLoader to buy
 * directly. A LiangHaoBuyResult event then shows a success toast and closes the screen. The
 * optional backClickView marks a layout variant that swaps the edit box and nickname view and uses
 * fade transitions.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoListLoader;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.LiangHaoPayInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyLiangHaoActivity extends BaseTitleActivity {

    private ImageView backView;
    /**
     * May be absent from the layout; every use is null-checked, and its presence switches on the
     * show/hide swapping between the number box and the nickname view.
     */
    private View backClickView;
    private TextView submitView;
    private TextView priceView;
    private TextView expView;
    private TextView timeView;
    TextView otherView;
    /**
     * Holds the target user number; its text is what gets submitted as the buy target.
     */
    EditText userNumberEdit;
    private TextView nickView;
    private TextView haomaView;
    private LianghaoItem item;
    /**
     * Created lazily on the first lookup of another user's number.
     */
    private UserManager buyer;
    private LinearLayout otherOkLayout;
    private LinearLayout otherLayout;
    /**
     * Created lazily on the first non-money purchase and reused afterwards.
     */
    private LiangHaoListLoader buyHelper;
    private TextView balanceNameView;
    /**
     * Both pay types come from the launching intent and are only forwarded to the payment screen.
     */
    private String alipayType;
    private String wxPayType;
    int mode = 0;//0  给自己购买，1给别人购买

    @Override
    protected void initView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        backClickView = findViewById(R.id.view_click_back);
        haomaView = (TextView) findViewById(R.id.tv_haoma);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherView = (TextView) findViewById(R.id.tv_other);
        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);
        expView = (TextView) findViewById(R.id.tv_exp);
        userNumberEdit = (EditText) findViewById(R.id.et_usernumber);
        nickView = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLianghaoInfo();
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buylianghao);
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        super.setListener(savedInstanceState);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        userNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {//输入框变化，清除数据
                    otherView.setText(getResources().getString(R.string.shop_buyzuojia_othertarget));
                    nickView.setText("");
                    // Any non-empty edit marks the target as unverified until a matching lookup
                    // result resets mode; clearing the box to "" leaves mode unchanged.
                    mode = 1;
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and balanced by the unregister in onDestroy, so the bus
        // stops delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        item = (LianghaoItem) intent.getSerializableExtra("LIANGHAO");
        alipayType = intent.getStringExtra("ALIPAYTYPE");
        wxPayType = intent.getStringExtra("WXPAYTYPE");
    }

    private void showLianghaoInfo() {
        // Without an item there is nothing to show or buy, so the screen closes at once.
        if (item == null) {
            finish();
            return;
        }
        haomaView.setText(item.haoma);
        UserCache cache = UserCache.getInstance().getCache();
        // Defaults the target to the current user; if the text watcher is already attached, this
        // non-empty text also sets mode to 1 and clears the nickname.
        userNumberEdit.setText(cache.usernumber);
        nickView.setText(cache.nickname);
        if (backClickView != null) {
            userNumberEdit.setVisibility(View.GONE);
            nickView.setVisibility(View.VISIBLE);
        }

        String count = item.aging;
        String unit = item.aging_unit;
        String day = getResources().getString(R.string.shop_unit_tian);
        String month = getResources().getString(R.string.shop_unit_yue);
        String year = getResources().getString(R.string.shop_unit_nian);
        String forever = getResources().getString(R.string.shop_unit_yongjiu);
        String week = getResources().getString(R.string.shop_unit_ge);

        // Replacing null with the literal "null" lets the equals chain below run without a null
        // check; an unmatched unit leaves the time text empty.
        if(unit==null)unit="null";
        String timeText = "";
        // Units are matched against localized resource strings, so the item's aging_unit must use
        // the same text as the app's resources.
        if (unit.equals(day)) {
            if (StringUtil.isEmptyOrNull(count)) {
                count = "1";
            }
            timeText = count + day;
        } else if (unit.equals(month)) {
            if (StringUtil.isEmptyOrNull(count)) {
                count = "1";
            }
            // For example, aging "3" with the month unit gives "3" + week + month; an empty or
            // null aging falls back to "1".
            timeText = count + week + month;
        } else if (unit.equals(year)) {
            if (StringUtil.isEmptyOrNull(count)) {
                count = "1";
            }
            timeText = count + year;
        } else if (unit.equals(forever)) {
            // A permanent item ignores the aging count entirely.
            timeText = forever;
        }
        timeView.setText(timeText);
        priceView.setText(item.price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(LiangHaoBuyResult result) {
        showToastShort(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // A lookup result for a number no longer in the box is treated as not found, so a late
        // reply cannot attach the wrong nickname.
        if (!userNumberEdit.getText().toString().equals(data.usernumber)) {
            data.user = null;
        }
        if (data.user == null) {
            showToastShort(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            nickView.setText(data.user.nickname);
            if (backClickView != null) {
                userNumberEdit.setVisibility(View.GONE);
                nickView.setVisibility(View.VISIBLE);
                otherView.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                // Only the variant with backClickView returns mode to 0 after a successful lookup;
                // otherwise mode stays 1 and the next confirm tap repeats the lookup.
                mode = 0;
            }
        }
    }

    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        super.afterViewInit(savedInstanceState);
        balanceNameView.setText(item.getPriceUnit());
        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint text is formatted with the display name for user numbers taken from TxtCache.
        String tip = String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), cache.usernumber_name);
        userNumberEdit.setHint(tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                break;
            case R.id.otherLL:
                // Switches to "buy for someone else": the box becomes editable and is emptied, and
                // the nickname is cleared, so submitBuy will refuse until a lookup fills it again.
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                userNumberEdit.setEnabled(true);
                if (backClickView != null) {
                    userNumberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                userNumberEdit.setText("");
                nickView.setText("");
                if (backClickView != null) {
                    userNumberEdit.setVisibility(View.VISIBLE);
                    nickView.setVisibility(View.GONE);
                }
                break;
            case R.id.otherokLL:
                // Mode 0 restores the current user as the target. Mode 1 looks up the typed
                // number, and the result comes back through onUserInfoResult.
                if (mode == 0) {
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    userNumberEdit.setEnabled(false);
                    if (backClickView != null) {
                        userNumberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache cache = UserCache.getInstance().getCache();
                    userNumberEdit.setText(cache.usernumber);
                    nickView.setText(cache.nickname);
                    if (backClickView != null) {
                        userNumberEdit.setVisibility(View.GONE);
                        nickView.setVisibility(View.VISIBLE);

                    }
                } else if (mode == 1) {
                    submitUserNumber();
                }
                break;
            case R.id.tv_submit:
                submitBuy();
                break;
        }
    }

    private void submitBuy() {
        String nick = nickView.getText().toString();
        // An empty nickname means no confirmed target, so the purchase is silently skipped.
        if (StringUtil.isEmptyOrNull(nick)) {
            return;
        }
        String target = userNumberEdit.getText().toString();
        // An empty target number only produces a toast.
        if (StringUtil.isEmptyOrNull(target)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            String tip = String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name);
            showToastShort(tip);
        }
        // Items priced in money go through the payment chooser; all other buy types are bought
        // directly by the loader using the item id.
        if ("money".equals(item.buy_type)) {
            startPayment(target, item.haoma);
        } else {
            if (buyHelper == null) {
                buyHelper = new LiangHaoListLoader(getApplication());
            }

            buyHelper.buyLiangHao(this, target, item.id);
        }
    }

    private void submitUserNumber() {
        if (buyer == null) {
            buyer = new UserManager(getApplication());
        }
        String number = userNumberEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            String tip = String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name);
            showToastShort(tip);
        }
        // The result is not returned here; it arrives later as an OtherUserData event.
        buyer.requestUserDetailByNumber(number);
    }


    private void startPayment(String chooseuserid, String number) {
        Intent intent = new Intent();
        // PAYTYPE is passed through as a fixed value for this item kind.
        intent.putExtra("PAYTYPE", 3);

        LiangHaoPayInfo info = new LiangHaoPayInfo();
        info.alipaytype = alipayType;
        info.wxpaytype = wxPayType;
        // The pay type is tagged with the item's number; for example, haoma "8888" gives
        // "number_8888".
        info.paytype = "number_" + number;
        // Receives the target user number text that submitBuy read from the edit box.
        info.chooseuserid = chooseuserid;
        info.price = item.price;

        intent.putExtra("LIANGHAOINFO", info);
        PageRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(BuyLiangHaoActivity.this, intent);

    }

    @Override
    public void finish() {
        super.finish();
        // The fade animation applies only in the backClickView layout variant; otherwise the
        // default transition is kept.
        if (backClickView != null) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
