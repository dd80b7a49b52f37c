/*
 * Builds and drives a slide-up gift panel: category tabs, a paged two-row grid of gifts, a count
 * picker with a digit keypad, a receiver picker and a send button that opens a three-second combo
 * window. attach loads categories and cached gifts and lays them into displayGifts so that each
 * category owns a contiguous run of eight-slot pages, recorded in its startindex and endindex.
 * Backpack gifts form a separate block of whole pages, kept at the end of the lists in the normal
 * layout and at the front otherwise, and setBagGifts together with notifyGiftChanged replaces that
 * block and shifts the ranges. Taps go through onClick into the host's GiftSendListener, while a
 * scheduled task posts TimeData over EventBus to swap the send button and the combo button. attach
 * has to run before the gift list is used, because it creates the lists and adapters that later
 * calls read, and release undoes its EventBus registration.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGiftRL extends RelativeLayout implements View.OnClickListener {
    private MyRecyclerView cateList;
    private MyRecyclerView giftList;

    private CateAdapter cateAdapter;
    private GiftAdapter giftAdapter;
    private ReceiverAdapter receiverAdapter;

    private TextView moneyText;
    private TextView giftPlusText;
    private TextView giftPlusZText;
    private TextView sendButton;
    private AutofitTextView giftDesText;
    private TextView hongbaoText;
    private TextView wanNengHuiText;
    private RelativeLayout giftPlusRL;
    private RelativeLayout plusNewLayout;
    private RelativeLayout plus1Layout;
    private RelativeLayout plus10Layout;
    private RelativeLayout plus30Layout;
    private RelativeLayout plus50Layout;
    private RelativeLayout plus100Layout;
    private LinearLayout pageIndicator;
    private LinearLayout balanceLayout;
    private LinearLayout hongbaoLayout;
    private LinearLayout wanNengHuiLayout;

    private LinearLayout chargeLayout;

    private RelativeLayout scrollLayout;
    private LinearLayout countLayout;

    private TextView selectedCountText;
    private TextView count1Text;
    private TextView count5Text;
    private TextView count9Text;
    private TextView count10Text;
    private TextView count19Text;
    private TextView count13Text;
    private TextView count14Text;
    private TextView count20Text;
    private TextView count59Text;
    private TextView count99Text;
    private TextView count100Text;
    private TextView count520Text;
    private TextView count888Text;
    private TextView count999Text;
    private TextView count1314Text;
    private TextView count3344Text;

    private TextView receiverNameText;//送给的人名字
    private LinearLayout receiverLayout;//接受好友列表区域
    private RelativeLayout receiverSelectLayout;//选择接收者的弹窗面板
    private MyRecyclerView receiverList;//接收者列表
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private TextView countInputText;//自定义礼物个数

    private ConstraintLayout numInputLayout;//礼物个数输入界面
    private TextView inputNumText;//礼物个数输入
    private TextView inputOkText;//礼物个数输入确定
    private TextView input0Text;//礼物个数输入
    private TextView input1Text;//礼物个数输入
    private TextView input2Text;//礼物个数输入
    private TextView input3Text;//礼物个数输入
    private TextView input4Text;//礼物个数输入
    private TextView input5Text;//礼物个数输入
    private TextView input6Text;//礼物个数输入
    private TextView input7Text;//礼物个数输入
    private TextView input8Text;//礼物个数输入
    private TextView input9Text;//礼物个数输入
    private ImageView inputBackImage;//礼物个数输入删除

    /**
     * Set nowhere in this class; the WanNengHui amount shown on screen arrives through
     * onWanNengHuiPoint instead.
     */
    WanNengHuiPointData wanNengHuiPoint;


    /**
     * Gift the panel treats as current when clamping counts and checking send state, set and
     * cleared by selectGift and onBagChange. onClick instead re-reads the selected flag on
     * allGifts through getSelectedGift, and onBagChange clears this field without clearing that
     * flag, so the two can differ.
     */
    private Gift selectedGift;
    private ConfigCache configCache;
    private BaseActivity activity;

    private GiftSendListener sendListener;

    private ArrayList<GiftCateItem> cateItems;
    private ArrayList<GiftReceUser> receivers;
    /**
     * Gifts from GiftCache plus the backpack block that setBagGifts splices in; once that block is
     * added this list can hold null padding slots, which is why getSelectedGift checks for null.
     */
    private ArrayList<Gift> allGifts;
    /**
     * What the grid adapter shows: every category's gifts padded with nulls to whole pages of
     * PAGE_SIZE and reordered so the horizontal two-row grid reads row by row. Page n covers
     * positions n*PAGE_SIZE through n*PAGE_SIZE+7.
     */
    private ArrayList<Gift> displayGifts;

    private View rootView;
    /**
     * Fixed width for each category tab in the normal layout, a fifth of the screen width, so five
     * tabs fit across.
     */
    private int cateItemWidth;
    /**
     * Row count of the horizontal gift grid and the divisor of PAGE_SIZE; with 8 and 2 a page is
     * four cells wide. The reorder chains in buildGiftPages and setBagGifts are laid out for
     * exactly these two values.
     */
    private int columnCount = 2;
    private String hongbaoName;
    /**
     * Non-null only while a combo countdown is running; startCountdown creates it and
     * stopCountdown shuts it down and drops it.
     */
    private ScheduledExecutorService countdownExecutor;
    private AnimatorSet animatorSet;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    /**
     * Time of the latest send. CountdownTask measures its 3000 ms window from here, so every send
     * within the window restarts it.
     */
    private long startTime;
    private final int PAGE_SIZE = 8;
    private PagingScrollHelper pagingHelper;


    /**
     * Index into pageDots of the dot that is lit, relative to the selected category's first page;
     * -1 means no dot is lit yet.
     */
    private int currentPage = -1;
    /**
     * Digits typed on the count keypad. It survives closing the keypad, so reopening shows the
     * last entry.
     */
    private String inputText;//礼物个数输入
    /**
     * Image of the cell whose pulse animation is running, kept so a rebind of that same view can
     * stop it.
     */
    private ImageView animatingImage;

    /**
     * Number of pages the backpack block occupies; setBagGifts keeps it at 1 or more.
     */
    private int pageCount = 1;
    /**
     * Backpack page count the category ranges and list block currently reflect. notifyGiftChanged
     * shifts ranges by pageCount minus this value and then syncs it, and setBagGifts removes this
     * many pages of old block before inserting the new one.
     */
    private int lastPageCount = pageCount;
    /**
     * Side length in pixels of each gift cell in the normal layout; stays 0 in other layouts,
     * where the item layout keeps its own size.
     */
    private int giftItemSize;
    private View[] pageDots;
    /**
     * Count chosen with the picker or keypad. The send button sends this many, and each combo
     * press adds it again unless pendingCount overrides it.
     */
    private int defaultCount = 1;
    /**
     * Running combo total passed to sendGift as its total argument; the send button resets it to
     * defaultCount and each combo press adds that press's count.
     */
    private int totalCount = defaultCount;
    private boolean initDone = false;
    /**
     * displayGifts position of the last tapped gift, used on the next selection to clear its flag
     * and redraw its cell.
     */
    private int selectedIndex = 0;
    /**
     * Whether the WanNengHui balance row is visible; updatePageIndicator sets it and both balance
     * loading and point updates are skipped while it is false.
     */
    private boolean wanNengHuiShown = false;

    private String toId; //需要送礼物的id
    private String toName;//需要送礼物的名称
    /**
     * Layout types decide where the backpack block and its category sit: last for LAYOUT_NORMAL,
     * first otherwise. ITEM_* values pick the skin layout, and several checks compare skin with
     * the literal 3, which equals ITEM_CHAT.
     */
    private static final int LAYOUT_NORMAL = 1;
    private static final int LAYOUT_AUDIO = 2;
    private final static int ITEM_NORMAL = 1;
    private final static int ITEM_AUDIO = 2;
    private final static int ITEM_CHAT = 3;
    private boolean giftBagEnabled = true;//是否需要加载礼物背包
    /**
     * One TimeData instance reused for every countdown post; its tag is 0 when a countdown starts,
     * 1 when it stops and 2 on each tick carrying the remaining time.
     */
    private TimeData timeData = new TimeData();
    /**
     * True while the panel is hidden or not yet shown; animateTo flips it as soon as the animation
     * starts, not when it ends.
     */
    private boolean hidden = true;
    BagData bagData = new BagData();
    /**
     * Backpack slots, PAGE_SIZE per page, with nulls filling the last page; setBagGifts rebuilds
     * it in grid display order.
     */
    private ArrayList<Gift> bagGifts;
    private int layoutType = LAYOUT_NORMAL;//礼物界面类型
    private int skin = ITEM_NORMAL;//礼物界面皮肤
    /**
     * When true, setBagGifts removes the previous backpack block from allGifts as well as from
     * displayGifts before adding the new one.
     */
    boolean useBagList = false;
    private boolean allowSend = true;
    private boolean allReceiversSelected = false;//是否选择了所有的送礼物的人
    private boolean hasSelectedReceiver = false;//是否选择了至少一个送礼物的人
    private boolean tuYaEnabled = true;//是否可以送图鸭礼物
    private boolean showCount = true;
    private int pendingCount = 0;//连送按钮选中的数量，只用于下一次赠送
    /**
     * Synthetic category ids: ALL_CATE_ID collects every listable gift, and BAG_CATE_ID marks the
     * backpack category and is stamped on each bag gift by setBagGifts.
     */
    private static final String ALL_CATE_ID = "-1";
    private static final String BAG_CATE_ID = "-2";


    /**
     * Without attributes the field defaults apply: normal layout, normal skin, sending, TuYa gifts
     * and the count row all enabled.
     */
    public RoomGiftRL(Context context) {
        super(context);
        initViews();

    }

    /**
     * Reads the five RoomGiftRL attributes by raw index into the styleable array, so the indices
     * used here must match the positions of those attributes in R.styleable.RoomGiftRL. The
     * defStyleRes argument is not passed on; 0 is used instead.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoomGiftRL, defStyleAttr, 0);
        skin = array.getInteger(1, 1);
        layoutType = array.getInteger(4, 1);
        allowSend = array.getBoolean(2, true);
        tuYaEnabled = array.getBoolean(3, true);
        showCount = array.getBoolean(0, true);
        array.recycle();
    }

    public RoomGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initViews because the layout to inflate and the sizing depend
        // on skin and layoutType.
        readAttributes(context, attrs, 0, 0);
        initViews();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomGiftRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();

    }

    public RoomGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();

    }

    /**
     * Inflates the skin's layout, sizes the gift cells, looks up every child view and routes their
     * clicks to onClick. It also reads the config flags for the backpack and categories in the
     * normal layout, then prepares the receiver list.
     */
    private void initViews() {
        hongbaoName = this.getResources().getString(R.string.roomgift_hongbao_name);
        // One of three layouts is picked by skin; the rest of this class copes with views some of
        // them lack by checking lookups for null.
        if (skin == ITEM_AUDIO) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift_audio, this, false);
        } else if (skin == ITEM_CHAT) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift_chat, this, false);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift, this, false);
        }

        // The root starts invisible; notifyInitOk later moves it down by its own height and
        // reveals it, so it never shows at its resting position before the grid is filled.
        addView(rootView);
        rootView.setVisibility(INVISIBLE);

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        // For example a 1080-pixel-wide screen gives 216-pixel category tabs.
        cateItemWidth = dm.widthPixels / 5;
        if (layoutType == LAYOUT_NORMAL) {
            // PAGE_SIZE / columnCount is 4 cells per row, so with a 1080-pixel screen each cell is
            // 270 pixels square and one page spans the full width.
            giftItemSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / (PAGE_SIZE / columnCount);
        }
        cateList = rootView.findViewById(R.id.rv_cate);
        giftList = rootView.findViewById(R.id.rv_gifts);
        balanceLayout = rootView.findViewById(R.id.balanceLL);
        hongbaoLayout = rootView.findViewById(R.id.hongbaoLL);
        wanNengHuiLayout = rootView.findViewById(R.id.wannenghuiLL);
        moneyText = rootView.findViewById(R.id.tv_money);
        hongbaoText = rootView.findViewById(R.id.tv_hongbao);
        wanNengHuiText = rootView.findViewById(R.id.tv_wannenghui);
        giftPlusRL = rootView.findViewById(R.id.giftplusRL);
        plusNewLayout = rootView.findViewById(R.id.plus_new_RL);
        plus1Layout = rootView.findViewById(R.id.plus_1);
        plus10Layout = rootView.findViewById(R.id.plus_10);
        plus30Layout = rootView.findViewById(R.id.plus_30);
        plus50Layout = rootView.findViewById(R.id.plus_50);
        plus100Layout = rootView.findViewById(R.id.plus_100);
        sendButton = rootView.findViewById(R.id.tv_sendgift);
        giftDesText = rootView.findViewById(R.id.tv_giftdes);
        pageIndicator = rootView.findViewById(R.id.giftinde);
        chargeLayout = rootView.findViewById(R.id.chargeLL);
        giftPlusText = rootView.findViewById(R.id.tv_giftplus);
        giftPlusZText = rootView.findViewById(R.id.tv_giftplus_z);
        scrollLayout = rootView.findViewById(R.id.scrollRL);
        countLayout = rootView.findViewById(R.id.countLL);
        selectedCountText = rootView.findViewById(R.id.tv_selectedcount);
        count1Text = rootView.findViewById(R.id.tv_count_1);
        count5Text = rootView.findViewById(R.id.tv_count_5);
        count9Text = rootView.findViewById(R.id.tv_count_9);
        count10Text = rootView.findViewById(R.id.tv_count_10);
        count19Text = rootView.findViewById(R.id.tv_count_19);
        count13Text = rootView.findViewById(R.id.tv_count_13);
        count14Text = rootView.findViewById(R.id.tv_count_14);
        count14Text = rootView.findViewById(R.id.tv_count_14);
        count20Text = rootView.findViewById(R.id.tv_count_20);
        count59Text = rootView.findViewById(R.id.tv_count_59);
        count99Text = rootView.findViewById(R.id.tv_count_99);
        count100Text = rootView.findViewById(R.id.tv_count_100);
        count520Text = rootView.findViewById(R.id.tv_count_520);
        count888Text = rootView.findViewById(R.id.tv_count_888);
        count999Text = rootView.findViewById(R.id.tv_count_999);
        count1314Text = rootView.findViewById(R.id.tv_count_1314);
        count3344Text = rootView.findViewById(R.id.tv_count_3344);
        receiverNameText = rootView.findViewById(R.id.tv_receivername);
        receiverLayout = rootView.findViewById(R.id.receiverLL);
        receiverSelectLayout = rootView.findViewById(R.id.receiverselectRL);
        receiverList = rootView.findViewById(R.id.rv_receivers);
        selectAllLayout = rootView.findViewById(R.id.rece_sel_allLL);
        selectAllImage = rootView.findViewById(R.id.iv_rece_sel_all);

        countInputText = rootView.findViewById(R.id.tv_count_input);//自定义礼物个数
        numInputLayout = rootView.findViewById(R.id.numinputCL);//礼物个数输入界面
        inputNumText = rootView.findViewById(R.id.tv_input_num); //礼物个数输入
        inputOkText = rootView.findViewById(R.id.tv_input_ok);//礼物个数输入确定
        input0Text = rootView.findViewById(R.id.tv_input_0);//礼物个数输入
        input1Text = rootView.findViewById(R.id.tv_input_1);//礼物个数输入
        input2Text = rootView.findViewById(R.id.tv_input_2);//礼物个数输入
        input3Text = rootView.findViewById(R.id.tv_input_3);//礼物个数输入
        input4Text = rootView.findViewById(R.id.tv_input_4);//礼物个数输入
        input5Text = rootView.findViewById(R.id.tv_input_5);//礼物个数输入
        input6Text = rootView.findViewById(R.id.tv_input_6);//礼物个数输入
        input7Text = rootView.findViewById(R.id.tv_input_7);//礼物个数输入
        input8Text = rootView.findViewById(R.id.tv_input_8);//礼物个数输入
        input9Text = rootView.findViewById(R.id.tv_input_9);//礼物个数输入
        inputBackImage = rootView.findViewById(R.id.iv_input_back);//礼物个数输入删除

        // The keypad and the other optional views are null-checked here so the same wiring runs
        // whichever layout was inflated.
        if (numInputLayout != null) {
            numInputLayout.setVisibility(View.INVISIBLE); //礼物个数输入
            numInputLayout.setOnClickListener(this);
        }
        scrollLayout.setVisibility(INVISIBLE);
        if (layoutType == LAYOUT_NORMAL) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            int top_h = 0;
            if (skin == ITEM_AUDIO) {
                top_h = this.getResources().getDimensionPixelSize(R.dimen.roomgift_top_h);
            }
            int giftlist_margin_bot = this.getResources().getDimensionPixelSize(R.dimen.roomgift_bottom_h);
            int des_top = this.getResources().getDimensionPixelSize(R.dimen.roomgift_des_h);
            int cate_h = 0;
            if (configCache == null) {
                configCache = ConfigCache.getCache(App.getApp());
            }
            // Only the normal layout reads the backpack flag from config; in other layouts
            // giftBagEnabled keeps its default of true.
            giftBagEnabled = configCache.needGiftBag();
            // With categories turned off the tab list stays in the layout but is squeezed to zero
            // height.
            if (configCache.needGiftCate()) {
                cate_h = this.getResources().getDimensionPixelSize(R.dimen.roomgift_cate_h);
            } else {
                ViewGroup.LayoutParams rvp = cateList.getLayoutParams();
                rvp.height = 0;
                cateList.setLayoutParams(rvp);
            }

        }

        this.rootView.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.giftPlusRL.setOnClickListener(this);
        // The quick combo buttons are wired only when their container exists in the inflated
        // layout.
        if (plusNewLayout != null) {
            this.plus1Layout.setOnClickListener(this);
            this.plus10Layout.setOnClickListener(this);
            this.plus30Layout.setOnClickListener(this);
            this.plus50Layout.setOnClickListener(this);
            this.plus100Layout.setOnClickListener(this);
        }
        this.chargeLayout.setOnClickListener(this);
        this.countLayout.setOnClickListener(this);
        this.scrollLayout.setOnClickListener(this);
        if (count3344Text != null) {
            this.count3344Text.setOnClickListener(this);
        }
        if (count1314Text != null) {
            this.count1314Text.setOnClickListener(this);
        }
        if (count999Text != null) {
            this.count999Text.setOnClickListener(this);
        }
        if (count888Text != null) {
            this.count888Text.setOnClickListener(this);
        }
        if (count520Text != null) {
            this.count520Text.setOnClickListener(this);
        }
        if (count100Text != null) {
            this.count100Text.setOnClickListener(this);
        }
        if (count99Text != null) {
            this.count99Text.setOnClickListener(this);
        }
        if (count9Text != null) {
            this.count9Text.setOnClickListener(this);
        }
        if (count19Text != null) {
            this.count19Text.setOnClickListener(this);
        }
        if (count59Text != null) {
            this.count59Text.setOnClickListener(this);
        }
        if (count20Text != null) {
            this.count20Text.setOnClickListener(this);
        }
        if (count14Text != null) {
            this.count14Text.setOnClickListener(this);
        }
        if (count13Text != null) {
            this.count13Text.setOnClickListener(this);
        }
        if (count10Text != null) {
            this.count10Text.setOnClickListener(this);
        }
        if (count5Text != null) {
            this.count5Text.setOnClickListener(this);
        }
        if (count1Text != null) {
            this.count1Text.setOnClickListener(this);
        }
        if (receiverLayout != null) {
            receiverLayout.setOnClickListener(this);
        }
        if (receiverSelectLayout != null) {
            receiverSelectLayout.setOnClickListener(this);
        }
        if (selectAllLayout != null) {
            selectAllLayout.setOnClickListener(this);
        }

        if (countInputText != null) {
            countInputText.setOnClickListener(this);
        }
        if (inputOkText != null) {
            inputOkText.setOnClickListener(this);
        }
        if (inputBackImage != null) {
            inputBackImage.setOnClickListener(this);
        }
        if (input0Text != null) {
            input0Text.setOnClickListener(this);
        }
        if (input1Text != null) {
            input1Text.setOnClickListener(this);
        }
        if (input2Text != null) {
            input2Text.setOnClickListener(this);
        }
        if (input3Text != null) {
            input3Text.setOnClickListener(this);
        }
        if (input4Text != null) {
            input4Text.setOnClickListener(this);
        }
        if (input5Text != null) {
            input5Text.setOnClickListener(this);
        }
        if (input6Text != null) {
            input6Text.setOnClickListener(this);
        }
        if (input7Text != null) {
            input7Text.setOnClickListener(this);
        }
        if (input8Text != null) {
            input8Text.setOnClickListener(this);
        }
        if (input9Text != null) {
            input9Text.setOnClickListener(this);
        }

        // The receiver list and its adapter are created here, before any setReceivers call,
        // because setReceivers ignores input while receivers is still null.
        setupReceiverList();
    }

    /**
     * Binds the panel to its activity and fills it: category tabs, cached gifts, balance, grid
     * adapter and paging. Call once, then release when done, because EventBus throws if the same
     * subscriber registers twice.
     */
    public void attach(BaseActivity activity) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        if (configCache == null) {
            configCache = ConfigCache.getCache(App.getApp());
        }
        if (configCache.needGiftCate()) {
            // When the cache has no categories a single All category stands in, so the page
            // building below always has at least one range.
            cateItems = GiftCache.getCateCache(App.getApp());
            if (cateItems == null || cateItems.size() == 0) {
                cateItems = new ArrayList<>();
                //补充虚拟cate
                GiftCateItem cateItem = new GiftCateItem();
                cateItem.catename = this.getResources().getString(R.string.Gift_txt_7);
                cateItem.giftcateid = ALL_CATE_ID;
                cateItems.add(cateItem);
            }
            // The first category is selected before the backpack tab is added. In non-normal
            // layouts the tab is inserted at index 0, so the first real category stays selected
            // rather than the backpack.
            cateItems.get(0).selected = true;
            if (giftBagEnabled) {
                GiftCateItem bagitem = new GiftCateItem();
                bagitem.catename = this.getResources().getString(R.string.Gift_txt_8);
                bagitem.giftcateid = BAG_CATE_ID;
                if (layoutType == LAYOUT_NORMAL) {
                    cateItems.add(bagitem);
                } else {
                    cateItems.add(0, bagitem);
                }
            }

            cateAdapter = new CateAdapter(getContext(), cateItems);
            cateList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            cateList.setAdapter(cateAdapter);
        } else {
            cateItems = new ArrayList<>();
            GiftCateItem cateItem = new GiftCateItem();
            cateItem.catename = this.getResources().getString(R.string.Gift_txt_7);
            cateItem.giftcateid = ALL_CATE_ID;
            cateItem.selected = true;
            cateItems.add(cateItem);
        }
        displayGifts = new ArrayList<>();
        allGifts = GiftCache.getGiftCache(App.getApp());
        // Send starts disabled until a gift is picked.
        if (getSelectedGift() == null) {
            disableSend();
        }
        UserCache uc = UserCache.getInstance().getCache();
        moneyText.setText(uc.balance);

        // The combo button is hidden until the first send starts a countdown.
        giftPlusRL.setVisibility(View.INVISIBLE);
        if (plusNewLayout != null) {
            plusNewLayout.setVisibility(View.INVISIBLE);
        }
        showControls();

        giftAdapter = new GiftAdapter(getContext(), displayGifts);
        // A horizontal grid fills each column top to bottom before moving right, so adapter
        // positions 0 and 1 share the first column; buildGiftPages reorders the data to match.
        giftList.setLayoutManager(new GridLayoutManager(getContext(), columnCount, RecyclerView.HORIZONTAL, false));
        giftList.setAdapter(giftAdapter);
        if (layoutType == LAYOUT_NORMAL) {
            // Two rows of square cells, so the grid is exactly one page tall.
            giftList.getLayoutParams().height = giftItemSize * columnCount;
        }
        pagingHelper = new PagingScrollHelper();
        pagingHelper.setUpRecycleView(giftList);
        // Page swipes are reported to PageChangeListener with this panel.
        pagingHelper.setOnPageChangeListener(new PageChangeListener(this));
        buildGiftPages();
    }


    /**
     * Rebuilds displayGifts from allGifts one category at a time and records each category's page
     * range. Each category gets its own padded pages, so a gift listed in several categories
     * appears once per category. Ends by redrawing the grid and jumping to the selected category.
     */
    private void buildGiftPages() {
        currentPage = -1;
        displayGifts.clear();

        int totalCatePages = 0;
        for (int i = 0; i < cateItems.size(); i++) {
            ArrayList<Gift> pageGifts = new ArrayList<>();
            GiftCateItem cateItem = cateItems.get(i);
            for (Gift gift : allGifts) {
                // The chat skin drops red packet gifts from every category.
                if (skin == 3) {
                    if (gift.isHongBao(hongbaoName)) {//是红包礼物
                        continue;// 直接过滤掉
                    }
                }
                // A gift with an empty category id is added to every category, not only to All,
                // provided canShowInList allows it.
                if (ALL_CATE_ID.equals(cateItem.giftcateid) || StringUtil.isEmptyOrNull(gift.giftcateid)) {
                    if (gift.canShowInList()) {
                        pageGifts.add(gift);
                    }
                    continue;
                }
                if (gift.giftcateid.equals(cateItem.giftcateid)) {
                    if (gift.canShowInList()) {
                        pageGifts.add(gift);
                    }
                }
            }
            int size = pageGifts.size();
            // Remainder on the last page, e.g. 13 gifts leave 5 on the second page.
            int emptycount = size % PAGE_SIZE;
            if (cateItem.isBagGift()) {
                //背包礼物补齐到pageCount整页
                while (size < pageCount * PAGE_SIZE) {
                    pageGifts.add(null);
                    size++;
                }
                lastPageCount = pageCount;
            } else {
                // Fills the last partial page: 13 gifts get 3 nulls to reach 16, 8 gifts get none,
                // and an empty category gets 8 nulls so it still owns one blank page.
                for (int z = 0; z < PAGE_SIZE - emptycount; z++) {
                    if (emptycount > 0 || size == 0) {
                        pageGifts.add(null);
                    }
                }
            }
            size = pageGifts.size();

            // Within each page the display slots take pageGifts offsets 0,4,1,5,2,6,3,7. The grid
            // puts slots 0 and 1 in the first column, 2 and 3 in the second and so on, so the top
            // row shows gifts 0 to 3 and the bottom row 4 to 7.
            for (int j = 0; j < size; j++) {
                if (j % PAGE_SIZE == 0) {
                    displayGifts.add(pageGifts.get(j));
                } else if (j % PAGE_SIZE == 1) {
                    displayGifts.add(pageGifts.get(j + PAGE_SIZE / columnCount - 1));
                } else if (j % PAGE_SIZE == 2) {
                    displayGifts.add(pageGifts.get(j - 1));
                } else if (j % PAGE_SIZE == 3) {
                    displayGifts.add(pageGifts.get(j + PAGE_SIZE / columnCount - 2));
                } else if (j % PAGE_SIZE == 4) {
                    displayGifts.add(pageGifts.get(j - 2));
                } else if (j % PAGE_SIZE == 5) {
                    displayGifts.add(pageGifts.get(j + PAGE_SIZE / columnCount - 3));
                } else if (j % PAGE_SIZE == 6) {
                    displayGifts.add(pageGifts.get(j - 3));
                } else if (j % PAGE_SIZE == 7) {
                    displayGifts.add(pageGifts.get(j + PAGE_SIZE / columnCount - 4));
                } else if (j % PAGE_SIZE == 8) {
                    displayGifts.add(pageGifts.get(j - 4));
                } else if (j % PAGE_SIZE == 9) {
                    displayGifts.add(pageGifts.get(j + PAGE_SIZE / columnCount - 5));
                }
            }
            // The backpack keeps this padded list, still in collection order, as bagGifts; other
            // lists are cleared because their gifts have been copied into displayGifts.
            if (cateItem.isBagGift()) {
                bagGifts = pageGifts;
            } else {
                pageGifts.clear();
            }

            // Ranges are in whole pages and follow on from each other: All with 13 gifts takes
            // pages 0 to 1, and a next category with 3 gifts takes page 2.
            int catePages = size / PAGE_SIZE;
            cateItem.startindex = totalCatePages;
            totalCatePages += catePages;
            cateItem.endindex = totalCatePages - 1;
        }
        giftAdapter.notifyDataSetChanged();
        scrollToSelectedCate();
    }

    private void setupReceiverList() {
        if (receiverList != null) {
            if (this.receivers == null) {
                this.receivers = new ArrayList<>();
            }
            if (receiverAdapter == null) {
                receiverAdapter = new ReceiverAdapter(getContext(), receivers);
            }
            if (layoutType == LAYOUT_NORMAL) {
                receiverList.setLayoutManager(new AutoMeasureLinearLayoutManager(getContext()));
            } else {
                receiverList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            }
            receiverList.setAdapter(receiverAdapter);
        }
    }

    /**
     * Used as the hide offset; it is 0 until the root has been laid out.
     */
    public int getViewHeight() {
        return rootView.getHeight();
    }

    /**
     * Backpack changes posted on EventBus drop a selected bag gift, stopping any combo and
     * disabling send, and then refresh the backpack cells or ranges through notifyGiftChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBagChange(BagData data) {
        if (selectedGift != null) {
            if (selectedGift.isBagGift()) {
                selectedIndex = 0;
                disableSend();
                selectedGift = null;
                stopCountdown();
            }
        }
        notifyGiftChanged();
    }

    /**
     * Moves the grid and the page dots to the first page of the first selected category; does
     * nothing if no category is selected.
     */
    private void scrollToSelectedCate() {
        GiftCateItem cateItem = null;
        for (GiftCateItem cateItem1 : cateItems) {
            if (cateItem1.selected) {
                cateItem = cateItem1;
                break;
            }
        }
        if (cateItem == null) {
            return;
        }
        // Puts that category's first page at the left edge and tells the paging helper both the
        // page index and the start index used as its reference.
        giftList.scrollToPositionWithOffset(cateItem.startindex * PAGE_SIZE, 0);
        pagingHelper.setStartPageIndex(cateItem.startindex);
        pagingHelper.setPageIndex(cateItem.startindex);
        updatePageIndicator(cateItem.startindex);
    }


    /**
     * Runs on every show; the response is handled by BagListCallback with this panel.
     */
    private void loadBagList() {
        if (!giftBagEnabled) {
            return;
        }
        String url = ApiUrls.WEB_HOST + "v5/user/backpack/list?";
        HttpHelper hh = HttpHelper.getInstance(App.getApp());
        hh.getAsync(url, null, new BagListCallback(this));
    }

    /**
     * Flips select-all and applies it to every receiver, then refreshes rows and send state. With
     * no receivers only the refresh happens.
     */
    private void toggleSelectAll() {
        if (!ListUtil.isEmptyOrNull(receivers)) {
            allReceiversSelected = !allReceiversSelected;
            selectAllLayout.setSelected(allReceiversSelected);
            if (allReceiversSelected) {
                if (selectAllImage != null) {
                    selectAllImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gift_rece_sel_on));
                }
            } else {
                if (selectAllImage != null) {
                    selectAllImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gift_rece_sel_no));
                }
            }
            for (GiftReceUser rece : this.receivers) {
                rece.isSelected = allReceiversSelected;
            }
        }
        if (receiverAdapter != null) {
            receiverAdapter.notifyDataSetChanged();
        }
        updateReceiverState();
    }

    /**
     * The picker opens only when there is someone to pick.
     */
    private void showReceiverSelect() {
        if (!ListUtil.isEmptyOrNull(receivers)) {
            receiverSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single click handler for the panel's views, matched by id. Keypad, count picker, receiver,
     * top-up and popup cases return inside the switch; only giftplusRL and plus_1 break out to the
     * combo send code below it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.giftplusRL:
            case R.id.plus_1:
                break;
            // Each quick combo button stores its count in pendingCount and re-enters onClick
            // through plus1Layout, so every combo send runs through the same code, which then
            // consumes pendingCount.
            case R.id.plus_10:
                pendingCount = 10;
                plus1Layout.callOnClick();
                return;
            case R.id.plus_30:
                pendingCount = 30;
                plus1Layout.callOnClick();
                return;
            case R.id.plus_50:
                pendingCount = 50;
                plus1Layout.callOnClick();
                return;
            case R.id.plus_100:
                pendingCount = 100;
                plus1Layout.callOnClick();
                return;
            case R.id.tv_input_0:
                appendInputDigit(0);
                return;
            case R.id.tv_input_1:
                appendInputDigit(1);
                return;
            case R.id.tv_input_2:
                appendInputDigit(2);
                return;
            case R.id.tv_input_3:
                appendInputDigit(3);
                return;
            case R.id.tv_input_4:
                appendInputDigit(4);
                return;
            case R.id.tv_input_5:
                appendInputDigit(5);
                return;
            case R.id.tv_input_6:
                appendInputDigit(6);
                return;
            case R.id.tv_input_7:
                appendInputDigit(7);
                return;
            case R.id.tv_input_8:
                appendInputDigit(8);
                return;
            case R.id.tv_input_9:
                appendInputDigit(9);
                return;
            case R.id.iv_input_back:
                deleteInputDigit();
                return;

            // The keypad closes even on an empty entry, which keeps the previous count.
            case R.id.tv_input_ok:
                numInputLayout.setVisibility(INVISIBLE);
                if (StringUtil.isEmptyOrNull(inputText)) {
                    return;
                }
                // refreshInputText has already capped inputText at 99999 or the bag's stock, so
                // the parse stays within int.
                setSelectedCount(Integer.valueOf(inputText));
                return;
            case R.id.tv_count_input:
                // Opening the keypad ends any combo, so the next send starts a fresh total.
                stopCountdown();
                numInputLayout.setVisibility(VISIBLE);
                refreshInputText();
                return;
            case R.id.tv_count_3344:
                stopCountdown();
                setSelectedCount(3344);
                return;
            case R.id.tv_count_1314:
                stopCountdown();
                setSelectedCount(1314);
                return;
            case R.id.tv_count_999:
                stopCountdown();
                setSelectedCount(999);
                return;
            case R.id.tv_count_888:
                stopCountdown();
                setSelectedCount(888);
                return;
            case R.id.tv_count_520:
                stopCountdown();
                setSelectedCount(520);
                return;
            case R.id.tv_count_100:
                stopCountdown();
                setSelectedCount(100);
                return;
            case R.id.tv_count_99:
                stopCountdown();
                setSelectedCount(99);
                return;
            case R.id.tv_count_9:
                stopCountdown();
                setSelectedCount(9);
                return;
            case R.id.tv_count_19:
                stopCountdown();
                setSelectedCount(19);
                return;
            case R.id.tv_count_59:
                stopCountdown();
                setSelectedCount(59);
                return;
            case R.id.tv_count_20:
                stopCountdown();
                setSelectedCount(20);
                return;
            case R.id.tv_count_14:
                stopCountdown();
                setSelectedCount(14);
                return;
            case R.id.tv_count_13:
                stopCountdown();
                setSelectedCount(13);
                return;
            case R.id.tv_count_10:
                stopCountdown();
                setSelectedCount(10);
                return;
            case R.id.tv_count_5:
                stopCountdown();
                setSelectedCount(5);
                return;
            case R.id.tv_count_1:
                stopCountdown();
                setSelectedCount(1);
                return;
            // The send button starts a new combo. Each selected receiver gets one send of
            // defaultCount; if nobody is selected, toId gets it, but only while showCount is true.
            case R.id.tv_sendgift:
                if (sendListener == null) {
                    return;
                }
                Gift selectedGift = getSelectedGift();
                if (selectedGift == null) {
                    return;
                }
                // TuYa gifts go to the host as one call with the whole receiver list and skip the
                // count and combo logic.
                if (selectedGift.isTuYaGift() && tuYaEnabled) {
                    sendListener.sendTuYaGift(selectedGift, toId, toName, receivers);
                    return;
                }
                boolean hadsend = false;
                if (!ListUtil.isEmptyOrNull(receivers)) {
                    for (GiftReceUser receiver : receivers) {
                        if (receiver.isSelected) {
                            // Recharge gifts send their price and use neither the count nor the
                            // countdown.
                            if (selectedGift.isRmbGift()) {
                                sendListener.sendRmbGift(receiver.userid, receiver.nickname, selectedGift.id, selectedGift.getPrice());

                            } else {
                                // Reset for each receiver, so each send reports a total equal to
                                // defaultCount and a later combo press builds on it.
                                totalCount = defaultCount;
                                sendListener.sendGift(receiver.userid, receiver.nickname, selectedGift.id, totalCount, totalCount, selectedGift.name, selectedGift.icon);
                                startCountdown();
                                // Backpack stock drops by the count for each receiver; once it is
                                // below one more send's worth, send is disabled and the combo
                                // stops, and onBagGiftUsed compacts or redraws the backpack.
                                if (selectedGift.isBagGift()) {
                                    selectedGift.itemnum -= defaultCount;
                                    if (selectedGift.itemnum < defaultCount) {
                                        disableSend();
                                        stopCountdown();
                                    }
                                    onBagGiftUsed(selectedGift);
                                }
                            }
                            hadsend = true;
                        }
                    }
                }
                // With showCount false enableSend already requires a selected receiver, so this
                // fallback to toId is skipped there.
                if (!hadsend && showCount) {
                    if (selectedGift.isRmbGift()) {
                        sendListener.sendRmbGift(toId, this.toName, selectedGift.id, selectedGift.getPrice());
                    } else {
                        totalCount = defaultCount;
                        sendListener.sendGift(toId, toName, selectedGift.id, totalCount, totalCount, selectedGift.name, selectedGift.icon);
                        startCountdown();
                        if (selectedGift.isBagGift()) {
                            selectedGift.itemnum -= defaultCount;
                            if (selectedGift.itemnum < defaultCount) {
                                disableSend();
                                stopCountdown();
                            }
                            onBagGiftUsed(selectedGift);
                        }
                    }
                }
                return;
            case R.id.rece_sel_allLL:
                toggleSelectAll();
                return;
            case R.id.receiverLL:
                showReceiverSelect();
                return;
            case R.id.chargeLL:
                if (activity != null) {
                    Intent it = new Intent();
                    PageRouter.get("BALANCEACTIVITY").startActivity(activity, it);
                }
                return;
            case R.id.countLL:
                scrollLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.scrollRL:
                scrollLayout.setVisibility(INVISIBLE);
                return;
            case R.id.receiverselectRL:
                receiverSelectLayout.setVisibility(INVISIBLE);
                return;
            default:
                return;
        }
        // Combo press: sends pendingCount if a quick button set it, otherwise defaultCount. With
        // defaultCount 5, the send button reports total 5, a plain combo press 10, and plus_10
        // then 20.
        if (sendListener == null) {
            return;
        }
        Gift selectedGift = getSelectedGift();
        if (selectedGift == null) {
            return;
        }
        boolean hadsend = false;
        if (!ListUtil.isEmptyOrNull(receivers)) {
            for (GiftReceUser receiver : receivers) {
                if (receiver.isSelected) {
                    if (selectedGift.isRmbGift()) {
                        sendListener.sendRmbGift(receiver.userid, receiver.nickname, selectedGift.id, selectedGift.getPrice());
                    } else {
                        int count = this.defaultCount;
                        if (pendingCount != 0) {
                            count = pendingCount;
                        }
                        // totalCount grows only on the first selected receiver, so every receiver
                        // in one press is sent with the same running total.
                        if (!hadsend) {
                            totalCount += count;
                        }
                        sendListener.sendGift(receiver.userid, receiver.nickname, selectedGift.id, count, totalCount, selectedGift.name, selectedGift.icon);
                        startCountdown();
                        if (selectedGift.isBagGift()) {
                            selectedGift.itemnum -= count;
                            if (selectedGift.itemnum < count) {
                                disableSend();
                                stopCountdown();
                            }
                            onBagGiftUsed(selectedGift);
                        }
                    }
                    hadsend = true;
                }
            }
        }
        // The quick button's count applies to one press only.
        if (hadsend) {
            pendingCount = 0;
        }
        if (!hadsend && showCount) {
            if (selectedGift.isRmbGift()) {
                sendListener.sendRmbGift(toId, this.toName, selectedGift.id, selectedGift.getPrice());
            } else {
                int count = this.defaultCount;
                if (pendingCount != 0) {
                    count = pendingCount;
                }
                pendingCount = 0;
                totalCount += count;
                sendListener.sendGift(toId, toName, selectedGift.id, count, totalCount, selectedGift.name, selectedGift.icon);
                startCountdown();
                if (selectedGift.isBagGift()) {
                    selectedGift.itemnum -= count;
                    if (selectedGift.itemnum < count) {
                        disableSend();
                        stopCountdown();
                    }
                    onBagGiftUsed(selectedGift);
                }
            }
        }

    }

    /**
     * Removes the last digit; an empty entry stays empty.
     */
    private void deleteInputDigit() {
        if (inputText == null) {
            inputText = "";
        } else {
            if (inputText.length() > 0) {
                inputText = inputText.substring(0, inputText.length() - 1);
            }
        }
        refreshInputText();
    }

    /**
     * A lone 0 is replaced instead of extended, so tapping 0 then 5 gives 5, not 05.
     */
    private void appendInputDigit(int i) {
        if (inputText == null) {
            inputText = "";
        }
        if (inputText.equals("0")) {
            inputText = "";
        }
        inputText = inputText + i;
        refreshInputText();
    }

    /**
     * Caps the entry at the stock of a selected backpack gift and at 99999, then writes the capped
     * value back: typing a sixth 9 after 99999 leaves 99999, and 40 for a bag holding 12 becomes
     * 12.
     */
    private void refreshInputText() {
        if (!StringUtil.isEmptyOrNull(inputText)) {
            int num = Integer.valueOf(inputText);
            if (selectedGift != null && selectedGift.isBagGift()) {
                if (num > selectedGift.itemnum) {
                    num = (int) selectedGift.itemnum;
                }
            }
            if (num > 99999) {//最高只能99999
                num = 99999;
            }
            this.inputText = num + "";
        }
        inputNumText.setText(inputText);
    }

    /**
     * Backpack gifts need stock for the count times the number of selected receivers: 10 items
     * with count 5 for 3 receivers needs 15, so send is disabled. Other gifts leave the decision
     * to enableSend.
     */
    private void updateSendState() {
        boolean enabled;
        if (selectedGift != null && selectedGift.isBagGift()) {
            int selCount = getReceiverCount();
            if (selectedGift.itemnum < (long) (defaultCount * selCount)) {
                enabled = false;
            } else {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        if (enabled) {
            enableSend();
        } else {
            disableSend();
        }
    }

    /**
     * Recomputes the select-all flag and the shown receiver name from the current selections: the
     * first selected receiver's nickname, or toName when none is selected or the list is empty.
     * The select-all image is not redrawn here; only toggleSelectAll changes it.
     */
    private void updateReceiverState() {
        String name;
        int selCount = 0;
        GiftReceUser selectedUser = null;
        if (ListUtil.isEmptyOrNull(receivers)) {
            allReceiversSelected = false;
            selectAllLayout.setSelected(allReceiversSelected);
            setTempToInfo(this.toName);
            hasSelectedReceiver = false;
        } else {//receiver都选择才选中
            for (GiftReceUser receiverUser : receivers) {
                if (receiverUser.isSelected) {
                    selCount++;
                    if (selectedUser == null) {
                        selectedUser = receiverUser;
                    }
                }
            }
            // Select-all counts as on only when every receiver is selected.
            allReceiversSelected = selCount == receivers.size();
            selectAllLayout.setSelected(allReceiversSelected);//是否要选中全选
            if (selectedUser != null) {
                name = selectedUser.nickname;
                setTempToInfo(name);
                hasSelectedReceiver = true;
            } else {
                name = this.toName;
                setTempToInfo(name);
                hasSelectedReceiver = false;
            }
        }
        updateSendState();
    }

    private void setTempToInfo(String name) {
        if (receiverNameText != null) {
            receiverNameText.setText(name);
        }
    }

    /**
     * Even when the caller allows sending, a gift must be selected, and with showCount false a
     * receiver must also be selected. The audio layout mirrors the state on the count row's
     * selected flag.
     */
    private void enableSend() {
        boolean enabled = true;
        if (showCount) {
            if (selectedGift == null) {
                enabled = false;
            }
        } else {
            if (!hasSelectedReceiver || selectedGift == null) {
                enabled = false;
            }
        }
        sendButton.setEnabled(enabled);
        if (layoutType == LAYOUT_AUDIO) {
            countLayout.setSelected(enabled);
        }
    }

    private void disableSend() {
        sendButton.setEnabled(false);
        if (layoutType == LAYOUT_AUDIO) {
            countLayout.setSelected(false);
        }
    }

    /**
     * Scans allGifts for the selected flag and returns the last match, or null when none is
     * flagged.
     */
    private Gift getSelectedGift() {
        Gift selected = null;
        for (Gift gift : allGifts) {
            if (gift != null && gift.selected) {
                selected = gift;
            }
        }
        return selected;
    }

    /**
     * Selects the tab at pos, scrolls the tab strip so it sits two places from the left edge (pos
     * 5 scrolls to tab 3, pos 0 and 1 to tab 0), then jumps the grid to that category's first
     * page.
     */
    private void setGiftCateSelected(int pos) {
        for (GiftCateItem cateItem : cateItems) {
            if (cateItem.selected) {
                cateItem.selected = false;
            }
        }
        cateItems.get(pos).selected = true;

        if (cateAdapter != null) {
            cateAdapter.notifyDataSetChanged();
        }
        int cpos = pos - 2;
        if (cpos < 0) {
            cpos = 0;
        }

        if (configCache == null) {
            configCache = ConfigCache.getCache(App.getApp());
        }
        if (configCache.needGiftCate()) {
            cateList.scrollToPositionWithOffset(cpos, 0);
        }
        scrollToSelectedCate();
    }

    /**
     * Moves the lit dot from currentPage to page, both relative to the category's first page; an
     * index past the dot count is skipped. The chat skin uses its own lit drawable.
     */
    private void setGiftPage(int page) {
        int count = pageDots.length;
        if (currentPage != -1 && currentPage < count) {
            pageDots[currentPage].setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
        }
        if (count != 0) {
            if (page < count) {
                if (skin == 3) {
                    pageDots[page].setBackgroundResource(R.drawable.shape_indicator_on);
                } else {
                    pageDots[page].setBackgroundResource(R.drawable.shape_indicator_on_roomgift);
                }
            }

        }
        currentPage = page;
    }

    /**
     * Sets the count for later sends, shows it, closes the count popup and rechecks whether the
     * backpack stock covers it.
     */
    private void setSelectedCount(int count) {
        this.defaultCount = count;
        selectedCountText.setText(String.valueOf(defaultCount));
        scrollLayout.setVisibility(INVISIBLE);
        updateSendState();
    }

    /**
     * A used-up backpack gift triggers a rebuild of the backpack from the current slots, dropping
     * empties, before the cells or ranges are refreshed.
     */
    private void onBagGiftUsed(Gift g) {
        if (g.itemnum <= 0) {
            setBagGifts(null, true);
        }
        notifyGiftChanged();
    }

    /**
     * 监听背包礼物变化后，或者更新个数后，刷新界面
     */
    private void notifyGiftChanged() {
        // When the number of bag pages changes, the bag range and every range after it are shifted
        // by the difference. The bag's own startindex stays put.
        if (lastPageCount != pageCount) {
            // For example in the audio layout, going from 1 to 2 backpack pages grows the
            // backpack's range from 0..0 to 0..1 and moves a following range from 1..3 to 2..4.
            for (int i = 0; i < cateItems.size(); i++) {
                GiftCateItem item = cateItems.get(i);
                if (layoutType == LAYOUT_NORMAL && i != cateItems.size() - 1) {
                    continue;
                }
                if (i != 0 && layoutType != LAYOUT_NORMAL) {
                    item.startindex += pageCount - lastPageCount;
                }
                item.endindex = item.endindex + pageCount - lastPageCount;
            }
            lastPageCount = pageCount;
            giftAdapter.notifyDataSetChanged();
            scrollToSelectedCate();
        } else {
            // When the page count is unchanged only the backpack slots are redrawn: the last
            // pageCount pages in the normal layout, the first ones otherwise.
            if (layoutType == LAYOUT_NORMAL) {
                giftAdapter.notifyItemRangeChanged(displayGifts.size() - pageCount * PAGE_SIZE, pageCount * PAGE_SIZE);
            } else {
                giftAdapter.notifyItemRangeChanged(0, pageCount * PAGE_SIZE);
            }
        }
    }

    /**
     * Replaces the backpack block in displayGifts, and in allGifts when useBagList is set, with
     * new data laid out in grid order. It changes pageCount but not lastPageCount, so
     * notifyGiftChanged has to run afterwards to shift the category ranges and redraw.
     */
    void setBagGifts(ArrayList<BagGiftData> data, boolean needConvert) {
        int originSize = 0;
        if (data != null) {
            originSize = data.size();
        }
        // needConvert rebuilds the data from the current slots instead of the argument, keeping
        // only gifts with stock left; it does nothing if no backpack slots exist yet.
        if (needConvert) {
            if (bagGifts == null) {
                return;
            }
            data = new ArrayList<>();
            // bagGifts is in display order, so reading every columnCount-th slot per column within
            // each page recovers the row-major order before the rows are reordered again below.
            for (int p = 0; p < bagGifts.size(); p += PAGE_SIZE) {
                for (int i = 0; i < columnCount; i++) {//保证dat按列排序
                    // With display order 0,4,1,5,2,6,3,7 the first column pass reads slots 0,2,4,6
                    // (gifts 0 to 3) and the second reads slots 1,3,5,7 (gifts 4 to 7).
                    for (int j = p + i; j < p + PAGE_SIZE && j < bagGifts.size(); j += columnCount) {
                        Gift g = bagGifts.get(j);
                        if (g != null && g.itemnum > 0) {
                            BagGiftData bgd = new BagGiftData();
                            bgd.item = g;
                            bgd.item_num = String.valueOf(g.itemnum);
                            data.add(bgd);
                        }
                    }
                }
            }
            originSize = data.size();
        }
        if (bagGifts == null) {
            bagGifts = new ArrayList<>();
        }
        // Removes lastPageCount pages from the end in the normal layout or from the front
        // otherwise, which relies on lastPageCount still matching the block now in the lists.
        for (int i = 0; i < lastPageCount * PAGE_SIZE; i++) {
            if (layoutType == LAYOUT_NORMAL) {
                if (useBagList) {//表示更新列表
                    allGifts.remove(allGifts.size() - 1);
                }
                displayGifts.remove(displayGifts.size() - 1);
            } else {
                if (useBagList) {//表示更新列表
                    allGifts.remove(0);
                }
                displayGifts.remove(0);
            }
        }
        bagGifts.clear();

        // Pages needed for the new data, at least 1: 10 gifts need 2 pages and 0 gifts keep one
        // blank page.
        pageCount = (int) Math.ceil(originSize / (PAGE_SIZE * 1.0));
        if (pageCount == 0) {
            pageCount = 1;
        }
        for (int i = originSize; i < pageCount * PAGE_SIZE; i++) {
            data.add(null);
        }
        originSize = data.size();
        // Same slot mapping as buildGiftPages, so the new block reads row by row in the grid.
        for (int i = 0; i < originSize; i++) {
            BagGiftData bgd = null;
            if (i % PAGE_SIZE == 0) {
                bgd = data.get(i);
            } else if (i % PAGE_SIZE == 1) {
                bgd = data.get(i + PAGE_SIZE / columnCount - 1);
            } else if (i % PAGE_SIZE == 2) {
                bgd = data.get(i - 1);
            } else if (i % PAGE_SIZE == 3) {
                bgd = data.get(i + PAGE_SIZE / columnCount - 2);
            } else if (i % PAGE_SIZE == 4) {
                bgd = data.get(i - 2);
            } else if (i % PAGE_SIZE == 5) {
                bgd = data.get(i + PAGE_SIZE / columnCount - 3);
            } else if (i % PAGE_SIZE == 6) {
                bgd = data.get(i - 3);
            } else if (i % PAGE_SIZE == 7) {
                bgd = data.get(i + PAGE_SIZE / columnCount - 4);
            } else if (i % PAGE_SIZE == 8) {
                bgd = data.get(i - 4);
            } else if (i % PAGE_SIZE == 9) {
                bgd = data.get(i + PAGE_SIZE / columnCount - 5);
            }
            if (bgd != null) {
                Gift g = bgd.item;
                // Stock comes from the item_num string and each gift is moved into the backpack
                // category; Long.valueOf throws if item_num is not a number.
                g.itemnum = Long.valueOf(bgd.item_num);
                g.giftcateid = BAG_CATE_ID;
                bagGifts.add(g);
            } else {
                bagGifts.add(null);
            }
        }
        if (layoutType == LAYOUT_NORMAL) {
            allGifts.addAll(bagGifts);
            displayGifts.addAll(bagGifts);
        } else {
            allGifts.addAll(0, bagGifts);
            displayGifts.addAll(0, bagGifts);
        }
    }

    /**
     * Slides the panel down by its own height over 150 ms.
     */
    public void hide() {
        animateTo(getViewHeight(), 150);
    }

    public void show() {
        animateTo(0f, 150);
    }

    /**
     * Animates the root to y and updates state at once: showing (y of 0) marks the panel open and
     * refetches the backpack, while hiding clears the target and closes the receiver, count and
     * keypad popups.
     */
    public void animateTo(float y, long duration) {
        rootView.animate().translationY(y).setDuration(duration);
        if (y == 0f) {
            hidden = false;
            loadBagList();
        }
        if (y >= getViewHeight()) {
            hidden = true;
            setTarget(null, null);
            if (receiverSelectLayout != null) {
                if (receiverSelectLayout.getVisibility() == VISIBLE) {
                    receiverSelectLayout.setVisibility(INVISIBLE);
                }
            }
            if (scrollLayout != null) {
                if (scrollLayout.getVisibility() == VISIBLE) {
                    scrollLayout.setVisibility(INVISIBLE);
                }
            }
            if (numInputLayout != null) {
                if (numInputLayout.getVisibility() == VISIBLE) {
                    numInputLayout.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Moves the panel directly, without animation and without touching the hidden flag.
     */
    public void setOffset(float y) {
        rootView.setTranslationY(y);
    }

    /**
     * Returns false when the back press closed the panel, true when it should be passed on.
     */
    public boolean allowBackPress() {
        if (hidden) {
            return true;
        }
        hide();
        return false;
    }

    public boolean onBackPressed() {
        return allowBackPress();
    }

    /**
     * Shows the balances the user cache holds now.
     */
    public void refreshBalance() {
        UserCache uc = UserCache.getInstance().getCache();
        moneyText.setText(uc.balance);
        hongbaoText.setText(uc.balance2);
        // Also refetches the WanNengHui balance, which only happens while that row is showing.
        loadWanNengHuiBalance();
    }

    public void setListener(GiftSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Sets the default receiver and marks only the matching receiver as selected.
     */
    public void setTarget(String toId, String toName) {
        this.toId = toId;
        this.toName = toName;
        if (receiverNameText != null) {
            receiverNameText.setText(toName);
        }

        // When toId is null, as it is when the panel hides, the equals call throws and is
        // swallowed here, so the receiver selections are left as they were.
        try {
            if (!ListUtil.isEmptyOrNull(receivers)) {
                for (GiftReceUser r : receivers) {
                    if (r != null) {
                        r.isSelected = this.toId.equals(r.userid);
                    }
                }
                if (receiverAdapter != null) {
                    receiverAdapter.notifyDataSetChanged();
                }
                updateReceiverState();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the receivers while keeping earlier choices: a new entry takes the selected flag of
     * the old entry with the same userid. The contents of the existing list are swapped, so the
     * adapter keeps the list it already holds.
     */
    public void setReceivers(ArrayList<GiftReceUser> receivers) {
        if (this.receivers == null) {
            return;
        }

        // For example if user A was selected before a refresh, the refreshed A entry arrives
        // selected too, while newcomers keep whatever flag they came with.
        if (!ListUtil.isEmptyOrNull(this.receivers) && !ListUtil.isEmptyOrNull(receivers)) {
            for (GiftReceUser inner : this.receivers) {
                for (GiftReceUser outer : receivers) {
                    if (inner.userid.equals(outer.userid)) { // 防止刷新时,把之前的选择的人取消掉了
                        outer.isSelected = inner.isSelected;
                        break;
                    }
                }
            }
        }
        this.receivers.clear();
        if (!ListUtil.isEmptyOrNull(receivers)) {
            this.receivers.addAll(receivers);
        }
        if (receiverAdapter != null) {
            receiverAdapter.notifyDataSetChanged();
        }
        updateReceiverState();
    }

    public void setReceiversFromRoom(RoomInfo liveCache, ArrayList<MicStatusInfo.User> users) {
        buildReceivers(liveCache.userid, liveCache.nickname, liveCache.update_avatar_time, users);
    }

    /**
     * Turns the room's mic users into receivers: null entries and the owner are skipped, the rest
     * are sorted by weight, and the owner is put first with the owner role label.
     */
    private void buildReceivers(String userid, String nickname, String update_avatar_time, ArrayList<MicStatusInfo.User> users) {
        ArrayList<GiftReceUser> receivers = new ArrayList<>();
        if (!ListUtil.isEmptyOrNull(users)) {
            for (MicStatusInfo.User u : users) {
                if (u == null || u.userid.equals(userid)) {
                    continue;
                }
                GiftReceUser gru = new GiftReceUser();
                gru.userid = u.userid;
                gru.nickname = u.nickname;
                gru.role = u.microle;
                gru.update_avatar_time = u.update_avatar_time;
                receivers.add(gru);
            }
            // Ascending by weight, so the lowest weight comes right after the owner.
            Collections.sort(receivers, new WeightComparator());
        }
        GiftReceUser gru = new GiftReceUser();
        gru.userid = userid;
        gru.update_avatar_time = update_avatar_time;
        gru.nickname = nickname;
        gru.role = this.getResources().getString(R.string.Gift_txt_fangzhu);// "房主";
        receivers.add(0, gru);
        setReceivers(receivers);
    }

    /**
     * hide marks the panel hidden before returning, so this returns true whether or not it was
     * showing.
     */
    public boolean dismissIfShown() {
        if (!hidden) {
            hide();
        }
        return hidden;
    }

    /**
     * Countdown events: tag 2 updates the seconds shown on the combo button, tag 0 swaps the send
     * button for the combo button, and tag 1 swaps them back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(TimeData data) {
        if (data.tag == 2) {
            if (giftPlusText != null) {
                giftPlusText.setText(data.time);
            }
            if (giftPlusZText != null) {
                giftPlusZText.setText(data.time);
            }
        } else if (data.tag == 0) {
            if (giftPlusRL != null) {
                giftPlusRL.setVisibility(View.VISIBLE);
            }
            hideSendButton();
        } else if (data.tag == 1) {
            if (giftPlusRL != null) {
                giftPlusRL.setVisibility(View.INVISIBLE);
            }
            if (plusNewLayout != null) {
                plusNewLayout.setVisibility(View.INVISIBLE);
            }
            showControls();
        }
    }

    /**
     * Balance updates posted on EventBus refresh the main and second balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData data) {
        moneyText.setText(data.userCache.balance);
        hongbaoText.setText(data.userCache.balance2);
    }

    /**
     * Points only update the label while the WanNengHui row is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanNengHuiPoint(WanNengHuiPointData data) {
        if (wanNengHuiShown) {
            wanNengHuiText.setText(data.amount);
        }
    }

    private void showControls() {
        sendButton.setVisibility(VISIBLE);
        if (layoutType == LAYOUT_AUDIO) {
            countLayout.setVisibility(VISIBLE);
        }
    }

    private void hideSendButton() {
        sendButton.setVisibility(INVISIBLE);
        if (layoutType == LAYOUT_AUDIO) {
            countLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the combo button and starts ticking 100 ms after the first send, then every 100 ms. A
     * running executor is reused, so a send during a countdown only resets startTime.
     */
    private void startCountdown() {
        timeData.tag = 0;
        EventBus.getDefault().post(timeData);
        if (countdownExecutor == null) {
            countdownExecutor = Executors.newSingleThreadScheduledExecutor();
            countdownExecutor.scheduleAtFixedRate(new CountdownTask(), 100, 100, TimeUnit.MILLISECONDS);
        }
        startTime = DateUtil.getCurrentMS();
    }

    /**
     * Posts the stop event even when no countdown is running, so calling it also resets the
     * buttons. It is also called from CountdownTask on the executor thread.
     */
    private void stopCountdown() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }

        timeData.tag = 1;
        EventBus.getDefault().post(timeData);
    }

    /**
     * Tear-down counterpart of attach: stops the countdown thread, drops the cached tab listeners,
     * unregisters from EventBus and stops the pulse animations.
     */
    public void release() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor.shutdownNow();
        }
        clearCateListeners();
        EventBus.getDefault().unregister(this);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
    }

    /**
     * Tab click listeners cached by position so rebinding a tab reuses its listener instead of
     * creating one.
     */
    private HashMap<Integer, CateClickListener> cateClickListeners;

    private void clearCateListeners() {
        if (this.cateClickListeners != null) {
            this.cateClickListeners.clear();
        }
    }

    private CateClickListener getCateClickListener(int pos) {
        if (cateClickListeners == null) {
            cateClickListeners = new HashMap<>();
        }
        CateClickListener l = cateClickListeners.get(pos);
        if (l == null) {
            l = new CateClickListener(pos);
            cateClickListeners.put(pos, l);
        }
        return l;
    }

    public boolean isOpen() {
        return !hidden;
    }

    /**
     * Fetches the WanNengHui balance only when that row is shown, the user logged in with type "5"
     * and holds a token. The result is handled by WanNengHuiBalanceCallback with this panel.
     */
    public void loadWanNengHuiBalance() {
        if (!wanNengHuiShown) {
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        if (!"5".equals(userCache.logintype)) {
            return; //不是万能会登录时不加载
        }
        String token = userCache.wannenghuitoken;
        if (StringUtil.isEmptyOrNull(token)) {
            return;//无效的token
        }
        RequestParam param = new HttpClient.ActionParam();
        param.add("token", token);
        String url = "https://wallet.example/api/get_amount?";

        HttpHelper hh = HttpHelper.getInstance(App.getApp());
        hh.getAsync(url, param, new WanNengHuiBalanceCallback(this));

    }

    /**
     * Callback for the host, with empty defaults so it overrides only what it needs. In sendGift,
     * giftcount is this send's count and total the running combo total.
     */
    public static class GiftSendListener {
        public void sendGift(String touserid, String tonickname, String gfitid, int giftcount, int total, String giftname, String pic) { //赠送礼物 需要能连续赠送

        }

        public void sendTuYaGift(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        }

        public void sendRmbGift(String touserid, String tonickname, String gfitid, long rmbCount) {//赠送充值礼物
        }

        public void onHongBaoClick() {
        }

    }

    /**
     * Counts down the 3000 ms combo window from startTime and posts the remaining tenths of a
     * second: 1250 ms after a send, 1750 ms remain and "17" is shown. Once the window has passed
     * it stops the countdown. Posts come from the executor thread; the subscribers ask EventBus
     * for the main thread.
     */
    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            long current = DateUtil.getCurrentMS();
            long dis = current - startTime;
            long left = 3000 - dis;
            if (left < 0) {
                stopCountdown();
                return;
            }
            int time = (int) (left / 100);

            timeData.time = String.valueOf(time);
            timeData.tag = 2;
            EventBus.getDefault().post(timeData);
        }

    }

    /**
     * Category tabs. Position 0 gets the bag tab layout in the audio layout, matching where attach
     * inserts the backpack category there.
     */
    private class CateAdapter extends BaseRecyclerAdapter<CateViewHolder, GiftCateItem> {

        public CateAdapter(Context context, ArrayList<GiftCateItem> list) {
            super(context, list);
        }

        @Override
        protected CateViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new CateViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(CateViewHolder holder, int position) {
            if (layoutType == LAYOUT_NORMAL) {
                holder.nameText.getLayoutParams().width = cateItemWidth;
            }
            GiftCateItem item = getItem(position);
            holder.nameText.setText(item.catename);
            holder.nameText.setSelected(item.selected);
            if (holder.iconImage != null) {
                holder.iconImage.setSelected(item.selected);
            }
            if (holder.underline != null) {
                if (item.selected) {
                    holder.underline.setVisibility(VISIBLE);
                } else {
                    holder.underline.setVisibility(INVISIBLE);
                }
            }


            // A tap selects that category through setGiftCateSelected.
            holder.itemView.setOnClickListener(getCateClickListener(position));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The chat skin uses its own tab layout before the audio check applies.
            if (skin == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate_chat, parent, false);
            } else if (layoutType == LAYOUT_AUDIO) {
                if (viewType == 0) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate_bag, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate, parent, false);
                }
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate, parent, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (layoutType == LAYOUT_AUDIO) {
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            } else {//正常布局
                return super.getItemViewType(position);
            }

        }
    }

    private class CateViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconImage;
        public View underline;

        public CateViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            iconImage = itemView.findViewById(R.id.iv_icon);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class CateClickListener implements View.OnClickListener {

        private int index;

        public CateClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            setGiftCateSelected(index);
        }
    }

    /**
     * Binds gift cells. View types follow getItemViewType, which checks in order: empty slot, red
     * packet, backpack, recharge, second balance, third balance, normal.
     */
    private class GiftAdapter extends BaseRecyclerAdapter<GiftViewHolder, Gift> {
        private static final int TYPE_HONGBAO = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_EMPTY = 2;
        private static final int TYPE_RMB = 3;
        private static final int TYPE_BALANCE2 = 4;
        private static final int TYPE_BAG = 5;
        private static final int TYPE_BALANCE3 = 6;

        private TxtCache txtCache;

        public GiftAdapter(Context context, ArrayList<Gift> list) {
            super(context, list);
        }

        @Override
        protected GiftViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new GiftViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(GiftViewHolder holder, int position) {
            if (layoutType == LAYOUT_NORMAL) {
                // Cells are forced square at giftItemSize in the normal layout.
                holder.itemView.getLayoutParams().width = giftItemSize;
                holder.itemView.getLayoutParams().height = giftItemSize;
            }
            Gift gift = getItem(position);
            // Padding slots keep only a hidden image and get no click listener.
            if (gift == null) {
                holder.giftImage.setVisibility(INVISIBLE);
            } else {
                holder.giftImage.clearAnimation();
                holder.giftImage.setScaleX(1f);
                holder.giftImage.setScaleY(1f);
                String url = ApiUrls.getImgUrl(gift.icon);
                ImageLoader.load(getContext(), holder.giftImage, url);
                // Red packet cells only load the icon and listener; price, name, tag and the
                // selection animation are skipped.
                if (!gift.isHongBao(hongbaoName)) {
                    if (gift.isBagGift()) {
                        // A backpack gift with no stock loses its selection and its image is
                        // hidden.
                        if (gift.itemnum <= 0) {
                            gift.selected = false;
                            holder.giftImage.setVisibility(INVISIBLE);
                        } else {
                            holder.giftImage.setVisibility(VISIBLE);
                        }
                        holder.numText.setText(String.valueOf(gift.itemnum));
                        if (holder.priceText != null) {
                            holder.priceText.setText(String.valueOf(gift.price));
                        }
                    } else {
                        holder.priceText.setText(String.valueOf(gift.price));
                    }
                    if (holder.balanceNameText != null) {
                        if (txtCache == null) {
                            txtCache = TxtCache.getCache(App.getApp());
                        }
                        holder.balanceNameText.setText(txtCache.balance_name);
                    }
                    holder.nameText.setText(gift.name);
                    holder.itemView.setSelected(gift.selected);
                    if (TextUtils.isEmpty(gift.tag)) {
                        holder.cornerText.setVisibility(INVISIBLE);
                    } else {
                        // Tag background colors are chosen only in the audio layout; values 1 to 9
                        // map to their own shapes and anything else gets the tenth.
                        if (layoutType == LAYOUT_AUDIO) {
                            String bgcolor = gift.tag_bg_color;
                            if ("1".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_1);
                            } else if ("2".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_2);
                            } else if ("3".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_3);
                            } else if ("4".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_4);
                            } else if ("5".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_5);
                            } else if ("6".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_6);
                            } else if ("7".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_7);
                            } else if ("8".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_8);
                            } else if ("9".equals(bgcolor)) {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_9);
                            } else {
                                holder.cornerText.setBackgroundResource(R.drawable.shape_roomgift_tag_10);
                            }
                        }
                        holder.cornerText.setText(gift.tag);
                        holder.cornerText.setVisibility(VISIBLE);
                    }
                    // The selected gift pulses, scaling 1 to 0.7 and back every 950 ms without
                    // end. Any earlier pulse is cancelled first, so at most one animation runs.
                    if (gift.selected) {
                        if (animatorSet != null) {
                            animatorSet.cancel();
                        }
                        if (scaleXAnimator != null) {
                            scaleXAnimator.cancel();
                        }
                        if (scaleYAnimator != null) {
                            scaleYAnimator.cancel();
                        }
                        animatingImage = holder.giftImage;
                        animatorSet = new AnimatorSet();
                        scaleXAnimator = ObjectAnimator.ofFloat(animatingImage, "scaleX", 1f, 0.7f, 1f).setDuration(950);
                        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
                        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        scaleYAnimator = ObjectAnimator.ofFloat(animatingImage, "scaleY", 1f, 0.7f, 1f).setDuration(950);
                        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
                        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                        animatorSet.start();
                    } else {
                        // A recycled view that was pulsing and now shows an unselected gift has
                        // its animation stopped.
                        if (animatingImage == holder.giftImage) {
                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            if (scaleXAnimator != null) {
                                scaleXAnimator.cancel();
                            }
                            if (scaleYAnimator != null) {
                                scaleYAnimator.cancel();
                            }
                        }
                    }
                }
                holder.itemView.setOnClickListener(new GiftClickListener(gift, position));
            }
            if (holder.bottomView != null) {
                // Even positions are the top row of the two-row grid.
                if (position % 2 == 0) {
                    holder.bottomView.setVisibility(VISIBLE);
                } else {
                    holder.bottomView.setVisibility(INVISIBLE);
                }
            }


            // The panel is revealed once the last cell of the first page binds: position 7 in the
            // normal layout, or with the backpack first, PAGE_SIZE*pageCount+7, e.g. 15 for one
            // backpack page, the last cell of the first regular page. notifyInitOk runs only once.
            if (position == PAGE_SIZE - 1) {
                notifyInitOk();
            } else if (position == PAGE_SIZE * pageCount + PAGE_SIZE - 1) {
                notifyInitOk();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v = null;
            switch (viewType) {
                case TYPE_HONGBAO:
                    if (skin == 3) {
                        v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack_chat, parent, false);
                    } else {
                        v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack, parent, false);
                    }
                    break;
                case TYPE_NORMAL:
                    if (skin == 3) {
                        v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_chat, parent, false);
                    } else {
                        v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist, parent, false);
                    }
                    break;
                case TYPE_EMPTY:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack, parent, false);
                    break;
                case TYPE_RMB:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_rmb, parent, false);
                    break;
                case TYPE_BALANCE2:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_list_balance2, parent, false);
                    break;
                case TYPE_BALANCE3:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_list_balance3, parent, false);
                    break;
                case TYPE_BAG:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_baglist, parent, false);
                    break;
            }

            return v;
        }

        @Override
        public int getItemViewType(int position) {
            Gift gift = getItem(position);

            if (gift == null) {
                return TYPE_EMPTY;
            }
            if (gift.isHongBao(hongbaoName)) {
                return TYPE_HONGBAO;
            }
            if (gift.isBagGift()) {
                if (gift.itemnum <= 0) {
                    return TYPE_EMPTY;
                } else {
                    return TYPE_BAG;
                }
            }
            if (gift.isRmbGift()) {
                return TYPE_RMB;
            }
            if (gift.isBalance2Gift()) {
                return TYPE_BALANCE2;
            }
            if (gift.isBalance3Gift()) {
                return TYPE_BALANCE3;
            }
            return TYPE_NORMAL;
        }
    }

    private class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftImage;
        public TextView priceText;
        public TextView nameText;
        public TextView countText;
        public View bottomView;

        public View rightView;

        public TextView balanceNameText;
        public TextView cornerText;
        public TextView numText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.iv_gift);
            priceText = itemView.findViewById(R.id.tv_price);
            nameText = itemView.findViewById(R.id.tv_name);
            countText = itemView.findViewById(R.id.tv_count);
            bottomView = itemView.findViewById(R.id.bottom);
            rightView = itemView.findViewById(R.id.right);
            balanceNameText = itemView.findViewById(R.id.tv_balancename);
            cornerText = itemView.findViewById(R.id.tv_corner);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Tap on a gift cell: red packets go to the host's onHongBaoClick, TuYa gifts are sent at once
     * when enabled and still selected, and all other gifts are selected.
     */
    private class GiftClickListener implements View.OnClickListener {

        private Gift gift;
        private int position;

        public GiftClickListener(Gift gift, int position) {
            this.gift = gift;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (gift.isHongBao(hongbaoName)) {
                if (sendListener != null) {
                    sendListener.onHongBaoClick();
                }
            } else {
                if (gift.isTuYaGift() && tuYaEnabled) {
                    if (sendListener != null) {
                        sendListener.sendTuYaGift(gift, toId, toName, receivers);
                    }
                }
                selectGift(gift, position);
            }
        }
    }

    /**
     * Toggles the tapped gift. A backpack gift with no stock is ignored. Any tap ends the running
     * combo.
     */
    private void selectGift(Gift gift, int pos) {
        if (gift.isBagGift() && gift.itemnum <= 0) {
            return;
        }
        stopCountdown();
        if (gift.selected) {
            gift.selected = false;
            selectedGift = null;
            disableSend();
        } else {

            giftPlusRL.setVisibility(View.INVISIBLE);
            if (plusNewLayout != null) {
                plusNewLayout.setVisibility(INVISIBLE);
            }
            showControls();


            // The previous slot may be a null padding slot or out of range; either throws here and
            // is swallowed.
            try {
                displayGifts.get(selectedIndex).selected = false;
            } catch (Exception e) {

            }
            gift.selected = true;
            // The count resets to 1 only when a different gift is picked, so reselecting the same
            // gift keeps the chosen count.
            if (selectedGift == null) {
                selectedGift = gift;
                setSelectedCount(1);
            } else {
                if (!selectedGift.id.equals(gift.id)) {
                    selectedGift = gift;
                    setSelectedCount(1);
                } else {
                    selectedGift = gift;
                }
            }
            updateSendState();
        }
        giftDesText.setText(gift.intr);
        // The old and new cells are redrawn so the old pulse stops and the new one starts.
        giftAdapter.notifyItemChanged(selectedIndex);
        giftAdapter.notifyItemChanged(pos);
        selectedIndex = pos;
        giftList.requestFocus();
    }

    /**
     * Orders receivers by weight, smallest first.
     */
    private class WeightComparator implements Comparator<GiftReceUser> {

        @Override
        public int compare(GiftReceUser o1, GiftReceUser o2) {
            return o1.weight - o2.weight;
        }
    }

    /**
     * Runs once: announces with RoomGiftInitOkEvent that the grid is filled, then places the panel
     * below its resting position and makes it visible, so show can slide it in.
     */
    private void notifyInitOk() {
        if (initDone) {
            return;
        }
        initDone = true;
        EventBus.getDefault().post(new RoomGiftInitOkEvent());
        rootView.setTranslationY(getViewHeight());
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Receiver rows: selection icon and border, nickname, avatar and role. A null role shows the
     * row position instead.
     */
    private class ReceiverAdapter extends BaseRecyclerAdapter<ReceiverViewHolder, GiftReceUser> {

        public ReceiverAdapter(Context context, ArrayList<GiftReceUser> list) {
            super(context, list);
        }

        @Override
        protected ReceiverViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new ReceiverViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ReceiverViewHolder holder, int position) {
            GiftReceUser receiver = getItem(position);
            if (receiver.isSelected) {
                if (holder.selectIcon != null) {
                    holder.selectIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gift_rece_sel_on));
                }
            } else {
                if (holder.selectIcon != null) {
                    holder.selectIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gift_rece_sel_no));
                }
            }
            if (holder.nameText != null) {
                holder.nameText.setText(receiver.nickname);
            }
            if (holder.avatarImage != null) {
                String avatar = ApiUrls.getAvatarUrl(receiver.userid, receiver.update_avatar_time);
                ImageLoader.load(getContext(), holder.avatarImage, avatar);
            }

            if (holder.roleText != null) {
                if (receiver.role == null) {
                    holder.roleText.setText(String.valueOf(position));
                } else {
                    holder.roleText.setText(receiver.role);
                }
                holder.roleText.setSelected(receiver.isSelected);
            }
            if (holder.borderImage != null) {
                holder.borderImage.setVisibility(receiver.isSelected ? VISIBLE : INVISIBLE);
            }

            holder.itemView.setOnClickListener(new ReceiverClickListener(receiver));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gift_receiver, parent, false);
        }
    }

    /**
     * Tapping a row toggles that receiver and refreshes the name, select-all flag and send state.
     */
    private class ReceiverClickListener implements View.OnClickListener {
        public GiftReceUser receiver;

        public ReceiverClickListener(GiftReceUser user) {
            receiver = user;
        }

        @Override
        public void onClick(View v) {
            receiver.isSelected = !receiver.isSelected;
            if (receiverAdapter != null) {
                receiverAdapter.notifyDataSetChanged();
            }
            updateReceiverState();
        }
    }

    private class ReceiverViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameText;
        public TextView roleText;
        public ImageView avatarImage;
        public ImageView borderImage;

        public ReceiverViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_rece_sel);
            nameText = itemView.findViewById(R.id.tv_name);
            roleText = itemView.findViewById(R.id.tv_role);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            borderImage = itemView.findViewById(R.id.iv_bor);
        }
    }

    public boolean isSendAllowed() {
        return allowSend;
    }

    /**
     * Number of selected receivers, which can be 0; returns 1 when there is no receiver list, so a
     * single default receiver is assumed.
     */
    private int getReceiverCount() {
        int result = 1;
        if (receivers != null) {
            result = 0;
            for (GiftReceUser receiver : receivers) {
                if (receiver == null) {
                    continue;
                }
                if (receiver.isSelected) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Shows the balance row matching the selected category's first gift and rebuilds one dot per
     * page of that category, lighting page minus startindex. For a category spanning pages 2 to 4
     * and page 3, three dots are built and the middle one is lit.
     */
    final void updatePageIndicator(int page) {
        GiftCateItem cateItem = null;
        for (GiftCateItem cateItem1 : cateItems) {
            if (cateItem1.selected) {
                cateItem = cateItem1;
                break;
            }
        }
        if (cateItem == null) {
            return;
        }

        // The first slot of the category decides the balance row: second balance shows the red
        // packet row, third balance shows and loads the WanNengHui row, and either hides the main
        // balance. An empty or out-of-range slot leaves the rows as they were.
        try {
            Gift gift = displayGifts.get(cateItem.startindex * PAGE_SIZE);
            if (gift != null) {
                if (gift.isBalance2Gift()) {
                    hongbaoLayout.setVisibility(VISIBLE);
                } else {
                    hongbaoLayout.setVisibility(GONE);
                }
                if (gift.isBalance3Gift()) {
                    wanNengHuiShown = true;
                    wanNengHuiLayout.setVisibility(VISIBLE);
                    loadWanNengHuiBalance();
                } else {
                    wanNengHuiShown = false;
                    wanNengHuiLayout.setVisibility(GONE);
                }
                if (gift.isBalance3Gift() || gift.isBalance2Gift()) {
                    balanceLayout.setVisibility(GONE);
                } else {
                    balanceLayout.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {

        }
        currentPage = -1;
        pageIndicator.removeAllViews();
        int count = cateItem.endindex - cateItem.startindex + 1;
        pageDots = new View[count];

        int dotSize = DisplayUtil.dip2px(6, getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
        // The margins are in raw pixels, not dp, unlike the dot size.
        lp.leftMargin = 5;
        lp.rightMargin = 5;

        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
            pageIndicator.addView(view, lp);
            pageDots[i] = view;
        }
        setGiftPage(page - cateItem.startindex);
    }

    public String getToId() {
        return toId;
    }

    /**
     * 翻页后，选中该页所属的cate
     *
     * @param page
     */
    final void selectCateForGift(int page) {
        int pos = 0;
        // Clears every tab and selects the one whose range contains page; if several match, the
        // last wins, and if none does, the first tab is chosen. The grid is not moved, because the
        // swipe already put it on that page.
        for (int i = 0; i < cateItems.size(); i++) {
            GiftCateItem cateItem = cateItems.get(i);
            if (cateItem.selected) {
                cateItem.selected = false;
            }
            if (cateItem.startindex <= page && cateItem.endindex >= page) {
                pos = i;
            }
        }

        cateItems.get(pos).selected = true;

        if (cateAdapter != null) {
            cateAdapter.notifyDataSetChanged();
        }
        int cpos = pos - 2;
        if (cpos < 0) {
            cpos = 0;
        }

        if (configCache == null) {
            configCache = ConfigCache.getCache(App.getApp());
        }
        if (configCache.needGiftCate()) {
            cateList.scrollToPositionWithOffset(cpos, 0);
        }
    }

}
