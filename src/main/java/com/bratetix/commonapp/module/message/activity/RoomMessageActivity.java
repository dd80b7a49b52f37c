/*
 * Shows a panel with three tabs (conversations, friends and follows) that slides up when it opens
 * and down when it closes. Conversation loads run as tasks on a thread pool that is created on
 * first use. Friend and follow pages are requested through two FriendListManager instances, each
 * with its own offset and a page size of 1000. Results come back through EventBus subscriber
 * methods, which fill the shared lists and notify the adapter or list controllers. Lists, adapters
 * and controllers are built lazily, so each init method must run before its result handler touches
 * its list. A delete request records the target conversation and shows one reused dialog.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.activity.adapter.ConversationAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessageActivity extends BaseTransActivity {

    private ConversationAdapter messageAdapter;

    /**
     * Visible to the package, where the tasks built with this activity live; created on the first
     * loadMessages call.
     */
    MessageController messageManager;
    /**
     * Backing list of messageAdapter; onConversationListResult clears and refills it in place, so
     * the adapter keeps the same reference.
     */
    private ArrayList<Conversation> conversations;
    private ExecutorService executor;
    /**
     * Set just before the delete dialog is shown, so the callback built with this activity can
     * find the conversation to delete.
     */
    Conversation currentConversation;
    private DeleteConversationDialog deleteDialog;

    /**
     * Handed by reference to the two controllers in initFriendView and initFocusView; onFollowUser
     * changes friendList in place and then asks the controller to refresh.
     */
    private ArrayList<FanFavItem> friendList;
    private ArrayList<FanFavItem> focusList;
    private FriendListManager friendFetcher;
    private FriendListManager focusFetcher;

    /**
     * Offset used to restart a list from its first page.
     */
    private final int initialOffset = 0; // 起始页

    /**
     * Page size sent with every friend and follow request.
     */
    private final int pageSize = 1000; // 显示多少条
    /**
     * Offsets for the next request: reset to initialOffset by the reset methods and recomputed by
     * the refresh methods.
     */
    private int friendOffset = 0;
    private int focusOffset = 0;
    private FriendListController friendController;
    private FriendListController focusController;

    /**
     * Created lazily by getFriendAdapter and getFocusAdapter and installed as the controllers'
     * item listeners.
     */
    private EmptyStateAdapter friendAdapter;
    private EmptyStateAdapter focusAdapter;

    private ImageView backButton;
    private MyRecyclerView messageRecycler;
    private MyRecyclerView friendRecycler;
    private MyRecyclerView focusRecycler;
    private PullLayout messagePullLayout;
    private PullLayout friendPullLayout;
    private PullLayout focusPullLayout;
    private TextView messageTab;
    private TextView friendTab;
    private TextView focusTab;
    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;
    private View messageUnderline;
    private View friendUnderline;
    private View focusUnderline;

    /**
     * First item of the latest SysMsgListData, or null; passed again to the adapter on every
     * conversation reload.
     */
    private SysNewItem sysItem;
    private MessageCache messageCache;
    /**
     * Duration in milliseconds shared by the slide-in and slide-out animations.
     */
    private long animDuration = 250l; // 动画时长

    /**
     * Continues the follow list from an offset that FriendListManager.pageCount derives from the
     * items already held and the page size. It does nothing until loadFocusList has created
     * focusFetcher, so a refresh that arrives before the first load is dropped.
     */
    final void refreshFocusList() {
        if (focusFetcher == null) {
            return;
        }
        focusOffset = FriendListManager.pageCount(focusList, pageSize);
        loadFocusList();
    }

    /**
     * Same as refreshFocusList, but for friendList, friendOffset and friendFetcher.
     */
    final void refreshFriendList() {
        if (friendFetcher == null) {
            return;
        }
        friendOffset = FriendListManager.pageCount(friendList, pageSize);
        loadFriendList();
    }

    /**
     * Built once and reused, so the controller's item listener always calls back into
     * refreshFocusList through the same instance.
     */
    private EmptyStateAdapter getFocusAdapter() {
        if (focusAdapter == null) {
            focusAdapter = new FocusRefreshCallback(this);
        }
        return focusAdapter;
    }

    private EmptyStateAdapter getFriendAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new FriendRefreshCallback(this);
        }
        return friendAdapter;
    }

    /**
     * Creates the cached thread pool and the MessageController on first use, then queues a
     * RoomLoadMessagesTask. It is also called from the ASYNC XMPP handler, so it can run off the
     * main thread.
     */
    final void loadMessages() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (messageManager == null) {
            messageManager = new MessageController(getApplication());
        }
        executor.submit(new RoomLoadMessagesTask(this));
    }

    /**
     * initFocusView runs first, so focusList and focusController exist before onFavListResult can
     * use them. The request sends the current focusOffset, pageSize and the userid from
     * UserCache's cached entry.
     */
    private void loadFocusList() {
        initFocusView();
        if (focusFetcher == null) {
            focusFetcher = new FriendListManager(getApplication());
        }
        UserCache instance = UserCache.getInstance();
        UserCache cache = instance.getCache();
        focusFetcher.loadFollows(focusOffset, pageSize, cache.userid);
    }

    /**
     * Mirrors loadFocusList for friends, using friendOffset and loadFriends.
     */
    private void loadFriendList() {
        initFriendView();
        if (friendFetcher == null) {
            friendFetcher = new FriendListManager(getApplication());
        }
        UserCache instance = UserCache.getInstance();
        UserCache cache = instance.getCache();
        friendFetcher.loadFriends(friendOffset, pageSize, cache.userid);
    }

    private void resetUnreadCount() {
        MessageController.queryUnRead();
    }

    /**
     * Restarts the follow list from initialOffset; called once from initData.
     */
    final void resetFocusOffset() {
        focusOffset = initialOffset;
        loadFocusList();
    }

    final void resetFriendOffset() {
        friendOffset = initialOffset;
        loadFriendList();
    }

    /**
     * initMessageView must come before loadMessages, because onConversationListResult clears
     * conversations without a null check.
     */
    final void loadInitialData() {
        initMessageView();
        resetUnreadCount();
        loadMessages();
    }

    /**
     * Places contentLayout one full height below its resting position at half opacity, then
     * animates it to translationY 0 and alpha 1. setListener(null) clears any listener left on
     * this view's animator, such as the one animateOut sets.
     */
    private void animateIn() {
        // If the layout has not been measured yet, getHeight returns 0 and only the fade plays.
        contentLayout.setTranslationY(contentLayout.getHeight());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.5f);
        contentLayout.animate().alpha(1.0f)
                .translationY(0).setDuration(animDuration)
                .setListener(null);
    }

    /**
     * Each of the three show*Tab methods gives its own tab the _on colour and size, shows its
     * underline and pull layout, and returns the other two to normal. friendTab, messageTab and
     * their pull layouts are used without null checks; every focus view is checked because the
     * layout may lack it.
     */
    private void showFocusTab() {
        friendTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        friendTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        messageTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        messageTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        if (focusTab != null) {
            focusTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
            focusTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));
        }
        if (friendUnderline != null) {
            friendUnderline.setVisibility(View.INVISIBLE);
        }

        if (messageUnderline != null) {
            messageUnderline.setVisibility(View.INVISIBLE);
        }

        if (focusUnderline != null) {
            focusUnderline.setVisibility(View.VISIBLE);
        }
        friendPullLayout.setVisibility(View.GONE);
        messagePullLayout.setVisibility(View.GONE);
        if (focusPullLayout != null) {
            focusPullLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showFriendTab() {
        friendTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
        friendTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));
        messageTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        messageTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        if (focusTab != null) {
            focusTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
            focusTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        }
        if (friendUnderline != null) {
            friendUnderline.setVisibility(View.VISIBLE);
        }

        if (messageUnderline != null) {
            messageUnderline.setVisibility(View.INVISIBLE);
        }

        if (focusUnderline != null) {
            focusUnderline.setVisibility(View.INVISIBLE);
        }
        friendPullLayout.setVisibility(View.VISIBLE);
        messagePullLayout.setVisibility(View.GONE);
        if (focusPullLayout != null) {
            focusPullLayout.setVisibility(View.GONE);
        }
    }

    private void showMessageTab() {
        friendTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        friendTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        messageTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
        messageTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));
        if (focusTab != null) {
            focusTab.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
            focusTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        }
        if (friendUnderline != null) {
            friendUnderline.setVisibility(View.INVISIBLE);
        }

        if (messageUnderline != null) {
            messageUnderline.setVisibility(View.VISIBLE);
        }

        if (focusUnderline != null) {
            focusUnderline.setVisibility(View.INVISIBLE);
        }
        friendPullLayout.setVisibility(View.GONE);
        messagePullLayout.setVisibility(View.VISIBLE);
        if (focusPullLayout != null) {
            focusPullLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses executor without creating it, so at least one loadMessages call must come first.
     */
    final void loadConversations() {
        executor.submit(new RoomLoadConversationsTask(this));
    }

    /**
     * Reverses animateIn: fades to 0.5 and slides down by the view's height. The
     * RoomExitAnimatorListener built with this activity receives the animation's end.
     */
    private void animateOut() {
        contentLayout.animate().alpha(0.5f)
                .translationY(contentLayout.getHeight()).setDuration(animDuration)
                .setListener(new RoomExitAnimatorListener(this));
    }

    /**
     * Returns without building anything when the layout has no rv_list_focus view. focusController
     * then stays null, which is why onFavListResult checks focusRecycler before using it.
     */
    private void initFocusView() {
        if (focusRecycler == null) {
            return;
        }

        if (focusList == null) {
            focusList = new ArrayList<>();
        }
        if (focusController == null) {
            focusController = new FriendListController(this);
            focusController.setListType(23);
            focusController.setItems(focusList);
            focusController.setRecyclerView(focusRecycler);
            focusController.setItemListener(getFocusAdapter());
            focusController.initAdapters();
        }
    }

    /**
     * Unlike initFocusView, this assumes friendRecycler exists, and it always builds
     * friendController on the first call.
     */
    private void initFriendView() {
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        if (friendController == null) {
            friendController = new FriendListController(this);
            friendController.setListType(19);
            friendController.setItems(friendList);
            friendController.setRecyclerView(friendRecycler);
            friendController.setItemListener(getFriendAdapter());
            friendController.initAdapters();
        }
    }

    private void initMessageView() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        // Built once; later calls reuse it, so room mode 1 and the layout manager are set a single
        // time.
        if (messageAdapter == null) {
            messageAdapter = new ConversationAdapter(this, conversations);
            messageAdapter.setActivity(this);
            messageAdapter.setRoomMode(1);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            messageRecycler.setLayoutManager(manager);
            messageRecycler.setAdapter(messageAdapter);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        messageRecycler = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        messagePullLayout = (PullLayout) findViewById(R.id.pullView_msg);
        friendRecycler = (MyRecyclerView) findViewById(R.id.rv_list_friend);
        focusRecycler = (MyRecyclerView) findViewById(R.id.rv_list_focus);
        friendPullLayout = (PullLayout) findViewById(R.id.pullView_friend);
        focusPullLayout = (PullLayout) findViewById(R.id.pullView_focus);
        messageTab = (TextView) findViewById(R.id.tv_message);
        friendTab = (TextView) findViewById(R.id.tv_friend);
        focusTab = (TextView) findViewById(R.id.tv_focus);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        contentLayout = (LinearLayout) findViewById(R.id.contentLL);
        messageUnderline = findViewById(R.id.message_underline);
        friendUnderline = findViewById(R.id.friend_underline);
        focusUnderline = findViewById(R.id.focus_underline);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Foot pulling is turned off on every list, leaving the head pull as the only gesture.
        messagePullLayout.setCanPullFoot(false);

        friendPullLayout.setPullableView(friendRecycler);
        friendPullLayout.setCanPullFoot(false);

        if (focusPullLayout != null) {
            if (focusRecycler != null) {
                focusPullLayout.setPullableView(focusRecycler);
            }
            focusPullLayout.setCanPullFoot(false);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roommessage);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        parentLayout.setOnClickListener(this);
        // A click listener makes contentLayout consume taps, so touches inside the panel do not
        // fall through to parentLayout, whose click closes the screen; onClick has no case for
        // this id.
        if (contentLayout != null) {
            contentLayout.setOnClickListener(this);
        }
        messageTab.setOnClickListener(this);
        friendTab.setOnClickListener(this);
        if (focusTab != null) {
            focusTab.setOnClickListener(this);
        }

        messagePullLayout.setPullListener(new RoomMessagePullListener(this));

        friendPullLayout.setPullListener(new RoomFriendPullListener(this));

        if (focusPullLayout != null) {
            focusPullLayout.setPullListener(new RoomFocusPullListener(this));
        }

    }

    /**
     * Opens on the conversation tab and starts the friend and follow lists from the first page;
     * conversations load in onActivityResumed instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        showMessageTab();
        resetFriendOffset();
        resetFocusOffset();
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();

        // The message cache is fetched again and conversations are reloaded on every resume, so
        // coming back to the screen refreshes them.
        MessageCache messageCache = MessageCache.getCache(getApplication());
        this.messageCache = messageCache;
        loadInitialData();
    }

    /**
     * Replaces the default back handling with the exit animation.
     */
    @Override
    public void onBackPressed() {
        animateOut();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back button and a tap on the background both close with the exit animation.
            case R.id.iv_back:
            case R.id.parentRL:
                animateOut();
                break;
            case R.id.tv_focus:
                showFocusTab();
                break;
            case R.id.tv_friend:
                showFriendTab();
                break;
            case R.id.tv_message:
                showMessageTab();
                break;
        }
    }

    /**
     * Rebuilds the list in place. A blank Conversation with item_type 1 goes first as the
     * system-message row, then any conversations from list.list. An empty result still leaves one
     * row, and three conversations give four rows. The adapter's system data is updated before
     * notifyDataSetChanged, and finishPull ends any pull in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData list) {
        conversations.clear();

        // 列表顶部的系统消息条目
        Conversation conversation = new Conversation();
        conversation.item_type = 1;
        conversations.add(conversation);
        if (!ListUtil.isEmptyOrNull(list.list)) {
            conversations.addAll(list.list);
        }
        if (messageAdapter != null) {
            messageAdapter.setSysData(sysItem, messageCache);
            messageAdapter.notifyDataSetChanged();
        }
        messagePullLayout.finishPull();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate runs, so the subscribers are live during the
        // base class's setup; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        showDeleteDialog(req.conversation);
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks, and shutdownNow then tries to stop running ones by
        // interrupting them.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }

        // With the fetchers set to null, a late refreshFocusList or refreshFriendList finds no
        // fetcher and returns.
        if (friendFetcher != null) {
            friendFetcher = null;
        }

        if (friendController != null) {
            friendController = null;
        }

        if (focusFetcher != null) {
            focusFetcher = null;
        }

        if (focusController != null) {
            focusController = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavListResult(FavListData list) {
        // Skips layouts without the follow list, where focusController was never built. Results
        // are also ignored once isActive is false.
        if (focusRecycler == null) {
            return;
        }
        if (!isActive) {
            return;
        }

        focusController.onPullResult(focusPullLayout, focusList, focusOffset, pageSize, 0, list.list);
    }

    /**
     * Finds the friend whose user id matches the event and stores the new follow state. If the
     * user is no longer followed, the entry is removed before the controller refreshes. The loop
     * breaks right after any change, since going on with the for-each after remove would throw
     * ConcurrentModificationException. An exception for one item, such as a null user, is
     * swallowed and the search moves to the next item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(friendList)) {
            return;
        }

        for (FanFavItem item : friendList) {
            try {
                User user = item.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    if (!user.isFollow()) {
                        friendList.remove(item);
                    }
                    friendController.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(FriendListData list) {
        // Has no recycler check, unlike onFavListResult; it relies on initFriendView having built
        // friendController in initData.
        if (!isActive) {
            return;
        }
        friendController.onPullResult(friendPullLayout, friendList, friendOffset, pageSize, 0, list.list);
    }

    /**
     * Keeps only the first system item, or null when the list is empty or null, and passes it with
     * messageCache to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSysList(SysMsgListData list) {
        ArrayList<SysNewItem> sysNewList = list.list;
        if (!ListUtil.isEmptyOrNull(sysNewList)) {
            sysItem = sysNewList.get(0);
        } else {
            sysItem = null;
        }


        if (messageAdapter != null) {
            messageAdapter.setSysData(sysItem, messageCache);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on an EventBus background thread, so here loadMessages, including its lazy creation of
     * executor and messageManager, runs off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        loadMessages();
    }

    /**
     * The dialog and its RoomDeleteCallback are built once; later requests only replace
     * currentConversation before the dialog is shown again.
     */
    private void showDeleteDialog(Conversation conversation) {
        currentConversation = conversation;
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setCallback(new RoomDeleteCallback(this));
        }

        deleteDialog.show();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        animateIn();
    }
}
