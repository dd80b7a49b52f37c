/*
 * Runs one chat conversation screen. With chatType 0 it talks to a single remote user; with
 * chatType 1 it talks to a group whose id is decoded from userId with ChatMessage.deGroupId. The
 * host calls setChatType, setUserId, setNickname and setChatCloseListener before init, and onInit
 * copies those values into a MessageSender. That sender owns messageList, the list
 * ChatMessageAdapter displays. History, new messages, group, order and user data arrive as
 * EventBus events on the @Subscribe methods, which merge rows into messageList, refresh the
 * adapter and keep the view pinned near the bottom. onClick switches between the emoji grid, the
 * more-functions panel, the gift view and the soft keyboard, with bottomOverlay as a tap-to-close
 * area. onCreate registers with EventBus, and release undoes that registration together with the
 * listeners, the executor and the sender.
 */
package com.bratetix.commonapp.module.message.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.api.ExtraAppConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonapp.flavors.ChatChecker;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.module.message.chat.adapter.ChatMessageAdapter;
import com.bratetix.commonapp.module.message.chat.adapter.ChatTableComparator;
import com.bratetix.commonapp.module.message.chat.adapter.EmojiAdapter;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.module.message.chat.event.SendFailEvent;
import com.bratetix.commonapp.module.message.chat.event.SendInviteData;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.module.message.chat.event.VoiceCallData;
import com.bratetix.commonapp.module.message.chat.send.MessageSender;
import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.message.chat.TaskHelper;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.event.AMapLocationEvent;
import com.bratetix.smack.event.ChatOrderRefData;
import com.bratetix.smack.event.FileReceiveEvent;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {
    private MyRecyclerView chatList;
    private PullLayout pullLayout;
    private User remoteUser;
    private UserManager userInfoPresenter;
    /**
     * Shared helper instance used for screenshot registration; cancelTask and onDestroy cancel it.
     */
    private TaskHelper taskHelper = TaskHelper.getInstance();
    private CheckResult checkResult;
    private AvatarView topAvatarView;
    private TextView distanceView;
    private GridLayoutManager emojiLayoutManager;
    private ExecutorService executorService;
    /**
     * Set to Long.MAX_VALUE by resetChat, then to the time of row 0 after each history page is
     * prepended.
     */
    long firstMessageTime;
    private EditParentView editParentView;
    /**
     * Time of the newest row not sent by us, as computed by updateLastMessageTime; loadNewMessages
     * compares it with lastSyncTime.
     */
    private long lastMessageTime;
    TextView sendTextView;
    MessageController orderPresenter;
    ImageView sendIcon;
    /**
     * Value of lastMessageTime when the last new-message load was submitted.
     */
    long lastSyncTime;
    TextView voiceTextView;
    EditText inputEdit;
    /**
     * Path sent as a picture when request code 3 returns successfully.
     */
    String cameraPath;
    private ChatConfirmDialog errorTipDialog;
    ImageView inputIcon;
    private ChatCloseListener closeListener;
    ImageView moreIcon;
    VoiceRecordView voiceRecordView;
    private Flow functionFlow;
    private LinearLayout chooseLayout;
    private ImageView chooseIcon;
    private ImageView picIcon;
    private LinearLayout takeLayout;
    private ImageView takeIcon;
    private LinearLayout giftLayout;
    ImageView giftIcon;
    private LinearLayout locationLayout;
    private ImageView locationIcon;
    private LinearLayout voiceCallLayout;
    private ImageView voiceCallIcon;
    LinearLayout moreLayout;
    View bottomOverlay;
    private LinearLayout bottomLayout;
    private RelativeLayout modeLayout;
    private RelativeLayout rightLayout;
    private RoomGiftRL roomGiftView;
    MyRecyclerView emojiList;
    private ImageView emojiIcon;
    private TextView chatTipView;
    private ImageView startOtoIcon;
    private ChatOrderStatusView orderStatusView;
    float touchDownY;
    /**
     * Remote user id in mode 0, or the encoded group id in mode 1; compared against ids in
     * incoming events.
     */
    String userId;
    private PhotoTypeDialog photoDialog;
    private String nickname;
    private String distanceText;
    /**
     * Rebuilt from each picker result; cleared before every refill.
     */
    private ArrayList<PhotoDataItem> selectedPhotos;
    private UserCache userCache;
    private RxPermissions permissions;
    ChatMessageAdapter chatAdapter;
    private HashMap<String, String> emojiHashMap;
    /**
     * Owns messageList, which the adapter shares; the main-thread handlers mutate that list and
     * then notify the adapter.
     */
    MessageSender chatManager;
    private ArrayList<PlistQqEmojiInfo> emojiInfos;
    private EmojiAdapter emojiAdapter;
    private ImageView backIcon;
    private TextView titleView;
    private OrderInfo orderInfo;
    boolean hideMode = false;
    /**
     * 0 and 1 are the handled values; any other value makes loadChatInfo load nothing.
     */
    int chatType = 0;
    boolean isRecording = false;
    boolean giftShown = false;
    private boolean moreShown = false;
    /**
     * Set when the emoji button closes the keyboard instead of opening the grid.
     */
    boolean keyboardWasOpen = false;
    /**
     * Passed as COUNT to both pickers, so each pick returns at most one item by default.
     */
    private int maxPickCount = 1;
    /**
     * Makes release run its teardown once, even if called again.
     */
    private boolean isDestroyed = false;
    int countdownSeconds = 15;
    /**
     * Row to scroll to after a history page is prepended; -1 means no scroll.
     */
    private int scrollPosition = -1;
    /**
     * Lets the first loadNewMessages call pass even when lastSyncTime equals lastMessageTime.
     */
    private boolean isFirstRequest = true;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Plain view lookups; most views after this are null-checked before use, so the code
        // treats them as optional in the layout.
        this.editParentView = (EditParentView) this.findView(R.id.editParentView);
        this.titleView = (TextView) this.findView(R.id.tv_title);
        this.topAvatarView = (AvatarView) this.findView(R.id.avatarView_top);
        this.distanceView = (TextView) this.findView(R.id.tv_chat_top_distance);
        this.backIcon = (ImageView) this.findView(R.id.iv_back);
        this.sendTextView = (TextView) this.findView(R.id.tv_send);
        this.sendIcon = (ImageView) this.findView(R.id.iv_send);
        this.voiceTextView = (TextView) this.findView(R.id.tv_voice);
        this.inputEdit = (EditText) this.findView(R.id.et_input);
        this.voiceIcon = (ImageView) this.findView(R.id.iv_voice);
        this.inputIcon = (ImageView) this.findView(R.id.iv_input);
        this.moreIcon = (ImageView) this.findView(R.id.iv_more);
        this.functionFlow = (Flow) this.findView(R.id.functionFlow);
        this.chooseLayout = (LinearLayout) this.findView(R.id.chooseLL);
        this.chooseIcon = (ImageView) this.findView(R.id.iv_choose);
        this.picIcon = (ImageView) this.findView(R.id.iv_pic);
        this.takeIcon = (ImageView) this.findView(R.id.iv_take);
        this.takeLayout = (LinearLayout) this.findView(R.id.takeLL);
        this.giftIcon = (ImageView) this.findView(R.id.iv_gift);
        this.giftLayout = (LinearLayout) this.findView(R.id.giftLL);
        this.locationIcon = (ImageView) this.findView(R.id.iv_location);
        this.locationLayout = (LinearLayout) this.findView(R.id.locationLL);
        this.voiceCallIcon = (ImageView) this.findView(R.id.iv_voicecall);
        this.voiceCallLayout = (LinearLayout) this.findView(R.id.voiceCallLL);
        this.moreLayout = (LinearLayout) this.findView(R.id.moreLL);
        this.voiceRecordView = (VoiceRecordView) this.findView(R.id.recordview);
        this.pullLayout = (PullLayout) this.findView(R.id.pullView);
        this.chatList = (MyRecyclerView) this.findView(R.id.rv_list);
        this.bottomOverlay = this.findView(R.id.view_above_bottomLL);
        this.bottomLayout = (LinearLayout) this.findView(R.id.bottomLL);
        this.modeLayout = (RelativeLayout) this.findView(R.id.modeRL);
        this.rightLayout = (RelativeLayout) this.findView(R.id.rightRL);
        this.roomGiftView = (RoomGiftRL) this.findView(R.id.roomgiftRL);
        this.emojiList = (MyRecyclerView) this.findView(R.id.rv_emoji);
        this.emojiIcon = (ImageView) this.findView(R.id.iv_emoji);
        this.orderStatusView = (ChatOrderStatusView) this.findView(R.id.orderView);
        this.chatTipView = (TextView) this.findView(R.id.tv_chat_tip);
        this.startOtoIcon = (ImageView) this.findView(R.id.iv_start_oto);
    }

    ImageView voiceIcon;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_chat);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void initListeners(Bundle savedInstanceState) {
        // Each listener is a helper object holding this fragment, so callbacks reach its
        // package-private fields and methods.
        super.initListeners(savedInstanceState);
        this.backIcon.setOnClickListener(this);
        this.voiceIcon.setOnClickListener(this);
        this.inputIcon.setOnClickListener(this);
        if (this.startOtoIcon != null) {
            this.startOtoIcon.setOnClickListener(this);
        }

        if (this.sendTextView != null) {
            this.sendTextView.setOnClickListener(this);
        }

        if (this.sendIcon != null) {
            this.sendIcon.setOnClickListener(this);
        }

        if (this.takeIcon != null) {
            this.takeIcon.setOnClickListener(this);
        }

        if (this.chooseIcon != null) {
            this.chooseIcon.setOnClickListener(this);
        }

        if (this.picIcon != null) {
            this.picIcon.setOnClickListener(this);
        }

        if (this.moreLayout != null) {
            this.moreLayout.setOnClickListener(this);
        }

        if (this.bottomOverlay != null) {
            this.bottomOverlay.setOnClickListener(this);
        }

        if (this.emojiIcon != null) {
            this.emojiIcon.setOnClickListener(this);
        }

        if (this.giftIcon != null) {
            this.giftIcon.setOnClickListener(this);
        }

        if (this.locationIcon != null) {
            this.locationIcon.setOnClickListener(this);
        }

        if (this.voiceCallIcon != null) {
            this.voiceCallIcon.setOnClickListener(this);
        }

        if (this.moreIcon != null) {
            this.moreIcon.setOnClickListener(this);
        }

        this.rightLayout.setOnClickListener(this);
        this.inputEdit.setOnTouchListener(new InputTouchListener(this));
        this.inputEdit.addTextChangedListener(new InputTextWatcher(this));
        this.editParentView.setEditListener(new EditParentListener(this));
        this.pullLayout.setPullListener(new PullActionListener(this));
        this.voiceRecordView.setListener(new RecordListener(this));
        this.voiceTextView.setOnTouchListener(new VoiceTouchListener(this));
        // MediaPlayerUtil is a shared instance; release sets its listener back to null so it stops
        // calling into this fragment.
        MediaPlayerUtil.getInstance().setListener(new MediaActionListener(this));
        if (this.roomGiftView != null) {
            this.roomGiftView.setListener(new GiftDialogListener(this));
        }

        if (this.orderStatusView != null) {
            this.orderStatusView.setListener(new OrderStatusListener(this));
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSelfExitGroup(GroupExitData event) {
        // Only group chats react, and only when the exited group is this conversation's decoded
        // group id.
        if (this.chatType == 1) {
            if (event.groupid.equals(ChatMessage.deGroupId(this.userId))) {
                this.showNotInGroupTip();
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onGroupMembers(GroupDetailData event) {
        // In group mode the title gets the member count, for example "Team(12)", and
        // chatManager.sending follows whether we are still in the group.
        if (this.chatType == 1) {
            String selfGroupId = ChatMessage.deGroupId(this.userId);
            if (event.groupId.equals(selfGroupId)) {
                if (event.groupInfo != null) {
                    this.titleView.setText(this.nickname + "(" + event.groupInfo.num + ")");
                    this.chatManager.sending = event.groupInfo.isSelfIn();
                } else {
                    // A missing group info is treated as not being a member.
                    this.chatManager.sending = false;
                }

                if (!this.chatManager.sending) {
                    // The not-in-group tip is added only when the event carries a non-empty
                    // selfId.
                    if (!StringUtil.isEmptyOrNull(event.selfId)) {
                        this.showNotInGroupTip();
                    }
                }
            }
        }
    }

    /**
     * Appends a local row of type 8 with the current time to the end of messageList and refreshes
     * the list.
     */
    private void showNotInGroupTip() {
        ChatTable ct = new ChatTable();
        ct.text = this.getResources().getString(R.string.group_not_in_tip);
        ct.type = 8;
        ct.time = DateUtil.getCurrentMS();
        this.chatManager.messageList.add(ct);
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }

        // Auto-scroll rule used throughout: scroll to the last row only if the last visible row is
        // within 2 of the end. With 20 rows and the last visible at 17, 19-17=2 scrolls; at 16 the
        // gap is 3 and the view stays put.
        if (this.chatManager.messageList.size() - 1 - this.chatList.getLastVisiblePosition() <= 2) {
            this.chatList.scrollToPositionWithOffset(this.chatManager.messageList.size() - 1, 0);
        }

    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        // modeLayout is set from the flag first; setHideMode runs after it so hide mode can still
        // hide it.
        if (ExtraAppConfig.flagPf) {
            this.modeLayout.setVisibility(View.VISIBLE);
        } else {
            this.modeLayout.setVisibility(View.GONE);
        }

        this.setHideMode(this.hideMode);
        this.pullLayout.setNeedFooter(false);
        this.pullLayout.setNeedHeader(false);
        if (!StringUtil.isEmptyOrNull(this.nickname)) {
            this.titleView.setText(this.nickname);
        }

        this.updateTopAvatar();
        if (!StringUtil.isEmptyOrNull(this.distanceText)) {
            this.distanceView.setText(this.distanceText);
        }

        // In group mode the Flow is rebuilt from the visible items only; gift and voice call
        // become INVISIBLE and are left out. With all views present the ids are chooseLL, takeLL,
        // locationLL.
        if (this.chatType == 1 && this.functionFlow != null) {
            ArrayList<Integer> list = new ArrayList<>();
            if (this.chooseLayout != null) {
                this.chooseLayout.setVisibility(View.VISIBLE);
                list.add(R.id.chooseLL);
            }

            if (this.takeLayout != null) {
                this.takeLayout.setVisibility(View.VISIBLE);
                list.add(R.id.takeLL);
            }

            if (this.giftLayout != null) {
                this.giftLayout.setVisibility(View.INVISIBLE);
            }

            if (this.locationLayout != null) {
                this.locationLayout.setVisibility(View.VISIBLE);
                list.add(R.id.locationLL);
            }

            if (this.voiceCallLayout != null) {
                this.voiceCallLayout.setVisibility(View.INVISIBLE);
            }

            int size = list.size();
            int[] referenced_ids = new int[size];

            for (int i = 0; i < size; ++i) {
                referenced_ids[i] = list.get(i);
            }

            this.functionFlow.setReferencedIds(referenced_ids);
        }

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The sender is created first because the setters only forward values to it once it
        // exists; the values stored earlier are copied here.
        this.chatManager = new MessageSender(this.getActivity().getApplication());
        this.chatManager.setActivity(this.getActivity());
        this.chatManager.chatType = this.chatType;
        this.chatManager.remoteId = this.userId;
        this.chatManager.remoteName = this.nickname;
        this.selectedPhotos = new ArrayList<>();
        this.isDestroyed = false;
        this.userCache = UserCache.getInstance().getCache();
        this.chatManager.userCache = this.userCache;
        // If ChatChecker refuses the local user, the fragment shows the reason and asks the host
        // to close. The list, emoji panel and all loads are skipped.
        this.checkResult = ChatChecker.check(this.userCache);
        if (!this.checkResult.canChat) {
            this.showToastShort(this.checkResult.reason);
            if (this.closeListener != null) {
                this.closeListener.onClose();
            }

        } else {
            // When chatting costs something, the cost tip is shown as the input hint.
            if (this.checkResult.needKoufei) {
                this.inputEdit.setHint(this.checkResult.koufeitip);
            }

            this.chatManager.checkResult = this.checkResult;
            // initChatList creates messageList, so it has to run before loadChatInfo and
            // resetChat, which both use it.
            this.initChatList();
            this.initEmojiPanel();
            this.loadChatInfo();
            this.resetChat();
            this.editParentView.setEditView(this.inputEdit);
            if (this.roomGiftView != null) {
                this.roomGiftView.attach((BaseActivity) this.getActivity());
            }

            this.loadOrderStatus();
            this.requestGroupInfo();
        }
    }

    /**
     * Only in group mode; creates the shared MessageController on first use and asks for group
     * detail for the decoded group id.
     */
    private void requestGroupInfo() {
        if (this.chatType == 1) {
            if (this.orderPresenter == null) {
                this.orderPresenter = new MessageController(this.getActivity().getApplication());
            }

            this.orderPresenter.loadGroupDetail(ChatMessage.deGroupId(this.userId), this.userCache.userid);
        }

    }

    /**
     * Only for non-group chats that have an order view; it can also run on an EventBus ASYNC
     * thread through onOrderRefresh.
     */
    private void loadOrderStatus() {
        if (this.chatType != 1) {
            if (this.orderStatusView != null) {
                if (this.orderPresenter == null) {
                    this.orderPresenter = new MessageController(this.getActivity().getApplication());
                }

                this.orderPresenter.loadChatOrderStatus(this.userId);
            }
        }
    }

    /**
     * Builds a six-column emoji grid from the cached emoji list; it does nothing when the layout
     * has no emoji list.
     */
    private void initEmojiPanel() {
        if (this.emojiList != null) {
            this.emojiInfos = (new PlistQqEmojiInfo()).getEmojiListCache(this.getActivity());
            this.emojiAdapter = new EmojiAdapter(this.getActivity(), this.emojiInfos);
            this.emojiAdapter.setListener(new EmojiSelectListener(this));
            this.emojiLayoutManager = new GridLayoutManager(this.getActivity(), 6);
            this.emojiList.setLayoutManager(this.emojiLayoutManager);
            this.emojiList.setAdapter(this.emojiAdapter);
        }

    }

    /**
     * The adapter gets the same list instance as chatManager.messageList, so any change to that
     * list needs a notify call. The id code is this fragment's hashCode, which is also used to
     * match VoiceCallData and location events.
     */
    private void initChatList() {
        this.chatManager.messageList = new ArrayList<>();
        this.emojiHashMap = (new PlistQqEmojiInfo()).getEmojiHashCache(this.getActivity());
        this.chatAdapter = new ChatMessageAdapter(this.getActivity(), this.chatManager.messageList, this.emojiHashMap);
        this.chatAdapter.setListener(new ChatItemListener(this));
        this.chatAdapter.setIdCode(this.hashCode());
        this.chatList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.chatList.setAdapter(this.chatAdapter);
    }

    /**
     * In mode 0 only the user detail is requested, and history loads later from onRemoteUserInfo;
     * mode 1 sets avatars and loads history at once.
     */
    private void loadChatInfo() {
        switch (this.chatType) {
            case 0:
                if (this.userInfoPresenter == null) {
                    this.userInfoPresenter = new UserManager(this.getActivity().getApplication());
                }

                this.userInfoPresenter.requestUserDetail(this.userId);
                break;
            case 1:
                if (this.chatAdapter != null) {
                    this.chatAdapter.setActivity(this.getActivity());
                    this.chatAdapter.setMyAvatar(ApiUrls.getAvatarUrl(this.userCache.userid, this.userCache.update_avatar_time));
                }

                this.loadChatHistory();
        }

    }

    /**
     * Creates a cached thread pool on first use and submits the history task to it; release shuts
     * the pool down.
     */
    public void loadChatHistory() {
        if (this.executorService == null) {
            this.executorService = Executors.newCachedThreadPool();
        }

        if (this.orderPresenter == null) {
            this.orderPresenter = new MessageController(this.getActivity().getApplication());
        }

        this.executorService.submit(new LoadChatHistoryTask(this));
    }

    /**
     * Called from the ASYNC XMPP handler, so it runs off the main thread.
     */
    public void loadNewMessages() {
        if (this.executorService == null) {
            this.executorService = Executors.newCachedThreadPool();
        }

        if (this.orderPresenter == null) {
            this.orderPresenter = new MessageController(this.getActivity().getApplication());
        }

        // After the first call, a request is skipped when no newer received row has been
        // processed. If the last sync was at time T and lastMessageTime is still T, nothing is
        // submitted.
        if (!this.isFirstRequest) {
            if (this.lastSyncTime == this.lastMessageTime) {
                return;
            }
        }

        this.isFirstRequest = false;
        this.lastSyncTime = this.lastMessageTime;
        this.executorService.submit(new LoadNewMessagesTask(this));
    }

    // Takes the time of the latest received message, or of the last message if all were sent by us.
    private void updateLastMessageTime() {
        // An empty or null list leaves lastMessageTime unchanged.
        if (!ListUtil.isEmptyOrNull(this.chatManager.messageList)) {
            int size = this.chatManager.messageList.size();
            boolean foundUnSend = false;

            for (int i = size - 1; i >= 0; --i) {
                ChatTable ct = this.chatManager.messageList.get(i);
                if (!ct.issend) {
                    this.lastMessageTime = ct.time;
                    foundUnSend = true;
                    break;
                }
            }

            if (!foundUnSend) {
                this.lastMessageTime = this.chatManager.messageList.get(this.chatManager.messageList.size() - 1).time;
            }

        }
    }

    /**
     * Called from onDestroyView; the isDestroyed flag stops a second teardown.
     */
    public void release() {
        if (!this.isDestroyed) {
            this.isDestroyed = true;
            this.editParentView.release();
            MediaPlayerUtil.getInstance().setListener(null);
            EventBus.getDefault().unregister(this);
            if (this.executorService != null) {
                this.executorService.shutdown();
                // shutdownNow also tries to interrupt running load tasks and drops any that are
                // still queued.
                this.executorService.shutdownNow();
            }

            this.chatManager.release();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (this.closeListener != null) {
                    this.closeListener.onClose();
                }
                break;
            case R.id.iv_emoji:
                if (this.giftShown) {
                    this.hideGiftPanel();
                }

                if (this.moreLayout.getVisibility() != View.GONE) {
                    this.hideMorePanel();
                }

                // When the keyboard is open, this tap only closes it and records keyboardWasOpen;
                // the grid is toggled on a later tap.
                if (this.isKeyboardShown()) {
                    this.hideSoftInput(this.getActivity(), v);
                    this.keyboardWasOpen = true;
                } else if (this.emojiList != null) {
                    if (this.emojiList.getVisibility() == View.VISIBLE) {
                        this.hideEmojiPanel();
                    } else {
                        this.showEmojiPanel();
                        this.chatList.scrollToBottom();
                    }
                }
                break;
            case R.id.iv_input:
                this.showTextInput();
                break;
            case R.id.iv_choose:
                this.openImagePicker();
                break;
            case R.id.iv_location:
                Intent intent = new Intent();
                // HASHCODE lets onReceiveLocation accept only the result meant for this fragment.
                intent.putExtra("MODE", 1);
                intent.putExtra("HASHCODE", this.hashCode());
                PageRouter.getActivity("AMAPGETLOCATIONACTIVITY").start(this.getActivity(), intent);
                break;
            case R.id.iv_more:
                // Four cases. The open panel with nothing else showing closes. A closed panel with
                // the keyboard up only hides the keyboard. A closed panel with the emoji grid
                // showing swaps the grid for the panel. Anything else hides the gift view and
                // opens the panel.
                if (this.moreLayout.getVisibility() == View.VISIBLE && !this.isKeyboardShown() && !this.isEmojiPanelVisible()) {
                    this.hideMorePanel();
                } else if (this.moreLayout.getVisibility() == View.GONE && this.isKeyboardShown() && !this.isEmojiPanelVisible()) {
                    this.hideSoftInput(this.getActivity(), v);
                } else if (this.moreLayout.getVisibility() == View.GONE && !this.isKeyboardShown() && this.isEmojiPanelVisible()) {
                    this.hideEmojiPanel();
                    this.showMorePanel();
                } else {
                    this.hideGiftPanel();
                    this.showMorePanel();
                }
                break;
            // Tapping the overlay closes the keyboard, the gift view, the emoji grid and the more
            // panel, whichever are open.
            case R.id.view_above_bottomLL:
                if (this.isKeyboardShown()) {
                    this.hideSoftInput(this.getActivity(), v);
                }

                if (this.giftShown) {
                    this.hideGiftPanel();
                }

                if (this.isEmojiPanelVisible()) {
                    this.hideEmojiPanel();
                }

                if (this.moreLayout.getVisibility() != View.GONE) {
                    this.hideMorePanel();
                }
                break;
            case R.id.iv_take:
                this.takePhoto();
                break;
            case R.id.iv_pic:
                this.showPhotoDialog();
                break;
            case R.id.iv_voice:
                this.recordVoice();
                break;
            case R.id.iv_send:
            case R.id.tv_send:
                this.sendText();
                break;
            case R.id.iv_gift:
                // Gifts are refused in group chats with a toast, and no panel changes.
                if (1 == this.chatType) {
                    this.showToastLong(this.getResources().getString(R.string.group_gift_tip));
                    return;
                }

                // INVISIBLE rather than GONE, so the check below sees the panel as not GONE and
                // hides it fully when the gift view closes.
                this.moreLayout.setVisibility(View.INVISIBLE);
                if (this.emojiList != null) {
                    this.hideEmojiPanel();
                }

                if (this.giftShown) {
                    this.hideGiftPanel();
                    if (this.moreLayout.getVisibility() != View.GONE) {
                        this.hideMorePanel();
                    }
                } else {
                    this.showGiftPanel();
                    this.chatList.scrollToBottom();
                }
                break;
            case R.id.iv_voicecall:
                this.startVoiceCall();
                break;
            case R.id.rightRL:
                // Mode 0 opens user chat settings with USERID; mode 1 opens group settings with
                // GROUPID.
                if (this.chatType == 0) {
                    intent = new Intent();
                    intent.putExtra("USERID", this.userId);
                    PageRouter.getActivity("CHATSETTINGACTIVITY").start(this.getActivity(), intent);
                } else if (1 == this.chatType) {
                    intent = new Intent();
                    intent.putExtra("GROUPID", this.userId);
                    PageRouter.getActivity("GROUPSETACTIVITY").start(this.getActivity(), intent);
                }
                break;
            case R.id.iv_start_oto:
                this.startOneToOne();
                break;
            default:
                break;
        }

    }

    private void resetChat() {
        // Sentinels until data arrives: the first-message time starts at the largest long, the
        // last-message time at the smallest.
        this.firstMessageTime = 9223372036854775807L;
        this.lastMessageTime = -9223372036854775808L;
        this.showTextInput();
        // The sender is re-initialised before the shared list is emptied and redrawn.
        this.chatManager.initChat();
        this.chatManager.messageList.clear();
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Request code 2, with an empty preselection and at most maxPickCount images.
     */
    final void openImagePicker() {
        Intent intent = new Intent(this.getActivity(), MultiImagePickActivity.class);
        intent.putExtra("COUNT", this.maxPickCount);
        intent.putExtra("PICS", new ArrayList());
        intent.putExtra("from", "chat");
        this.startActivityForResult(intent, 2);
    }

    /**
     * Request code 17, handled in onActivityResult as a list of video paths.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(this.getActivity(), MultiVideoPickActivity.class);
        intent.putExtra("COUNT", this.maxPickCount);
        intent.putExtra("VIDEOS", new ArrayList());
        intent.putExtra("from", "chat");
        this.startActivityForResult(intent, 17);
    }

    /**
     * Asks for the camera permission first; TakePhotoAction gets the grant result.
     */
    public void takePhoto() {
        if (this.permissions == null) {
            this.permissions = new RxPermissions(this);
        }

        this.permissions.request("android.permission.CAMERA").subscribe(new TakePhotoAction(this));
    }

    /**
     * Asks for the microphone permission; RecordVoiceAction gets the grant result.
     */
    public void recordVoice() {
        if (this.permissions == null) {
            this.permissions = new RxPermissions(this);
        }

        this.permissions.request("android.permission.RECORD_AUDIO").subscribe(new RecordVoiceAction(this));
    }

    private void showMorePanel() {
        this.moreLayout.setVisibility(View.VISIBLE);
        // The panel grows to at least the gift view's height when it is shorter.
        if (this.roomGiftView != null && this.moreLayout.getHeight() < this.roomGiftView.getViewHeight()) {
            this.moreLayout.getLayoutParams().height = this.roomGiftView.getViewHeight();
        }

        if (this.bottomOverlay != null) {
            // 0 is View.VISIBLE, which shows the tap-to-close overlay.
            this.bottomOverlay.setVisibility(0);
        }

    }

    final void hideEmojiPanel() {
        this.emojiList.setVisibility(View.GONE);
        if (this.bottomOverlay != null) {
            this.bottomOverlay.setVisibility(View.INVISIBLE);
        }

    }

    private void showGiftPanel() {
        if (this.roomGiftView != null) {
            // Animates the gift view to offset 0 over 150 ms and marks it as shown.
            this.roomGiftView.animateTo(0.0F, 150L);
            this.giftShown = true;
            if (this.bottomOverlay != null) {
                this.bottomOverlay.setVisibility(0);
            }

        }
    }

    final void hideGiftPanel() {
        if (this.roomGiftView != null) {
            // Animates the gift view to an offset equal to its own height over 150 ms.
            this.roomGiftView.animateTo(this.roomGiftView.getViewHeight(), 150L);
            this.giftShown = false;
            if (this.bottomOverlay != null) {
                this.bottomOverlay.setVisibility(View.INVISIBLE);
            }

        }
    }

    final void hideMorePanel() {
        this.moreLayout.setVisibility(View.GONE);
        if (this.bottomOverlay != null) {
            this.bottomOverlay.setVisibility(View.INVISIBLE);
        }

    }

    final void showEmojiPanel() {
        this.emojiList.setVisibility(View.VISIBLE);
        if (this.bottomOverlay != null) {
            this.bottomOverlay.setVisibility(0);
        }

    }

    /**
     * Text mode: the voice button and text box are shown, the keyboard button is hidden, and the
     * hold-to-talk label is hidden.
     */
    final void showTextInput() {
        this.voiceIcon.setVisibility(View.VISIBLE);
        this.inputIcon.setVisibility(View.INVISIBLE);
        this.inputEdit.setVisibility(View.VISIBLE);
        if (this.sendIcon != null) {
            this.sendIcon.setVisibility(View.VISIBLE);
        }

        this.voiceTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // Stops any playing voice clip when the screen is paused.
        MediaPlayerUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so events are received from creation on;
        // release unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        this.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The gift view and screenshot helper are released here; the rest was released in
        // onDestroyView.
        super.onDestroy();
        if (this.roomGiftView != null) {
            this.roomGiftView.release();
        }

        if (this.taskHelper != null) {
            this.taskHelper.cancel();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            ArrayList<String> picList;
            switch (requestCode) {
                case 2:
                    // The review-once flag is set on the sender before sending: a review count of
                    // 1 when set, -1 otherwise. Each returned path is then sent as its own
                    // picture.
                    this.chatManager.pending = data.getBooleanExtra("isreviewonce", false);
                    if (this.chatManager.pending) {
                        this.chatManager.reviewCount = 1;
                    } else {
                        this.chatManager.reviewCount = -1;
                    }

                    picList = data.getStringArrayListExtra("PICS");
                    this.selectedPhotos.clear();
                    if (picList != null && picList.size() != 0) {
                        for (String pic : picList) {
                            this.selectedPhotos.add(new PhotoDataItem(pic));
                            this.chatManager.sendPictureAsync(pic);
                        }
                    }

                    return;
                case 3:
                    this.chatManager.sendPictureAsync(this.cameraPath);
                    return;
                case 17:
                    // Each returned video path is recorded and sent separately.
                    picList = data.getStringArrayListExtra("VIDEOS");
                    this.selectedPhotos.clear();
                    if (picList != null && picList.size() != 0) {
                        for (String pic : picList) {
                            this.selectedPhotos.add(new PhotoDataItem(pic));
                            this.chatManager.sendVideoAsync(pic);
                        }
                    }
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onChatClearEvent(ChatClearEvent event) {
        // The in-memory list is emptied right away; ClearChatTask runs on a new thread, and the
        // adapter is notified without waiting for it.
        this.chatManager.messageList.clear();
        (new Thread(new ClearChatTask(this))).start();
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A history page is sorted with ChatTableComparator and put in front of the current rows.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onChatListResult(UserChatData event) {
        ArrayList<ChatTable> list = event.list;
        if (ListUtil.isEmptyOrNull(list)) {
            this.scrollPosition = -1;
        } else {
            list = this.sortMessages(list);
            this.chatManager.messageList.addAll(0, list);
            // Keeps the view on the newest row of the older page. With 20 rows loaded, it scrolls
            // to position 19.
            this.scrollPosition = list.size() - 1;
        }

        if (!ListUtil.isEmptyOrNull(this.chatManager.messageList)) {
            // The last row of the whole list is handed to chatManager.resend.
            this.firstMessageTime = this.chatManager.messageList.get(0).time;
            ChatTable unRead = this.chatManager.messageList.get(this.chatManager.messageList.size() - 1);
            this.updateLastMessageTime();
            this.chatManager.resend(unRead);
        }

        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }

        if (this.scrollPosition >= 0) {
            this.chatList.scrollToPositionWithOffset(this.scrollPosition, 0);
        }

        // Ends the pull-to-load state whether or not rows arrived.
        this.pullLayout.finishLoad();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onRemoteUserInfo(OtherUserData payload) {
        // Ignores user data for anyone but this conversation's remote user.
        if (this.userId.equals(payload.userid)) {
            this.remoteUser = payload.user;
            // The remote user is checked too; a refusal shows the reason and closes the chat
            // before any UI is filled.
            CheckResult userCheckStatus = ChatChecker.check(this.remoteUser);
            if (!userCheckStatus.canChat) {
                this.showToastShort(userCheckStatus.reason);
                if (this.closeListener != null) {
                    this.closeListener.onClose();
                }

                return;
            }

            this.nickname = payload.user.nickname;
            if (!StringUtil.isEmptyOrNull(this.nickname)) {
                this.titleView.setText(this.nickname);
            }

            this.updateTopAvatar();
            this.distanceText = payload.user.getFormatDistance1();
            if (this.distanceView != null && !StringUtil.isEmptyOrNull(this.distanceText)) {
                this.distanceView.setText(this.distanceText);
            }

            if (this.chatTipView != null) {
                if (!StringUtil.isEmptyOrNull(this.remoteUser.im_tip)) {
                    // 0 and 8 are VISIBLE and GONE: the tip line shows only when im_tip is
                    // non-empty.
                    this.chatTipView.setVisibility(0);
                    this.chatTipView.setText(this.remoteUser.im_tip);
                } else {
                    this.chatTipView.setVisibility(8);
                }
            }

            if (this.startOtoIcon != null) {
                // The one-to-one button is VISIBLE (0) for verified users and INVISIBLE (4)
                // otherwise.
                if (this.remoteUser.isVerified()) {
                    this.startOtoIcon.setVisibility(0);
                } else {
                    this.startOtoIcon.setVisibility(4);
                }
            }

            this.chatManager.remoteAvatar = ApiUrls.getAvatarUrl(this.userId, payload.user.update_avatar_time);
            if (this.chatAdapter != null) {
                this.chatAdapter.setActivity(this.getActivity());
                this.chatAdapter.setOtherAvatar(this.chatManager.remoteAvatar);
                this.chatAdapter.setMyAvatar(ApiUrls.getAvatarUrl(this.userCache.userid, this.userCache.update_avatar_time));
            }

            // In mode 0, history loading starts here, after the remote user is known.
            this.loadChatHistory();
        }

    }

    /**
     * The top avatar stays hidden until remoteUser is set by onRemoteUserInfo.
     */
    private void updateTopAvatar() {
        if (this.topAvatarView != null) {
            if (this.remoteUser != null) {
                this.topAvatarView.setVisibility(View.VISIBLE);
                this.topAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(this.remoteUser.id, this.remoteUser.update_avatar_time));
                this.topAvatarView.setGuiZuLevel(this.remoteUser.guizhu);
                this.topAvatarView.setVipInfo(this.remoteUser.vip_util, this.remoteUser.viplevel);
            } else {
                this.topAvatarView.setVisibility(View.GONE);
            }
        }

    }

    private void startOneToOne() {
        Intent roomNumber = new Intent();
        // The price text is onetoone_money followed by the balance name, for example "50" plus the
        // cached balance name.
        roomNumber.putExtra("PRICE", this.remoteUser.onetoone_money + TxtCache.getCache(this.getActivity().getApplication()).balance_name);
        roomNumber.putExtra("USERINFO", this.remoteUser);
        roomNumber.putExtra("MODE2", 5);
        roomNumber.putExtra("ROOMNUMBER", this.remoteUser.haoma);
        WatchLiveActivity.start(this.getActivity(), roomNumber);
        this.getActivity().overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Voice calls are started only in mode 0; other modes get a toast.
     */
    private void startVoiceCall() {
        if (this.chatType == 0) {
            Intent intent = new Intent();
            intent.putExtra("MODE", 0);
            intent.putExtra("USERID", this.userId);
            intent.putExtra("USERINFO", this.remoteUser);
            VoiceCallActivity.launch(this.getActivity(), intent);
        } else {
            this.showToastLong(this.getResources().getString(R.string.chat_tip_voice_call_support_group));
        }

    }

    private void sendText() {
        // Sends the current text and clears the box.
        this.chatManager.sendTextAsync(this.inputEdit.getText().toString());
        this.inputEdit.setText("");
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onNewXmppMessageMain(NewXmppMessageEvent event) {
        // A type-1 message carries a new name for the title; the ASYNC handler below loads
        // messages for all other types.
        if (this.userId.equals(event.remoteid)) {
            if (event.messageType == 1) {
                this.nickname = event.newname;
                this.titleView.setText(this.nickname);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (this.userId.equals(event.remoteid)) {
            if (event.messageType != 1) {
                this.loadNewMessages();
            }
        }
    }

    /**
     * Runs on an EventBus ASYNC thread and reloads the order status.
     */
    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onOrderRefresh(ChatOrderRefData event) {
        this.loadOrderStatus();
    }

    /**
     * Cancels pending screenshot helper work.
     */
    final void cancelTask() {
        if (this.taskHelper != null) {
            this.taskHelper.cancel();
        }

    }

    // The soft keyboard is assumed open when the visible frame ends above two thirds of the window height.
    private boolean isKeyboardShown() {
        int screenH = this.getActivity().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // With a 1920-pixel decor view the threshold is 1280; a visible bottom of 1100 counts as
        // the keyboard being open, and 1920 does not.
        int threshold = screenH * 2 / 3;
        return threshold > rect.bottom;
    }

    private boolean isEmojiPanelVisible() {
        return this.emojiList != null && this.emojiList.getVisibility() == View.VISIBLE;
    }

    /**
     * The dialog is created once and reused with new tip text.
     */
    private void showSendFailTip(String tip) {
        if (this.errorTipDialog == null) {
            this.errorTipDialog = new ChatConfirmDialog(this.getActivity());
        }

        this.errorTipDialog.setTipText(tip);
        this.errorTipDialog.show();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onUpdateItemEvent(UpdateItemEvent event) {
        // The row with the same id replaces the old one in place, and the view scrolls to it; no
        // match means nothing changes.
        ChatTable ct = event.chatMessage;
        if (ct != null) {
            int position = -1;

            for (int i = 0; i < this.chatManager.messageList.size(); ++i) {
                if (this.chatManager.messageList.get(i).id == ct.id) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                this.chatManager.messageList.remove(position);
                this.chatManager.messageList.add(position, ct);
                this.chatAdapter.notifyItemChanged(position);
                this.chatList.scrollToPosition(position);
            }

        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCallToVoiceCall(VoiceCallData event) {
        // Only events whose idCode equals this fragment's hashCode start a call.
        if (event.idCode == this.hashCode()) {
            this.startVoiceCall();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onReceiveLocation(AMapLocationEvent event) {
        // The location fields are stored on the sender before sending; latitude and longitude are
        // kept as decimal strings.
        if (event.idCode == this.hashCode()) {
            this.chatManager.picPath = event.picPath;
            this.chatManager.address = event.adress;
            this.chatManager.lat = String.valueOf(event.latLng.latitude);
            this.chatManager.lng = String.valueOf(event.latLng.longitude);
            this.chatManager.sendLocationAsync();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCallSendInvite(SendInviteData event) {
        // An invite without a ticket id is ignored.
        if (!StringUtil.isEmptyOrNull(event.ticketid)) {
            this.chatManager.ticketId = event.ticketid;
            this.chatManager.roomNumber = event.roomnumber;
            this.chatManager.validity = event.valied;
            this.chatManager.inviteType = event.invite_type;
            this.chatManager.sendInformAsync();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFileReceived(FileReceiveEvent event) {
        // Redraws the whole list when the file belongs to this conversation's id.
        if (this.chatType == 1) {
            String sendTo = event.userid;
            if (sendTo.equals(this.userId)) {
                this.chatAdapter.notifyDataSetChanged();
            }
        } else if (event.userid.equals(this.userId)) {
            this.chatAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSendFailEvent(SendFailEvent event) {
        this.showSendFailTip(event.tip);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPicReviewCountChanged(PicReviewCountItem item) {
        // itemPosition indexes messageList directly; the new count is saved and that row redrawn.
        ChatTable ct = this.chatManager.messageList.get(item.itemPosition);
        ct.reviewcount = item.reviewCount;
        this.saveAndRefreshItem(ct, item.itemPosition);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onTicketChecked(TicketCheckData event) {
        // On failure, the first row with the checked chat id is marked valied "0", saved and
        // redrawn. On success, the room opens with MODE2 6.
        if (!event.success) {
            for (int i = 0; i < this.chatManager.messageList.size(); ++i) {
                ChatTable ct = this.chatManager.messageList.get(i);
                if (ct.id == event.chat_id) {
                    ct.valied = "0";
                    this.saveAndRefreshItem(ct, i);
                    return;
                }
            }
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", event.roomnumber);
        intent.putExtra("ROOMQUICKSKIP", false);
        intent.putExtra("REMOTEUSER", this.userId);
        intent.putExtra("MODE2", 6);
        WatchLiveActivity.start(this.getActivity(), intent);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onOrderStatusResult(OrderConfirmData event) {
        // Only acts on results for the order currently shown.
        if (this.orderStatusView != null) {
            if (this.orderInfo != null) {
                if (event.orderid.equals(this.orderInfo.orderid)) {
                    // Step 0 sets the status to "3" locally. Step 1 opens the order detail page,
                    // forgets the order and reloads the status.
                    if (event.step == 0) {
                        this.orderInfo.status = "3";
                        this.orderStatusView.setOrderInfo(this.orderInfo);
                    } else if (event.step == 1) {
                        this.orderStatusView.resetStatus();
                        Intent intent = new Intent();
                        intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getOrderDetailUrl(this.userCache.token, this.orderInfo.orderid));
                        H5SingleActivity.start(this.getActivity(), intent);
                        this.orderInfo = null;
                        this.loadOrderStatus();
                    }

                    // Both steps send an inform message with inform type "1" to the other side.
                    this.chatManager.informType = "1";
                    this.chatManager.sendInviteAsync();
                }
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onOrderInfoResult(ChatOrderInfoData event) {
        // A null order resets the status view; any other order is shown.
        if (this.orderStatusView != null) {
            if (event.remoteuserid.equals(this.userId)) {
                this.orderInfo = event.orderInfo;
                if (this.orderInfo == null) {
                    this.orderStatusView.resetStatus();
                } else {
                    this.orderStatusView.setOrderInfo(this.orderInfo);
                }

            }
        }
    }

    final void handleOrderAction() {
        if (this.orderInfo != null) {
            // Confirms an order that needs accepting, otherwise finishes one that needs
            // completing; any other state does nothing.
            if (this.orderInfo.isNeedJieDan()) {
                this.orderPresenter.confirmOrder((BaseActivity) this.getActivity(), this.orderInfo.orderid);
            } else if (this.orderInfo.isNeedDone()) {
                this.orderPresenter.finishOrder((BaseActivity) this.getActivity(), this.orderInfo.orderid);
            }

        }
    }

    /**
     * Runs on an EventBus BACKGROUND thread: it registers the screenshot for the row and starts
     * ScreenShotTask on a new thread.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void screenShotRegistEvent(ScreenShotRegistEvent event) {
        this.registerScreenShot(this.chatManager.messageList.get(event.itemPosition), event.itemPosition);
        (new Thread(new ScreenShotTask(this))).start();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onNotifyItemEvent(NotifyItemEvent event) {
        // Redraws one row at the position carried by the event.
        this.chatAdapter.notifyItemChanged(event.position);
    }

    private void registerScreenShot(ChatTable ct, int itemPosition) {
        // Runs the registration for that row through the shared helper, tied to the current
        // activity.
        this.taskHelper.execute(this.getActivity(), new RegisterScreenShotTask(this, ct, itemPosition));
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onChatListResult(UserNewChatData event) {
        // New rows are added after existing ones in the order received and are not sorted. The
        // last new row goes to resend before the append.
        ArrayList<ChatTable> list = event.list;
        if (!ListUtil.isEmptyOrNull(list)) {
            ChatTable unRead = list.get(list.size() - 1);
            this.chatManager.resend(unRead);
            this.chatManager.messageList.addAll(list);
        }

        // An optional temporary row is appended after the new rows.
        if (event.tempMessage != null && this.chatManager.messageList != null) {
            this.chatManager.messageList.add(event.tempMessage);
        }

        // Updates lastMessageTime so the next loadNewMessages call is not skipped as a duplicate.
        this.updateLastMessageTime();
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }

        if (this.chatManager.messageList.size() - 1 - this.chatList.getLastVisiblePosition() <= 2) {
            this.chatList.scrollToPositionWithOffset(this.chatManager.messageList.size() - 1, 0);
        }

    }

    public void hideSoftInput(Context ctx, View view) {
        if (view != null) {
            // "input_method" is Context.INPUT_METHOD_SERVICE and flag 2 is HIDE_NOT_ALWAYS; a null
            // view does nothing.
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }

    }

    // Difference between the real display height and the usable one, or 0.
    @TargetApi(17)
    private int getKeyboardHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dHeight = displayMetrics.heightPixels;
        this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int rHeight = displayMetrics.heightPixels;
        // A real height of 2340 and a usable height of 2220 give 120; equal heights give 0.
        if (rHeight > dHeight) {
            return rHeight - dHeight;
        }

        return 0;
    }

    void updateBottomMargin(int keyboardHeight) {
        // If the close listener handles the change by returning true, this fragment's layout is
        // left alone. Otherwise the bottom bar gets the margin, and with an overlay the list
        // margin becomes bar height plus margin, for example 150 + 800 = 950.
        if (this.closeListener == null || !this.closeListener.onBottomMarginChanged(keyboardHeight)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bottomLayout.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            this.bottomLayout.setLayoutParams(layoutParams);
            if (this.bottomOverlay != null) {
                RelativeLayout.LayoutParams relativeLP = (RelativeLayout.LayoutParams) this.chatList.getLayoutParams();
                relativeLP.bottomMargin = this.bottomLayout.getMeasuredHeight() + layoutParams.bottomMargin;
                this.chatList.setLayoutParams(relativeLP);
            }
        }

        // The near-bottom auto-scroll rule is applied in both cases.
        if (this.chatManager.messageList.size() - 1 - this.chatList.getLastVisiblePosition() <= 2) {
            this.chatList.scrollToPositionWithOffset(this.chatManager.messageList.size() - 1, 0);
        }

    }

    private void showPhotoDialog() {
        // The photo type dialog is created once, with its listener, and reused.
        if (this.photoDialog == null) {
            this.photoDialog = new PhotoTypeDialog(this.getActivity());
            this.photoDialog.setListener(new PhotoTypeListener(this));
        }

        this.photoDialog.show();
    }

    private ArrayList<ChatTable> sortMessages(ArrayList<ChatTable> list) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(list, new ChatTableComparator());
        return list;
    }

    private void saveAndRefreshItem(ChatTable ct, int itemPosition) {
        (new Thread(new SaveItemTask(this, ct))).start();
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyItemChanged(itemPosition);
        }

    }

    String getScreenShotHint(String message) {
        // Text that is non-empty and not the picture placeholder gets hint parts 1 to 4; anything
        // else gets parts 1 and 4.
        return !TextUtils.isEmpty(message) && !message.equals(this.getResources().getString(R.string.module_smack_pic)) ? this.getResources().getString(R.string.screen_shot_hint_1) + this.getResources().getString(R.string.screen_shot_hint_2) + this.getResources().getString(R.string.screen_shot_hint_3) + this.getResources().getString(R.string.screen_shot_hint_4) : this.getResources().getString(R.string.screen_shot_hint_1) + this.getResources().getString(R.string.screen_shot_hint_4);
    }

    public void sendLocation(String address, String lat, String lng, String imgPath) {
        // Forwards the four values to chatManager.sendGiftAsync.
        this.chatManager.sendGiftAsync(address, lat, lng, imgPath);
    }

    public void setChatCloseListener(ChatCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setChatType(int chatType) {
        // Before onInit only the field is stored; onInit copies it into the new sender.
        this.chatType = chatType;
        if (this.chatManager != null) {
            this.chatManager.chatType = chatType;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (this.chatManager != null) {
            this.chatManager.remoteId = userId;
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        if (this.chatManager != null) {
            this.chatManager.remoteName = nickname;
        }
    }

    public void setHideMode(boolean hideMode) {
        // true hides the mode layout and more button; false leaves their visibility as it is.
        this.hideMode = hideMode;
        if (this.hideMode) {
            if (this.modeLayout != null) {
                this.modeLayout.setVisibility(View.GONE);
            }

            if (this.moreIcon != null) {
                this.moreIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Position of a row to redraw, used by onNotifyItemEvent.
     */
    class NotifyItemEvent implements Serializable {
        public int position;
    }
}
