/*
 * Shows a card with another user's profile inside a room, sliding it up from below and filling it
 * with data that arrives asynchronously. The host passes in the activity, target ids, room number
 * and role flags through the setters, then calls show(). show() builds the views on first use,
 * registers with EventBus, picks which action rows appear from the viewer's identity and role, and
 * asks UserManager for the user's details and PK rank. Results come back as EventBus events on the
 * main thread, and each is used only when its id or number matches the card's current target;
 * refreshUser then repaints the fields. Taps go either to UserManager or to the host through
 * UserCardListener, and hideCard clears the target and unregisters from the bus.
 */
package com.bratetix.commonapp.widget.view.usercard;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.AddBiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserCardRL extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private UserCardListener listener;

    /**
     * Used for toasts, page navigation and, in loadUserData, the application for UserManager, so
     * it must be set before show() or before any tap that reaches it.
     */
    private BaseActivity activity;
    /**
     * Target user id; when it is empty, userNumber identifies the user instead, and
     * onUserInfoResult fills this in from the loaded user.
     */
    private String userId;
    private String userNumber;
    /**
     * Compared in updateButtons with the viewer's own user number to detect that the viewer is in
     * their own room; also sent with every detail and PK request.
     */
    private String roomNumber;
    private boolean isAnchor;
    private boolean isSelfAdmin;
    private boolean isAudioRoom;
    private boolean isMicUser;
    /**
     * The viewer counts as an admin when their own id is in this list or isSelfAdmin is set.
     */
    private ArrayList<String> adminIds;

    private UserManager userHelper;
    private User userInfo;
    /**
     * Set in refreshUser from the loaded user (black_level "2" and is_no_play "1") and passed
     * unchanged to openManage.
     */
    private boolean isBlackLevel;
    private boolean isNoPlay;
    /**
     * Read once in initViews; refreshUser shows followLabel when the loaded user reports
     * isFollow() and unfollowLabel otherwise.
     */
    private String followLabel;
    private String unfollowLabel;

    private ImageView closeImage;
    private TextView homeText;
    private TextView followButton;
    private ImageView followStatusImage;
    private TextView attaText;
    private TextView giftText;
    private TextView contactText;
    private TextView muteText;
    private TextView xiamaiText;
    private TextView privateText;
    private TextView manageText;
    private TextView reportText;
    private AvatarView avatarView;
    private AddBiaoQianView addTagView;//添加标签按钮
    private BiaoQianView tagView;//显示标签
    private TextView nameText;
    private GenderView genderView;
    private LevelView levelView;
    private LevelView anchorLevelView;
    private TextView pointNameText;
    private TextView haomaText;
    private TextView haomaPrefixText;
    private TextView placeText;
    private TextView shellText;
    private NumTextView shellFixText;
    private TextView fansNumText;
    private NumTextView pointNumText;
    private TextView favNumText;

    private LinearLayout anchorLiveLayout;
    private LinearLayout giftLayout;
    private LinearLayout homeLayout;
    private LinearLayout followLayout;
    private LinearLayout attaLayout;
    private LinearLayout contactLayout;
    private LinearLayout privateLayout;

    private LinearLayout tagsLayout;
    private LinearLayout option1Layout;
    private View option2Divider;
    private LinearLayout option2Layout;

    /**
     * May be null; loadUserData sends the PK rank request only when this view exists.
     */
    private ImageView pkLevelImage;

    private SummaryView summaryView;

    private Animator.AnimatorListener animListener;

    /**
     * Field initializers run right after super(), so startHidden is already true here;
     * construction only hides the card, and inflation waits for the first show().
     */
    public UserCardRL(Context context) {
        super(context);
        if (startHidden) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }


    public UserCardRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (startHidden) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    @TargetApi(21)
    public UserCardRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (startHidden) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    public UserCardRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (startHidden) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }


    /**
     * Non-null once initViews has run; ensureInitialized and hideAnimated use it as the "views are
     * built" marker.
     */
    private View rootView;

    private void initViews() {
        // Inflating with attachToRoot false returns the layout root itself, which can be cast to
        // RelativeLayout and then added by hand; with true, inflate would return this card
        // instead.
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_user_card, this, false);
        rootView = contentLayout;
        addView(contentLayout);
        // Reached only when startHidden is false, so the card stays invisible until show() even
        // when views are built in a constructor.
        if (!startHidden) {
            setVisibility(View.INVISIBLE);
        }
        // Views null-checked below are treated as optional; the others are dereferenced directly
        // and must exist in layout_user_card, or initViews throws.
        closeImage = (ImageView) findViewById(R.id.iv_close);
        homeText = (TextView) findViewById(R.id.tv_home);
        homeLayout = (LinearLayout) findViewById(R.id.homeLL);
        followButton = (TextView) findViewById(R.id.tv_follow);
        followStatusImage = (ImageView) findViewById(R.id.iv_follow_status);
        followLayout = (LinearLayout) findViewById(R.id.followLL);
        attaText = (TextView) findViewById(R.id.tv_atta);
        attaLayout = (LinearLayout) findViewById(R.id.attaLL);
        giftText = (TextView) findViewById(R.id.tv_gift);
        giftLayout = (LinearLayout) findViewById(R.id.giftLL);
        contactText = (TextView) findViewById(R.id.tv_contact);
        contactLayout = (LinearLayout) findViewById(R.id.contactLL);
        muteText = (TextView) findViewById(R.id.tv_mute);
        xiamaiText = (TextView) findViewById(R.id.tv_xiamai);
        privateText = (TextView) findViewById(R.id.tv_private);
        privateLayout = (LinearLayout) findViewById(R.id.privateLL);
        manageText = (TextView) findViewById(R.id.tv_guanli);
        reportText = (TextView) findViewById(R.id.tv_jubao);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        addTagView = (AddBiaoQianView) findViewById(R.id.addBiaoQianView);
        tagView = (BiaoQianView) findViewById(R.id.bqview);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
        pointNameText = (TextView) findViewById(R.id.tv_pointname);
        haomaText = (TextView) findViewById(R.id.tv_haoma);
        haomaPrefixText = findViewById(R.id.tv_haomapre);
        placeText = (TextView) findViewById(R.id.tv_place);
        shellText = (TextView) findViewById(R.id.tv_shell);
        shellFixText = (NumTextView) findViewById(R.id.tv_shell_fix);
        fansNumText = findViewById(R.id.tv_fannum);
        pointNumText = (NumTextView) findViewById(R.id.tv_point);
        favNumText = findViewById(R.id.tv_favnum);

        tagsLayout = findViewById(R.id.tagsLL);
        option1Layout = findViewById(R.id.option1LL);
        option2Layout = findViewById(R.id.option2LL);
        option2Divider = findViewById(R.id.option2v);

        anchorLiveLayout = (LinearLayout) findViewById(R.id.anchor_live_LL);

        summaryView = findViewById(R.id.tv_sumary);

        pkLevelImage = findViewById(R.id.iv_pklevel);

        // The card itself is registered too; its view id matches no case in onClick, so a tap on
        // it falls to default and hides the card.
        setOnClickListener(this);
        closeImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
        attaText.setOnClickListener(this);
        if (giftText != null) {
            giftText.setOnClickListener(this);
        }
        if (giftLayout != null) {
            giftLayout.setOnClickListener(this);
        }
        if (contactText != null) {
            contactText.setOnClickListener(this);
        }
        privateText.setOnClickListener(this);
        manageText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        addTagView.setOnClickListener(this);
        muteText.setOnClickListener(this);
        xiamaiText.setOnClickListener(this);
        if (homeLayout != null) {
            homeLayout.setOnClickListener(this);
        }
        if (homeText != null) {
            homeText.setOnClickListener(this);
        }
        if (followLayout != null) {
            followLayout.setOnClickListener(this);
        }
        if (privateLayout != null) {
            privateLayout.setOnClickListener(this);
        }
        if (contactLayout != null) {
            contactLayout.setOnClickListener(this);
        }
        if (attaLayout != null) {
            attaLayout.setOnClickListener(this);
        }

        TxtCache cache = TxtCache.getCache(App.getApp());
        // The number prefix label is formatted from the user_haoma_pre string and the configured
        // name held in TxtCache.
        haomaPrefixText.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        pointNameText.setText(cache.point_name);


        followLabel = getResources().getString(R.string.UserCard_txt_1);
        unfollowLabel = getResources().getString(R.string.UserCard_txt_2);
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setRoomNumber(String roomnumber) {
        roomNumber = roomnumber;
    }

    public void setUserId(String userid) {
        userId = userid;
    }

    public void setUserNumber(String usernumber) {
        userNumber = usernumber;
    }


    public void setAdmins(ArrayList<String> ids) {
        adminIds = ids;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setIsAudioRoom(boolean isAudio) {
        this.isAudioRoom = isAudio;
    }

    public void setIsMicUser(boolean ismicuser) {
        this.isMicUser = ismicuser;
    }


    public void setSelfAdmin(boolean selfadmin) {
        isSelfAdmin = selfadmin;
    }


    public void setListener(UserCardListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes which action rows are visible for the current viewer and target. Example: the
     * viewer has usernumber "100", the target is another user, and roomNumber is "100". The
     * own-room branch runs: manage is shown and report is hidden. If the target is on the mic, the
     * option2 row is shown and contact is hidden; otherwise contact is shown in a video room and
     * hidden in an audio room.
     */
    private void updateButtons() {
        if (anchorLiveLayout != null) {
            if (isAnchor) {
                anchorLiveLayout.setVisibility(VISIBLE);
            } else {
                anchorLiveLayout.setVisibility(GONE);
            }
        }

        // These rows are reset to GONE on every call so nothing lingers from a previous target;
        // refreshUser turns the tag rows back on once data arrives.
        if (giftLayout != null) {
            giftLayout.setVisibility(GONE);
        } else if (giftText != null) {
            giftText.setVisibility(GONE);
        }
        addTagView.setVisibility(GONE);
        tagsLayout.setVisibility(GONE);
        option2Divider.setVisibility(GONE);
        option2Layout.setVisibility(GONE);
        UserCache cache = UserCache.getInstance().getCache();
        // A null userId, as after resetState, never equals the cached id, so the viewer-is-target
        // branch is skipped.
        if (cache.userid.equals(userId)) {
            //自己看自己,都不显示
            manageText.setVisibility(GONE);
            reportText.setVisibility(GONE);
            if (contactText != null) {
                contactText.setVisibility(GONE);
            }
            if (contactLayout != null) {
                contactLayout.setVisibility(GONE);
            }
        } else {
            if (cache.usernumber.equals(roomNumber)) {
                //自己主播房间，主播本人最顶
                manageText.setVisibility(VISIBLE);
                reportText.setVisibility(GONE);
                if (isMicUser) {
                    option2Divider.setVisibility(VISIBLE);
                    option2Layout.setVisibility(VISIBLE);
                    if (contactText != null) {
                        contactText.setVisibility(GONE);
                    }
                    if (contactLayout != null) {
                        contactLayout.setVisibility(GONE);
                    }
                } else {
                    option2Divider.setVisibility(GONE);
                    option2Layout.setVisibility(GONE);
                    if (isAudioRoom) {
                        if (contactText != null) {
                            contactText.setVisibility(GONE);
                        }
                        if (contactLayout != null) {
                            contactLayout.setVisibility(GONE);
                        }
                    } else {
                        if (contactText != null) {
                            contactText.setVisibility(VISIBLE);
                        }
                        if (contactLayout != null) {
                            contactLayout.setVisibility(VISIBLE);
                        }
                    }
                }
            } else {
                // Viewer is in someone else's room: an anchor target gets report and, if on the
                // mic, the option2 row; admin tools are never offered against the anchor.
                if (isAnchor) {
                    //自己在别人房间看主播
                    manageText.setVisibility(GONE);
                    reportText.setVisibility(VISIBLE);
                    if (isMicUser) {
                        option2Divider.setVisibility(VISIBLE);
                        option2Layout.setVisibility(VISIBLE);
                    } else {
                        option2Divider.setVisibility(GONE);
                        option2Layout.setVisibility(GONE);
                    }
                    if (contactText != null) {
                        contactText.setVisibility(GONE);
                    }
                    if (contactLayout != null) {
                        contactLayout.setVisibility(GONE);
                    }
                } else {//自己在别人房间看观众
                    // Admin viewers get manage plus the option2 row for mic users; all other
                    // viewers fall through to report only.
                    if ((adminIds != null && adminIds.contains(cache.userid)) || isSelfAdmin) {
                        //自己是管理，显示管理员功能
                        manageText.setVisibility(VISIBLE);
                        reportText.setVisibility(GONE);
                        if (contactText != null) {
                            contactText.setVisibility(GONE);
                        }
                        if (contactLayout != null) {
                            contactLayout.setVisibility(GONE);
                        }
                        if (isMicUser) {
                            option2Divider.setVisibility(VISIBLE);
                            option2Layout.setVisibility(VISIBLE);
                        } else {
                            option2Divider.setVisibility(GONE);
                            option2Layout.setVisibility(GONE);
                        }
                    } else {
                        //其他情况只显示举报
                        manageText.setVisibility(GONE);
                        reportText.setVisibility(VISIBLE);
                        if (contactText != null) {
                            contactText.setVisibility(GONE);
                        }
                        if (contactLayout != null) {
                            contactLayout.setVisibility(GONE);
                        }
                    }
                }
            }
        }


    }


    /**
     * The setters for activity and target must be called first; the card starts below its resting
     * place at half alpha and animates into view.
     */
    public void show() {
        ensureInitialized();
        // Height is 0 before the first layout pass, for example right after views are inflated by
        // ensureInitialized, so a fixed 500 px offset is used instead.
        final int distance = contentLayout.getHeight();
        if (distance <= 0) {
            contentLayout.setTranslationY(500);
        } else {
            contentLayout.setTranslationY(distance);
        }
        contentLayout.setAlpha(0.5f);
        // EventBus throws when this object is already registered, for example when show() is
        // called twice without hiding; the exception is swallowed so the card still opens.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // Rows are decided before loading so the card shows the right buttons at once; refreshUser
        // redoes the tag rows when the user arrives.
        updateButtons();
        loadUserData();
        setVisibility(VISIBLE);
        // setListener(null) drops the hide listener left by an earlier hideAnimated, because
        // ViewPropertyAnimator keeps its listener across animations; without it, the end of this
        // slide-in would trigger the hide listener.
        contentLayout.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(animDuration)
                .setListener(null);
    }


    /**
     * Does nothing if views were never built; otherwise slides the content down by its own height
     * and fades it to half alpha, handing animation events to the cached HideAnimListener.
     */
    public void hideAnimated() {
        if (rootView == null) {
            return;
        }
        contentLayout.animate()
                .alpha(0.5f)
                .translationY(contentLayout.getHeight())
                .setDuration(animDuration)
                .setListener(getAnimListener());
    }

    /**
     * State is reset before unregistering, so refreshUser and updateButtons run on cleared fields;
     * an unregister of a card that was not registered throws and is swallowed.
     */
    final void hideCard() {
        resetState();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        setVisibility(INVISIBLE);
    }


    /**
     * Created once and reused for every hide, wrapping this card.
     */
    private Animator.AnimatorListener getAnimListener() {
        if (animListener == null) {
            animListener = new HideAnimListener(this);
        }
        return animListener;
    }


    @Override
    public void onClick(View v) {
        // The viewer's cache is read fresh on each tap, and it is compared with userId to block
        // follow and private message to oneself.
        UserCache cache = UserCache.getInstance().getCache();
        switch (v.getId()) {
            case R.id.iv_close://关闭按钮
                hideAnimated();
                break;
            case R.id.tv_follow://关注按钮
            case R.id.followLL:
                if (cache.userid.equals(userId)) {
                    activity.showToast(getResources().getString(R.string.User_tip_followself));
                    return;
                }
                if (userInfo != null) {
                    // A user marked "1" is already followed, so the tap unfollows through
                    // UserManager.
                    if ("1".equals(userInfo.is_follow)) {
                        unfollowUser();
                    } else {
                        // For an anchor target, when a listener is set, the follow is applied
                        // locally first (is_follow "1" and a repaint), and the host performs it
                        // through addFollow; without a listener, the tap does nothing.
                        if (isAnchor) {
                            if (listener != null) {
                                userInfo.is_follow = "1";
                                refreshUser();
                                listener.addFollow(userId, userInfo.haoma, userInfo.nickname);
                            }
                        } else {
                            followUser();
                        }
                    }

                }
                break;
            case R.id.tv_atta://@按钮
            case R.id.attaLL:
                // Host actions need both a listener and a loaded user, so taps made before the
                // detail result arrives are ignored.
                if (listener != null) {
                    if (userInfo != null) {
                        //listener 和 userInfo 都不为 null 时才继续
                        listener.attentionUser(userId, userInfo.nickname);
                        hideAnimated();
                    }
                }
                break;
            case R.id.tv_gift://给他（她）送礼物按钮
            case R.id.giftLL:
                if (listener != null) {
                    if (userInfo != null) {
                        listener.sendGift(userId, userInfo.nickname);
                        hideAnimated();
                    }
                }
                break;
            case R.id.tv_contact://看他（她）的联系方式按钮
            case R.id.contactLL:
                if (listener != null) {
                    if (userInfo != null) {
                        listener.openContact(userId, userInfo.haoma);
                        hideAnimated();
                    }
                }
                break;
            case R.id.tv_private://给他（她）发私信按钮
            case R.id.privateLL:
                if (cache.userid.equals(userId)) {
                    activity.showToast(getResources().getString(R.string.private_self_tip));//不允许给自己发私信
                    return;
                }
                if (listener != null) {
                    if (userInfo != null) {
                        listener.sendPrivateMessage(userId, userInfo.nickname);
                        hideAnimated();
                    }
                }
                break;
            case R.id.tv_guanli://管理按钮
                if (listener != null && userInfo != null) {
                    listener.openManage(userId, isBlackLevel, isNoPlay);
                    hideAnimated();
                }
                break;
            case R.id.tv_jubao://举报按钮
                reportUser();
                break;
            case R.id.addBiaoQianView:

                // Opens the add-tag page through PageRouter, passing only the room number.
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomNumber);
                PageRouter.getActivity("ADDYINXIANGACTIVITY").navigate(activity, intent);
                break;
            case R.id.tv_mute://禁言按钮
                // Mute and remove-from-mic are keyed by userNumber, not id; they are ignored when
                // the number is empty, which stays true when the card was opened by id only.
                if (listener != null && !StringUtil.isEmptyOrNull(userNumber)) {
                    listener.muteUser(userNumber);
                    hideAnimated();
                }
                break;
            case R.id.tv_xiamai://下麦按钮
                if (listener != null && !StringUtil.isEmptyOrNull(userNumber)) {
                    listener.removeFromMic(userNumber);
                    hideAnimated();
                }
                break;
            case R.id.avatarView://头像/查看他的资料
            case R.id.tv_home:
            case R.id.homeLL:
                // Needs userId; a card opened by number gets its id once onUserInfoResult has
                // matched the loaded user.
                if (StringUtil.isEmptyOrNull(userId)) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ISFROMROOM", true);
                PageRouter.getActivity("USERINFOACTIVITY").navigate(activity, intent);

                break;
            // Any other id, including the card itself, hides the card.
            default:
                hideAnimated();
                break;
        }
    }

    /**
     * With userInfo cleared, refreshUser goes straight to updateButtons, which collapses the rows
     * for an empty target.
     */
    private void resetState() {
        userId = null;
        roomNumber = null;
        userNumber = null;
        userInfo = null;
        refreshUser();
    }

    /**
     * Applies a follow change posted for the current target and repaints; if the target is an
     * anchor and ends up unfollowed, the host is told through cancelFollow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollowChange(FollowUserData data) {
        if (data.userid.equals(userId)) {
            userInfo.is_follow = data.isfollow;
            refreshUser();
            if (!userInfo.isFollow()) {
                if (isAnchor) {
                    if (listener != null) {
                        listener.cancelFollow(userId);
                    }
                }
            }
        }
    }

    /**
     * Matches by id when the event carries one; only an event without an id is matched by number,
     * and then the loaded user's id is adopted so later id-based calls work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (!StringUtil.isEmptyOrNull(data.userid)) {
            if (data.userid.equals(userId)) {
                userInfo = data.user;
                refreshUser();
            }
        } else if (!StringUtil.isEmptyOrNull(data.usernumber)) {
            if (data.usernumber.equals(userNumber)) {
                userInfo = data.user;
                userId = userInfo.id;
                refreshUser();
            }
        }
    }

    /**
     * Without a loaded user, this only recomputes the rows; otherwise it repaints every field from
     * userInfo.
     */
    private void refreshUser() {
        if (userInfo == null) {
            updateButtons();
            return;
        }

        isBlackLevel = "2".equals(userInfo.black_level);
        isNoPlay = "1".equals(userInfo.is_no_play);
        boolean hasbiaoqian = true;
        ArrayList<YingXiang> taglist = userInfo.yinxiang;

        if (taglist == null || taglist.size() == 0) {
            hasbiaoqian = false;
        }
        // Tags and the add-tag button appear only for anchor targets, and add-tag is hidden when
        // viewing oneself; updateButtons already hid both, so this code only turns them on.
        if (isAnchor) {
            if (hasbiaoqian) {
                tagView.setYingXiang(taglist);
                tagsLayout.setVisibility(VISIBLE);
            }
            if (!UserCache.getInstance().getCache().userid.equals(userId)) {
                addTagView.setVisibility(VISIBLE);
            }
        }

        // shellText gets the raw value, while shellFixText and pointNumText format their numbers
        // through setWanText.
        shellText.setText(userInfo.total_send_gift);
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userInfo.id, userInfo.update_avatar_time));
        avatarView.setGuiZuLevel(userInfo.guizhu);
        avatarView.setVipInfo(userInfo.vip_util, userInfo.viplevel);
        avatarView.setLotId(userInfo.avatar_frame);

        nameText.setText(userInfo.nickname);
        genderView.setGender(userInfo.gender);

        levelView.setLevel(userInfo.rank_id);
        if (anchorLevelView != null) {
            anchorLevelView.setLevel(userInfo.anchor_rank_id);
        }

        haomaText.setText(userInfo.haoma);
        fansNumText.setText(String.valueOf(userInfo.fans_num));
        favNumText.setText(String.valueOf(userInfo.follow_num));
        // An empty or null hometown shows the default_location_name string.
        placeText.setText(StringUtil.isEmptyOrNull(userInfo.hometown_city) ? getResources().getString(R.string.default_location_name) : userInfo.hometown_city);
        pointNumText.setWanText(userInfo.total_ticket);
        if (shellFixText != null) {
            shellFixText.setWanText(userInfo.total_send_gift);
        }
        if (summaryView != null) {
            summaryView.setSummary(userInfo.summary);
        }

        if (userInfo.isFollow()) {
            followButton.setText(followLabel);
            if (followStatusImage != null) {
                followStatusImage.setImageResource(R.drawable.user_card_follow_on);
            }
        } else {
            followButton.setText(unfollowLabel);
            followStatusImage.setImageResource(R.drawable.user_card_follow);
        }
    }

    /**
     * 视图尚未初始化时先初始化
     */
    private void ensureInitialized() {
        if (rootView == null) {
            try {
                initViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * UserManager is created lazily from the activity's application. Lookup by id is preferred,
     * number is the fallback, and neither request is sent when both are empty.
     */
    private void loadUserData() {
        if (userHelper == null) {
            userHelper = new UserManager(activity.getApplication());
        }
        if (!StringUtil.isEmptyOrNull(userId)) {
            userHelper.requestUserDetail(userId, roomNumber);
        } else if (!StringUtil.isEmptyOrNull(userNumber)) {
            userHelper.requestUserDetailByNumber(userNumber, roomNumber);
        }
        if (pkLevelImage != null) {
            userHelper.requestPkRankInfo(userId, roomNumber);
        }
    }

    private void reportUser() {
        if (StringUtil.isEmptyOrNull("")) {
            // UserManager may not exist yet if no data was loaded, so it is created here from the
            // app context.
            if (userHelper == null) {
                userHelper = new UserManager(App.getApp());
            }
            userHelper.reportUser(activity, userId);
        } else {
            Intent intent = new Intent();
            intent.putExtra("URL", ApiUrls.getOptUserUrl(userId, UserCache.getInstance().getCache().userid));
            PageRouter.getActivity("WEBACTIVITY").navigate(activity, intent);
        }

    }

    /**
     * Follow and unfollow go through UserManager with the activity; the card repaints only when a
     * matching FollowUserData event arrives.
     */
    private void followUser() {
        if (userHelper == null) {
            userHelper = new UserManager(App.getApp());
        }
        userHelper.followUser(activity, userId);
    }

    private void unfollowUser() {
        if (userHelper == null) {
            userHelper = new UserManager(App.getApp());
        }
        userHelper.unfollow(activity, userId);
    }

    /**
     * Duration in milliseconds, shared by the show and hide animations.
     */
    private long animDuration = 250;

    /**
     * Keeps the constructors from building views; initViews then runs on the first show() through
     * ensureInitialized.
     */
    private boolean startHidden = true;

    /**
     * Lets the host drop the EventBus registration itself; an exception when the card is not
     * registered is swallowed.
     */
    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    /**
     * Handles PK rank results. An event with a userid is matched against userId; otherwise its
     * roomnumber is compared with userNumber. An empty level hides the image, and any other level
     * loads level_img through ApiUrls.getImgUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData data) {
        PKLevelInfo pkLevelInfo = data.pkLevelInfo;
        boolean isrefresh = false;
        if (!StringUtil.isEmptyOrNull(data.userid)) {
            if (data.userid.equals(userId)) {
                isrefresh = true;
            }
        } else if (!StringUtil.isEmptyOrNull(data.roomnumber)) {
            if (data.roomnumber.equals(userNumber)) {
                isrefresh = true;
            }
        }
        if (isrefresh) {
            if (pkLevelInfo == null || StringUtil.isEmptyOrNull(pkLevelInfo.level)) {
                hidePkLevel();
            } else {
                showPkLevel(pkLevelInfo.level_img);
            }
        }
    }

    private void hidePkLevel() {
        if (pkLevelImage != null) {
            pkLevelImage.setVisibility(GONE);
        }
    }

    /**
     * Null-checked because the layout may lack the PK image, the same case in which loadUserData
     * skips the request.
     */
    private void showPkLevel(String imgurl) {
        if (pkLevelImage != null) {
            pkLevelImage.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), pkLevelImage, ApiUrls.getImgUrl(imgurl));
        }
    }

    /**
     * When the card is visible, this starts the hide animation and returns false; it returns true
     * when the card is not visible.
     */
    public boolean handleBackPress() {
        if (getVisibility() == View.VISIBLE) {
            hideAnimated();
            return false;
        }
        return true;
    }


    /**
     * Every callback is an empty method, so a host overrides only the ones it needs; the card
     * checks only that a listener is set before calling.
     */
    public static class UserCardListener {
        public void attentionUser(String userid, String nickname) {

        }

        public void sendGift(String userid, String nickname) {

        }

        public void openContact(String userid, String haoma) {

        }

        public void sendPrivateMessage(String userid, String nickname) {

        }

        public void openManage(String userid, boolean isBlackLevel, boolean isNoPlay) {

        }

        public void muteUser(String number) {

        }

        public void addFollow(String userid, String haoma, String nickname) {

        }

        public void cancelFollow(String userid) {

        }

        public void removeFromMic(String number) {

        }
    }

    /**
     * The same callbacks under the name some hosts extend.
     */
    public static class CardCallback extends UserCardListener {
    }


}
