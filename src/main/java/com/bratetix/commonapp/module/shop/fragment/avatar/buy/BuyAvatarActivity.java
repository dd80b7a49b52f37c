/*
 * Buys one shop item either for the current user or for another user looked up by number. The item
 * and two payment-type strings come in through initIntent, and bindAvatarData fills the icon,
 * duration text and price from that item. Submitting sends items whose buy_type is "money" to the
 * payment chooser page through PageRouter and buys all others directly through AvatarDataManager.
 * Lookup and purchase results come back as EventBus events, with the activity registered from
 * onCreate to onDestroy. Whether the layout has view_click_back selects a variant in which the
 * number field and the nickname swap visibility and the fade transition is applied.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar.buy;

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
import com.bratetix.commonapp.module.shop.fragment.avatar.AvatarDataManager;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.pay.LiangHaoPayInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyAvatarActivity extends BaseTitleActivity {

    private AvatarItem avatarItem;
    private TextView balanceNameView;
    private String alipayType;
    private String wxPayType;
    private ImageView backView;
    private View backClickView;
    private ImageView iconView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    private TextView expView;
    private TextView timeView;
    private TextView priceView;
    /**
     * Holds the target user's number; both the lookup and the purchase read their number from its
     * text.
     */
    EditText numberEdit;
    private TextView nickNameView;
    private TextView submitView;
    private AvatarDataManager buyHelper;
    private UserManager userInfoQuery;
    TextView otherTextView;

    /**
     * The otherokLL tap branches on this: 0 restores buying for oneself, 1 looks up the typed
     * number.
     */
    int inputMode = 0; // 0 自己，1 别人

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // May be null; bindAvatarData then finishes the activity.
        this.avatarItem = (AvatarItem) intent.getSerializableExtra("AVATARITEM");
        this.alipayType = intent.getStringExtra("ALIPAYTYPE");
        this.wxPayType = intent.getStringExtra("WXPAYTYPE");
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out only in the layout variant that has view_click_back.
        if (backClickView != null) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        backClickView = findViewById(R.id.view_click_back);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherTextView = (TextView) findViewById(R.id.tv_other);
        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);
        expView = (TextView) findViewById(R.id.tv_exp);
        numberEdit = (EditText) findViewById(R.id.et_usernumber);
        nickNameView = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        balanceNameView.setText(avatarItem.getPriceUnit());


        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint is a string resource formatted with the cached label for a user number.
        numberEdit.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), cache.usernumber_name));


    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyavatar);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        numberEdit.addTextChangedListener(new NumberTextWatcher(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindAvatarData();
    }

    private void bindAvatarData() {
        if (avatarItem == null) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, iconView, ApiUrls.getImgUrl(avatarItem.icon));

        UserCache cache = UserCache.getInstance().getCache();
        // Prefilled with the current user's number and nickname, so buying for oneself is the
        // default.
        numberEdit.setText(cache.usernumber);
        nickNameView.setText(cache.nickname);

        if (backClickView != null) {
            numberEdit.setVisibility(View.GONE);
            nickNameView.setVisibility(View.VISIBLE);
        }
        //处理时间松底显示
        String aging = avatarItem.aging;
        String aging_unit = avatarItem.aging_unit;
        String unit_day = getResources().getString(R.string.shop_unit_tian);
        String unit_moon = getResources().getString(R.string.shop_unit_yue);
        String unit_year = getResources().getString(R.string.shop_unit_nian);
        String unit_forever = getResources().getString(R.string.shop_unit_yongjiu);
        String unit_ge = getResources().getString(R.string.shop_unit_ge);

        // A missing unit becomes the text "null" so the equals comparisons below cannot throw.
        if (aging_unit == null) {
            aging_unit = "null";
        }
        String tvAging = unit_forever;
        // Each known unit builds count plus unit, with 1 when aging is empty; months insert the ge
        // unit between them, so aging "3" with the month unit gives 3, ge, month.
        if (aging_unit.equals(unit_day)) {//单位是天
            if (StringUtil.isEmptyOrNull(aging)) {
                tvAging = 1 + unit_day;
            } else {
                tvAging = aging + aging_unit;
            }
        } else if (aging_unit.equals(unit_moon)) {//单位是月
            if (StringUtil.isEmptyOrNull(aging)) {
                tvAging = 1 + unit_ge + unit_moon;
            } else {
                tvAging = aging + unit_ge + aging_unit;
            }
        } else if (aging_unit.equals(unit_year)) {//单位是年
            if (StringUtil.isEmptyOrNull(aging)) {
                tvAging = 1 + unit_year;
            } else {
                tvAging = aging + aging_unit;
            }
        } else if (aging_unit.equals(unit_forever)) {//单位是永久
            tvAging = unit_forever;
        } else {
            // An unknown unit leaves the duration text empty.
            tvAging = "";
        }
        timeView.setText(tvAging);
        priceView.setText(avatarItem.price);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                break;
            // Switches to buying for someone else: the number field is enabled and both number and
            // nickname are cleared for typing.
            case R.id.otherLL:
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                numberEdit.setEnabled(true);
                if (backClickView != null) {
                    numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                numberEdit.setText("");
                nickNameView.setText("");
                if (backClickView != null) {
                    numberEdit.setVisibility(View.VISIBLE);
                    nickNameView.setVisibility(View.GONE);
                }
                break;

            case R.id.otherokLL:
                // This break leaves the switch early, so mode 0 never sends a lookup.
                if (inputMode == 0) {//为自己购买
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    numberEdit.setEnabled(false);
                    if (backClickView != null) {
                        numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache cache = UserCache.getInstance().getCache();
                    numberEdit.setText(cache.usernumber);
                    nickNameView.setText(cache.nickname);
                    if (backClickView != null) {
                        numberEdit.setVisibility(View.GONE);
                        nickNameView.setVisibility(View.VISIBLE);
                    }
                    break;
                } else if (inputMode == 1) {
                    requestUserInfo();
                }
                break;
            case R.id.tv_submit:
                submitBuy();
                break;
        }

    }

    /**
     * Creates the UserManager lazily; an empty number shows a toast and sends nothing, otherwise
     * the answer arrives later through onUserInfoResult.
     */
    private void requestUserInfo() {
        if (userInfoQuery == null) {
            userInfoQuery = new UserManager(getApplication());
        }
        String usernumber = numberEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            showToast(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name));
            return;
        }
        userInfoQuery.requestUserDetailByNumber(usernumber);
    }

    private void submitBuy() {
        // Needs a nickname on screen, meaning the prefilled self or a user found by lookup; with
        // none it returns without a message.
        if (StringUtil.isEmptyOrNull(nickNameView.getText().toString())) {
            return;
        }

        String pro_id = avatarItem.id;
        String usernumber = numberEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            showToast(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name));
            return;
        }
        // Only the exact buy_type "money" goes through the payment chooser; any other value, null
        // included, buys directly.
        if ("money".equals(avatarItem.buy_type)) {//金额购买
            startLiangHaoPay(usernumber, pro_id);
        } else {
            if (buyHelper == null) {
                buyHelper = new AvatarDataManager(getApplication());
            }
            buyHelper.buyAvatar(this, usernumber, pro_id);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        String key = numberEdit.getText().toString();
        // Drops a stale answer: if the field now holds "1002" but the result is for "1001", the
        // user is cleared and the not-found toast shows.
        if (!key.equals(otherUserData.usernumber)) {
            otherUserData.user = null;// 不给结果
        }

        if (otherUserData.user == null) {
            showToast(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            nickNameView.setText(otherUserData.user.nickname);
            if (backClickView != null) {
                numberEdit.setVisibility(View.GONE);
                nickNameView.setVisibility(View.VISIBLE);
                otherTextView.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                // Resets the mode to 0 in the variant with view_click_back, so the next otherokLL
                // tap restores buying for oneself.
                inputMode = 0;
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(com.bratetix.commonapp.module.shop.fragment.avatar.buy.AvatarBuyResult result) {
        showToast(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so results that arrive while the page is in the
        // background are still delivered to it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the payment request: PAYTYPE 3, paytype "number_" plus the product id (id "12" gives
     * "number_12"), the typed user number, the item price and the two payment-type strings, which
     * stay null if the opening intent lacked them.
     */
    private void startLiangHaoPay(String usernumber, String pro_id) {
        Intent i = new Intent();
        i.putExtra("PAYTYPE", 3);
        LiangHaoPayInfo info = new LiangHaoPayInfo();
        info.alipaytype = alipayType;
        info.wxpaytype = wxPayType;
        info.paytype = "number_" + pro_id;
        info.chooseuserid = usernumber;
        info.price = avatarItem.price;
        i.putExtra("LIANGHAOINFO", info);
        PageRouter.getActivity("PAYCHOOSEACTIVITY").launch(this, i);
    }

}
