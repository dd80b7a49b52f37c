/*
 * Shows only the conversations in the loaded result's nofriendlist, in a single pull layout that
 * closes at once on a back or background tap. On each resume it makes sure the adapter exists,
 * then queues a RoomNoFriendLoadMessagesTask on a cached thread pool created on first use. The
 * AllConversationData handler refills the shared conversations list in place. Deletion works as in
 * RoomMessageActivity: the request's conversation is stored and one reused dialog is shown.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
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

public class RoomNoFriendMessageActivity extends BaseTransActivity {

    private ConversationAdapter messageAdapter;

    /**
     * Visible to the package, where the tasks built with this activity live; created on the first
     * loadMessages call.
     */
    MessageController messageManager;
    private ArrayList<Conversation> conversations;
    private ExecutorService executor;
    Conversation currentConversation;
    private DeleteConversationDialog deleteDialog;

    private ImageView backButton;
    private MyRecyclerView messageRecycler;
    private PullLayout pullLayout;
    private TextView messageTab;
    private RelativeLayout parentLayout;

    /**
     * Needs an executor from an earlier loadMessages call, since it is not created here.
     */
    final void loadConversations() {
        executor.submit(new RoomNoFriendLoadConversationsTask(this));
    }

    /**
     * Builds the adapter once over conversations, with room mode 1 and a linear layout manager;
     * later calls reuse it.
     */
    private void initAdapter() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        if (messageAdapter == null) {
            messageAdapter = new ConversationAdapter(this, conversations);
            messageAdapter.setActivity(this);
            messageAdapter.setRoomMode(1);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            messageRecycler.setLayoutManager(manager);
            messageRecycler.setAdapter(messageAdapter);
        }
    }

    /**
     * Also called from the ASYNC XMPP handler, so it may run off the main thread.
     */
    final void loadMessages() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (messageManager == null) {
            messageManager = new MessageController(getApplication());
        }
        executor.submit(new RoomNoFriendLoadMessagesTask(this));
    }

    /**
     * The adapter must exist first, because onConversationListResult clears conversations without
     * a null check.
     */
    final void initList() {
        initAdapter();
        loadMessages();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        messageRecycler = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
        messageTab = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Foot pulling is off, so only the head pull reaches RoomNoFriendPullListener.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_message_nofriend);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        parentLayout.setOnClickListener(this);

        pullLayout.setPullListener(new RoomNoFriendPullListener(this));
    }

    /**
     * Left empty; loading happens in onActivityResumed.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        initList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.parentRL:
                // Closes at once, with no slide animation.
                finish();
                break;
        }
    }

    /**
     * Replaces the list in place with list.nofriendlist, and an empty or null list leaves it
     * empty; no system row is added here. finishPull then ends any pull in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData list) {
        ArrayList<Conversation> day1_conversation = list.nofriendlist;
        conversations.clear();
        if (!ListUtil.isEmptyOrNull(day1_conversation)) {
            conversations.addAll(day1_conversation);
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        pullLayout.finishPull();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate runs; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        showDeleteDialog(req.conversation);
    }

    @Override
    protected void onDestroy() {
        // Stops the pool and interrupts any task still running before the activity goes away.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        loadMessages();
    }

    /**
     * The dialog and its RoomNoFriendDeleteCallback are built once; each request only replaces
     * currentConversation before the dialog is shown.
     */
    private void showDeleteDialog(Conversation conversation) {
        currentConversation = conversation;
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setCallback(new RoomNoFriendDeleteCallback(this));
        }

        deleteDialog.show();
    }
}
