/*
 * Shows a numeric keypad where the user types a room password and then opens the room in
 * WatchLiveActivity. In MODE_PLAIN the typed digits go to RoomRequestManager, and the reply
 * arrives later as a RequestRoomData event. In MODE_VERIFY they are compared with the password
 * passed in the launch intent. When the room info names a room above or below, the keypad becomes
 * the middle page of a three-page vertical pager, and swiping to an outer page opens that
 * neighbouring room. The keypad background is loaded on a worker thread and handed back on the
 * main thread through EventBus as PwdBgBitmapData.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PasswordEntryActivity extends BaseTransActivity implements ViewPager.OnPageChangeListener {

    /**
     * Launch modes read from the "MODE" extra. MODE_PLAIN checks the digits remotely, and
     * MODE_VERIFY checks them against the "PASSWORD" extra.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_VERIFY = 1;
    /**
     * Package-visible. onDestroy recycles its bitmap if this field has been set; nothing in this
     * class assigns it.
     */
    PwdBgBitmapData bgBitmapData;
    /**
     * Created lazily by loadBackground and shut down in onDestroy.
     */
    private ExecutorService executor;
    /**
     * A single instance is reused for every clear event this activity posts.
     */
    private WatchliveClearData clearData;
    /**
     * Always three entries in pager mode: top cover, an empty placeholder for the keypad page, and
     * bottom cover, matching CoverPagerAdapter.getCount.
     */
    private ArrayList<String> pagerCovers;
    private CoverPagerAdapter pagerAdapter;


    /**
     * initIntent always overwrites this, using MODE_PLAIN when the extra is missing, so this
     * initial value is not what a launch without "MODE" gets.
     */
    private int mode = MODE_VERIFY;
    private RoomInfo roomInfo;
    private String password;
    /**
     * Digits typed so far. It is null until the first key press, and every method that reads it
     * treats null as an empty string.
     */
    private String input;
    /**
     * Number of digits required before submitting. It stays at 4 unless a non-empty password
     * arrives in the intent, so MODE_PLAIN always uses 4.
     */
    private int passwordLength = 4;
    /**
     * Not used here except to be passed on to WatchLiveActivity after a correct local check.
     */
    private boolean payModeSure = false;
    private String coverUrl;
    private String viewerSource;
    private RoomRequestManager checker;
    /**
     * Set once the keypad page (position 1) has been selected. Until then onPageSelected never
     * opens another room.
     */
    private boolean pageVisited = false;
    /**
     * Decided in onSetContentView. Later hooks use it to choose between building the keypad now or
     * leaving that to the pager adapter.
     */
    private boolean pagerMode = false;
    private VerticalViewPager pager;
    private RelativeLayout rootLayout;
    private ImageView closeButton;

    private ImageView coverImage;
    /**
     * Six digit slots; only the first passwordLength are shown.
     */
    private TextView passwordDigit1;
    private TextView passwordDigit2;
    private TextView passwordDigit3;
    private TextView passwordDigit4;
    private TextView passwordDigit5;
    private TextView passwordDigit6;
    /**
     * There are only five underline views, so slot six never has an underline to show or hide.
     */
    private View passwordUnderline1;
    private View passwordUnderline2;
    private View passwordUnderline3;
    private View passwordUnderline4;
    private View passwordUnderline5;
    private TextView digitKey0;
    private TextView digitKey1;
    private TextView digitKey2;
    private TextView digitKey3;
    private TextView digitKey4;
    private TextView digitKey5;
    private TextView digitKey6;
    private TextView digitKey7;
    private TextView digitKey8;
    private TextView digitKey9;
    private TextView okText;
    private ImageView okIcon;
    private RelativeLayout backLayout;

    /**
     * Opens the keypad in MODE_PLAIN without a password. Submission then goes through
     * RoomRequestManager, and the required length is 4.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordEntryActivity.class);
        intent.putExtra("MODE", MODE_PLAIN);
        context.startActivity(intent);
    }

    /**
     * Same as startWithPasswordAndPay with payModeSure set to false.
     */
    public static void startWithPassword(Activity context, String password, RoomInfo roomInfo, String coverUrl, String viewerSource) {
        startWithPasswordAndPay(context, password, roomInfo, coverUrl, viewerSource, false);
    }

    /**
     * Opens the keypad in MODE_VERIFY. The caller must pass a non-null roomInfo, because
     * onSetContentView and the success path dereference it.
     */
    public static void startWithPasswordAndPay(Activity context, String password, RoomInfo roomInfo, String coverUrl, String viewerSource, boolean payModeSure) {
        Intent intent = new Intent(context, PasswordEntryActivity.class);
        intent.putExtra("MODE", MODE_VERIFY);
        intent.putExtra("PASSWORD", password);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("THISCOVER", coverUrl);
        intent.putExtra("VIEWERSOURCE", viewerSource);
        intent.putExtra("PAYMODESURE", payModeSure);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Must run before onSetContentView, which chooses the layout from mode and roomInfo.
        mode = intent.getIntExtra("MODE", MODE_PLAIN);
        password = intent.getStringExtra("PASSWORD");
        coverUrl = intent.getStringExtra("THISCOVER");
        viewerSource = intent.getStringExtra("VIEWERSOURCE");
        payModeSure = intent.getBooleanExtra("PAYMODESURE", false);
        roomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        // For example, the password "12345" makes passwordLength 5, so five slots are shown and a
        // sixth digit press is ignored.
        if (!StringUtil.isEmptyOrNull(password)) {
            passwordLength = password.length(); //密码长度
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // The pager layout is used only when at least one of room_top or room_bottom is non-empty.
        // If both are empty, even MODE_VERIFY gets the single keypad layout.
        if (MODE_VERIFY == mode) {//只有验证密码的时候才需要分页
            boolean coverTop = StringUtil.isEmptyOrNull(roomInfo.room_top);
            boolean coverBottom = StringUtil.isEmptyOrNull(roomInfo.room_bottom);
            if (coverTop && coverBottom) {
                setContentView(R.layout.activity_passwordentry_nopager);
                pagerMode = false;
            } else {
                setContentView(R.layout.activity_viewerroom_pager);
                pagerMode = true;
            }
        } else {
            // MODE_PLAIN
            setContentView(R.layout.activity_passwordentry_nopager);
            pagerMode = false;
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // In pager mode the keypad views do not exist yet. They are bound when CoverPagerAdapter
        // inflates page 1, so only the pager is looked up here.
        if (pagerMode) {
            pager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            rootLayout = findViewById(R.id.parentRL);
            bindViews(this.rootLayout);
        }
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        if (pagerMode) {
            // Index order fixes the page roles: 0 is the room above, 1 is the keypad, and 2 is the
            // room below.
            pagerCovers = new ArrayList<>();
            //上 入口 下
            pagerCovers.add(roomInfo.room_top_upload_cover);
            // The adapter never reads this entry, because page 1 inflates the keypad instead of a
            // cover.
            pagerCovers.add("");
            pagerCovers.add(roomInfo.room_bottom_upload_cover);
            pagerAdapter = new CoverPagerAdapter(PasswordEntryActivity.this, pagerCovers);
            pager.setAdapter(pagerAdapter);
            // Starts on the keypad page so the user can swipe either up or down.
            pager.setCurrentItem(1);
        } else {
            loadBackground();

        }

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Skipped in pager mode because the slot views are bound and sized later, inside
        // instantiateItem.
        if (!pagerMode) {
            updateDigitVisibility();
        }
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        // In non-pager mode the keypad listeners are attached here; in pager mode the adapter
        // attaches them when it builds page 1.
        if (pagerMode) {
            pager.setOnPageChangeListener(this);
        } else {
            bindKeyListeners();
        }
    }

    /**
     * Rebinds every keypad field to the views under root. In pager mode each call from
     * instantiateItem points these fields at the most recently inflated keypad page.
     */
    private void bindViews(RelativeLayout root) {
        rootLayout = root;
        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_close);
        coverImage = (ImageView) rootLayout.findViewById(R.id.iv_cover);
        passwordDigit1 = (TextView) rootLayout.findViewById(R.id.tv_p_1);
        passwordDigit2 = (TextView) rootLayout.findViewById(R.id.tv_p_2);
        passwordDigit3 = (TextView) rootLayout.findViewById(R.id.tv_p_3);
        passwordDigit4 = (TextView) rootLayout.findViewById(R.id.tv_p_4);
        passwordDigit5 = (TextView) rootLayout.findViewById(R.id.tv_p_5);
        passwordDigit6 = (TextView) rootLayout.findViewById(R.id.tv_p_6);
        passwordUnderline1 = rootLayout.findViewById(R.id.v_p_1);
        passwordUnderline2 = rootLayout.findViewById(R.id.v_p_2);
        passwordUnderline3 = rootLayout.findViewById(R.id.v_p_3);
        passwordUnderline4 = rootLayout.findViewById(R.id.v_p_4);
        passwordUnderline5 = rootLayout.findViewById(R.id.v_p_5);
        digitKey0 = (TextView) rootLayout.findViewById(R.id.tv_0);
        digitKey1 = (TextView) rootLayout.findViewById(R.id.tv_1);
        digitKey2 = (TextView) rootLayout.findViewById(R.id.tv_2);
        digitKey3 = (TextView) rootLayout.findViewById(R.id.tv_3);
        digitKey4 = (TextView) rootLayout.findViewById(R.id.tv_4);
        digitKey5 = (TextView) rootLayout.findViewById(R.id.tv_5);
        digitKey6 = (TextView) rootLayout.findViewById(R.id.tv_6);
        digitKey7 = (TextView) rootLayout.findViewById(R.id.tv_7);
        digitKey8 = (TextView) rootLayout.findViewById(R.id.tv_8);
        digitKey9 = (TextView) rootLayout.findViewById(R.id.tv_9);
        okText = (TextView) rootLayout.findViewById(R.id.tv_ok);
        okIcon = (ImageView) rootLayout.findViewById(R.id.iv_ok);
        backLayout = (RelativeLayout) rootLayout.findViewById(R.id.backRL);
    }

    /**
     * Shows slots 1 to passwordLength with their underlines and hides the rest. With
     * passwordLength 4, slots 5 and 6 and underline 5 are GONE.
     */
    private void updateDigitVisibility() {
        for (int i = 0; i < 6; i++) {
            if (i < passwordLength) {
                if (i == 0) {
                    passwordDigit1.setVisibility(View.VISIBLE);
                    passwordUnderline1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    passwordDigit2.setVisibility(View.VISIBLE);
                    passwordUnderline2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    passwordDigit3.setVisibility(View.VISIBLE);
                    passwordUnderline3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    passwordDigit4.setVisibility(View.VISIBLE);
                    passwordUnderline4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    passwordDigit5.setVisibility(View.VISIBLE);
                    passwordUnderline5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    passwordDigit6.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    passwordDigit1.setVisibility(View.GONE);
                    passwordUnderline1.setVisibility(View.GONE);
                } else if (i == 1) {
                    passwordDigit2.setVisibility(View.GONE);
                    passwordUnderline2.setVisibility(View.GONE);
                } else if (i == 2) {
                    passwordDigit3.setVisibility(View.GONE);
                    passwordUnderline3.setVisibility(View.GONE);
                } else if (i == 3) {
                    passwordDigit4.setVisibility(View.GONE);
                    passwordUnderline4.setVisibility(View.GONE);
                } else if (i == 4) {
                    passwordDigit5.setVisibility(View.GONE);
                    passwordUnderline5.setVisibility(View.GONE);
                } else if (i == 5) {
                    passwordDigit6.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Sends every key, including close, OK, and delete, to this activity's onClick, which
     * dispatches on the view id.
     */
    private void bindKeyListeners() {
        closeButton.setOnClickListener(this);
        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        okText.setOnClickListener(this);
        okIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }


    /**
     * Each call submits a new PwdBgLoader task on the shared pool. The finished bitmap comes back
     * through onLoadBitmap.
     */
    private void loadBackground() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PwdBgLoader(PasswordEntryActivity.this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_0:
                appendDigit("0");
                break;
            case R.id.tv_1:
                appendDigit("1");
                break;
            case R.id.tv_2:
                appendDigit("2");
                break;
            case R.id.tv_3:
                appendDigit("3");
                break;
            case R.id.tv_4:
                appendDigit("4");
                break;
            case R.id.tv_5:
                appendDigit("5");
                break;
            case R.id.tv_6:
                appendDigit("6");
                break;
            case R.id.tv_7:
                appendDigit("7");
                break;
            case R.id.tv_8:
                appendDigit("8");
                break;
            case R.id.tv_9:
                appendDigit("9");
                break;
            // The text and the icon OK buttons both submit.
            case R.id.tv_ok:
            case R.id.iv_ok:
                submitPassword();
                break;
            case R.id.backRL:
                deleteDigit();
                break;
        }
    }

    /**
     * Presses beyond the required length are ignored. With length 4 and input "1234", pressing 5
     * leaves input unchanged.
     */
    private void appendDigit(String digit) {
        if (input == null) {
            input = "";
        }
        int count = input.length();
        if (count >= passwordLength) {

            return;
        }
        input += digit; //将字符放入输入控件上
        //刷新界面
        refreshDigits();
    }

    /**
     * First blanks the slots after the current input, then writes one character into each filled
     * slot. For input "12" with length 4, slots 3 and 4 are cleared and slots 1 and 2 show "1" and
     * "2".
     */
    private void refreshDigits() {
        //先清空
        if (input == null) {
            input = "";
        }
        int count = input.length();
        // This clearing pass is what erases the slot freed by deleteDigit; without it the removed
        // digit would stay on screen.
        for (int i = count; i < passwordLength; i++) {
            if (i == 0) {
                passwordDigit1.setText("");
            } else if (i == 1) {
                passwordDigit2.setText("");
            } else if (i == 2) {
                passwordDigit3.setText("");
            } else if (i == 3) {
                passwordDigit4.setText("");
            } else if (i == 4) {
                passwordDigit5.setText("");
            } else if (i == 5) {
                passwordDigit6.setText("");
            }
        }
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                passwordDigit1.setText(String.valueOf(input.charAt(i)));
            } else if (i == 1) {
                passwordDigit2.setText(String.valueOf(input.charAt(i)));
            } else if (i == 2) {
                passwordDigit3.setText(String.valueOf(input.charAt(i)));
            } else if (i == 3) {
                passwordDigit4.setText(String.valueOf(input.charAt(i)));
            } else if (i == 4) {
                passwordDigit5.setText(String.valueOf(input.charAt(i)));
            } else if (i == 5) {
                passwordDigit6.setText(String.valueOf(input.charAt(i)));
            }
        }
    }

    /**
     * Removes only the last digit. It does nothing when input is empty or null.
     */
    private void deleteDigit() {//删除一个字符
        if (input == null) {
            input = "";
        }
        int count = input.length();
        if (count <= 0) {
            return;
        }
        //删除最后的一个字符
        input = input.substring(0, count - 1);
        refreshDigits();
    }


    /**
     * Empty or short input shows the "no password" tip. Only a full-length entry goes on to the
     * check for the current mode.
     */
    private void submitPassword() {//确认按钮
        if (StringUtil.isEmptyOrNull(input)) {
            appendDigitTip();
            return;
        }
        if (input.length() < passwordLength) {
            appendDigitTip();
            return;
        }
        // Plain mode hands the digits to the server and returns; the result is handled in
        // onRequestRoomResult.
        if (MODE_PLAIN == mode) {
            verifyPassword();
            return;
        }
        // A local comparison. On success the room opens with its room info, pay flag, cover, and
        // viewer source, and PWDENTRY and ROOMQUICKSKIP are set to true.
        if (MODE_VERIFY == mode) {
            if (isPasswordCorrect()) {//通过以后直接进入
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomInfo.roomnumber);
                intent.putExtra("ROOMINFO", roomInfo);
                intent.putExtra("PAYMODESURE", payModeSure);
                intent.putExtra("PWDENTRY", true);
                intent.putExtra("ROOMQUICKSKIP", true);
                intent.putExtra("THISCOVER", coverUrl);
                intent.putExtra("VIEWERSOURCE", viewerSource);
                WatchLiveActivity.start(PasswordEntryActivity.this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
            } else {
                // A wrong password leaves the input as it is, so the user has to delete digits
                // before trying again.
                showToastShort(getResources().getString(R.string.room_pwd_error_tip));
            }
            return;
        }
    }

    /**
     * Creates the request manager once and reuses it for later submissions.
     */
    private void verifyPassword() {
        if (checker == null) {
            checker = new RoomRequestManager(this);
        }
        checker.requestRoomNumber(input);
    }

    /**
     * A null password never matches, so in MODE_VERIFY without a password every full-length entry
     * is rejected.
     */
    private boolean isPasswordCorrect() {
        return password != null && password.equals(input);
    }

    private void appendDigitTip() {
        String tip = getResources().getString(R.string.room_pwd_no_tip);
        showToastShort(tip);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selections made before the keypad page has been selected once are swallowed. After that,
        // selecting page 0 or 2 opens the matching room.
        if (!pageVisited) {//首次选中入口页之前不跳转
            if (position == 1) {//中间入口
                pageVisited = true;
            }
            return;
        }
        String roomnumber = null;
        String userCover = null;
        // Page 0 maps to room_top and page 2 to room_bottom. Page 1 leaves roomnumber null, so
        // coming back to the keypad opens nothing.
        if (position == 0) {
            roomnumber = roomInfo.room_top;
            userCover = roomInfo.room_top_upload_cover;
        } else if (position == 2) {
            roomnumber = roomInfo.room_bottom;
            userCover = roomInfo.room_bottom_upload_cover;
        }
        // An outer page whose room number is empty opens nothing. For example, if only room_bottom
        // is set, swiping to page 0 does nothing.
        if (!StringUtil.isEmptyOrNull(roomnumber)) { //有值
            postClearWatchLive();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomnumber);
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER", userCover);

            WatchLiveActivity.start(PasswordEntryActivity.this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means events posted during the base class's setup can
        // already reach the subscriber methods.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow also interrupts a loader that is still running, so it does not keep working
        // after the activity is gone.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // Recycling frees the bitmap's pixel memory right away instead of waiting for garbage
        // collection.
        if (bgBitmapData != null) {
            Bitmap bitmap = bgBitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bgBitmapData = null;
        }

        // Unregistering stops background or request events from reaching an activity whose views
        // are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can touch coverImage directly. A recycled bitmap is not
     * shown, but the clear event is still posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverImage.setImageBitmap(bitmap);
        }
        postClearWatchLive();
    }

    /**
     * Handles the server's answer to a plain-mode submission by opening the room number it
     * carries. It fires for any RequestRoomData posted while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRoomResult(RequestRoomData data) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", data.roomnumber);
        intent.putExtra("PWDENTRY", true);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Posts the shared WatchliveClearData instance to the default EventBus.
     */
    protected void postClearWatchLive() {
        if (clearData == null) {
            clearData = new WatchliveClearData();
        }
        EventBus.getDefault().post(clearData);
    }

    /**
     * Builds the three pager pages. The outer pages show room covers, and the middle page holds
     * the keypad, which it wires to the activity's fields.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;

        private ArrayList<String> covers;


        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = null;
            // Each cover page shows the cover_pre placeholder first and then loads the server
            // image only when a cover path is present.
            if (position == 0 || position == 2) {
                String thisCover = covers.get(position);
                root = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView image = root.findViewById(R.id.iv_cover);
                ImageLoader.loadResource(context, image, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(thisCover)) {
                    ImageLoader.loadUrl(context, image, ApiUrls.getImgUrl(thisCover));
                }
            } else if (position == 1) {
                // Inflating the keypad page here does the setup the activity hooks skip in pager
                // mode: binding views, sizing slots, attaching listeners, and starting the
                // background load.
                root = LayoutInflater.from(context).inflate(R.layout.activity_passwordentry_nopager, null);
                RelativeLayout layout = root.findViewById(R.id.parentRL);
                bindViews(layout);
                updateDigitVisibility();
                bindKeyListeners();
                loadBackground();

            }

            // Views are inflated without a parent and attached here. The returned view is the page
            // key that isViewFromObject compares by identity.
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the layout of pagerCovers.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
