/*
 * Shows conversations in a pull-to-refresh RecyclerView under an AppBarLayout and keeps them
 * current through EventBus. lazyLoad fetches the MessageCache and calls refreshAll, which creates
 * the adapter once, queries unread counts, submits a load task to a cached thread pool and reloads
 * group tags; the rows are rebuilt when an AllConversationData event arrives on the main thread.
 * Delete and clear requests arrive as events and open reusable dialogs whose confirm callbacks
 * queue removal tasks on the same executor. Those tasks read the package-private messageManager
 * and selectedConversation fields.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.activity.AllConversationData;
import com.bratetix.commonapp.module.message.activity.ClearConversationDialog;
import com.bratetix.commonapp.module.message.activity.ClearConversationReq;
import com.bratetix.commonapp.module.message.activity.DeleteConversationDialog;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.module.message.activity.adapter.ConversationAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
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

public class ConversationListFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private View groupTagView;
    private View topTransView;
    private ConversationAdapter conversationAdapter;
    /**
     * This is the list handed to the adapter; onConversationListResult clears and refills this
     * same instance rather than replacing it.
     */
    private ArrayList<Conversation> conversations = new ArrayList<>();
    private SysNewItem sysNewItem;
    /**
     * Package-private so the Runnable tasks can call it; refreshConversations or refreshGroupTag
     * creates it on first use.
     */
    MessageController messageManager;
    private DeleteConversationDialog deleteDialog;
    private ClearConversationDialog clearDialog;

    /**
     * Set by showDeleteDialog on the main thread and read later by DeleteConversationTask on a
     * worker, so it holds whichever conversation was chosen last.
     */
    Conversation selectedConversation;
    private MessageCache messageCache;
    private ExecutorService executor;

    /**
     * Relies on the executor made by an earlier refreshConversations call, which lazyLoad triggers
     * through refreshAll.
     */
    final void reloadConversations() {
        executor.submit(new LoadConversationTask(this));
    }

    final void deleteSelectedConversation() {
        executor.submit(new DeleteConversationTask(this));
    }

    private void initAdapter() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        // The adapter and layout manager are set only the first time, so later refreshes reuse the
        // same adapter.
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationAdapter(getActivity(), conversations);
            conversationAdapter.setActivity(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(conversationAdapter);
        }
    }

    final void refreshConversations() {
        // The executor and the controller are created here before the task that uses
        // messageManager is queued.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (messageManager == null) {
            messageManager = new MessageController(getActivity().getApplication());
        }
        executor.submit(new ConversationRefreshTask(this));
    }

    private void refreshGroupTag() {
        if (this.groupTagView == null) {
            return;
        }
        if (messageManager == null) {
            messageManager = new MessageController(getActivity().getApplication());
        }
        messageManager.loadGroupList();
    }

    private void resetMessages() {
        MessageController.queryUnRead();
    }

    final void refreshAll() {
        initAdapter();
        resetMessages();
        refreshConversations();
        refreshGroupTag();
    }

    private void showClearDialog() {
        // The dialog and its callback are built once and reused on later shows.
        if (this.clearDialog == null) {
            this.clearDialog = new ClearConversationDialog(getActivity());
            this.clearDialog.setCallback(new ClearConversationCallbackImpl(this));
        }
        this.clearDialog.show();
    }

    private void showDeleteDialog(Conversation conversation) {
        // Stored before the dialog is shown so the confirm callback's task knows which
        // conversation to remove.
        this.selectedConversation = conversation;
        if (this.deleteDialog == null) {
            this.deleteDialog = new DeleteConversationDialog(getActivity());
            this.deleteDialog.setCallback(new SysMessageRefreshCallback(this));
        }
        this.deleteDialog.show();
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void findViews(Bundle bundle) {
        this.recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        this.pullLayout = (PullLayout) findView(R.id.pullView);
        this.appBarLayout = (AppBarLayout) findView(R.id.appbar);
        this.groupTagView = findView(R.id.grouptag);
        this.topTransView = findView(R.id.recyclerTopTransView);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        this.pullLayout.setPullableView(this.recyclerView);
        this.pullLayout.setCanPullFoot(false);
        this.pullLayout.setDelayDist(150.0f);
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.fragment_conversation_list);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (this.appBarLayout != null) {
            this.appBarLayout.addOnOffsetChangedListener(this);
        }
        this.pullLayout.setPullListener(new ConversationPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData allConversationData) {
        // Rows are rebuilt from scratch: first the enabled fixed entries with item_type 1, 8 and
        // 6, in that order, one per flavour flag, then the loaded conversations. With the sys and
        // visitor flags on, the favs flag off and three loaded conversations, the list becomes
        // type 1, type 6 and the three conversations, five rows in all.
        this.conversations.clear();
        if (getResources().getBoolean(R.bool.flav_conversation_show_sys)) {
            ArrayList<Conversation> arrayList2 = this.conversations;
            Conversation conversation = new Conversation();
            conversation.item_type = 1;
            arrayList2.add(conversation);
        }
        if (getResources().getBoolean(R.bool.flav_conversation_show_favs)) {
            ArrayList<Conversation> arrayList3 = this.conversations;
            Conversation conversation2 = new Conversation();
            conversation2.item_type = 8;
            arrayList3.add(conversation2);
        }
        if (getResources().getBoolean(R.bool.flav_conversation_show_visiter)) {
            ArrayList<Conversation> arrayList4 = this.conversations;
            Conversation conversation3 = new Conversation();
            conversation3.item_type = 6;
            arrayList4.add(conversation3);
        }
        if (!ListUtil.isEmptyOrNull(allConversationData.list)) {
            this.conversations.addAll(allConversationData.list);
        }
        if (this.conversationAdapter != null) {
            // The latest sysNewItem and cache are passed on every rebuild, then finishRefresh ends
            // any pull-to-refresh in progress.
            this.conversationAdapter.setSysData(this.sysNewItem, this.messageCache);
            this.conversationAdapter.notifyDataSetChanged();
        }
        this.pullLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle bundle) {
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq deleteConversationReq) {
        showDeleteDialog(deleteConversationReq.conversation);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown stops new tasks; the shutdownNow that follows also tries to interrupt running
        // tasks and drops queued ones.
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdown();
            this.executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSysList(SysMsgListData sysMsgListData) {
        ArrayList<SysNewItem> arrayList = sysMsgListData.list;
        // Only the first system message is kept; an empty or null list clears it.
        if (!ListUtil.isEmptyOrNull(arrayList)) {
            this.sysNewItem = arrayList.get(0);
        } else {
            this.sysNewItem = null;
        }
        if (this.conversationAdapter != null) {
            this.conversationAdapter.setSysData(this.sysNewItem, this.messageCache);
            this.conversationAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent newXmppMessageEvent) {
        // Runs on an EventBus background thread; message type 1 refreshes group tags, and any
        // other type reloads conversations.
        if (newXmppMessageEvent.messageType == 1) {
            refreshGroupTag();
        } else {
            refreshConversations();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded, so pull-down refresh is allowed only
        // then, and the top view shows whenever the bar is scrolled; at offset -40, for example,
        // pulling is off and topTransView is visible.
        this.pullLayout.setCanPullHead(i == 0);
        if (this.topTransView != null) {
            if (i == 0) {
                this.topTransView.setVisibility(View.INVISIBLE);
            } else {
                this.topTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(ClearConversationReq clearConversationReq) {
        showClearDialog();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The cache is fetched before refreshAll so that later rebuilds can pass it to the
        // adapter.
        this.messageCache = MessageCache.getCache(getActivity().getApplication());
        refreshAll();
    }
}
