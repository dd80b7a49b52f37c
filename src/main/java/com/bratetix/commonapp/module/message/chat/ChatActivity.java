/*
 * Hosts a one-to-one chat screen. It reads the peer's id, nickname and chat type from the
 * launching intent and embeds a ChatFragment set up with them. Around the fragment it adds a gift
 * picker, a LuxGiftView, a balance display, a button for the peer's profile and a button that
 * opens WatchLiveActivity. Each sent gift is queued in pendingGifts and matched, oldest first, to
 * a GiftSendHttpResult event from the default EventBus. The same bus also delivers balance updates
 * and gift item clicks, and the registration made in onCreate is undone in onDestroy.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseTitleActivity {
    private FragmentSwitcher frameSwitcher;
    /**
     * Peer id from the USERID extra; it is forwarded to the chat fragment, the profile page and
     * WatchLiveActivity.
     */
    String userId;
    private String nickName;

    private ChatFragment chatFragment;
    private String chatTitle;
    private int chatGroupType;

    private LinearLayout parentLayout;
    private ImageView sendGiftButton;

    private RelativeLayout giftParentLayout;
    private RoomGiftRL giftView;//礼物控件
    private ImageView infoButton;
    private View infoView;
    private LuxGiftView luxGiftView;
    private ImageView secretButton;
    /**
     * Created on the first addPendingGift call and reused for every later gift.
     */
    private RoomRequestManager giftSender;
    /**
     * Gifts sent but not yet answered, oldest first; created by addPendingGift and drained one
     * entry per result by onSendGiftResult.
     */
    private ArrayList<PendingGift> pendingGifts;
    private LinearLayout balanceLayout;
    private TextView balanceView;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickName = intent.getStringExtra("NICKNAME");
        // Falls back to 0 when the extra is absent; afterOnCreate passes it to
        // ChatFragment.setChatType.
        chatGroupType = intent.getIntExtra("CHATGROUPTYPE", 0);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parentLL);
        sendGiftButton = findViewById(R.id.iv_sendgift);
        giftView = findViewById(R.id.roomgiftRL);
        giftParentLayout = findViewById(R.id.giftParentRL);
        infoButton = findViewById(R.id.iv_info);
        infoView = findViewById(R.id.view_info);
        luxGiftView = findViewById(R.id.luxGiftView);
        secretButton = findViewById(R.id.iv_start_secret);
        balanceLayout = findViewById(R.id.ll_balance);
        balanceView = findViewById(R.id.tv_my_balance);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // For the peer id string "2" the secret-start button is hidden; INVISIBLE keeps its layout
        // space, unlike GONE.
        if ("2".equals(userId)) {
            if (secretButton != null) {
                secretButton.setVisibility(View.INVISIBLE);
            }
        }

        if (balanceView != null) {
            // Shows the balance held in the user cache at start; later changes arrive through
            // onRefreshChatBalanceEvent.
            UserCache uc = UserCache.getInstance().getCache();
            balanceView.setText(uc.balance);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        applyStatusBar(parentLayout);
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Resumed here and paused in onPause, so the view only runs while the activity is in the
        // foreground.
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sendgift:
                // chatFragment is created in afterOnCreate; until it exists, the picker is not
                // opened.
                if (chatFragment == null) {
                    return;
                }
                giftParentLayout.setVisibility(View.VISIBLE);
                // Shows the overlay and animates the picker to offset 0; the giftParentRL case
                // reverses this by hiding the overlay and animating back to
                // giftView.getViewHeight().
                giftView.animateTo(0, 150);
                break;
            case R.id.iv_info:
            // Both the info icon and the info view fall through to the same handler, which opens
            // the profile page with ISFROMCHAT set to true.
            case R.id.view_info:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ISFROMCHAT", true);
                PageRouter.getActivity("USERINFOACTIVITY").navigate(this, intent);
                break;
            // Tapping the overlay closes the picker.
            case R.id.giftParentRL:
                giftParentLayout.setVisibility(View.INVISIBLE);
                giftView.animateTo(giftView.getViewHeight(), 150);
                break;
            case R.id.iv_start_secret:
                // Reuses the intent variable declared in the iv_info case, because all cases of a
                // switch share one scope; it is assigned here, not redeclared.
                intent = new Intent();
                // The room number is the current user's own usernumber, the peer is passed as the
                // remote user, and MODE2 is set to 6.
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                intent.putExtra("ROOMQUICKSKIP", false);
                intent.putExtra("REMOTEUSER", userId);
                intent.putExtra("REMOTENICK", nickName);
                intent.putExtra("MODE2", 6);
                WatchLiveActivity.start(this, intent);
                break;
            case R.id.ll_balance:
                // No extras are passed to the balance page.
                PageRouter.getActivity("BALANCEACTIVITY").navigate(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy; all three @Subscribe
        // methods below run on the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: unregister from the bus, release the gift picker, remove the
        // chat fragment from the switcher, release LuxGiftView, then call super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (giftView != null) {
            giftView.release();
        }
        frameSwitcher.remove(chatFragment);
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClicked(GiftItemEvent event) {
        // A gift item click plays that gift id on LuxGiftView.
        showLuxGift(event.giftId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatBalanceEvent(NotifyUserData userData) {
        // A null or empty balance is ignored, so the shown value is never blanked.
        if (!StringUtil.isEmptyOrNull(userData.userCache.balance)) {
            if (balanceView != null) {
                balanceView.setText(userData.userCache.balance);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult result) {
        // Removes the oldest entry whatever the outcome, so each result consumes exactly one send
        // and the queue stays aligned with later results; this relies on results arriving in send
        // order.
        PendingGift pg = pendingGifts.remove(0);//先挪走
        if (result.success) {
            if (chatFragment != null) {
                // Only on success is the gift passed to the chat fragment, with the receiver's id,
                // nick, gift id and avatar.
                chatFragment.sendLocation(pg.receiverId, pg.receiverNick, pg.giftId, pg.receiverAvatar);
            }
        }
    }

    /**
     * Sends the request first and then appends a PendingGift. Every call appends exactly one
     * entry, which keeps one entry per sendGift for onSendGiftResult to consume.
     */
    protected void addPendingGift(String roomNumber, String receiverId, String giftId, String nick, String avatar) {
        if (giftSender == null) {
            giftSender = new RoomRequestManager(this);
        }
        giftSender.sendGift(roomNumber, receiverId, giftId);
        if (pendingGifts == null) {
            pendingGifts = new ArrayList<>();
        }
        PendingGift pg = new PendingGift();
        pg.giftId = giftId;
        pg.receiverId = receiverId;
        pg.receiverNick = nick;
        pg.receiverAvatar = avatar;
        pendingGifts.add(pg);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (sendGiftButton != null) {
            sendGiftButton.setOnClickListener(this);
        }
        if (giftParentLayout != null) {
            giftParentLayout.setOnClickListener(this);
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(this);
        }
        if (infoView != null) {
            infoView.setOnClickListener(this);
        }
        if (secretButton != null) {
            secretButton.setOnClickListener(this);
        }
        if (giftView != null) {
            // The gift picker reports through a GiftRoomListener that holds this activity.
            giftView.setListener(new GiftRoomListener(this));
        }
        if (balanceLayout != null) {
            balanceLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The fragment gets the intent values read in onHandleIntent before it is added to
        // R.id.framelayout; its close listener holds this activity.
        frameSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        chatFragment = new ChatFragment();
        chatFragment.setUserId(userId);
        chatFragment.setNickname(nickName);
        chatFragment.setChatType(chatGroupType);
        chatFragment.setChatCloseListener(new ChatFragmentListener(this));
        frameSwitcher.add(chatFragment);

        if (giftView != null) {
            // Attached to this activity here and released in onDestroy.
            giftView.attach(this);
        }

        if (luxGiftView != null) {
            luxGiftView.unregister();
        }
    }

    protected void showLuxGift(String gid) {
        // Does nothing when the layout has no LuxGiftView.
        if (luxGiftView != null) {
            luxGiftView.playGiftId(gid);
        }
    }


}
