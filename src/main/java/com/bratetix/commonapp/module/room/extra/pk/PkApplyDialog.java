/*
 * Presents an incoming PK request and reports the user's choice through PkApplyListener.
 * setApplyInfo fills the texts and, once views exist, registers on the default EventBus and
 * requests the sender's user detail and PK rank. The matching handlers then load the avatar, level
 * and PK level icon. Any click closes the dialog and unregisters; only OK counts as acceptance,
 * and every other dismissal reaches onReject through onDismiss. Results that arrive before the
 * views exist are kept in fields and reapplied in afterOnCreate.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.live.entity.PKApplyInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkApplyDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Both callbacks do nothing by default, so callers override only the ones they need.
     */
    public static class PkApplyListener {
        public void onAccept(PKApplyInfo applyInfo) {}
        public void onReject(PKApplyInfo applyInfo) {}
    }

    private ImageView closeView;
    private TextView titleView;
    private ImageView avatarView;
    private TextView timeView;
    private LevelView levelView;
    private TextView numberView;
    private TextView refuseView;
    private TextView okView;
    private TextView descView;
    private ImageView pkLevelIconView;

    private PkApplyListener listener;
    private UserManager userLoader;

    private PKLevelData pkLevelData;
    private OtherUserData otherUser;
    /**
     * Set by an accept click so the dismiss that follows does not also report a reject.
     */
    private boolean handled = false;
    private PKApplyInfo applyInfo;
    /**
     * 0 when not registered on the EventBus, 1 when registered; this guards against a second
     * register, which EventBus rejects.
     */
    private int registerState = 0;

    public PkApplyDialog(@NonNull Context context) {
        super(context);
    }

    public PkApplyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkApplyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        numberView = (TextView) findViewById(R.id.tv_number);
        refuseView = (TextView) findViewById(R.id.tv_refuse);
        okView = (TextView) findViewById(R.id.tv_ok);
        descView = (TextView) findViewById(R.id.tv_des);
        closeView = (ImageView) findViewById(R.id.iv_close);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        levelView = (LevelView) findViewById(R.id.levelView);
        pkLevelIconView = (ImageView) findViewById(R.id.iv_pklevel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        // Back press and outside touch cannot close the dialog, so it closes only through its own
        // buttons or a dismiss from code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // setApplyInfo may have run before the views existed, which skipped its view updates and
        // requests; repeating it here fills them in, and any stored results are applied again.
        if (applyInfo != null) {
            setApplyInfo(applyInfo);
        }
        if (pkLevelIconView != null) {
            PKLevelData data = pkLevelData;
            if (data != null) {
                onUserInfoResult(data);
            }
            OtherUserData user = otherUser;
            if (user != null) {
                onUserInfoResult(user);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_from);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        okView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setListener(PkApplyListener listener) {
        this.listener = listener;
    }

    /**
     * pk_type 2 selects the second title and 1 the first; for the description, types 1 and 2 each
     * have their own string and any other value gets a third. numberView and timeView are set
     * together under one null check.
     */
    public void setApplyInfo(PKApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
        if (titleView != null) {
            if (applyInfo.pk_type == 2) {
                titleView.setText(getContext().getString(R.string.PK_title_2));
            } else {
                titleView.setText(getContext().getString(R.string.PK_title_1));
            }
        }
        if (numberView != null) {
            numberView.setText(this.applyInfo.from_nickname);
            timeView.setText(this.applyInfo.time);
        }
        if (descView != null) {
            int type = applyInfo.pk_type;
            if (type == 1) {
                descView.setText(getContext().getResources().getString(R.string.PK_txt_luandou_2));
            } else if (type == 2) {
                descView.setText(getContext().getResources().getString(R.string.PK_txt_11));
            } else {
                descView.setText(getContext().getResources().getString(R.string.PK_txt_2));
            }
        }
        // The user lookups start only once views are bound; before that, afterOnCreate repeats
        // this call.
        if (pkLevelIconView != null) {
            requestUserInfo(this.applyInfo.from);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only tv_ok marks the request handled and calls onAccept; iv_close and tv_refuse fall
        // through to the shared close.
        if (id != R.id.iv_close && id == R.id.tv_ok) {
            handled = true;
            if (listener != null) {
                listener.onAccept(applyInfo);
            }
        }
        // cancel dismisses the dialog, and onDismiss then reports a reject unless handled was just
        // set.
        cancel();
        unregisterBus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag means a later show and dismiss of the same dialog starts undecided.
        if (handled) {
            handled = false;
            return;
        }
        if (listener != null) {
            listener.onReject(applyInfo);
        }
    }

    private void registerBus() {
        if (registerState == 0) {
            EventBus.getDefault().register(this);
            registerState = 1;
        }
    }

    private void unregisterBus() {
        if (registerState == 1) {
            EventBus.getDefault().unregister(this);
            registerState = 0;
        }
    }

    private void requestUserInfo(String userNumber) {
        // Registers before either request goes out so the result handlers below are already
        // subscribed; the loader is created once per dialog.
        registerBus();
        if (userLoader == null) {
            userLoader = new UserManager(getActivity().getApplication());
        }
        userLoader.requestUserDetailByNumber(userNumber);
        userLoader.requestPkRankInfo((String) null, userNumber);
    }

    /**
     * Keeps only results whose roomnumber equals the sender in applyInfo, so results for other
     * users are ignored; applyInfo must already be set. The icon is hidden when the level info is
     * missing or its level is empty; otherwise level_img is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData result) {
        boolean accepted = false;
        PKLevelInfo info = result.pkLevelInfo;
        if (!StringUtil.isEmptyOrNull(result.roomnumber) && result.roomnumber.equals(applyInfo.from)) {
            pkLevelData = result;
            accepted = true;
        }
        if (accepted) {
            if (info == null || StringUtil.isEmptyOrNull(info.level)) {
                hidePkLevelIcon();
            } else {
                loadPkLevelIcon(info.level_img);
            }
        }
    }

    /**
     * Same sender check on usernumber; the avatar URL is built from the user's id and avatar
     * update time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData result) {
        if (!StringUtil.isEmptyOrNull(result.usernumber) && result.usernumber.equals(applyInfo.from)) {
            otherUser = result;
            User userInfo = result.user;
            if (userInfo != null) {
                if (avatarView != null) {
                    ImageLoader.loadImage(getContext(), avatarView, ApiUrls.getAvatarUrl(userInfo.id, userInfo.update_avatar_time));
                }
                if (levelView != null) {
                    levelView.setLevelWithAnchor(userInfo.rank_id, userInfo.anchor_rank_id);
                }
            }
        }
    }

    private void loadPkLevelIcon(String iconPath) {
        if (pkLevelIconView != null) {
            pkLevelIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), pkLevelIconView, ApiUrls.getImgUrl(iconPath));
        }
    }

    private void hidePkLevelIcon() {
        if (pkLevelIconView != null) {
            pkLevelIconView.setVisibility(View.GONE);
        }
    }
}
