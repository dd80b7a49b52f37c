/*
 * Screen for buying one HorseItem, either for the current user or for another user chosen by
 * number, with an animated preview. The item arrives as the serialized intent extra "ZUOJIA" and
 * initData displays it. Lookup runs through UserManager and purchase through ZuoJiaManager, and
 * their results come back as main-thread EventBus events. When the layout contains
 * view_click_back, a compact variant is used: it swaps the number field for the nickname, changes
 * the field background and fades on finish. A LuxGiftView, if present, is resumed, paused and
 * released with the activity.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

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
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyZuoJiaActivity extends BaseTitleActivity {
    private ImageView backView;
    /**
     * findViewById gives null when the layout has no view_click_back, and throughout the class a
     * non-null value switches on the compact behaviour.
     */
    private View clickBackView;
    private TextView balanceNameView;
    ImageView carView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    private ZuoJiaManager zuoJiaBuyer;
    private UserManager numberBuyer;
    private TextView nickView;
    EditText numberEdit;
    private TextView priceView;
    TextView previewView;
    private TextView submitView;
    private TextView timeView;
    private HorseItem horse;
    private TextView nameView;
    private TextView expView;
    /**
     * Selects what a click on otherokLL does: 0 returns to the current user, 1 looks up the typed
     * number, and any other value does nothing. In this class it is only set back to 0, in
     * onUserInfoResult.
     */
    int state = 0;
    TextView otherText;
    /**
     * Null when the layout has no luxGiftView, so every use checks it first.
     */
    private LuxGiftView giftView;

    /**
     * Plays the item's animation by its id and disables both preview triggers, the image and the
     * preview text. postDelayedSafe turns them back on after 3000 ms, so repeated taps cannot
     * restart the animation during that time.
     */
    private void showPreview() {
        if (this.giftView != null) {
            this.giftView.playGiftId(this.horse.id);
        }
        this.previewView.setEnabled(false);
        this.carView.setEnabled(false);
        postDelayedSafe(new Runnable() {
            @Override
            public void run() {
                previewView.setEnabled(true);
                carView.setEnabled(true);
            }
        }, 3000L);
    }

    /**
     * Asks UserManager to resolve the typed number. The reply arrives as an OtherUserData event in
     * onUserInfoResult, which sets the nickname and, in the compact variant, resets state.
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
     * Fills image, name, required experience, price and duration from the intent's HorseItem,
     * defaulting the recipient to the cached current user.
     */
    private void showHorseInfo() {
        String timeStr;
        // Without an item there is nothing to show or buy, so the screen closes immediately.
        if (this.horse == null) {
            finish();
            return;
        }
        // The item's image path is turned into a full URL by ApiUrls before it is loaded into the
        // image view.
        ImageLoader.loadImage(this, this.carView, ApiUrls.getImgUrl(this.horse.images));
        this.nameView.setText(this.horse.name);
        this.expView.setText(this.horse.need_exp);
        UserCache userCache = UserCache.getInstance().getCache();
        this.numberEdit.setText(userCache.usernumber);
        this.nickView.setText(userCache.nickname);
        // In the compact variant the current user appears only as a nickname, with the number
        // field hidden.
        if (this.clickBackView != null) {
            this.numberEdit.setVisibility(View.GONE);
            this.nickView.setVisibility(View.VISIBLE);
        }
        String aging = this.horse.aging;
        String unit = this.horse.aging_unit;
        String dayStr = getResources().getString(R.string.shop_unit_tian);
        String monthStr = getResources().getString(R.string.shop_unit_yue);
        String yearStr = getResources().getString(R.string.shop_unit_nian);
        String forEverStr = getResources().getString(R.string.shop_unit_yongjiu);
        String geStr = getResources().getString(R.string.shop_unit_ge);
        // Units are matched against the app's string resources, and a missing amount counts as 1,
        // e.g. an empty aging with the year unit shows "1" followed by the year string. A unit
        // that matches none of them gives an empty duration.
        if (unit.equals(dayStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            timeStr = aging + unit;
        } else if (unit.equals(monthStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            // Months put the count-word string between number and unit, e.g. aging "2" gives 2 +
            // ge string + month string.
            timeStr = aging + geStr + unit;
        } else if (unit.equals(yearStr)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                aging = "1";
            }
            timeStr = aging + unit;
        } else if (unit.equals(forEverStr)) {
            // Permanent items show only the permanent-unit text, and aging is ignored.
            timeStr = forEverStr;
        } else {
            timeStr = "";
        }
        this.timeView.setText(timeStr);
        this.priceView.setText(this.horse.price);
    }

    /**
     * Buys only when a nickname is shown, meaning a valid recipient is selected; otherwise the
     * click does nothing. Success comes back later through onZuoJiaBuyResult, which closes the
     * screen.
     */
    private void submitZuoJiaBuy() {
        if (!StringUtil.isEmptyOrNull(this.nickView.getText().toString())) {
            String smallNumber = this.numberEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(smallNumber)) {
                showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), TxtCache.getCache(getApplication()).usernumber_name));
            }
            if (this.zuoJiaBuyer == null) {
                this.zuoJiaBuyer = new ZuoJiaManager(getApplication());
            }
            this.zuoJiaBuyer.buyHorse(this, smallNumber, this.horse.id);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (this.clickBackView != null) {
            // In the compact variant, this replaces the exit animation with a fade. Every close
            // path goes through this method, including the back views, a missing item and a
            // successful purchase.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backView = (ImageView) findViewById(R.id.iv_back);
        this.clickBackView = findViewById(R.id.view_click_back);
        this.carView = (ImageView) findViewById(R.id.iv_car);
        this.otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        this.otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        this.otherText = (TextView) findViewById(R.id.tv_other);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.priceView = (TextView) findViewById(R.id.tv_price);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.expView = (TextView) findViewById(R.id.tv_exp);
        this.numberEdit = (EditText) findViewById(R.id.et_usernumber);
        this.nickView = (TextView) findViewById(R.id.tv_nick);
        this.submitView = (TextView) findViewById(R.id.tv_submit);
        this.balanceNameView = (TextView) findViewById(R.id.tv_balancename);
        this.previewView = (TextView) findViewById(R.id.tv_preview);
        this.giftView = (LuxGiftView) findViewById(R.id.luxGiftView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Unlike the VIP screen, the currency label comes from the item itself, so horse must be
        // set before this line runs.
        this.balanceNameView.setText(this.horse.getPriceUnit());
        this.numberEdit.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), TxtCache.getCache(getApplication()).usernumber_name));
    }

    @Override
    protected void loadContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyzuojia);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The back arrow and the click-back area may each be missing from the layout, so both are
        // checked before a listener is attached.
        if (this.backView != null) {
            this.backView.setOnClickListener(this);
        }
        if (this.clickBackView != null) {
            this.clickBackView.setOnClickListener(this);
        }
        this.carView.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
        this.otherOkLayout.setOnClickListener(this);
        this.otherLayout.setOnClickListener(this);
        this.previewView.setOnClickListener(this);
        // The watcher receives the activity itself so it can react to edits of the number field.
        this.numberEdit.addTextChangedListener(new ZuoJiaNumberWatcher(this));
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Resumes the preview animation view together with the activity.
        if (this.giftView != null) {
            this.giftView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                return;
            // Tapping the item image or the preview text plays the same preview.
            case R.id.iv_car:
            case R.id.tv_preview:
                showPreview();
                return;
            case R.id.otherLL:
                // Switches to entering another recipient by clearing number and nickname, so
                // submitZuoJiaBuy does nothing until a lookup fills the nickname again.
                this.otherLayout.setVisibility(View.GONE);
                this.otherOkLayout.setVisibility(View.VISIBLE);
                this.numberEdit.setEnabled(true);
                // In the compact variant the editable field gets a bordered background and takes
                // the nickname's place on screen.
                if (this.clickBackView != null) {
                    this.numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                this.numberEdit.setText("");
                this.nickView.setText("");
                if (this.clickBackView != null) {
                    this.numberEdit.setVisibility(View.VISIBLE);
                    this.nickView.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.otherokLL:
                int i = this.state;
                // With state 0, the click returns to the current user: the field is locked and the
                // cached number and nickname are restored.
                if (i == 0) {
                    this.otherLayout.setVisibility(View.VISIBLE);
                    this.otherOkLayout.setVisibility(View.GONE);
                    this.numberEdit.setEnabled(false);
                    // In the compact variant the locked field goes borderless and is hidden behind
                    // the nickname again.
                    if (this.clickBackView != null) {
                        this.numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache userCache = UserCache.getInstance().getCache();
                    this.numberEdit.setText(userCache.usernumber);
                    this.nickView.setText(userCache.nickname);
                    if (this.clickBackView != null) {
                        this.numberEdit.setVisibility(View.GONE);
                        this.nickView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (i == 1) {
                    submitNumberBuy();
                    return;
                } else {
                    return;
                }
            case R.id.tv_submit:
                submitZuoJiaBuy();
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
        // The gift view is released on every destroy, after the EventBus subscription is removed.
        if (this.giftView != null) {
            this.giftView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview animation view together with the activity.
        if (this.giftView != null) {
            this.giftView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData result) {
        // A reply for a number other than the one now in the field, such as a stale lookup, is
        // treated as user not found.
        if (!this.numberEdit.getText().toString().equals(result.usernumber)) {
            result.user = null;
        }
        if (result.user == null) {
            showToastShort(getResources().getString(R.string.shop_buy_nouser_tip));
            return;
        }
        this.nickView.setText(result.user.nickname);
        // In the compact variant, a resolved user switches the screen back to showing the nickname
        // and sets the other-user text to the shop_buyzuojia_otherno string. It also resets state
        // to 0, so the next otherokLL click returns to the current user.
        if (this.clickBackView != null) {
            this.numberEdit.setVisibility(View.GONE);
            this.nickView.setVisibility(View.VISIBLE);
            this.otherText.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
            this.state = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(ZuoJiaBuyResult result) {
        // Any ZuoJiaBuyResult event counts as success: a toast is shown, then finish applies the
        // variant's exit animation.
        showToastShort(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Reads the "ZUOJIA" extra; if it is absent, horse stays null and showHorseInfo finishes
        // the screen.
        this.horse = (HorseItem) intent.getSerializableExtra("ZUOJIA");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showHorseInfo();
        if (this.giftView != null) {
            this.giftView.unregister();
        }
    }
}
