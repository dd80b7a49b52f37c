/*
 * Screen for buying one VIP package, either for the current user or for another user chosen by
 * number. The Vip arrives as a serialized intent extra, and initData displays it. User lookup goes
 * through UserManager and the purchase through VipManager. Both return their results as EventBus
 * events delivered on the main thread, so the activity registers in onCreate and unregisters in
 * onDestroy. The nickname text marks whether a valid recipient is selected, and that gates the
 * purchase.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.vip.VipManager;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.shop.vip.Vip;

import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyVipActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView balanceNameView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    /**
     * Created lazily on the first purchase attempt and reused afterwards.
     */
    private VipManager vipBuyer;
    /**
     * Created lazily on the first lookup of another user's number.
     */
    private UserManager numberBuyer;
    private TextView nickView;
    EditText numberEdit;
    private TextView priceView;
    private TextView submitView;
    private TextView timeView;
    private Vip vip;
    private TextView vipNameView;
    private TextView expView;
    /**
     * Selects what a click on otherokLL does: 0 returns to the current user, 1 looks up the typed
     * number, and any other value does nothing. Only its initial 0 is assigned in this class.
     */
    int state = 0;
    TextView otherText;

    /**
     * Asks UserManager to resolve the typed number to a user. The answer arrives later as an
     * OtherUserData event in onUserInfoResult, which fills in the nickname.
     */
    private void submitNumberBuy() {
        if (this.numberBuyer == null) {
            this.numberBuyer = new UserManager(getApplication());
        }
        String smallNumber = this.numberEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(smallNumber)) {
            // The tip is a format string filled with the user-number label taken from TxtCache.
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), TxtCache.getCache(getApplication()).usernumber_name));
        }
        this.numberBuyer.requestUserDetailByNumber(smallNumber);
    }

    /**
     * Fills the screen from the intent's Vip and defaults the recipient to the cached current
     * user. It also builds the duration text by comparing aging_unit with the localized unit
     * strings.
     */
    private void showVipInfo() {
        String timeStr;
        // Without a Vip there is nothing to show or buy, so the screen closes immediately.
        if (this.vip == null) {
            finish();
            return;
        }
        this.vipNameView.setText(this.vip.name);
        UserCache userCache = UserCache.getInstance().getCache();
        this.numberEdit.setText(userCache.usernumber);
        this.nickView.setText(userCache.nickname);
        String aging = this.vip.aging;
        String unit = this.vip.aging_unit;
        String dayStr = getResources().getString(R.string.shop_unit_tian);
        String monthStr = getResources().getString(R.string.shop_unit_yue);
        String yearStr = getResources().getString(R.string.shop_unit_nian);
        String geStr = getResources().getString(R.string.shop_unit_ge);
        // Units are matched against the app's own string resources, so aging_unit must carry
        // exactly that text; any other unit gives an empty duration. A missing amount counts as 1,
        // e.g. an empty aging with the day unit shows "1" followed by the day string.
        if (unit.equals(dayStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            timeStr = aging + unit;
        } else if (unit.equals(monthStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            // Months put the count-word string between number and unit, e.g. aging "3" gives 3 +
            // ge string + month string.
            timeStr = aging + geStr + unit;
        } else if (unit.equals(yearStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            timeStr = aging + unit;
        } else {
            timeStr = "";
        }
        this.timeView.setText(timeStr);
        this.priceView.setText(this.vip.price);
    }

    /**
     * Buys only when a nickname is shown, meaning the recipient is the cached current user or one
     * resolved by onUserInfoResult; otherwise the click does nothing. Success comes back later
     * through onVipBuyResult.
     */
    private void submitVipBuy() {
        if (!StringUtil.isEmptyOrNull(this.nickView.getText().toString())) {
            String smallNumber = this.numberEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(smallNumber)) {
                showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), TxtCache.getCache(getApplication()).usernumber_name));
            }
            if (this.vipBuyer == null) {
                this.vipBuyer = new VipManager(getApplication());
            }
            this.vipBuyer.buyVip(this, smallNumber, this.vip.id);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Reads the "VIP" extra; if it is absent, vip stays null and showVipInfo finishes the
        // screen.
        this.vip = (Vip) intent.getSerializableExtra("VIP");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showVipInfo();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backView = (ImageView) findViewById(R.id.iv_back);
        this.vipNameView = (TextView) findViewById(R.id.tv_vip);
        this.otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        this.otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        this.otherText = (TextView) findViewById(R.id.tv_other);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.priceView = (TextView) findViewById(R.id.tv_price);
        this.expView = (TextView) findViewById(R.id.tv_exp);
        this.numberEdit = (EditText) findViewById(R.id.et_usernumber);
        this.nickView = (TextView) findViewById(R.id.tv_nick);
        this.submitView = (TextView) findViewById(R.id.tv_submit);
        this.balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.balanceNameView.setText(TxtCache.getCache(getApplication()).balance_name);
        // The hint is a format string filled with the TxtCache label for user numbers.
        this.numberEdit.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), TxtCache.getCache(getApplication()).usernumber_name));
    }

    @Override
    protected void loadContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyvip);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.backView.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
        this.otherOkLayout.setOnClickListener(this);
        this.otherLayout.setOnClickListener(this);
        // The watcher receives the activity itself so it can react to edits of the number field.
        this.numberEdit.addTextChangedListener(new VipNumberWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            // Switches to entering another recipient. The field becomes editable and both number
            // and nickname are cleared, so submitVipBuy does nothing until a lookup fills the
            // nickname again.
            case R.id.otherLL:
                this.otherLayout.setVisibility(View.GONE);
                this.otherOkLayout.setVisibility(View.VISIBLE);
                this.numberEdit.setEnabled(true);
                this.numberEdit.setText("");
                this.nickView.setText("");
                return;
            case R.id.otherokLL:
                int i = this.state;
                // With state 0, the click cancels back to the current user: the field is locked
                // and the cached number and nickname are restored.
                if (i == 0) {
                    this.otherLayout.setVisibility(View.VISIBLE);
                    this.otherOkLayout.setVisibility(View.GONE);
                    this.numberEdit.setEnabled(false);
                    UserCache userCache = UserCache.getInstance().getCache();
                    this.numberEdit.setText(userCache.usernumber);
                    this.nickView.setText(userCache.nickname);
                    return;
                } else if (i == 1) {
                    submitNumberBuy();
                    return;
                } else {
                    return;
                }
            case R.id.tv_submit:
                submitVipBuy();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without that pairing EventBus would keep holding
        // and notifying the closed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData result) {
        // A reply for a number other than the one now in the field, such as an earlier lookup
        // arriving after further typing, is treated as user not found.
        if (!this.numberEdit.getText().toString().equals(result.usernumber)) {
            result.user = null;
        }
        if (result.user == null) {
            showToastShort(getResources().getString(R.string.shop_buy_nouser_tip));
            return;
        }
        this.nickView.setText(result.user.nickname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipBuyResult(VipBuyResult result) {
        // Any VipBuyResult event counts as success: a toast is shown and the screen closes.
        showToastShort(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }
}
