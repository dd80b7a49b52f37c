/*
 * Shows a bottom sheet of share targets, fills the share text and URL according to the MODE extra,
 * and hands the content to ShareHelper for the chosen platform. onAfterInit builds the helper and
 * hides rows for platforms it reports disabled. In mode 0 it shares at once to the SHARETYPE
 * platform. Share progress arrives as ShareStatusData events over EventBus, and the success status
 * reports to the server and posts mode-specific result events. Cancel, back, outside taps and
 * share results slide the panel out before finishing, and onDestroy posts ExitRoomClickData if the
 * exit button closed the sheet.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.start.ShareHelper;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareChooseActivity extends BaseTransActivity {
    /**
     * Compared against callbackType in reportShareSuccess. TYPE_NONE is also shareType's starting
     * value before the intent is read.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;

    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout wxLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private TextView exitRoomView;

    private TextView cancelView;

    /**
     * Created once in onAfterInit and released in onDestroy. onClick, onActivityResult and shareTo
     * use it without a null check, so they need onAfterInit to have run first.
     */
    private ShareHelper shareHelper;

    private int mode = 3;// 0 直接分享，2直播间分享类型，3默认分享，4 照片详情

    /**
     * Used only in mode 0, where it goes straight to isPlatformEnabled and shareTo. Otherwise
     * onClick supplies the code: 0 for qqLL, 1 for qzoneLL, 2 for wxLL, 3 for wxcircleLL, 4 for
     * sinaLL.
     */
    private int shareType = TYPE_NONE;

    private int exitRoomMode = 0;// 为1时显示退出直播间按钮

    private String showTitle;

    private String nickname;

    private String shareUrl;

    private String sharePic;

    private String shareTitle;
    private String shareDes;

    private String roomNumber;// 直播间号

    private String taskId; // 任务id，分享成功时上报

    private String dynamicId; //动态id

    private boolean isAudioRoom = false;//是否是音频房间

    private int callbackType;//分享回调类型

    /**
     * Set only by the exit-room button. onDestroy reads it to post ExitRoomClickData after the
     * sheet has closed.
     */
    private boolean exitRoomClicked = false;
    /**
     * Milliseconds, used for both the slide-in and the slide-out animation.
     */
    private long animDuration = 250;

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        mode = intent.getIntExtra("MODE", 3);
        shareUrl = intent.getStringExtra("SHAREURL");
        sharePic = intent.getStringExtra("SHAREPIC");
        shareTitle = intent.getStringExtra("SHARETITLE");
        shareDes = intent.getStringExtra("SHAREDES");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        taskId = intent.getStringExtra("TASKID");
        dynamicId = intent.getStringExtra("DYNAMICID");
        nickname = intent.getStringExtra("NICKNAME");
        showTitle = intent.getStringExtra("SHOWTITLE");
        shareType = intent.getIntExtra("SHARETYPE", 0);
        exitRoomMode = intent.getIntExtra("SHARE_ACTIVITY_NAME", 0);
        isAudioRoom = intent.getBooleanExtra("ISAUDIOROOM", false);
        callbackType = intent.getIntExtra("SHARECALLBACK", 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        contentLayout = (LinearLayout) findViewById(R.id.contentLL);
        wxCircleLayout = (LinearLayout) findViewById(R.id.wxcircleLL);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        qqLayout = (LinearLayout) findViewById(R.id.qqLL);
        qzoneLayout = (LinearLayout) findViewById(R.id.qzoneLL);
        sinaLayout = (LinearLayout) findViewById(R.id.sinaLL);
        exitRoomView = (TextView) findViewById(R.id.tv_exitroom);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onUpdateView(Bundle savedInstanceState) {
        super.onUpdateView(savedInstanceState);
        if (mode == 0) {// 0 直接分享时，不显示
            parentLayout.setVisibility(View.INVISIBLE);
        }
        if (exitRoomView != null) {
            if (exitRoomMode == 1) {
                exitRoomView.setVisibility(View.VISIBLE);
            } else {
                exitRoomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choose);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        if (wxCircleLayout != null) {
            wxCircleLayout.setOnClickListener(this);
        }
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
        if (qqLayout != null) {
            qqLayout.setOnClickListener(this);
        }
        if (qzoneLayout != null) {
            qzoneLayout.setOnClickListener(this);
        }
        if (sinaLayout != null) {
            sinaLayout.setOnClickListener(this);
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        if (exitRoomView != null) {
            exitRoomView.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        hideContentPanel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
            case R.id.tv_cancel:
                hideContentPanel();
                break;
            case R.id.wxcircleLL:
                if (shareHelper.isWxEnabled()) {
                    shareTo(3);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.wxLL:
                if (shareHelper.isWxEnabled()) {
                    shareTo(2);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.qqLL:
                if (shareHelper.isQQEnabled()) {
                    shareTo(0);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.qzoneLL:
                if (shareHelper.isQQEnabled()) {
                    shareTo(1);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.sinaLL:
                if (shareHelper.isWeiboEnabled()) {
                    shareTo(4);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.tv_exitroom:
                // The flag is set before the slide-out so that onDestroy, reached after finish,
                // knows to post ExitRoomClickData.
                exitRoomClicked = true;
                hideContentPanel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for ShareStatusData before the base onCreate runs. onDestroy unregisters.
        EventBus.getDefault().register(this);
        exitRoomClicked = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (exitRoomClicked) {
            EventBus.getDefault().post(new ExitRoomClickData());
        }
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData event) {
        int status = event.status;
        if (status == 0) {
            showWaitProgress();
        } else if (status == 3) {
            dismissProgress();
            hideContentPanel();
        } else if (status == 1) {
            dismissProgress();
            hideContentPanel();
        } else if (status == 2) {
            reportShareSuccess();
            dismissProgress();
            hideContentPanel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onAfterInit(Bundle savedInstanceState) {
        // The helper is built, initialized and attached only once. The visibility pass below then
        // hides each platform row whose enabled check fails.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(getApplication());
            shareHelper.init();
            shareHelper.attach(this);
        }
        if (shareHelper.isQQEnabled()) {
            if (qqLayout != null) {
                qqLayout.setVisibility(View.VISIBLE);
            }
            if (qzoneLayout != null) {
                qzoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (qqLayout != null) {
                qqLayout.setVisibility(View.GONE);
            }
            if (qzoneLayout != null) {
                qzoneLayout.setVisibility(View.GONE);
            }
        }
        if (shareHelper.isWxEnabled()) {
            if (wxLayout != null) {
                wxLayout.setVisibility(View.VISIBLE);
            }
            if (wxCircleLayout != null) {
                wxCircleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (wxLayout != null) {
                wxLayout.setVisibility(View.GONE);
            }
            if (wxCircleLayout != null) {
                wxCircleLayout.setVisibility(View.GONE);
            }
        }
        if (shareHelper.isWeiboEnabled()) {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.GONE);
            }
        }

        if (mode == 0) {// 0 直接分享，不显示面板
            // A disabled SHARETYPE platform closes the activity immediately through finish, with
            // no animation and no panel. Otherwise the share starts and the invisible panel still
            // slides in.
            if (!shareHelper.isPlatformEnabled(shareType)) {
                showToast(getResources().getString(R.string.share_no_config));
                finish();
                return;
            }
            shareTo(shareType);
        }
        showContentPanel();
    }

    private void showContentPanel() {
        // An unmeasured view reports height 0, so 500 pixels is used as the off-screen offset. A
        // measured height of 320 starts at translationY 320 and moves to 0 over animDuration.
        if (contentLayout != null) {
            int h = contentLayout.getHeight();
            if (h <= 0) {
                h = 500;
            }
            contentLayout.setTranslationY(h);
            contentLayout.animate().translationY(0).setDuration(animDuration);
        }
    }

    private void hideContentPanel() {
        if (contentLayout != null) {
            int h = contentLayout.getHeight();
            if (h <= 0) {
                h = 500;
            }
            // finish is deferred to onAnimationEnd, so the sheet is fully off-screen before the
            // activity closes. Without a contentLayout it finishes immediately.
            contentLayout.animate().translationY(h).setDuration(animDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void prepareShareContent() {
        // Runs on every shareTo, so fields filled by an earlier share persist. Modes 0 and 2 use
        // room text; 1, 3 and unknown modes use the defaults; 4 is photo, 5 live, 6 fixed
        // defaults, 7 invite. Mode 8 fills only empty fields, like fillDefaultShare.
        switch (mode) {
            case 0:
                fillRoomShare();
                break;
            case 1:
                fillDefaultShare();
                break;
            case 2:
                fillRoomShare();
                break;
            case 3:
                fillDefaultShare();
                break;
            case 4:
                fillPhotoShareValues();
                break;
            case 5:
                fillLiveShare();
                break;
            case 6:
                setDefaultValues();
                break;
            case 7:
                setInviteValues();
                break;
            case 8:
                fillMissingDefaults();
                break;
            default:
                fillDefaultShare();
                break;
        }
    }

    /**
     * Same rule as fillDefaultShare: only null or empty fields get the default title, the default
     * description or the bare share host.
     */
    private void fillMissingDefaults() {
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            shareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST;
        }
    }

    private void setInviteValues() {
        // Title and description are always replaced with the defaults. Only an empty URL becomes a
        // registration link; for example, userid 42 gives ROOM_SHARE_HOST +
        // "/iumobile/h5/reg.php?u=42&attr1=task".
        UserCache userCache = UserCache.getInstance().getCache();
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST + "/iumobile/h5/reg.php?u=" + userCache.userid + "&attr1=task";
        }
    }

    private void setDefaultValues() {
        // Overwrites the title and description with the default strings even when the intent
        // supplied them.
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull("")) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST;
        } else {
            shareUrl = "";
        }
    }

    private void fillDefaultShare() {
        // Keeps caller-supplied values and fills only null or empty ones, so a passed shareUrl
        // always wins over ROOM_SHARE_HOST.
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            shareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST;
        }
    }

    private void fillPhotoShareValues() {
        // Caller text wins, then TxtCache room_share_title or room_share_des, then the default
        // strings. [nickname] is always substituted, but [title] only when showTitle is non-empty.
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
                shareTitle = getResources().getString(R.string.default_share_title);
            } else {
                shareTitle = txtCache.room_share_title;
            }
        }

        if (StringUtil.isEmptyOrNull(shareDes)) {
            if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
                shareDes = getResources().getString(R.string.default_share_des);
            } else {
                shareDes = txtCache.room_share_des;
            }
        }
        shareTitle = shareTitle.replace("[nickname]", nickname);
        shareDes = shareDes.replace("[nickname]", nickname);
        if (!StringUtil.isEmptyOrNull(showTitle)) {//如果直播间标题不为空，则设置标题替换
            shareTitle = shareTitle.replace("[title]", showTitle);
            shareDes = shareDes.replace("[title]", showTitle);
        }
        // The default link names the dynamic and the sharer. For example, dynamicId 7 and userid
        // 42 give .../photo.php?id=7&from=42.
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST + "/iumobile/h5/photo.php?id=" + dynamicId + "&from=" + UserCache.getInstance().getCache().userid;
        }
    }

    private void fillLiveShare() {
        // Always overwrites the title and description with the default strings.
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull("")) {
            // With a room number the link is ROOM_SHARE_HOST + "/live/" + roomNumber, so room 1234
            // gives .../live/1234. Without one it is the bare host.
            if (StringUtil.isEmptyOrNull(roomNumber)) {
                shareUrl = ApiUrls.ROOM_SHARE_HOST;
            } else {
                shareUrl = ApiUrls.ROOM_SHARE_HOST + "/live/" + roomNumber;
            }
        } else {
            shareUrl = "";
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void fillRoomShare() {
        // Title and description always come from TxtCache, falling back to the defaults, so caller
        // SHARETITLE and SHAREDES are ignored in room modes. The [nickname] and [title]
        // placeholders are filled afterwards.
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        } else {
            shareTitle = txtCache.room_share_title;
        }

        if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
            shareDes = getResources().getString(R.string.default_share_des);
        } else {
            shareDes = txtCache.room_share_des;
        }

        shareTitle = shareTitle.replace("[nickname]", nickname);
        if (showTitle != null) {
            shareTitle = shareTitle.replace("[title]", showTitle);
        }
        shareDes = shareDes.replace("[nickname]", nickname);
        if (showTitle != null) {
            shareDes = shareDes.replace("[title]", showTitle);
        }

        // For audio rooms, a non-empty flav_room_share_force format replaces any passed URL with
        // String.format(format, ROOM_SHARE_HOST). With an empty format, or for other rooms, only
        // an empty URL is filled with the /live/ link.
        if (isAudioRoom) {
            String force_format = getResources().getString(R.string.flav_room_share_force);
            if (StringUtil.isEmptyOrNull(force_format)) {
                if (StringUtil.isEmptyOrNull(shareUrl)) {
                    shareUrl = ApiUrls.ROOM_SHARE_HOST + "/live/" + roomNumber;
                }
            } else {
                shareUrl = String.format(force_format, ApiUrls.ROOM_SHARE_HOST);
            }
        } else {
            if (StringUtil.isEmptyOrNull(shareUrl)) {
                shareUrl = ApiUrls.ROOM_SHARE_HOST + "/live/" + roomNumber;
            }
        }
    }

    private void shareTo(int platform) {
        // Content is rebuilt before each share, so the helper receives the values of the current
        // mode.
        prepareShareContent();
        shareHelper.setIconRes(R.mipmap.ic_launcher);
        shareHelper.setShareContent(shareUrl, shareTitle, shareDes, sharePic);
        // Only code 2 (wxLL) in mode 0 or 2 passes the user id and room number through
        // shareWithRoom; every other case uses plain share.
        if ((mode == 2 || mode == 0) && (platform == 2)) {//直播间分享 带上直播间号
            shareHelper.shareWithRoom(platform, UserCache.getInstance().getCache().userid, roomNumber);
        } else {
            shareHelper.share(platform);
        }
    }

    private void reportShareSuccess() {
        RequestParam actionParam = new HttpClient.ActionParam();
        // Parameters are added only when non-empty, so a share with no room or task sends neither
        // key.
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            actionParam.add("roomnumber", roomNumber);
        }
        if (!StringUtil.isEmptyOrNull(taskId)) {
            actionParam.add("id", taskId);
        }
        String url = ApiUrls.WEB_HOST + "v5/share/success?";
        // The bare HttpCallback ignores the reply, and the events below are posted without waiting
        // for it. Mode 5 or 6 plus callbackType TYPE_DEFAULT can fire two events for one share.
        HttpHelper.getInstance(getApplication()).request(url, actionParam, new HttpCallback());
        if (mode == 5) {
            EventBus.getDefault().post(new RedPackShareResult());
        }
        if (mode == 6) {
            EventBus.getDefault().post(new SignShareResult());
        }
        if (callbackType == TYPE_DEFAULT){
            EventBus.getDefault().post(new ShareGetGameLife());
        }
    }
}
