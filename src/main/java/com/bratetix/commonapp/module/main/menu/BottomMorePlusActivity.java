/*
 * Shows a bottom pop-up menu over the current screen: five text items, where the top-left and
 * top-right labels and targets depend on the cached user's role, plus an unread-message dot. The
 * base activity drives setup through overridable hooks (layout, views, data, labels, listeners,
 * message manager, enter animation), and this class fills those hooks in. On entry the content
 * slides up from below while the backdrop fades in. Any tap, including one on the backdrop, or a
 * back press plays the reverse animation and hands its end to HideAnimListener. The activity
 * subscribes to EventBus before the base onCreate runs and unsubscribes in onDestroy.
 */
package com.bratetix.commonapp.module.main.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.router.PageRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomMorePlusActivity extends BaseTransActivity {

    private ConstraintLayout parentLayout;
    private ConstraintLayout contentLayout;

    private TextView leftTopText;
    private TextView leftBottomText;
    private TextView rightTopText;
    private TextView rightBottomText;
    private TextView middleText;
    private View unreadView;
    private View backgroundView;

    private UserCache userCache;
    /**
     * Duration in milliseconds shared by the show and hide animations, so the slide and the
     * backdrop fade run in step.
     */
    private long animDuration = 250;
    /**
     * Offset the content starts from when shown and returns to when hidden. showWithAnimation sets
     * it to 1.5 times the content height, so a 400 px panel starts 600 px below its resting place.
     * If showWithAnimation never ran it stays 0, and the hide slide does not move the panel.
     */
    private float translationHeight = 0;
    /**
     * Set once by hideWithAnimation and never reset to false in this class, so repeated taps or
     * back presses during the hide do not restart it.
     */
    private boolean isClosing = false;

    @Override
    protected void initData(Bundle bundleExtra) {
        // bindMenuText reloads the cache as well, so this copy is mainly what onClick reads if no
        // later reload happens.
        loadUserCache();
    }

    @Override
    protected void initView(Bundle bundleExtra) {
        // bindMenuText and bindListeners dereference these fields without null checks, so they
        // rely on this lookup having run first.
        parentLayout = (ConstraintLayout) findViewById(R.id.parentCL);
        contentLayout = (ConstraintLayout) findViewById(R.id.contentCL);
        rightBottomText = (TextView) findViewById(R.id.tv_rb);
        leftTopText = (TextView) findViewById(R.id.tv_lt);
        leftBottomText = (TextView) findViewById(R.id.tv_lb);
        rightTopText = (TextView) findViewById(R.id.tv_rt);
        middleText = (TextView) findViewById(R.id.tv_mid);
        unreadView = findViewById(R.id.v_unread);
        backgroundView = findViewById(R.id.v_bg);
    }

    @Override
    protected void bindMenuText(Bundle bundle) {
        super.bindMenuText(bundle);
        // Reads the cache again instead of trusting the initData copy, so the labels match the
        // role stored at the time they are bound.
        loadUserCache();
        // Each role value from 1 to 4 picks a pair of string resources. Role 2 uses the unsuffixed
        // pair and role 4 uses the pair ending in 2. Any other value keeps the layout's default
        // text.
        if (1 == userCache.user_role) {
            leftTopText.setText(getResources().getString(R.string.btm_more_menu_lt1));
            rightTopText.setText(getResources().getString(R.string.btm_more_menu_rt1));
        } else if (2 == userCache.user_role) {
            leftTopText.setText(getResources().getString(R.string.btm_more_menu_lt));
            rightTopText.setText(getResources().getString(R.string.btm_more_menu_rt));
        } else if (3 == userCache.user_role) {
            leftTopText.setText(getResources().getString(R.string.btm_more_menu_lt3));
            rightTopText.setText(getResources().getString(R.string.btm_more_menu_rt3));
        } else if (4 == userCache.user_role) {
            leftTopText.setText(getResources().getString(R.string.btm_more_menu_lt2));
            rightTopText.setText(getResources().getString(R.string.btm_more_menu_rt2));
        }
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.activity_btm_moreplus);
    }

    @Override
    protected void bindListeners(Bundle bundle) {
        super.bindListeners(bundle);
        // The backdrop shares the click handler. Its id matches no case in onClick, so a tap there
        // only closes the menu.
        parentLayout.setOnClickListener(this);
        rightBottomText.setOnClickListener(this);
        rightTopText.setOnClickListener(this);
        middleText.setOnClickListener(this);
        leftBottomText.setOnClickListener(this);
        leftTopText.setOnClickListener(this);
    }

    @Override
    protected void initMessageManager() {
        super.initMessageManager();
        // The dot is updated later, when a TotalUnReadData event reaches onTotalUnReadChanged.
        MessageController.queryUnRead();
    }

    @Override
    public void onBackPressed() {
        // Back runs the closing animation instead of finishing at once. The guard in
        // hideWithAnimation stops repeated presses from stacking.
        hideWithAnimation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_mid: {
                PageRouter.getActivity("MESSAGESINGLEACTIVITY").start(BottomMorePlusActivity.this, null);
            }
            break;
            case R.id.tv_lt: {
                // Roles 1, 2 and 4 open the web page activity with a URL built from the token,
                // plus the user id for roles 1 and 2, passed under the "URL" extra. Role 3 opens a
                // separate page activity with no extras. Other roles open nothing, but the menu
                // still closes.
                if (1 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole1LeftTopUrl(userCache.token, userCache.userid));
                    YXTH5Activity.start(this, intent);
                } else if (2 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole2LeftTopUrl(userCache.token, userCache.userid));
                    YXTH5Activity.start(this, intent);
                } else if (3 == userCache.user_role) {
                    YXTZWSHH5Activity.start(BottomMorePlusActivity.this, null);
                } else if (4 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole4LeftTopUrl(userCache.token));
                    YXTH5Activity.start(this, intent);
                }
            }
            break;
            case R.id.tv_lb: {
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(this, null);
            }
            break;
            case R.id.tv_rt: {
                // All four roles open the same web page activity here, and only role 2's URL also
                // takes the user id. Any other role starts nothing.
                if (1 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole1RightTopUrl(userCache.token));
                    YXTH5Activity.start(this, intent);
                } else if (2 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole2RightTopUrl(userCache.token, userCache.userid));
                    YXTH5Activity.start(this, intent);
                } else if (3 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole3RightTopUrl(userCache.token));
                    YXTH5Activity.start(this, intent);
                } else if (4 == userCache.user_role) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", YuShangDataManager.getRole4RightTopUrl(userCache.token));
                    YXTH5Activity.start(this, intent);
                }
            }
            break;
            case R.id.tv_rb: {
                PageRouter.getActivity("PERSONALACTIVITY").start(BottomMorePlusActivity.this, null);
            }
            break;

        }
        // Runs after every click, including the backdrop and unmatched ids, so the menu starts
        // closing right after any target screen is launched.
        hideWithAnimation();
    }

    @Override
    protected void onEnterAnimation() {
        super.onEnterAnimation();
        showWithAnimation();
    }

    /**
     * If the content layout has not been measured yet, getHeight returns 0, so the offset is 0 and
     * the panel appears without sliding while the backdrop still fades from 0 to 1.
     */
    private void showWithAnimation() {
        if (contentLayout != null) {
            translationHeight = contentLayout.getHeight() * 1.5F;
            contentLayout.setTranslationY(translationHeight);
            contentLayout.animate().translationY(0F).setDuration(animDuration).start();
            contentLayout.setVisibility(View.VISIBLE);
            backgroundView.setAlpha(0F);
            backgroundView.animate().alpha(1F).setDuration(animDuration).start();
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    private void hideWithAnimation() {
        if (isClosing) {
            return;
        }
        isClosing = true;

        if (contentLayout != null) {
            backgroundView.animate().alpha(0F).setDuration(animDuration).start();
            // No explicit start() is needed, because ViewPropertyAnimator starts pending
            // animations by itself. Only the slide carries the listener, so the end of the slide,
            // not the fade, decides when HideAnimListener acts for this activity.
            contentLayout.animate().translationY(translationHeight).setDuration(animDuration).setListener(new HideAnimListener(this));
        } else {
            // Without a content layout there is nothing to animate, so the activity finishes
            // straight away.
            finish();
        }
    }

    private void loadUserCache() {
        // role, token and userid are read from this snapshot. A change to the cache after this
        // call is not seen until the next reload.
        userCache = UserCache.getInstance().getCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the base onCreate, so the subscription already exists when the base
        // setup work begins.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, which pairs with the registration in onCreate and
        // stops events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        // Events can arrive before initView has found the view, and such events are dropped.
        if (unreadView == null) {
            return;
        }
        if (data.unread > 0) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's layout space, so neighbouring views do not shift when it
            // toggles.
            unreadView.setVisibility(View.INVISIBLE);
        }
    }

}
