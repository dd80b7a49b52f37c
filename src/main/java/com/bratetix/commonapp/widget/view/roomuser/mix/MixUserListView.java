/*
 * A slide-up room panel with up to four tabbed user lists (shouHu, guiZu, online users and fg),
 * plus balance texts and buttons that forward to an OnlineUserListener. It stays uninflated and
 * invisible until a show call. showShouHu, showGuiZu, showUser or showFg stores the room number,
 * inflates on demand, registers with EventBus, animates the content in, selects a tab and starts
 * loads. Requests go through RoomUserRepository or FansGroupLoader, and results come back as
 * EventBus events that are filtered by room number and written into per-tab lists shared with
 * their list managers. Hiding runs an animation with a lazily made listener, and dismissView
 * unregisters from the bus and clears the shown flag.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.activity.fansgroup.FansGroupLoader;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.dialog.web.ShouhuHelpDialog;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuAdapterManager;
import com.bratetix.commonapp.widget.view.roomshouhu.RoomShouhuManager;
import com.bratetix.commonapp.widget.view.roomuser.mix.adapter.MixShouHuAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListManager;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself, so one onClick dispatches every tab, help and action view by
 * its id.
 */
public class MixUserListView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of the styleable attribute read in initAttributes. Only vertical shows counts in tab
     * titles, because every setXxxNum returns early otherwise. Horizontal switches the non-pull
     * shouHu list to a horizontal LinearLayoutManager.
     */
    private static final int ORIENTATION_VERTICAL = 1;
    private static final int ORIENTATION_HORIZONTAL = 2;

    /**
     * Only assigned here, so every constructor leaves the view INVISIBLE and uninflated; inflation
     * waits for ensureViewInflated on the first show call.
     */
    private boolean hideOnInit = true;
    private TextView shouHuTab;
    private TextView userTab;
    private TextView fgTab;
    private RelativeLayout parentLayout;
    private PullLayout userPullLayout;
    private LinearLayout shouHuListLayout;
    private View userLine;
    private MyRecyclerView shouHuRecyclerView;
    private MyRecyclerView userRecyclerView;
    private LinearLayout shouHuHelpLayout;
    private PullLayout shouHuPullLayout;
    private View shouHuLine;
    private LinearLayout contentLayout;
    private MixShouHuAdapter shouHuAdapter;
    private ArrayList<RoomUser> shouHuUsers;
    private View rootView;
    private TextView guiZuTab;
    private PullLayout guiZuPullLayout;
    private MyRecyclerView guiZuRecyclerView;
    private ArrayList<RoomUser> guiZuUsers;
    private LinearLayout balanceLayout;
    private TextView balanceNameText;
    private TextView balanceText;
    private TextView jifenText;
    private ShouhuHelpDialog helpDialog;
    private RoomShouhuManager shouHuHelper;
    private TextView openShouHuText;
    private BaseActivity activity;
    private ArrayList<RoomUser> onlineUsers;
    private RoomUserListManager onlineUserHelper;
    /**
     * Vertical by default; the one-argument constructor never reads attributes, so it always keeps
     * this value.
     */
    private int orientation = ORIENTATION_VERTICAL;
    private TextView openGuiZuText;
    private RoomUserRepository onlineUserData;
    /**
     * Set by each showXxxTab and cleared by dismissView. While false, onUserResult drops online
     * results and the refresh*IfShown methods do nothing.
     */
    private boolean shown = false;
    private GuiZuAdapterManager guiZuHelper;
    private RoomUserRepository shouHuData;
    private RoomUserRepository guiZuData;
    private OnlineUserListener listener;
    private String roomNumber;
    private boolean anchor;
    /**
     * Milliseconds for both the show and hide animations, passed to
     * ViewPropertyAnimator.setDuration.
     */
    private long animDuration = 250;
    private Animator.AnimatorListener hideListener;
    /**
     * Pages start at 1. Each xxxPage is reset to firstPage when its tab is selected, while the
     * loadMore methods replace it with countPages over the list already held; pageSize is what
     * every repository request asks for.
     */
    private final int firstPage = 1;
    private final int pageSize = 10;
    private int onlinePage = firstPage;
    private int shouHuPage = firstPage;
    private int guiZuPage = firstPage;
    /**
     * Last counts shown in the tab titles, kept so initView can write them into the tabs once they
     * exist.
     */
    private String shouHuNum;
    private String guiZuNum;
    private String userNum;
    private String fgNum;

    private RoomUserListManager fgHelper;
    private ArrayList<RoomUser> fgUsers;
    private MyRecyclerView fgRecyclerView;
    private FansGroupLoader fgData;

    public MixUserListView(Context context) {
        super(context);
        if (hideOnInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }

    }

    public MixUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        if (hideOnInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        if (hideOnInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    @TargetApi(21)
    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    private boolean hasShouHuPullLayout() {
        return shouHuPullLayout != null;
    }

    private boolean hasGuiZuPullLayout() {
        return guiZuPullLayout != null;
    }

    /**
     * With attachToRoot true the inflater returns this view, so rootView is this view itself.
     * parentLayout and contentLayout are used without null checks and must exist in the layout;
     * every other view is null-checked and skipped when absent.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_mix_roomuser, this, true);

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentRL);
        shouHuTab = (TextView) rootView.findViewById(R.id.tv_shouhulist);
        userPullLayout = (PullLayout) rootView.findViewById(R.id.pullView_user);
        shouHuLine = rootView.findViewById(R.id.line_shouhulist);
        userTab = (TextView) rootView.findViewById(R.id.tv_userlist);
        userLine = rootView.findViewById(R.id.line_userlist);
        shouHuRecyclerView = (MyRecyclerView) rootView.findViewById(R.id.rv_shouhulist);
        guiZuRecyclerView = rootView.findViewById(R.id.rv_list_guizu);
        guiZuTab = (TextView) rootView.findViewById(R.id.tv_guizulist);
        userRecyclerView = (MyRecyclerView) rootView.findViewById(R.id.rv_userlist);
        fgTab = (TextView) rootView.findViewById(R.id.tv_fglist);
        fgRecyclerView = rootView.findViewById(R.id.rv_list_fg);
        shouHuHelpLayout = (LinearLayout) rootView.findViewById(R.id.shouhuhelpLL);
        shouHuListLayout = (LinearLayout) rootView.findViewById(R.id.shouhulistLL);
        shouHuPullLayout = rootView.findViewById(R.id.pullView_shouhu);
        guiZuPullLayout = rootView.findViewById(R.id.pullView_guizu);
        balanceLayout = rootView.findViewById(R.id.balanceLL);
        balanceNameText = rootView.findViewById(R.id.tv_balancename);
        balanceText = rootView.findViewById(R.id.tv_balance);
        jifenText = rootView.findViewById(R.id.tv_jifen);
        openShouHuText = rootView.findViewById(R.id.tv_kaishouhu);
        openGuiZuText = rootView.findViewById(R.id.tv_kaiguizu);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLL);

        // 监听点击事件
        parentLayout.setOnClickListener(this);
        // Giving contentLayout a click listener makes it clickable, so taps inside the panel are
        // consumed there and do not reach parentLayout, whose click hides the panel. onClick has
        // no case for this id, so such taps do nothing.
        contentLayout.setOnClickListener(this);

        if (shouHuTab != null) {
            shouHuTab.setOnClickListener(this);
        }
        if (userTab != null) {
            userTab.setOnClickListener(this);
        }
        if (fgTab != null) {
            fgTab.setOnClickListener(this);
        }
        if (guiZuTab != null) {
            guiZuTab.setOnClickListener(this);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setOnClickListener(this);
        }
        if (openShouHuText != null) {
            openShouHuText.setOnClickListener(this);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setOnClickListener(this);
        }

        // The balance name, balance and nengliang texts are read from the caches once, at
        // inflation; nothing in this class updates them later.
        TxtCache cache = TxtCache.getCache(App.getApp());
        if (balanceNameText != null) {
            String balance_Text = String.format(getResources().getString(R.string.room_mixuserlist_balance_pre), cache.balance_name);
            balanceNameText.setText(balance_Text);
        }
        if (balanceText != null) {
            balanceText.setText(UserCache.getInstance().getCache().balance);
        }
        if (jifenText != null) {
            jifenText.setText(UserCache.getInstance().getCache().nengliang);
        }

        // Each pull layout gets its own listener object bound to this view.
        if (userPullLayout != null) {
            userPullLayout.setPullListener(new UserPullListener(this));
        }

        if (shouHuPullLayout != null) {
            shouHuPullLayout.setPullListener(new ShouHuPullListener(this));
        }
        if (guiZuPullLayout != null) {
            guiZuPullLayout.setPullListener(new GuiZuPullListener(this));
        }
        if (!hideOnInit) {
            setVisibility(INVISIBLE);
        }

        // Re-applies counts set before inflation, when the tab views were still null. For example,
        // setUserNum("12") on an uninflated view stores userNum "12", and this call then writes it
        // into the tab title; counts never set show as "0".
        setShouHuNum(shouHuNum);
        setGuiZuNum(guiZuNum);
        setUserNum(userNum);
    }


    /**
     * Builds the fg manager once, around the shared fgUsers list, with page size 20. It captures
     * activity and listener as they are at this moment, so setActivity and setListener must come
     * first; later setListener calls do not reach a manager already built.
     */
    private void initFgHelper() {
        if (fgRecyclerView == null) {
            return;
        }
        if (fgUsers == null) {
            fgUsers = new ArrayList<>();
        }
        if (fgHelper == null) {
            fgHelper = new RoomUserListManager(activity);
            fgHelper.setPageSize(20);
            fgHelper.setUserList(fgUsers);
            fgHelper.setRecyclerView(fgRecyclerView);
            fgHelper.setListener(listener);
            fgHelper.buildAdapters();
        }
    }


    /**
     * Returns the view whose visibility stands for the whole guiZu tab: the pull layout when the
     * layout has one, else the bare recycler view, else null when there is no guiZu list at all.
     */
    private View getGuiZuParent() {
        if (guiZuPullLayout != null) {
            return guiZuPullLayout;
        }
        if (guiZuRecyclerView != null) {
            return guiZuRecyclerView;
        }
        return null;
    }

    /**
     * Same as getGuiZuParent for shouHu, except that the fallback is shouHuListLayout rather than
     * the recycler view.
     */
    private View getShouHuParent() {
        if (shouHuPullLayout != null) {
            return shouHuPullLayout;
        }
        if (shouHuListLayout != null) {
            return shouHuListLayout;
        }
        return null;
    }

    /**
     * Built once over guiZuUsers with page size 24, the cached load listener and the listener
     * current at this moment.
     */
    private void initGuiZuHelper() {
        if (getGuiZuParent() == null) {
            return;
        }
        if (guiZuUsers == null) {
            guiZuUsers = new ArrayList<>();
        }
        if (guiZuHelper == null) {
            guiZuHelper = new GuiZuAdapterManager(activity);
            guiZuHelper.setPageSize(24);
            guiZuHelper.setUsers(guiZuUsers);
            guiZuHelper.setOnlineListener(listener);
            guiZuHelper.setRecyclerView(guiZuRecyclerView);
            guiZuHelper.setLoadListener(getGuiZuAdapterListener());
            guiZuHelper.setupAdapters();
        }

    }

    /**
     * Chooses between two setups. With a pull layout, a RoomShouhuManager handles the list (max
     * count 25, not grid). Without one, a MixShouHuAdapter is attached directly, with its layout
     * direction taken from orientation. Both share shouHuUsers, which onShouHuListResult fills,
     * and in adapter mode that handler calls notifyDataSetChanged itself.
     */
    private void initShouHuHelper() {
        if (shouHuRecyclerView == null) {
            return;
        }
        if (shouHuUsers == null) {
            shouHuUsers = new ArrayList<>();
        }
        if (hasShouHuPullLayout()) {// pull 模式的话 就用helper 管理
            if (shouHuHelper == null) {
                shouHuHelper = new RoomShouhuManager(activity);
                shouHuHelper.setMaxCount(25);
                shouHuHelper.setGridMode(false);
                shouHuHelper.setUsers(shouHuUsers);
                shouHuHelper.setOnlineUserListener(listener);
                shouHuHelper.setRecyclerView(shouHuRecyclerView);
                shouHuHelper.setClickListener(getShouHuAdapterListener());
                shouHuHelper.initAdapters();
            }
        } else {
            if (shouHuAdapter == null) {
                shouHuAdapter = new MixShouHuAdapter(activity, shouHuUsers);
                if (orientation == ORIENTATION_HORIZONTAL) {
                    shouHuRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                } else {
                    shouHuRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                }
                shouHuAdapter.setListener(listener);
                shouHuRecyclerView.setAdapter(shouHuAdapter);
            }
        }

    }

    /**
     * Built once with page size 20 and the refresh callback; it wraps onlineUsers, the same list
     * onUserResult passes to applyPageResult.
     */
    private void initUserHelper() {
        if (userRecyclerView == null) {
            return;
        }

        if (onlineUsers == null) {
            onlineUsers = new ArrayList<>();
        }

        if (onlineUserHelper == null) {
            onlineUserHelper = new RoomUserListManager(activity);
            onlineUserHelper.setPageSize(20);
            onlineUserHelper.setUserList(onlineUsers);
            onlineUserHelper.setRecyclerView(userRecyclerView);
            onlineUserHelper.setListener(listener);
            onlineUserHelper.setRefreshCallback(getUserAdapterListener());
            onlineUserHelper.buildAdapters();
        }
    }

    /**
     * 加载下一页
     */
    final void loadMoreShouHu() {
        // The page number comes from countPages over the items already loaded rather than from
        // incrementing shouHuPage. Package-private, so other classes in this package can call it.
        shouHuPage = RoomUserRepository.countPages(shouHuUsers, pageSize);
        getShouHuUsers();
    }

    /**
     * 加载下一页
     */
    final void loadMoreGuiZu() {
        // Same page derivation as loadMoreShouHu, followed by a guiZu request.
        guiZuPage = RoomUserRepository.countPages(guiZuUsers, pageSize);
        getGuiZuUsers();
    }

    /**
     * 加载下一页
     */
    final void loadMoreOnline() {
        // Without a repository no first online load has run, so there is nothing to continue and
        // the call is ignored.
        if (onlineUserData == null) {
            return;
        }

        onlinePage = RoomUserRepository.countPages(onlineUsers, pageSize);
        loadOnlineUsers();
    }

    /**
     * Each of the three callback getters creates its object on first call and returns that same
     * instance afterwards.
     */
    private EmptyStateAdapter getGuiZuAdapterListener() {
        if (guiZuAdapterListener == null) {
            guiZuAdapterListener = new MixUserListLoadCallback(this);
        }
        return guiZuAdapterListener;
    }

    private EmptyStateAdapter guiZuAdapterListener;

    /**
     * Created once. animateHide attaches it to every hide animation, and showWithAnimation clears
     * it with setListener(null).
     */
    private Animator.AnimatorListener getHideListener() {
        if (hideListener == null) {
            hideListener = new HideAnimatorListener(this);
        }
        return hideListener;
    }

    private EmptyStateAdapter onlineAdapterListener;

    private EmptyStateAdapter getUserAdapterListener() {
        if (onlineAdapterListener == null) {
            onlineAdapterListener = new MixUserListRefreshCallback(this);
        }
        return onlineAdapterListener;
    }

    private EmptyStateAdapter shouHuAdapterListener;

    private EmptyStateAdapter getShouHuAdapterListener() {
        if (shouHuAdapterListener == null) {
            shouHuAdapterListener = new MixUserListSortCallback(this);
        }
        return shouHuAdapterListener;
    }

    /**
     * Reads index 0 of the MixUserListView styleable as the orientation, defaulting to vertical.
     * The TypedArray is recycled right away because only that value is needed.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 获取attrs属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MixUserListView, defStyleAttr, 0);
        orientation = typedArray.getInteger(0, ORIENTATION_VERTICAL);
        // 回收TypedArray
        typedArray.recycle();
    }

    /**
     * Tab switches share one pattern: inflate if needed, mark shown, give the chosen tab the
     * selected state and larger text dimension, reset the others, show its content and hide the
     * rest, then load and call onTabChanged. The fg tab also hides balanceLayout and the shouHu
     * help row.
     */
    private void showFgTab() {
        ensureViewInflated();
        shown = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }

        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }

        if (fgTab != null) {
            fgTab.setSelected(true);
            fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }

        if (userLine != null) {
            userLine.setVisibility(View.VISIBLE);
        }

        if (userTab != null) {
            userTab.setSelected(false);
            userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(View.INVISIBLE);
        }

        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }

        // Made visible before getFGUsers runs, because that method builds the fg manager only
        // while this recycler view is visible.
        if (fgRecyclerView != null) {
            fgRecyclerView.setVisibility(View.VISIBLE);
        }

        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(View.INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(INVISIBLE);
        }
        getFGUsers();
        if (listener != null) {
            listener.onTabChanged();
        }
    }


    private void showGuiZuTab() {
        ensureViewInflated();
        shown = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }

        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }

        if (userTab != null) {
            userTab.setSelected(false);
            userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (fgTab != null) {
            fgTab.setSelected(false);
            fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (guiZuTab != null) {
            guiZuTab.setSelected(true);
            guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (userLine != null) {
            userLine.setVisibility(View.INVISIBLE);
        }
        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(View.INVISIBLE);
        }

        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }

        // Visibility is switched before loading because getGuiZuUsers skips a non-pull list whose
        // container is not visible. This tab shows the balance row and the open-guiZu button and
        // hides the open-shouHu one.
        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(View.VISIBLE);
        }

        if (fgRecyclerView != null) {
            fgRecyclerView.setVisibility(INVISIBLE);
        }

        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(VISIBLE);
        }
        if (openShouHuText != null) {
            openShouHuText.setVisibility(GONE);
        }
        // Reselecting the tab restarts at the first page, so in pull mode the result is handled as
        // a first page.
        guiZuPage = firstPage;
        getGuiZuUsers();
        if (listener != null) {
            listener.onTabChanged();
        }
    }

    /**
     * The help dialog is created on first use and reused afterwards.
     */
    private void showShouHuHelp() {
        if (helpDialog == null) {
            helpDialog = new ShouhuHelpDialog(activity);
        }
        helpDialog.show();
    }

    private void showShouHuTab() {
        ensureViewInflated();
        shown = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(true);
            shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }

        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.VISIBLE);
        }

        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(View.VISIBLE);
        }

        if (userTab != null) {
            userTab.setSelected(false);
            userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (fgTab != null) {
            fgTab.setSelected(false);
            fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (userLine != null) {
            userLine.setVisibility(View.INVISIBLE);
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(View.VISIBLE);
        }

        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }

        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(View.INVISIBLE);
        }

        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(GONE);
        }
        if (fgRecyclerView != null) {
            fgRecyclerView.setVisibility(INVISIBLE);
        }

        // The open-shouHu button is hidden when anchor is true and shown otherwise, so setAnchor
        // must run before this tab is shown.
        if (openShouHuText != null) {
            if (anchor) {
                openShouHuText.setVisibility(GONE);
            } else {
                openShouHuText.setVisibility(VISIBLE);
            }

        }
        shouHuPage = firstPage;
        getShouHuUsers();
        if (listener != null) {
            listener.onTabChanged();
        }
    }

    private void showUserTab() {
        ensureViewInflated();
        shown = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }

        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }

        if (userTab != null) {
            userTab.setSelected(true);
            userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }

        if (userLine != null) {
            userLine.setVisibility(View.VISIBLE);
        }

        if (fgTab != null) {
            fgTab.setSelected(false);
            fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(View.INVISIBLE);
        }

        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.VISIBLE);
        }

        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(View.INVISIBLE);
        }

        if (fgRecyclerView != null) {
            fgRecyclerView.setVisibility(INVISIBLE);
        }

        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.INVISIBLE);
        }
        // The online tab hides balanceLayout and reloads from page one. loadOnlineUsers only runs
        // while userPullLayout is visible, which is why it is made visible above.
        refreshOnlineFirstPage();
        if (listener != null) {
            listener.onTabChanged();
        }
    }

    /**
     * Runs on the main thread for every GuardListData posted while this view is registered;
     * results for any room other than roomNumber are ignored. Pull mode hands the result to the
     * manager with the page that was requested; otherwise the whole list is replaced, and a null
     * or empty result leaves it empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            if (hasShouHuPullLayout()) {
                shouHuHelper.onLoadResult(shouHuPullLayout, shouHuUsers, shouHuPage, pageSize, firstPage, data.list);
            } else {
                shouHuUsers.clear();
                if (!ListUtil.isEmptyOrNull(data.list)) {
                    shouHuUsers.addAll(data.list);
                }
                shouHuAdapter.notifyDataSetChanged();
            }
            // isGuard chooses which of two string resources the open-shouHu button shows.
            if (openShouHuText != null) {
                if (data.isGuard) {
                    openShouHuText.setText(getResources().getString(R.string.room_mixuserlist_shouhu_xu));
                } else {
                    openShouHuText.setText(getResources().getString(R.string.room_mixuserlist_shouhu_kai));
                }
            }
            // The count is updated on every matching result, and a missing count shows as "0"
            // through setShouHuNum.
            setShouHuNum(data.listNum());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGListResult(FGUserListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            // The fg count is the size of the delivered list, so a null or empty list gives "0".
            if (ListUtil.isEmptyOrNull(data.list)) {
                fgNum = "0";
            } else {
                fgNum = String.valueOf(data.list.size());
            }
            // The manager exists only once the fg tab has been visible; before that only the count
            // changes. The whole list is applied in one call: no pull layout, page 0 as both the
            // current and the first page, and a page size of 1000.
            if (fgHelper != null && fgUsers != null) {
                fgHelper.applyPageResult(null, fgUsers, 0, 1000, 0, data.list);
            }

            setFGUserNumber(fgNum);
        }

    }

    /**
     * The request is sent even while the fg tab is hidden, so the fg count stays current from
     * other tabs; only building the manager needs the list to be visible.
     */
    private void getFGUsers() {
        if (fgRecyclerView == null) {
            return;
        }
        if (fgRecyclerView.getVisibility() == VISIBLE) {
            initFgHelper();
        }
        if (fgData == null) {
            // Uses activity, so setActivity must have run before any load.
            fgData = new FansGroupLoader(activity.getApplication());
        }
        fgData.loadUserList(roomNumber);
    }

    /**
     * A non-pull shouHu list loads only while its container is visible. A pull list loads even
     * when hidden, so its count updates from other tabs. Pull mode asks for page shouHuPage of
     * pageSize items; otherwise the full list is refreshed.
     */
    private void getShouHuUsers() {
        if (getShouHuParent() == null) {
            return;
        }
        if (getShouHuParent().getVisibility() != VISIBLE && !hasShouHuPullLayout()) {
            return;
        }
        initShouHuHelper();
        if (shouHuData == null) {
            shouHuData = new RoomUserRepository(activity.getApplication());
        }
        if (hasShouHuPullLayout()) {
            shouHuData.requestGuardPage(roomNumber, shouHuPage, pageSize);
        } else {
            shouHuData.refreshGuardList(roomNumber);
        }

    }

    /**
     * Outside vertical orientation the count is neither stored nor shown. Otherwise null or empty
     * becomes "0", and the tab title is the formatted string resource with the count as its
     * argument. For example, "5" is stored and shown as is, while "" is stored and shown as "0".
     */
    @SuppressLint("StringFormatInvalid")
    public void setShouHuNum(String num) {
        if (orientation != ORIENTATION_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(num)) {
            shouHuNum = "0";
        } else {
            shouHuNum = num;
        }

        if (shouHuTab != null) {
            shouHuTab.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_shouhu), shouHuNum));
        }
    }

    @SuppressLint("StringFormatInvalid")
    public void setUserNum(String num) {

        if (orientation != ORIENTATION_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(num)) {
            userNum = "0";
        } else {
            userNum = num;
        }

        if (userTab != null) {
            userTab.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_user), userNum));
        }
    }

    /**
     * Same rules as setShouHuNum; onFGListResult computes fgNum and then passes it here.
     */
    @SuppressLint("StringFormatInvalid")
    public void setFGUserNumber(String num) {
        if (orientation != ORIENTATION_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(num)) {
            fgNum = "0";
        } else {
            fgNum = num;
        }

        if (fgTab != null) {
            fgTab.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_fg), fgNum));
        }
    }

    /**
     * Same rules as setShouHuNum. onGuiZuListResult calls it only with a non-empty count, so a
     * result without one keeps the previous title.
     */
    @SuppressLint("StringFormatInvalid")
    public void setGuiZuNum(String num) {
        if (orientation != ORIENTATION_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(num)) {
            guiZuNum = "0";
        } else {
            guiZuNum = num;
        }

        if (guiZuTab != null) {
            guiZuTab.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_guizu), guiZuNum));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(RoomOnlineListData data) {
        // Results that arrive while the panel is not shown are dropped, for example after a
        // loadUsers call made before any show.
        if (!shown) {
            return;
        }
        if (data.roomnumber.equals(roomNumber)) {
            onlineUserHelper.applyPageResult(userPullLayout, onlineUsers, onlinePage, pageSize, firstPage, data.list);
        }

    }

    /**
     * Needed before any show: the list managers, repositories and help dialog are all built with
     * this activity.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Read when each list manager is first built. A later change reaches onClick and the tab
     * callbacks, but not managers already built.
     */
    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // parentRL is the area around the content, so a tap there hides the panel. The two action
        // buttons only forward to the listener and do nothing without one.
        switch (v.getId()) {
            case R.id.parentRL:
                hide();
                break;
            case R.id.shouhuhelpLL:
                showShouHuHelp();
                break;
            case R.id.tv_shouhulist:
                showShouHuTab();
                break;
            case R.id.tv_userlist:
                showUserTab();
                break;
            case R.id.tv_fglist:
                showFgTab();
                break;
            case R.id.tv_guizulist:
                showGuiZuTab();
                break;
            case R.id.tv_kaiguizu:
                if (listener != null) {
                    listener.onOpenGuiZu();
                }
                break;
            case R.id.tv_kaishouhu:
                if (listener != null) {
                    listener.onOpenShouHu();
                }
                break;
        }

    }


    /**
     * Loads only while the online list is visible, that is on the online tab. This repository is
     * built with App.getApp(), while the others use the activity's application.
     */
    private void loadOnlineUsers() {
        if (userPullLayout == null) {
            return;
        }
        if (userPullLayout.getVisibility() != VISIBLE) {
            return;
        }
        initUserHelper();
        if (onlineUserData == null) {
            onlineUserData = new RoomUserRepository(App.getApp());
        }
        onlineUserData.fetchRoomUsers(onlinePage, pageSize, roomNumber);
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Ends a hide: unregisters from EventBus so list results stop arriving, makes the view
     * invisible and clears shown, then tells the listener. Any exception from unregister is
     * swallowed, so the rest still runs.
     */
    final void dismissView() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        setVisibility(INVISIBLE);
        shown = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Acts only in vertical orientation and restarts at page 1, the same value as firstPage.
     */
    final void refreshGuiZuIfShown() {
        if (shown && orientation == ORIENTATION_VERTICAL) {
            guiZuPage = 1;
            getGuiZuUsers();
        }
    }

    /**
     * Returns false when it took the press by starting the hide animation, and true when the view
     * is not visible and it did nothing.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        } else {
            return true;
        }
    }

    final void refreshShouHuIfShown() {
        if (shown) {
            shouHuPage = 1;
            getShouHuUsers();
        }
    }

    /**
     * Also the entry point used by loadUsers; nothing loads unless the online list is visible.
     */
    final void refreshOnlineFirstPage() {
        onlinePage = firstPage;
        loadOnlineUsers();
    }

    /**
     * roomNumber is set first because every request and every result filter uses it.
     * showWithAnimation registers with EventBus before any request goes out, so no result is
     * missed. After the tab's own load the other lists are requested: a hidden non-pull list skips
     * its request, while the fg request is sent whenever the fg list exists.
     */
    public void showShouHu(String roomnumber) {
        this.roomNumber = roomnumber;
        showWithAnimation();
        showShouHuTab();
        getGuiZuUsers();
        getFGUsers();
    }

    public void showFg(String roomnumber) {
        this.roomNumber = roomnumber;
        showWithAnimation();
        showFgTab();
        getGuiZuUsers();
        getShouHuUsers();

    }

    /**
     * Same order as showShouHu. showUserTab loads the online list, and shouHu, guiZu and fg follow
     * under the same visibility rules.
     */
    public void showUser(String roomnumber) {
        this.roomNumber = roomnumber;
        showWithAnimation();
        showUserTab();
        getShouHuUsers();
        getGuiZuUsers();
        getFGUsers();
    }

    public void showGuiZu(String roomnumber) {
        this.roomNumber = roomnumber;
        showWithAnimation();
        showGuiZuTab();
        getShouHuUsers();
        getFGUsers();
    }

    /**
     * Starts the content 1.5 times its height below its place at half alpha, then animates it to
     * its place at full alpha. Right after the first inflation the view has not been laid out, so
     * getHeight is 0 and only the fade shows.
     */
    private void showWithAnimation() {
        ensureViewInflated();
        contentLayout.setTranslationY(contentLayout.getHeight() * 1.5f);
        contentLayout.setAlpha(0.5f);
        try {
            // EventBus throws when the same subscriber registers twice, so a repeated show without
            // a dismiss is caught here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        setVisibility(VISIBLE);
        // setListener(null) drops the hide listener that animateHide set. ViewPropertyAnimator
        // keeps its listener across animations, so without this the end of a show would also run
        // the hide listener.
        contentLayout.animate().alpha(1f).translationY(0).setDuration(animDuration).setListener(null);
    }

    public void hide() {
        animateHide();
    }

    /**
     * Slides the content down by one height and fades it to half alpha; the cached hide listener
     * is attached to this animation. contentLayout must already be inflated.
     */
    public void animateHide() {
        contentLayout.animate().alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration).setListener(getHideListener());
    }

    /**
     * Uses the same room filter as the other handlers. Both modes go through guiZuHelper, which
     * getGuiZuUsers builds before it sends any request. The open-guiZu button text depends on
     * whether the cached user's level is above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            if (hasGuiZuPullLayout()) {
                guiZuHelper.onPageLoaded(guiZuPullLayout, guiZuUsers, guiZuPage, pageSize, firstPage, data.list);
            } else {
                guiZuHelper.replaceUsers(guiZuUsers, data.list);
            }
            if (openGuiZuText != null) {
                if (UserCache.getInstance().getCache().getGuiZhuLevel() > 0) {
                    openGuiZuText.setText(getResources().getString(R.string.room_mixuserlist_guizu_xu));
                } else {
                    openGuiZuText.setText(getResources().getString(R.string.room_mixuserlist_guizu_kai));
                }
            }
            if (!StringUtil.isEmptyOrNull(data.num)) {
                setGuiZuNum(data.num);
            }
        }

    }

    /**
     * Mirrors getShouHuUsers: a hidden non-pull list is skipped, pull mode requests page guiZuPage
     * of pageSize items, and otherwise the full list is requested.
     */
    private void getGuiZuUsers() {
        if (getGuiZuParent() == null) {
            return;
        }
        if (getGuiZuParent().getVisibility() != VISIBLE && !hasGuiZuPullLayout()) {
            return;
        }
        initGuiZuHelper();
        if (guiZuData == null) {
            guiZuData = new RoomUserRepository(activity.getApplication());
        }
        if (hasGuiZuPullLayout()) {
            guiZuData.requestGuiZuPage(roomNumber, guiZuPage, pageSize);
        } else {
            guiZuData.requestGuiZuList(roomNumber);
        }
    }

    /**
     * Unregisters without hiding or clearing shown; exceptions are swallowed as in dismissView.
     */
    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads only the non-pull shouHu and guiZu lists, and only while shown: refreshGuiZu and
     * refreshShouHu return at once when their list has a pull layout.
     */
    public void refreshAll() {
        refreshShouHu();
        refreshGuiZu();
    }

    public void refreshGuiZu() {
        if (hasGuiZuPullLayout()) {
            return;
        }
        refreshGuiZuIfShown();
    }

    public void refreshShouHu() {
        if (hasShouHuPullLayout()) {
            return;
        }
        refreshShouHuIfShown();
    }

    /**
     * Inflates at most once, because initView sets rootView right after inflating. Any exception
     * from initView is swallowed, leaving later steps to the null checks on each view.
     */
    private void ensureViewInflated() {
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
                // inflation failures are ignored
            }
        }
    }

    /**
     * Reloads the first page of online users of the room; a hidden online tab loads nothing.
     */
    public void loadUsers(String roomnumber) {
        // Neither shows the view nor registers with EventBus, and onUserResult drops results while
        // shown is false, so the result is applied only after a show.
        this.roomNumber = roomnumber;
        refreshOnlineFirstPage();
    }
}
