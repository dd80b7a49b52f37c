/*
 * Screen that lists LaBa messages and lets a user publish a new one. On load it builds a
 * LaBaListController over its own item list and asks LaBaListManager for the list; the result
 * returns through an EventBus subscription on the main thread and refills that same list.
 * Publishing passes checks on the caller's mic flag, an optional verified-user rule, a chat
 * connection, non-empty text and a send rate limit, then runs the send as a task on a lazily
 * created thread pool. The XMPP room chat is picked up after the list load, and onDestroy shuts
 * the pool and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class LaBaMsgListActivity extends BaseTitleActivity {

    private ImageView backView;
    private ImageView helpView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private EditParentView editParentView;
    private LinearLayout editLayout;
    private EditText commentEdit;
    private ImageView publishView;
    private LaBaListManager listManager;

    /**
     * Taken from the ISONMAI intent extra and false when absent, which blocks publishing.
     */
    private boolean onMic = false;

    /**
     * The one list shared with the controller and its adapters; it is refilled in place on each
     * list result.
     */
    private ArrayList<LaBaItemData> items;
    private LaBaListController listController;

    XmppManager xmppManager;
    MultiUserChat multiUserChat;
    String roomNumber;
    /**
     * Keeps the text typed at send time, since the edit box is cleared before the send task runs.
     */
    String content;

    UserCache userCache;
    private ExecutorService executor;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        helpView = (ImageView) findViewById(R.id.iv_help);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        editLayout = (LinearLayout) findViewById(R.id.editLL);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        publishView = (ImageView) findViewById(R.id.tv_publish);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        // Both pull directions are turned off, so gestures on the list start neither a refresh nor
        // a load-more.
        pullLayout.setCanPullHead(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_labamsglist);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        applyStatusBar(editParentView);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        pullLayout.setPullListener(new LaBaPullListener(this));
        editParentView.setEditListener(new LaBaEditListener(this));
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        editParentView.setEditView(commentEdit);

        // Builds the list controller before the manager posts, since the subscriber hands the
        // result to that controller.
        loadList();

        initData();
    }

    private void loadList() {
        initListController();
        if (listManager == null) {
            listManager = new LaBaListManager(getApplication());
        }
        listManager.loadList();
    }

    private void sendLaBa() {
        // Sending needs either a room chat object or a WebSocket connection; initXmpp fetches the
        // room chat only when there is no WebSocket.
        if (multiUserChat == null&&!xmppManager.hasWebSocket()) {
            return;
        }

        content = commentEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(content)) {
            return;
        }
        // A frequency of zero or less turns the rate limit off; otherwise the app-wide limiter
        // decides, and the refusal tip shows that frequency.
        int laba_frequency = getResources().getInteger(R.integer.flav_laba_frequency);
        if (laba_frequency > 0) {
            if (!App.getApp().getSendLimiter().canSend(laba_frequency)) {
                //发布太快
                String tip = String.format(getResources().getString(R.string.laba_frequency_tip), String.valueOf(laba_frequency));
                showToastShort(tip);
                return;
            }
        }

        // Cleared only after every check passes, so refused text stays in the box.
        commentEdit.setText("");

        if(executor==null){
            // Created on the first send and reused for later ones.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LaBaHallViewHolder(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaBaListResult(LabaListData listData){
        // Passes the shared items list as the list to clear and refill, so the adapters already
        // built over it show the new entries.
        listController.loadComplete(pullLayout,items,listData.list);
    }

    private void initXmpp(){
        xmppManager = XmppManager.getInstance(getApplication());
        if (!xmppManager.hasWebSocket()) {
            multiUserChat = xmppManager.roomChat;
        }
    }

    /**
     * 发布喇叭消息
     */
    private void onPublishClick() {
        if (!onMic) { //没上麦,不允许发布
            showToastShort(getResources().getString(R.string.labahall_not_onmai));
            return;
        }
        // A flavor flag may limit publishing to verified users, on top of the mic check above.
        if(getResources().getBoolean(R.bool.flav_laba_only_anchor)){
            if(!UserCache.getInstance().isVerified()){
                showToastShort(getResources().getString(R.string.labahall_not_anchor));
                return;
            }
        }
        sendLaBa();
    }

    private void initListController() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listController == null) {
            listController = new LaBaListController(this);
            // Page size, items and recycler view are set before initAdapters, which reads them.
            listController.setPageSize(18);
            listController.setItems(items);
            listController.setRecyclerView(recyclerView);
            listController.initAdapters();
        }
    }

    private void initData() {
        initXmpp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base class runs its setup, so if that setup leads to loadList, the
        // event it posts finds this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (listManager != null) {
            listManager = null;
        }
        if (listController != null) {
            listController = null;
        }
        if(executor!=null){
            // Pending send tasks are dropped when the screen is destroyed.
            executor.shutdown();
            executor.shutdownNow();
        }
        editParentView.release();
        // Unregistering here pairs with the registration in onCreate, so no list events reach the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                Intent intent = new Intent();
                intent.putExtra("TITLE",getResources().getString(R.string.labahelp_activity_title));
                intent.putExtra("URL", ApiUrls.WEB_HOST+"iumobile_beibei/apis/help_page.php?type=new&id=39");
                PageRouter.getActivity("WEBACTIVITY").startActivity(this,intent);
                break;

            case R.id.tv_publish:
                onPublishClick();
                break;
        }
    }

    void setEditBottomMargin(int margin) {
        // Assumes the input row's parent is a FrameLayout; the cast fails otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editLayout.getLayoutParams();
        layoutParams.bottomMargin = margin;
        editLayout.setLayoutParams(layoutParams);
    }

    final void onPullRefresh() {
    }

    final void onPullLoadMore() {
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Read here because onPublishClick depends on it.
        onMic = intent.getBooleanExtra("ISONMAI", false);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }
}
