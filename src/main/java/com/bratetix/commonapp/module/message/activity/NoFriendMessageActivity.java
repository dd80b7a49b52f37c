/*
 * Loads run on a cached executor through MessageController. Results come back as
 * AllConversationData events, which are handled on the main thread and copied from nofriendlist
 * into the adapter's list. Deletion takes two steps: a DeleteConversationReq stores the
 * conversation and shows the confirm dialog, and the confirm action is routed to
 * NoFriendReloadCallback. The page is subscribed from before super.onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.adapter.ConversationAdapter;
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

/**
 * 非好友（陌生人）的会话列表；点会话打开普通聊天页，长按可删除。
 */
public class NoFriendMessageActivity extends BaseTitleActivity {
    /**
     * Created lazily in loadMessages; loadConversations uses it without a null check, so a
     * loadMessages call must come first.
     */
    MessageController messageManager;
    /**
     * Set by onDeleteConversationReq, so it holds the conversation that was long-pressed most
     * recently.
     */
    Conversation currentConversation;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter messageAdapter;
    /**
     * shutdownNow in onDestroy stops it, after which further submits are rejected.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private DeleteConversationDialog deleteDialog;
    private ImageView backButton;
    private MyRecyclerView messageRecycler;
    private PullLayout pullLayout;

    //删除确认后调用：删掉选中的会话并重读
    final void loadConversations() {
        executor.submit(() -> {
            // Reloads only when the removal reports success; on failure the list stays as it is
            // shown.
            if (messageManager.removeConversation(currentConversation)) {
                messageManager.loadConversations();
            }
        });
    }

    final void loadMessages() {
        if (messageManager == null) {
            messageManager = new MessageController(getApplication());
        }
        // The result arrives later as an AllConversationData event, not as a return value.
        executor.submit(() -> messageManager.loadConversations());
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_message_nofriend);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        messageRecycler = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only pull-down refresh is used, because this list has no paging.
        pullLayout.setCanPullFoot(false);
        messageAdapter = new ConversationAdapter(this, conversations);
        messageAdapter.setActivity(this);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setAdapter(messageAdapter);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout layout) {
                loadMessages();
            }
        });
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops accepting loads and tries to interrupt any that are running, before this page
        // unsubscribes.
        executor.shutdownNow();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData list) {
        // The list is cleared first, so an event with an empty or null nofriendlist shows an empty
        // list. Friend conversations in the same event are ignored.
        conversations.clear();
        if (!ListUtil.isEmptyOrNull(list.nofriendlist)) {
            conversations.addAll(list.nofriendlist);
        }
        messageAdapter.notifyDataSetChanged();
        // Ends the pull state whether or not the list changed.
        pullLayout.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        currentConversation = req.conversation;
        // The dialog and its callback are built once and reused for later requests.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setCallback(new NoFriendReloadCallback(this));
        }
        deleteDialog.show();
    }

    /**
     * Delivered on a background thread; it only queues a reload, and the reload's result reaches
     * the list through the main-thread handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        loadMessages();
    }
}
