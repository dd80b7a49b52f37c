/*
 * Shows the full-page screen for buying a guard for one user, with two tabs whose lists and intro
 * text come from the server. onHandleIntent picks the target user number. initData then asks
 * UserManager for that user's details and ShouHuRequester for the guard list. Both answers come
 * back as EventBus events on the main thread: onUserInfoResult stores the user, and onVipList
 * fills the shared items list behind the two-column grid. Tapping a tab swaps items, the banner
 * and the intro. Tapping the buy button sends the selected item and the current tab type through
 * ShouHuRequester.buyGuard.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuListAdapter;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.shouhu.ShouHuType;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuActivity extends BaseTitleActivity {


    /**
     * These are the tab values kept in currentType; buyVip sends them as the guard parameter.
     */
    private static String TIANSHI_TYPE = "tianshi";
    private static String JIANXI_TYPE = "jianxi";
    private String userNumber;
    private ImageView backImage;
    private User user;
    private TextView tianshiText;
    private TextView jianxiText;
    private TextView kaitongText;
    private TextView priceText;
    private TextView userText;
    private ShouHuRequester requester;
    private ImageView topImage;
    private LinearLayout viptimeLayout;
    private TextView viptimeText;
    private MyRecyclerView recyclerView;
    private ArrayList<ShouHuItem> items;
    private ShouHuListAdapter adapter;
    private Bitmap jianxiBitmap;
    private Bitmap tianshiBitmap;
    private ShouHuType jianxiType;
    private ShouHuType tianshiType;
    private int normalColor;
    private int selectedColor;
    private String currentType;
    private TextView introText;
    private LinearLayout tqLayout;
    private ImageView arrowImage;
    /**
     * This starts as true, so the toggleIntro call in initViews flips it and the screen opens
     * collapsed: 3 lines, arrow turned 180 degrees.
     */
    private boolean expanded = true;
    /**
     * Pixel height of one grid row (55dp), set in initRecycler and used to size the recycler to
     * its row count.
     */
    private int itemHeight;
    private ShouHuItemListener listener;
    private String roomNumber;
    private UserManager userInfoHelper;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // When no user number is given, the room number is used as the target.
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        userNumber = intent.getStringExtra("USERNUMBER");
        if (StringUtil.isEmptyOrNull(userNumber)) {
            userNumber = roomNumber;
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        topImage = (ImageView) findViewById(R.id.iv_top);
        introText = (TextView) findViewById(R.id.tv_tqmsg);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        tqLayout = (LinearLayout) findViewById(R.id.tqLL);
        jianxiText = (TextView) findViewById(R.id.tv_jianxi);
        tianshiText = (TextView) findViewById(R.id.tv_tianshi);
        kaitongText = (TextView) findViewById(R.id.tv_kaitong);
        priceText = (TextView) findViewById(R.id.tv_price);
        viptimeLayout = (LinearLayout) findViewById(R.id.viptimeLL);
        viptimeText = (TextView) findViewById(R.id.tv_viptime);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_viplist);
        userText = (TextView) findViewById(R.id.tv_user);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        toggleIntro();
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(this);
        int screenWidth = metrics.widthPixels;
        layoutParams.height = (int) (screenWidth * 0.346f);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A user number is needed for both requests, so the screen closes without one.
        if (StringUtil.isEmptyOrNull(userNumber)) {
            finish();
            return;
        }
        normalColor = getResources().getColor(R.color.shop_viptop_txt_no);
        selectedColor = getResources().getColor(R.color.shop_viptop_txt_on);

        // initRecycler creates items before loadGuardList starts the request, so the list event
        // finds a list and adapter ready.
        loadUserInfo();
        initRecycler();
        loadGuardList();
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu_single);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        // findViewById returns null for views the layout lacks, so each listener is attached only
        // when its view exists.
        if (kaitongText != null) {
            kaitongText.setOnClickListener(this);
        }
        if (jianxiText != null) {
            jianxiText.setOnClickListener(this);
        }
        if (tianshiText != null) {
            tianshiText.setOnClickListener(this);
        }
        if (tqLayout != null) {
            tqLayout.setOnClickListener(this);
        }
        if (arrowImage != null) {
            arrowImage.setOnClickListener(this);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh only posts a user query; the guard list is not reloaded here.
        UserManager.postUserQuery();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kaitong:
                buyVip();
                break;
            case R.id.tv_jianxi:
                showJianxi();
                break;
            case R.id.tv_tianshi:
                showTianshi();
                break;
            // The whole intro row and the arrow both expand or collapse the intro text.
            case R.id.tqLL:
            case R.id.iv_arrow:
                toggleIntro();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the activity a subscriber before the base class
        // runs its setup, which starts the requests whose results come back as events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // These bitmaps are decoded lazily by showJianxi and showTianshi, so either one may still
        // be null here.
        if (jianxiBitmap != null) {
            if (!jianxiBitmap.isRecycled()) {
                jianxiBitmap.recycle();
            }
            jianxiBitmap = null;
        }
        if (tianshiBitmap != null) {
            if (!tianshiBitmap.isRecycled()) {
                tianshiBitmap.recycle();
            }
            tianshiBitmap = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // User-detail events reach every subscriber, so only the one for this screen's user number
        // is kept.
        if (userNumber.equals(otherUserData.usernumber)) {
            user = otherUserData.user;
            updateTargetText();
        }
    }

    /**
     * Fills the grid from a list event. Both types are kept so the tabs can switch later without
     * another request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(ShouHuBuyListData data) {
        // The same listData instance is posted on every load, and its fields are null after a
        // failed load, so the list is cleared first and stays empty then.
        items.clear();
        jianxiType = data.jianxi;
        tianshiType = data.tianshi;

        // The tianshi list wins, then jianxi, then the plain list. A non-null tianshi with empty
        // data leaves items empty even when jianxi has entries.
        if (data.tianshi != null) {
            if (!ListUtil.isEmptyOrNull(data.tianshi.data)) {
                items.addAll(data.tianshi.data);
            }
        } else if (data.jianxi != null) {
            if (!ListUtil.isEmptyOrNull(data.jianxi.data)) {
                items.addAll(data.jianxi.data);
            }
        } else if (!ListUtil.isEmptyOrNull(data.shouhus)) {
            items.addAll(data.shouhus);
        }
        // selectItem needs a valid index, so it is called only when something was added.
        if (!items.isEmpty()) {
            selectItem(0);
        }
    }

    private void toggleIntro() {
        // Expanded shows up to 10 lines with the arrow upright; collapsed shows 3 lines with the
        // arrow turned 180 degrees.
        expanded = !expanded;
        if (expanded) {
            arrowImage.setRotation(0);
            introText.setMaxLines(10);
        } else {
            arrowImage.setRotation(180);
            introText.setMaxLines(3);
        }
    }

    private void initRecycler() {
        items = new ArrayList<>();
        // The adapter is built over this same list object, so later clear/addAll calls plus
        // notifyDataSetChanged are enough to redraw it.
        adapter = new ShouHuListAdapter(this, items);
        adapter.setItemListener(createItemListener());
        // Two columns; the tab methods size the recycler with the same divisor of 2.
        recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        itemHeight = DisplayUtil.dip2px(55, this);
    }

    private ShouHuItemListener createItemListener() {
        // The listener is created once and reused for every adapter that asks for one.
        if (listener == null) {
            listener = new ShouHuActivityListener(this);
        }

        return listener;
    }

    /**
     * Marks one item as the single selection, which buyVip later reads back. The position must lie
     * within items.
     */
    void selectItem(int position) {
        // All flags are cleared first, so at most one item is selected after the call.
        for (ShouHuItem item : items) {
            item.selected = false;
        }
        items.get(position).selected = true;
        showValidity(items.get(position));
        adapter.notifyDataSetChanged();
        // The price is joined directly to the currency name from TxtCache, with no separator.
        priceText.setText(items.get(position).price + TxtCache.getCache(getApplication()).balance_name);
    }

    /**
     * The bitmap is decoded on first use and reused after that. A list without the jianxi type
     * leaves the screen as it is.
     */
    private void showJianxi() {
        if (jianxiType == null) {
            return;
        }
        if (jianxiBitmap == null) {
            jianxiBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.kaishouhu_jianxi);
        }
        topImage.setImageBitmap(jianxiBitmap);
        jianxiText.setTextColor(selectedColor);
        tianshiText.setTextColor(normalColor);
        // The intro, banner and tab colours change together, so the tab shown and the list bought
        // from always match.
        introText.setText(jianxiType.intr);
        items.clear();
        // This replaces the grid contents with the jianxi list and selects its first entry.
        items.addAll(jianxiType.data);
        selectItem(0);
        // Set after the list swap, so the next buy sends "jianxi" as the guard parameter.
        currentType = JIANXI_TYPE;
        // Rows are ceil(n / 2) for two columns. For example, 5 items give ceil(2.5) = 3 rows, so
        // the height is 3 × itemHeight.
        recyclerView.getLayoutParams().height = (int) (itemHeight * Math.ceil(items.size() / 2.0f));
    }

    private void showTianshi() {
        if (tianshiType == null) {
            return;
        }
        if (tianshiBitmap == null) {
            tianshiBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.kaishouhu_tianshi);
        }
        topImage.setImageBitmap(tianshiBitmap);
        jianxiText.setTextColor(normalColor);
        tianshiText.setTextColor(selectedColor);
        introText.setText(tianshiType.intr);
        items.clear();
        items.addAll(tianshiType.data);
        selectItem(0);
        // This tab's type is sent with the next purchase.
        currentType = TIANSHI_TYPE;
        // Uses the same row formula as the jianxi tab: 4 items give 2 rows.
        recyclerView.getLayoutParams().height = (int) (itemHeight * Math.ceil(items.size() / 2.0f));
    }

    private void showValidity(ShouHuItem shouHuItem) {
        // The validity row is shown on the first selection and then stays visible.
        viptimeLayout.setVisibility(View.VISIBLE);
        String format = getResources().getString(R.string.Shop_shouhu_time_format);
        // The item's validity fills the format string from resources.
        String valueStr = String.format(format, shouHuItem.validity);
        viptimeText.setText(valueStr);
    }


    /**
     * The helper is built once and reused. Its answer comes back through onUserInfoResult.
     */
    private void loadUserInfo() {
        if (userInfoHelper == null) {
            userInfoHelper = new UserManager(this.getApplication());
        }
        userInfoHelper.requestUserDetailByNumber(userNumber);
    }

    private void updateTargetText() {
        String text = getResources().getString(R.string.Shop_shouhu_target_format);
        // This runs only after onUserInfoResult has set user, and fills the format with the
        // target's nickname.
        text = String.format(text, user.nickname);
        userText.setText(text);
    }

    private void buyVip() {
        // Nothing is sent until the list has items and the target user's details have arrived.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (user == null) {
            return;
        }
        ShouHuItem target = null;
        // Picks the first item whose selected flag is set, which selectItem keeps to one.
        for (ShouHuItem item : items) {
            if (item.selected) {
                target = item;
                break;
            }
        }
        if (requester == null) {
            requester = new ShouHuRequester(getApplication());
        }
        // currentType stays null until a tab is tapped, and a null type leaves the guard parameter
        // out of the request.
        requester.buyGuard(this, user.id, target.id, currentType);
    }


    private void loadGuardList() {

        // One requester serves both the list load and purchases, reusing its shared result
        // objects.
        if (requester == null) {
            requester = new ShouHuRequester(getApplication());
        }
        // The user number is sent as the roomnumber parameter of the list request.
        requester.loadGuardList(userNumber);

    }


}
