/*
 * Shows a one-to-one invitation banner that slides down from the top, filled from a JSON string in
 * the launching intent, and opens the invitation detail screen when the banner is tapped.
 * onParseIntent reads the mode, and the userid, title and content from the extraMap extra.
 * onSetLayout sets a layout only for the one-to-one mode, and onAfterInit fills the views, loads
 * the avatar and starts the slide-in. finish is overridden to slide the banner out instead, with
 * isClosing guarding against repeated calls, and finishNow is the path to the platform finish.
 */
package com.bratetix.commonapp.widget.activity.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.ui.UIRouter;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyActivity extends BaseTransActivity {

    /**
     * Default mode, and the only one for which onSetLayout sets a content view.
     */
    public static int MODE_ONE_TO_ONE = 1;
    private int mode;
    private View parentLayout;
    View contentView;
    boolean isHidden = true;
    private boolean isClosing = false;
    private long animDuration = 500;

    private void slideOut() {
        // While isHidden is true there is nothing to hide, so slideOut starts no animation and
        // isClosing stays false.
        if (isHidden) {
            return;
        }

        // Set before animating, so that a second finish call during the slide-out returns at once.
        isClosing = true;
        // Moves the banner up by its own height, which places it fully above its resting place;
        // SlideOutListener receives the activity for when the animation ends.
        contentView.animate()
                .translationY(-contentView.getHeight())
                .setDuration(animDuration)
                .setListener(new SlideOutListener(this))
                .start();
    }

    private void slideIn() {
        // Starts the banner 1920 pixels above its place so it enters from off screen, then
        // animates it to 0 over animDuration, which is 500 ms.
        contentView.setTranslationY(-1920);
        contentView.animate()
                .translationY(0)
                .setDuration(animDuration)
                .setListener(new SlideInListener(this))
                .start();
    }

    /**
     * Bypasses the overridden finish and closes the activity immediately.
     */
    final void finishNow() {
        super.finish();
    }

    private TextView goButton;
    private TextView nameView;
    private TextView contentTextView;
    private ImageView avatarView;
    private String userId;
    private String title;
    private String content;

    private void onGoClicked() {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("THISCOVER", ApiUrls.getAvatarUrl(userId, null));
        UIRouter.open("OTOINVITEDETAILACTIVITY").start(this, intent);
        // This call goes through the overridden finish, so the banner slides out after the detail
        // screen is opened.
        finish();
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        this.mode = intent.getIntExtra("MODE", MODE_ONE_TO_ONE);

        // optString yields an empty string for a missing key. On malformed JSON, the fields stay
        // null and onAfterInit keeps the layout's own texts.
        String extraMap = intent.getStringExtra("extraMap");
        if (extraMap != null) {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                userId = jsonObject.optString("userid");
                title = jsonObject.optString("title");
                content = jsonObject.optString("content");
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void finish() {
        // Instead of closing right away, finish starts the slide-out; calls made while it runs are
        // ignored.
        if (isClosing) {
            return;
        }
        slideOut();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parentCL);
        contentView = findViewById(R.id.contentView);
        goButton = (TextView) findViewById(R.id.tv_go);
        nameView = (TextView) findViewById(R.id.tv_name);
        contentTextView = (TextView) findViewById(R.id.tv_content);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        if (mode == MODE_ONE_TO_ONE) {
            setContentView(R.layout.notify_onetoone_invite);
        }
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        contentView.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // A tap on the banner opens the detail screen; a tap on the surrounding parent only
            // slides the banner out.
            case R.id.contentView:
                onGoClicked();
                break;
            case R.id.parentCL:
                slideOut();
                break;
        }
    }

    /**
     * A null intent is replaced by an empty one. setClass overwrites any component the caller set
     * on the intent, so only the extras carry over.
     */
    public static void start2(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, NotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onAfterInit(Bundle savedInstanceState) {
        // An empty or missing text leaves what the layout already shows.
        if (!StringUtil.isEmptyOrNull(content)) {
            contentTextView.setText(content);
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            nameView.setText(title);
        }
        ImageLoader.loadAvatar(this, avatarView, ApiUrls.getAvatarUrl(userId, null));

        // The slide-in starts only after the views are filled.
        slideIn();
    }
}
