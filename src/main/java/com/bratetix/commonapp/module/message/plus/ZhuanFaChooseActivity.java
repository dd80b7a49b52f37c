/*
 * Lets the user pick conversations and friends to forward one chat message to; the message arrives
 * as the CHATMESSAGE extra, and without it the screen closes at once. Group conversations are read
 * on a background executor, then friends are requested. They come back through onFriendListResult
 * on the main thread, are appended to the same selectUsers list the adapter shows, and the whole
 * list is sorted by pinyin initial. Submitting with at least one selection runs a ForwardTask on
 * that executor, and forwardTo sends the stored message to one chosen user or group through a
 * single reused MessageSender.
 */
package com.bratetix.commonapp.module.message.plus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.message.activity.group.userselect.SelectUserAdapter;
import com.bratetix.commonapp.module.message.chat.send.MessageSender;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuanFaChooseActivity extends BaseRouterActivity {

    private ChatTable chatMessage;
    private ImageView backButton;
    private MyRecyclerView userList;
    private TextView submitButton;
    /**
     * Number of ticked rows; sendForward refuses to run while it is zero or less.
     */
    int selectedCount = 0;
    /**
     * Shared with the adapter and with ConversationLoader, which both change it in place on the
     * main thread rather than replacing it.
     */
    ArrayList<SelectUser> selectUsers;
    private SelectUserAdapter userAdapter;
    private ExecutorService executor;
    private FriendListManager friendLoader;
    private MessageSender sender;
    private UserCache userCache;

    void updateSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        // The count is formatted as a string into the button label; for a count of 3 the label
        // receives "3".
        submitButton.setText(String.format(getResources().getString(R.string.chat_zhuanfa_send_btn), String.valueOf(selectedCount)));
    }


    private void initUserList() {
        if (selectUsers == null) {
            selectUsers = new ArrayList<>();
        }
        if (userAdapter == null) {
            // The adapter is built on selectUsers itself, so later additions show after
            // notifyDataSetChanged.
            userAdapter = new SelectUserAdapter(this, selectUsers);
        }
        userAdapter.setSelectListener(new ForwardSelectListener(this));
        userList.setLayoutManager(new LinearLayoutManager(this));
        userList.setAdapter(userAdapter);
    }

    final void loadFriends() {
        if (friendLoader == null) {
            friendLoader = new FriendListManager(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        // Called from ConversationLoader's worker thread once groups are collected, even when
        // there are no conversations at all.
        friendLoader.loadSelectUsers(0, 1000, cache.userid);
    }

    private void loadConversations() {
        // Created lazily and shared by conversation loading and forwarding.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ConversationLoader(this));
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        userList = (MyRecyclerView) findViewById(R.id.rv_users);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Shows the label for the starting count of zero.
        updateSelectedCount(selectedCount);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanfa_choose);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                sendForward();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribing before the base setup runs means a SelectUserListData event posted during
        // that setup still reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops accepting new tasks and interrupts loading or forwarding still running.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (sender != null) {
            sender.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData result) {
        // Results that arrive after the activity is no longer active are dropped.
        if (!isActive) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(result.list)) {
            selectUsers.addAll(result.list);
        }
        // Sorting runs even when no friends came back, so groups alone still get ordered;
        // Collections.sort is stable, so rows with the same initial keep their order, with groups
        // before friends.
        Collections.sort(selectUsers, new PinyinComparator());
        userAdapter.notifyDataSetChanged();
    }

    private class PinyinComparator implements Comparator<SelectUser> {

        @Override
        public int compare(SelectUser o1, SelectUser o2) {
            return initial(o1).compareTo(initial(o2));
        }

        private String initial(SelectUser user) {
            try {
                // Only the first pinyin letter is compared. Names that cannot be converted, or are
                // empty, sort before all others instead of breaking the sort.
                return PinYinUtil.toPinYin(user.nickname).substring(0, 1).toLowerCase();
            } catch (Exception e) {
                return "";
            }
        }
    }

    public void sendForward() {
        // With nothing selected, show a hint and stay on the screen.
        if (selectedCount <= 0) {
            showToastShort(getResources().getString(R.string.group_select_zero_tip));
            return;
        }
        String initTip = getResources().getString(R.string.chat_zhuanfa_send_ing);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The send runs off the main thread, with the in-progress tip text handed to the task.
        executor.submit(new ForwardTask(this, initTip));
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        chatMessage = (ChatTable) intent.getSerializableExtra("CHATMESSAGE");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a message to forward there is nothing to show, and forwardTo relies on
        // chatMessage being set.
        if (chatMessage == null) {
            finish();
            return;
        }
        initUserList();
        loadConversations();
    }

    void forwardTo(SelectUser user) {
        // One sender is built on first use and reused for every recipient; only the target fields
        // change per call.
        if (sender == null) {
            sender = new MessageSender(getApplication());
            sender.setActivity(this);
            sender.initChat();
            // The forwarded messages go to a list of the sender's own, so the chat open behind
            // is not handed them as its new message.
            sender.messageList = new ArrayList<>();
        }
        // Groups are sent with chat type 1, single users with 0.
        sender.chatType = user.isgroup ? 1 : 0;
        sender.remoteId = user.userid;
        sender.remoteName = user.nickname;
        sender.remoteAvatar = user.avatar;
        // The user cache and check result are set once, on the first recipient.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
            sender.userCache = userCache;
            sender.checkResult = com.bratetix.commonapp.flavors.FlavorConfig.checkUser(userCache);
        }
        // Only types 0, 1, 2, 4 and 14 are sent, so any other type leaves this recipient without a
        // message; the media cases copy the stored file URL onto the sender before sending.
        switch (chatMessage.type) {
            case 0: // text
                sender.sendText(chatMessage.text);
                break;
            case 1: // picture
                sender.fileUrl = chatMessage.fileurl;
                sender.sendPicture(chatMessage.file);
                break;
            case 2: // voice
                sender.fileUrl = chatMessage.fileurl;
                sender.sendVoice(chatMessage.file, chatMessage.interval);
                break;
            case 14: // video
                sender.fileUrl = chatMessage.fileurl;
                sender.sendVideo(chatMessage.file);
                break;
            case 4: // location
                sender.fileUrl = chatMessage.fileurl;
                sender.picPath = chatMessage.file;
                sender.address = chatMessage.address;
                sender.lat = chatMessage.lat;
                sender.lng = chatMessage.lng;
                sender.sendLocation();
                break;
        }
    }
}
