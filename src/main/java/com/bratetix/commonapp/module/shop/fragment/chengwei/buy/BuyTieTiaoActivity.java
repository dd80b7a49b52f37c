/*
 * Lets the user buy a shop item for themselves or for another user number. The item and two pay
 * type strings come in through the intent. showItem fills the icon, price and duration, plus the
 * current user's number and nickname from UserCache. Submitting sends a "money" item to the pay
 * chooser and buys any other item through ChengWeiDataLoader. User lookups and purchase results
 * come back as EventBus events handled on the main thread. Several visibility and background
 * changes apply only when the layout contains view_click_back; in that variant the nickname takes
 * the place of the number field.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.chengwei.ChengWeiDataLoader;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.pay.LiangHaoPayInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyTieTiaoActivity extends BaseTitleActivity {
    private ChengWeiItem item;
    private ImageView backIcon;
    private View backClickView;
    private TextView submitView;
    private TextView nickText;
    private TextView balanceNameText;
    EditText numberInput;
    private TextView priceText;
    private TextView agingText;
    private TextView expText;
    private ImageView iconView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    TextView otherText;
    /**
     * Created on the first lookup and then reused; its reply arrives as an OtherUserData event.
     */
    private UserManager userLookupApi;
    /**
     * Created on the first non-money purchase; success comes back as a TietiaoBuyResult event.
     */
    private ChengWeiDataLoader tieTiaoBuyApi;
    /**
     * Pay type strings from the launching intent, copied into LiangHaoPayInfo; null when the
     * extras are absent.
     */
    private String alipayType;
    private String wxPayType;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buytietiao);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backClickView = findViewById(R.id.view_click_back);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherText = (TextView) findViewById(R.id.tv_other);
        agingText = (TextView) findViewById(R.id.tv_time);
        priceText = (TextView) findViewById(R.id.tv_price);
        expText = (TextView) findViewById(R.id.tv_exp);
        numberInput = (EditText) findViewById(R.id.et_usernumber);
        nickText = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceNameText = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Reads item, which onHandleIntent must already have set from the "CHENGWEI" extra.
        balanceNameText.setText(item.getPriceUnit());
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint format takes the user-number label from TxtCache as its argument.
        numberInput.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), txtCache.usernumber_name));
    }

    @Override
    protected void onInitListener(Bundle savedInstanceState) {
        super.onInitListener(savedInstanceState);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        numberInput.addTextChangedListener(new NumberTextWatcher(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showItem();
    }

    private void showItem() {
        // Without an item there is nothing to show or buy, so the screen closes at once.
        if (item == null) {
            finish();
            return;
        }

        ImageLoader.loadImage(this, iconView, ApiUrls.getImgUrl(item.icon));

        UserCache userCache = UserCache.getInstance().getCache();
        // Starts in self mode: the buyer's own number and nickname from UserCache are prefilled.
        numberInput.setText(userCache.usernumber);
        nickText.setText(userCache.nickname);

        // In the view_click_back layout the number field is hidden and the nickname is shown in
        // its place.
        if (backClickView != null) {
            numberInput.setVisibility(View.GONE);
            nickText.setVisibility(View.VISIBLE);
        }

        String aging = item.aging;
        String unit = item.aging_unit;

        String tian = getResources().getString(R.string.shop_unit_tian);
        String yue = getResources().getString(R.string.shop_unit_yue);
        String nian = getResources().getString(R.string.shop_unit_nian);
        String yongjiu = getResources().getString(R.string.shop_unit_yongjiu);
        String ge = getResources().getString(R.string.shop_unit_ge);
        String text = "";

        // A null unit becomes the literal "null", so the equals checks below cannot throw; it
        // matches none of the unit strings, so the duration text stays empty.
        if (unit == null) {
            unit = "null";
        }
        // For the non-permanent units, an empty or null aging defaults to "1". For example, aging
        // "3" with the shop_unit_yue unit gives "3" + ge + unit, while shop_unit_tian and
        // shop_unit_nian join aging and unit directly. The permanent unit shows only its own word
        // and ignores aging.
        if (unit.equals(tian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            text = aging + unit;
        } else if (unit.equals(yue)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            text = aging + ge + unit;
        } else if (unit.equals(nian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            text = aging + unit;
        } else if (unit.equals(yongjiu)) {
            text = yongjiu;
        }
        agingText.setText(text);
        priceText.setText(item.price);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // These keys must match the extras set by the launching screen; the list adapter sets only
        // "CHENGWEI", so both pay types are null when the screen is opened from there.
        this.item = (ChengWeiItem) intent.getSerializableExtra("CHENGWEI");
        this.alipayType = intent.getStringExtra("ALIPAYTYPE");
        this.wxPayType = intent.getStringExtra("WXPAYTYPE");
    }

    @Override
    public void finish() {
        super.finish();
        // The fade override follows super.finish(), as Android expects for exit transitions, and
        // applies only in the view_click_back layout.
        if (backClickView != null) {
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                break;
            case R.id.tv_submit:
                submitBuy();
                break;
            // Switches to entering another user's number: the field is enabled and cleared along
            // with the nickname, so submitBuy does nothing until a lookup fills the nickname
            // again.
            case R.id.otherLL:
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                numberInput.setEnabled(true);
                if (backClickView != null) {
                    numberInput.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                numberInput.setText("");
                nickText.setText("");
                if (backClickView != null) {
                    numberInput.setVisibility(View.VISIBLE);
                    nickText.setVisibility(View.GONE);
                }
                break;
            case R.id.otherokLL:
                if (mode == 0) {
                    // 确定当前自己
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    numberInput.setEnabled(false);
                    if (backClickView != null) {
                        numberInput.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    // Restores the prefilled self state from showItem and disables the field
                    // again.
                    UserCache userCache = UserCache.getInstance().getCache();
                    numberInput.setText(userCache.usernumber);
                    nickText.setText(userCache.nickname);
                    if (backClickView != null) {
                        numberInput.setVisibility(View.GONE);
                        nickText.setVisibility(View.VISIBLE);
                    }
                } else if (mode == 1) {
                    // 确定别人
                    queryUser();
                }
                break;
        }
    }

    int mode = 0;// 0 表示当前自己，1 表示别人

    private void queryUser() {
        if (userLookupApi == null) {
            userLookupApi = new UserManager(getApplication());
        }
        String usernumber = numberInput.getText().toString();
        // An empty number shows a toast naming the user-number label and sends no request.
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
            return;
        }

        // The reply is not returned here; it arrives later in onUserInfoResult.
        userLookupApi.requestUserDetailByNumber(usernumber);
    }

    private void submitBuy() {
        String nick = nickText.getText().toString();
        // An empty nickname means no recipient is confirmed, so the tap is ignored without any
        // message.
        if (StringUtil.isEmptyOrNull(nick)) {
            return;
        }
        String usernumber = numberInput.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
        }

        // "money" items go through the pay chooser; every other buy_type is bought directly
        // through ChengWeiDataLoader with this activity passed in.
        if ("money".equals(item.buy_type)) {
            startNumberPay(usernumber, item.id);
        } else {

            if (tieTiaoBuyApi == null) {
                tieTiaoBuyApi = new ChengWeiDataLoader(getApplication());
            }

            tieTiaoBuyApi.buyTietiao(this, usernumber, item.id);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events posted during base creation already reach
        // this activity; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // A reply for a number other than the one now typed is stale, so its user is dropped and
        // treated as not found. For example, a lookup for "1001" that arrives after the field
        // changed to "1002" shows the no-user toast.
        if (!numberInput.getText().toString().equals(otherUserData.usernumber)) {
            otherUserData.user = null;
        }
        if (otherUserData.user == null) {
            showToastShort(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            // This nickname is what submitBuy later requires to be non-empty.
            nickText.setText(otherUserData.user.nickname);
            if (backClickView != null) {
                numberInput.setVisibility(View.GONE);
                nickText.setVisibility(View.VISIBLE);
                // In the view_click_back layout the toggle text changes and mode goes back to 0,
                // so the next confirm restores the buyer's own number.
                otherText.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                mode = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(TietiaoBuyResult result) {
        // The event's contents are not read; receiving one shows the success toast and closes the
        // screen.
        showToastShort(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }

    private void startNumberPay(String usernumber, String item_id) {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 3);
        LiangHaoPayInfo info = new LiangHaoPayInfo();
        info.alipaytype = alipayType;
        info.wxpaytype = wxPayType;
        // paytype joins a fixed prefix and the item id, e.g. item id "42" gives "number_42";
        // chooseuserid carries the recipient number, which may belong to another user.
        info.paytype = "number" + "_" + item_id;
        info.chooseuserid = usernumber;
        info.price = item.price;
        intent.putExtra("LIANGHAOINFO", info);
        // The pay screen is found by its router key rather than by a class reference.
        PageRouter.getActivity("PAYCHOOSEACTIVITY")
                .start(this, intent);
    }
}
