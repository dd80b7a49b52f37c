/*
 * Shows a room's bottom toolbar and forwards taps on its icons to a RoomBottomIconListener. The
 * styled room type picks one of four layouts when the view is built; initViews looks up the icons
 * that layout has and registers this view as each one's click handler. onClick then routes each
 * tap by view id to the matching listener callback. The other public methods change icon images,
 * visibility, counts and translation on the inflated root in response to room state; the gift and
 * game flags change in step with the icons only while autoSwitch is on.
 */
package com.bratetix.commonapp.widget.view.roombottomicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;

public class RoomBottomIconView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of the roomType attribute; TYPE_ROOM and TYPE_ROOM_ALT share the default layout and
     * differ from the other types only in which video drawables setVideoOn picks.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_ROOM_ALT = 1;
    private static final int TYPE_GAME = 2;
    private static final int TYPE_VOICE_ANCHOR = 3;
    private static final int TYPE_VOICE_VIEWER = 4;

    private ImageView editIcon;
    private ImageView wanIcon;
    private ImageView arrowIcon;
    private ImageView giftIcon;
    private ImageView gameIcon;
    private ImageView wantLianmaiIcon;

    private TextView unreadText;
    private ImageView shareIcon;
    private ImageView emojiIcon;
    private ImageView musicShareIcon;
    private ImageView moreIcon;
    private ImageView micIcon, videoIcon;
    private ImageView labaIcon;
    private ImageView mallIcon;

    private ImageView advIcon;
    private ImageView voiceChannelIcon;

    /**
     * When false, showGiftMode and showGameMode only update the flags and leave the gift and game
     * icons as the layout or caller set them.
     */
    private boolean autoSwitch = true;
    /**
     * Both flags stay false until initView, showGiftMode or showGameMode runs; those methods keep
     * at most one of them true.
     */
    private boolean gameMode;
    private boolean giftMode;
    private RelativeLayout privateLayout;
    private View rootView;
    private ImageView closeFunIcon;


    /**
     * Read only at construction, so it must be known before initViews inflates a layout; the
     * context-only constructor leaves it at 0, the default layout.
     */
    private int roomType;

    /**
     * Every clickable child registered in initViews points here; taps made while no listener is
     * set are dropped, not queued.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Each id maps to exactly one callback; a registered view whose id is missing from this
        // switch does nothing on tap.
        switch (v.getId()) {
            case R.id.iv_bottom_edit:
                listener.onEditClick();
                break;
            case R.id.iv_bottom_wan:
                listener.onWanClick();
                break;
            case R.id.iv_bottom_arrow:
                listener.onArrowClick();
                break;
            case R.id.iv_bottom_mall:
                listener.onMallClick();
                break;
            case R.id.iv_bottom_gift:
                listener.onGiftClick();
                break;
            case R.id.iv_bottom_game:
                listener.onGameClick();
                break;
            case R.id.bottom_privateRL:
                listener.onPrivateClick();
                break;
            case R.id.iv_bottom_share:
                listener.onShareClick();
                break;
            case R.id.iv_bottom_dtbq:
                listener.onEmojiClick();
                break;
            case R.id.iv_bottom_musicshare:
                listener.onMusicShareClick();
                break;
            case R.id.iv_bottom_more:
                listener.onMoreClick();
                break;
            case R.id.iv_bottom_wantlianmai:
                listener.onWantLianmaiClick();
                break;
            case R.id.iv_bottom_laba:
                listener.onLabaClick();
                break;
            case R.id.iv_bottom_mic:
                listener.onMicClick();
                break;
            case R.id.iv_bottom_video:
                listener.onVideoClick();
                break;
            case R.id.tv_bottom_waitser:
                listener.onWaitServerClick();
                break;
            case R.id.iv_bottom_adv:
                listener.onAdvClick();
                break;
            case R.id.iv_close_fun:
                listener.onCloseFunClick();
                break;
            case R.id.iv_bottom_vc:
                listener.onVoiceChannelClick();
                break;
        }

    }

    private TextView waitServerText;
    /**
     * Records whether the waiting-count text was visible in the inflated layout before any count
     * was applied.
     */
    private boolean waitingVisible = false;

    /**
     * Shows the mic as on or off. An INVISIBLE mic is made VISIBLE, but a GONE mic stays GONE, so
     * a layout that removes it is not undone.
     */
    public void setMicActive(boolean micActive) {
        if (micIcon == null) {
            return;
        }
        if (micActive) {
            micIcon.setImageResource(R.drawable.room_mic_on);
        } else {
            micIcon.setImageResource(R.drawable.room_mic_off);
        }
        if (micIcon.getVisibility() != GONE) {
            micIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike setMicActive, being on mic shows the off drawable, and being off mic swaps to the
     * take-seat drawable and hides the icon with INVISIBLE, keeping its space; a GONE icon keeps
     * its state in both branches.
     */
    public void setMicStatus(boolean onMic) {
        if (micIcon == null) {
            return;
        }
        if (onMic) {
            micIcon.setImageResource(R.drawable.room_mic_off);
            if (micIcon.getVisibility() != GONE) {
                micIcon.setVisibility(VISIBLE);
            }
        } else {
            micIcon.setImageResource(R.drawable.room_bottom_shangmai);
            if (micIcon.getVisibility() != GONE) {
                micIcon.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Plain room types use the room_video drawables; game and voice types use the room_au_video
     * set.
     */
    public void setVideoOn(boolean videoOn) {
        if (videoIcon == null) {
            return;
        }
        if (roomType == TYPE_ROOM || roomType == TYPE_ROOM_ALT) {
            if (videoOn) {
                this.videoIcon.setImageResource(R.drawable.room_video_on);
            } else {
                this.videoIcon.setImageResource(R.drawable.room_video_off);
            }
        } else {
            if (videoOn) {
                this.videoIcon.setImageResource(R.drawable.room_au_video_on);
            } else {
                this.videoIcon.setImageResource(R.drawable.room_au_video_off);
            }
        }
    }

    /**
     * Hides with INVISIBLE, so the neighbouring icons keep their positions.
     */
    public void setMicVisible(boolean isVisible) {
        if (micIcon == null) {
            return;
        }
        if (isVisible) {
            micIcon.setVisibility(VISIBLE);
        } else {
            micIcon.setVisibility(INVISIBLE);
        }
    }

    public void setVideoVisible(boolean isVisible) {
        if (videoIcon == null) {
            return;
        }
        if (isVisible) {
            videoIcon.setVisibility(VISIBLE);
        } else {
            // Hiding first resets the drawable to the on state, so the icon looks on again when
            // setVideoVisible(true) later reveals it.
            setVideoOn(true);
            videoIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Changes only the drawable, not visibility, and has no null check on micIcon.
     */
    private void setMicImage(boolean onMic) {
        if (onMic) {
            micIcon.setImageResource(R.drawable.room_mic_on);
        } else {
            micIcon.setImageResource(R.drawable.room_mic_off);
        }
    }


    private RoomBottomIconListener listener;

    /**
     * Each constructor reads the styled attributes before initViews, because the room type chosen
     * there decides which layout is inflated.
     */
    @RequiresApi(api = 21)
    public RoomBottomIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public RoomBottomIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public RoomBottomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    /**
     * Skips initAttributes, so roomType stays TYPE_ROOM and autoSwitch stays true.
     */
    public RoomBottomIconView(Context context) {
        super(context);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is taken in but 0 is passed, so only the theme attribute and the XML
        // attributes feed these values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoomBottomIconView, defStyleAttr, 0);
        // attribute indices within R.styleable.RoomBottomIconView
        roomType = array.getInteger(1, TYPE_ROOM);
        autoSwitch = array.getBoolean(0, true);
        // Recycling releases the TypedArray; it must not be read after this line.
        array.recycle();
    }

    private void initViews() {
        // the room type selects which bottom bar layout is used
        if (roomType == TYPE_GAME) {
            // Inflated without attaching, then added as the single child, so rootView can be
            // moved, animated and hidden as one block.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_game, this, false);
        } else if (roomType == TYPE_VOICE_ANCHOR) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_voiceanchor, this, false);
        } else if (roomType == TYPE_VOICE_VIEWER) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_voiceviewer, this, false);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room, this, false);
        }
        addView(rootView);

        // The views used here without a null check (edit, wan, arrow, gift, private layout, more
        // and link-request) must exist in all four layouts; the checked ones may be missing from
        // some.
        editIcon = rootView.findViewById(R.id.iv_bottom_edit);
        wanIcon = rootView.findViewById(R.id.iv_bottom_wan);
        arrowIcon = rootView.findViewById(R.id.iv_bottom_arrow);
        mallIcon = rootView.findViewById(R.id.iv_bottom_mall);
        giftIcon = rootView.findViewById(R.id.iv_bottom_gift);
        gameIcon = rootView.findViewById(R.id.iv_bottom_game);
        privateLayout = rootView.findViewById(R.id.bottom_privateRL);
        unreadText = rootView.findViewById(R.id.tv_bottom_unread);
        shareIcon = rootView.findViewById(R.id.iv_bottom_share);
        moreIcon = rootView.findViewById(R.id.iv_bottom_more);

        wantLianmaiIcon = rootView.findViewById(R.id.iv_bottom_wantlianmai);
        micIcon = rootView.findViewById(R.id.iv_bottom_mic);
        videoIcon = rootView.findViewById(R.id.iv_bottom_video);
        labaIcon = rootView.findViewById(R.id.iv_bottom_laba);

        // Reading visibility here captures the layout's initial state before any count update.
        waitServerText = rootView.findViewById(R.id.tv_bottom_waitser);
        if (waitServerText != null) {
            waitingVisible = waitServerText.getVisibility() == VISIBLE;
        }

        advIcon = rootView.findViewById(R.id.iv_bottom_adv);
        closeFunIcon = rootView.findViewById(R.id.iv_close_fun);

        voiceChannelIcon = rootView.findViewById(R.id.iv_bottom_vc);
        musicShareIcon = rootView.findViewById(R.id.iv_bottom_musicshare);
        emojiIcon = rootView.findViewById(R.id.iv_bottom_dtbq);

        editIcon.setOnClickListener(this);
        wanIcon.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        if (mallIcon != null) {
            mallIcon.setOnClickListener(this);
        }
        giftIcon.setOnClickListener(this);
        if (gameIcon != null) {
            gameIcon.setOnClickListener(this);
        }
        privateLayout.setOnClickListener(this);
        if (shareIcon != null) {
            shareIcon.setOnClickListener(this);
        }

        if (emojiIcon != null) {
            emojiIcon.setOnClickListener(this);
        }
        moreIcon.setOnClickListener(this);

        wantLianmaiIcon.setOnClickListener(this);
        if (labaIcon != null) {
            labaIcon.setOnClickListener(this);
        }

        if (micIcon != null) {
            micIcon.setOnClickListener(this);
        }
        if (videoIcon != null) {
            videoIcon.setOnClickListener(this);
        }
        if (waitServerText != null) {
            waitServerText.setOnClickListener(this);
        }

        if (advIcon != null) {
            advIcon.setOnClickListener(this);
        }
        if (closeFunIcon != null) {
            closeFunIcon.setOnClickListener(this);
        }
        if (voiceChannelIcon != null) {
            voiceChannelIcon.setOnClickListener(this);
        }

        if (musicShareIcon != null) {
            musicShareIcon.setOnClickListener(this);
        }
    }

    public void setListener(RoomBottomIconListener listener) {
        this.listener = listener;
    }

    public boolean isGiftMode() {
        return giftMode;
    }

    /**
     * Counts above 99 are capped for display; for example 150 shows "99+" and 7 shows "7", while
     * zero or a negative count hides the badge with INVISIBLE.
     */
    public void setUnreadCount(int count) {
        if (count > 0) {
            unreadText.setVisibility(VISIBLE);
            String countStr = String.valueOf(count);
            if (count > 99) {
                countStr = "99+";
            }
            unreadText.setText(countStr);
        } else {
            unreadText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Switching modes is mutually exclusive: the gift icon shows and the game icon, where the
     * layout has one, is removed with GONE.
     */
    public void showGiftMode() {
        if (autoSwitch) {
            giftIcon.setVisibility(VISIBLE);
            if (gameIcon != null) {
                gameIcon.setVisibility(GONE);
            }
        }
        giftMode = true;
        gameMode = false;
    }

    public void showGameMode() {
        if (autoSwitch) {
            giftIcon.setVisibility(GONE);
            if (gameIcon != null) {
                gameIcon.setVisibility(VISIBLE);
            }
        }
        giftMode = false;
        gameMode = true;
    }

    public boolean isGameMode() {
        return gameMode;
    }

    /**
     * Cancelling right after the jump stops any running slide, so it cannot move the bar away from
     * the value just set.
     */
    public void translateY(float translationY) {
        rootView.setTranslationY(translationY);
        rootView.animate().cancel();
    }

    /**
     * Before the first layout pass the root's height is 0, so the fixed bar height from resources
     * is returned instead; after layout the measured height wins.
     */
    public int getViewHeight() {
        int fullHeight = rootView.getHeight();
        if (fullHeight <= 0) {
            fullHeight = getResources().getDimensionPixelOffset(R.dimen.room_bottom_icons_h);
        }
        return fullHeight;
    }

    public void translateX(float translationX) {
        rootView.setTranslationX(translationX);
    }

    /**
     * The arrow drawable changes when the slide starts, not when it ends: a target of exactly 0,
     * the resting position, shows the up arrow and any other offset shows the down arrow.
     */
    public void animateTranslationY(float targetTranslationY, long duration) {
        rootView.animate().translationY(targetTranslationY).setDuration(duration);
        if (targetTranslationY == 0.0f) {
            setArrowUp(true);
        } else {
            setArrowUp(false);
        }
    }

    /**
     * Stops a running slide where it is, before a new one starts.
     */
    public void stopAnim() {
        rootView.animate().cancel();
    }

    /**
     * The bar starts in game mode or in gift mode.
     */
    public void initView(boolean gameMode) {
        if (gameMode) {
            showGameMode();
        } else {
            showGiftMode();
        }
    }

    /**
     * The bar has one mic icon, that of the user's own seat.
     */
    public void updateMic(int seat, boolean micActive) {
        // The seat argument is not used; only the on or off state reaches the single mic icon.
        setMicActive(micActive);
    }

    /**
     * While linked to the anchor the link icon shows selected.
     */
    public void setLinking(boolean linking) {
        // The selected state lets the icon's drawable show the linked look.
        wantLianmaiIcon.setSelected(linking);
    }

    /**
     * No link requests during a PK.
     */
    public void setPkState(boolean pk) {
        // A disabled view gets no clicks, so onWantLianmaiClick does not fire while a PK is
        // running.
        wantLianmaiIcon.setEnabled(!pk);
    }

    public void animateTranslationX(float targetTranslationX, long duration) {
        rootView.animate().translationX(targetTranslationX).setDuration(duration);
    }

    public void show() {
        // Only the inflated root changes, so this view keeps its own size and position in the
        // parent.
        rootView.setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the bar's space in the parent, and taps on the hidden icons are not
        // delivered.
        rootView.setVisibility(INVISIBLE);
    }

    public void hidePrivateLayout() {
        if (privateLayout != null) {
            privateLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Behaves like updateWaitingCount without forcing display: a count of 0 hides the text.
     */
    public void setWaitingCount(int count) {
        updateWaitingCount(count, false);
    }

    /**
     * With allShow the text is shown even for 0; otherwise it shows only for a positive count, for
     * example 3 shows "3" and -1 hides the text.
     */
    public void updateWaitingCount(int count, boolean allShow) {
        if (waitServerText == null) {
            return;
        }
        waitServerText.setText(String.valueOf(count));
        if (allShow) {
            waitServerText.setVisibility(VISIBLE);
        } else {
            if (count <= 0) {
                waitServerText.setVisibility(INVISIBLE);
            } else {
                waitServerText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Called by animateTranslationY, and may also be called directly when the bar is moved without
     * a slide.
     */
    public void setArrowUp(boolean up) {
        if (up) {
            arrowIcon.setImageResource(R.drawable.room_arrow_up);
        } else {
            arrowIcon.setImageResource(R.drawable.room_arrow_down);
        }
    }

    /**
     * Gift and game icons are shrunk to zero size through their existing layout params rather than
     * set to GONE, so later showGiftMode or showGameMode visibility changes leave them at zero
     * size; the other icons are removed with GONE.
     */
    public void collapseIcons() {
        wanIcon.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);
        giftIcon.getLayoutParams().width = 0;
        giftIcon.getLayoutParams().height = 0;
        if (gameIcon != null) {
            gameIcon.getLayoutParams().width = 0;
            gameIcon.getLayoutParams().height = 0;
        }
        privateLayout.setVisibility(GONE);
        if (shareIcon != null) {
            shareIcon.setVisibility(GONE);
        }
        moreIcon.setVisibility(GONE);
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the taps they
     * handle and the rest do nothing.
     */
    public static class RoomBottomIconListener {
        public void onEditClick() {
        }

        public void onWanClick() {
        }

        public void onArrowClick() {
        }

        public void onGiftClick() {
        }

        public void onGameClick() {
        }

        public void onPrivateClick() {
        }

        public void onShareClick() {
        }

        public void onMoreClick() {
        }

        public void onWantLianmaiClick() {
        }

        public void onLabaClick() {
        }

        public void onMicClick() {
        }

        public void onVideoClick() {
        }

        public void onAdvClick() {
        }

        public void onMallClick() {
        }

        public void onMusicShareClick() {
        }

        public void onEmojiClick() {
        }

        public void onCloseFunClick() {

        }

        public void onWaitServerClick() {

        }

        public void onVoiceChannelClick() {
        }
    }

}
