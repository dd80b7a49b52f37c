/*
 * Shows a user's voice clip, plays it on click with a frame animation, and downloads the clip
 * first when it is not on disk. The style read from the layout attribute decides, in initView,
 * which layout and images are used. setVoice or setLocalFile resolve a local file. A missing file
 * keeps the view hidden while VoiceDownTask fetches it on the executor and posts VoiceDownData,
 * which onVoiceDownResult matches by path before refreshDisplay shows the duration. Style 5 is not
 * clickable and shows a preset time instead. register must be called before results can arrive,
 * and unregister stops playback.
 */
package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.user.UserVoiceViewShowEvent;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserVoiceView extends LinearLayout implements View.OnClickListener {

    /**
     * Style values match the integer read from attribute index 0. The one-argument constructor
     * reads no attributes, so viewType stays 0, which gets the default layout and the style-2
     * images.
     */
    private static final int VOICE_STYLE_1 = 1;
    private static final int VOICE_STYLE_2 = 2;
    private static final int VOICE_STYLE_3 = 3;
    private static final int VOICE_STYLE_4 = 4;
    private static final int VOICE_STYLE_5 = 5;
    private static final int VOICE_STYLE_6 = 6;
    private AvatarView avatarView;
    private ImageView voiceIcon;
    private ImageView animIcon;
    private TextView timeText;
    private XfermodeImageView bgImage;
    private View rootView;
    private AnimationDrawable animDrawable;
    /**
     * Set true in startPlay before the player reports ready, and cleared by stopPlay and by the
     * listener's complete and error callbacks; onClick uses it to choose between starting and
     * stopping.
     */
    private boolean playing = false;
    private int viewType;
    /**
     * Duration text passed to setVoice; only style 5 displays it, followed by the time unit
     * string.
     */
    private String presetTime;
    private MediaPlayerUtil.OnMediaListener mediaListener;

    public UserVoiceView(Context context) {
        super(context);
        initView();
    }

    /**
     * Posts the same show event object each time, makes the view visible and fills the duration.
     * Style 5 shows presetTime; the others divide the MediaPlayerUtil.getMediaTime value by 1000
     * with long division, so 4500 is shown as 4.
     */
    private void refreshDisplay() {
        if (showEvent == null) {
            showEvent = new UserVoiceViewShowEvent();
        }
        EventBus.getDefault().post(showEvent);
        setVisibility(VISIBLE);
        if (viewType == VOICE_STYLE_5) {
            timeText.setText(presetTime + getResources().getString(R.string.userinfo_voice_time_unit));
        } else {
            long time = MediaPlayerUtil.getMediaTime(localFilePath);
            timeText.setText(time / 1000 + getResources().getString(R.string.userinfo_voice_time_unit));
        }
    }

    /**
     * Resets any earlier animation to its first frame, then takes animIcon's drawable, which must
     * be an AnimationDrawable or the cast throws. The animation does not start here; it starts
     * when onReady calls showPlayingAnim.
     */
    private void startPlay() {
        playing = true;
        if (animDrawable != null) {
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        }
        animDrawable = (AnimationDrawable) animIcon.getDrawable();
        if (mediaListener != null) {
            MediaPlayerUtil.getInstance().setListener(mediaListener);
        }
        MediaPlayerUtil.getInstance().play(localFilePath);
    }

    /**
     * Swaps the static icon for the animated one. If stopAnim has already cleared animDrawable,
     * the icon is shown but does not animate.
     */
    final void showPlayingAnim() {
        if (animIcon != null) {
            animIcon.setVisibility(VISIBLE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(GONE);
        }
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

    private void stopPlay() {
        playing = false;
        MediaPlayerUtil.getInstance().stop();
        stopAnim();
    }

    /**
     * Selects frame 0 so the icon rests on its first image, then clears animDrawable so the next
     * startPlay fetches the drawable again.
     */
    final void stopAnim() {
        if (animDrawable != null) {
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            animDrawable = null;
        }
        if (animIcon != null) {
            animIcon.setVisibility(GONE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    /**
     * Package-private so that VoiceDownTask can read and fill them; localFilePath is also the key
     * that onVoiceDownResult matches against.
     */
    VoiceDownData downloadData;
    String localFilePath;

    /**
     * EventBus hands every VoiceDownData to each registered view, on the main thread even though
     * the task posts from an executor thread. The path check lets only the view waiting for that
     * file refresh, and a view with no path ignores all results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceDownResult(VoiceDownData data) {
        if (StringUtil.isEmptyOrNull(localFilePath)) {
            return;
        }
        if (!localFilePath.equals(data.filepath)) {
            return;
        }
        refreshDisplay();
    }

    /**
     * Created on the first download and reused for this view's later downloads.
     */
    private ExecutorService executor;

    /**
     * 设置本地语音文件
     *
     * @param localFilePath
     */
    public void setLocalFile(String localFilePath) {
        // Shows the view only when the file exists; no download is attempted here.
        this.localFilePath = localFilePath;
        File f = new File(this.localFilePath);
        if (!f.exists()) {
            setVisibility(GONE);
        } else {
            refreshDisplay();
        }
    }

    public void setUser(User ui) {
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(ui.id, ui.update_avatar_time));
        }
    }
    //==================初始化===============================

    private void initView() {

        // Must run after readAttributes, because both the layout and the images depend on
        // viewType. Styles 4, 5 and 6 have their own layouts; any other value uses
        // layout_user_voice.
        if (viewType == VOICE_STYLE_4) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skilldetail_voice, this, true);
        } else if (viewType == VOICE_STYLE_5) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skilllist_voice, this, true);
        } else if (viewType == VOICE_STYLE_6) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_voice_tag_6, this, true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_voice, this, true);
        }
        avatarView = rootView.findViewById(R.id.avatarView_voice);
        voiceIcon = rootView.findViewById(R.id.iv_voice);
        animIcon = rootView.findViewById(R.id.iv_anim);
        timeText = rootView.findViewById(R.id.tv_time);
        bgImage = rootView.findViewById(R.id.xiv_bg);
        // Style 5 starts visible and gets no click listener; the other styles stay hidden until
        // refreshDisplay runs for an existing file.
        if (viewType == VOICE_STYLE_5) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        if (viewType != VOICE_STYLE_5) {
            setOnClickListener(this);
        }

        if (viewType == VOICE_STYLE_1 || viewType == VOICE_STYLE_6) {
            voiceIcon.setImageResource(R.drawable.uservoice_vc3_1);
            animIcon.setImageResource(R.drawable.al_uservoice_1);
            bgImage.setImageResource(R.drawable.shape_user_voice_1);
            timeText.setTextColor(getResources().getColor(R.color.uservoice_time_color_1));
        } else if (viewType == VOICE_STYLE_3) {
            voiceIcon.setImageResource(R.drawable.uservoice_vc3_1);
            animIcon.setImageResource(R.drawable.al_uservoice_1);
            bgImage.setImageResource(R.drawable.shape_user_voice_1);
            timeText.setTextColor(getResources().getColor(R.color.uservoice_time_color_1));
            avatarView.setVisibility(GONE);
        } else if (viewType == VOICE_STYLE_4 || viewType == VOICE_STYLE_5) {

        } else {
            // Reached for style 2 and for any unlisted value such as 0; styles 4 and 5 keep the
            // images from their own layouts.
            voiceIcon.setImageResource(R.drawable.uservoice_vc3_2);
            animIcon.setImageResource(R.drawable.al_uservoice_2);
            bgImage.setImageResource(R.drawable.shape_user_voice_2);
            timeText.setTextColor(getResources().getColor(R.color.uservoice_time_color_2));
        }
        // The player is a single instance shared by all views, so setting this listener replaces
        // the listener of any earlier view; it is set again when this view starts playing. Style 5
        // never registers one.
        if (viewType != VOICE_STYLE_5) {
            mediaListener = new MediaPlayerUtil.OnMediaListener() {
                @Override
                public void onReady(String path) {
                    playing = true;
                    showPlayingAnim();
                }

                @Override
                public void onUpdate(long time) {

                }

                @Override
                public void onComplete(String path) {
                    // Clearing playing here means the next click starts playback again instead of
                    // calling stop.
                    playing = false;
                    stopAnim();
                }

                @Override
                public void onError(String path) {
                    playing = false;
                    stopAnim();
                }
            };
            MediaPlayerUtil.getInstance().setListener(mediaListener);
        }
    }


    private UserVoiceViewShowEvent showEvent;

    //==================业务逻辑=====
    private String voiceUrl;


    private String userId;

    /**
     * Passes no preset time, which only style 5 would display.
     */
    public void setVoiceData(String userId, String voiceUrl) {
        setVoice(userId, voiceUrl, null);
    }

    //==================注册=====
    public void unregister() {
        // Stops playback before leaving EventBus; any exception from unregister, such as for a
        // view that was never registered, is swallowed.
        if (playing) {
            stopPlay();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    public void register() {
        // Without this, onVoiceDownResult never runs and a downloaded clip stays hidden. EventBus
        // throws when a subscriber registers twice, and that is swallowed here.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * Stops even when nothing is playing, and swallows any exception from the player.
     */
    public void stopQuietly() {
        try {
            stopPlay();
        } catch (Exception e) {

        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        // Only the first attribute of the UserVoiceView styleable is read; when it is absent the
        // view uses style 1.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserVoiceView, defStyleAttr, 0);
        viewType = a.getInteger(0, VOICE_STYLE_1);
        a.recycle();
    }


    public UserVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    /**
     * Style 5 skips file handling and shows presetTime at once. For other styles an empty URL
     * hides the view; otherwise localFilePath is built, and a missing file hides the view and
     * starts a download whose result later shows it through onVoiceDownResult.
     */
    public void setVoice(String userId, String url, String time) {
        voiceUrl = url;
        this.userId = userId;
        if (viewType == VOICE_STYLE_5) {
            presetTime = time;
            refreshDisplay();
            return;
        }
        if (StringUtil.isEmptyOrNull(url)) {
            setVisibility(GONE);
            return;
        }
        resolveLocalPath();
        File f = new File(localFilePath);
        if (!f.exists()) {
            setVisibility(GONE);
            downloadVoice(url);
        } else {
            refreshDisplay();
        }
    }

    public UserVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserVoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public String resolveLocalPath() {
        if (StringUtil.isEmptyOrNull(voiceUrl)) {
            return null;
        }
        // The path is USER_VOICE_DIR, then userId and a slash, then the name
        // StringUtil.splitFileName takes from voiceUrl; for userId 42 the file goes in a 42
        // subfolder. An empty URL returns null earlier and leaves localFilePath unchanged.
        localFilePath = AppConfig.USER_VOICE_DIR + userId + "/" + StringUtil.splitFileName(voiceUrl);
        return localFilePath;
    }

    public void setAvatar(String userId,String time){
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userId, time));
        }
    }

    String downloadUrl;

    private void downloadVoice(String url) {
        // Stored on the view because the task reads the URL from the view, not from a parameter.
        downloadUrl = url;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new VoiceDownTask(this));
    }
}
