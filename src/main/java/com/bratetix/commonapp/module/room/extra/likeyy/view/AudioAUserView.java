/*
 * Shows a voice room's seats as one custom view. Indices 0 to 7 are the numbered seats, 8 is the
 * host seat and 9 is an optional boss seat, and each seat has an avatar, a name, a value text, a
 * mute icon, a speaking wave and an emoji animation. Callers call bind, then push seat users
 * through setMics, speaking and mute states through setMicStatuses, and values through setValues.
 * Each update is stored in maps keyed by seat index, and only the seats that changed are redrawn.
 * With usesRoomService set, an instance has no layout and keeps seat state only, muting audio
 * through RoomService or AudioRoomManager when the current user leaves a seat.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Acts as the click listener for its own seat containers and value texts, which inflateLayout
 * registers. Every seat is addressed by the same integer index in the maps, the switch statements
 * and the listener callbacks.
 */
public class AudioAUserView extends RelativeLayout implements View.OnClickListener {

    /**
     * Host seat index kept as text; getZhuChiIndex parses it on each call. setMics uses that index
     * to place the room owner, marked offline, on the seat when nobody holds it. The field is
     * public, static and mutable, so a change here affects every instance of the view.
     */
    public static String hostSeatIndex = "8";
    private View rootView;
    private ConstraintLayout hostContainer;
    private AnimationImageView hostShengbo;
    private ShengBoImageView hostShengboAlpha;
    private XfermodeImageView hostAvatar;
    private ImageView hostBor;
    private ImageView hostStatus;
    private TextView hostName;
    private TextView hostValue;
    private LinearLayout hostValueLayout;
    private ConstraintLayout bossContainer;
    private AnimationImageView bossShengbo;
    private ShengBoImageView bossShengboAlpha;
    private XfermodeImageView bossAvatar;
    private ImageView bossBor;
    private ImageView bossNoVoice;
    private TextView bossName;
    private TextView bossValue;
    private LinearLayout bossValueLayout;
    private ConstraintLayout micuser1Container;
    private AnimationImageView micuser1Shengbo;
    private ShengBoImageView micuser1ShengboAlpha;
    private XfermodeImageView micuser1Avatar;
    private ImageView micuser1Bor;
    private TextView micuser1Name;
    private TextView micuser1Value;
    private LinearLayout micuser1ValueLayout;
    private ImageView micuser1NoVoice;
    private ConstraintLayout micuser2Container;
    private AnimationImageView micuser2Shengbo;
    private ShengBoImageView micuser2ShengboAlpha;
    private XfermodeImageView micuser2Avatar;
    private ImageView micuser2Bor;
    private TextView micuser2Name;
    private TextView micuser2Value;
    private LinearLayout micuser2ValueLayout;
    private ImageView micuser2NoVoice;
    private ConstraintLayout micuser3Container;
    private AnimationImageView micuser3Shengbo;
    private ShengBoImageView micuser3ShengboAlpha;
    private XfermodeImageView micuser3Avatar;
    private ImageView micuser3Bor;
    private TextView micuser3Name;
    private TextView micuser3Value;
    private LinearLayout micuser3ValueLayout;
    private ImageView micuser3NoVoice;
    private ConstraintLayout micuser4Container;
    private AnimationImageView micuser4Shengbo;
    private ShengBoImageView micuser4ShengboAlpha;
    private XfermodeImageView micuser4Avatar;
    private ImageView micuser4Bor;
    private TextView micuser4Name;
    private TextView micuser4Value;
    private LinearLayout micuser4ValueLayout;
    private ImageView micuser4NoVoice;
    private ConstraintLayout micuser5Container;
    private AnimationImageView micuser5Shengbo;
    private ShengBoImageView micuser5ShengboAlpha;
    private XfermodeImageView micuser5Avatar;
    private ImageView micuser5Bor;
    private TextView micuser5Name;
    private TextView micuser5Value;
    private LinearLayout micuser5ValueLayout;
    private ImageView micuser5NoVoice;
    private ConstraintLayout micuser6Container;
    private AnimationImageView micuser6Shengbo;
    private ShengBoImageView micuser6ShengboAlpha;
    private XfermodeImageView micuser6Avatar;
    private ImageView micuser6Bor;
    private TextView micuser6Name;
    private TextView micuser6Value;
    private LinearLayout micuser6ValueLayout;
    private ImageView micuser6NoVoice;
    private ConstraintLayout micuser7Container;
    private AnimationImageView micuser7Shengbo;
    private ShengBoImageView micuser7ShengboAlpha;
    private XfermodeImageView micuser7Avatar;
    private ImageView micuser7Bor;
    private TextView micuser7Name;
    private TextView micuser7Value;
    private LinearLayout micuser7ValueLayout;
    private ImageView micuser7NoVoice;
    private ConstraintLayout micuser8Container;
    private AnimationImageView micuser8Shengbo;
    private ShengBoImageView micuser8ShengboAlpha;
    private XfermodeImageView micuser8Avatar;
    private ImageView micuser8Bor;
    private TextView micuser8Name;
    private TextView micuser8Value;
    private LinearLayout micuser8ValueLayout;
    private ImageView micuser8NoVoice;
    private View bottomView;

    /**
     * Optional collaborator that receives the synthetic offline host user that setMics builds for
     * an empty host seat; when it is null that step is skipped.
     */
    private AudioUserControl controlView;

    /**
     * Frame animations for the speaking wave, one per seat. Each is created on first use in
     * startVoiceAnim from the seat's AnimationImageView and reused, so stopVoiceAnim only stops it
     * when it already exists.
     */
    private AnimationDrawable hostAnimation;
    private AnimationDrawable bossAnimation;
    private AnimationDrawable micuser1Animation;
    private AnimationDrawable micuser2Animation;
    private AnimationDrawable micuser3Animation;
    private AnimationDrawable micuser4Animation;
    private AnimationDrawable micuser5Animation;
    private AnimationDrawable micuser6Animation;
    private AnimationDrawable micuser7Animation;
    private AnimationDrawable micuser8Animation;
    /**
     * Bitmaps decoded from resources on demand. The load methods decode again whenever the field
     * is null or recycled, and releaseBitmaps recycles them and sets them back to null, so after a
     * release the next bind or seat redraw decodes them again.
     */
    private Bitmap hostBorBitmap;
    private Bitmap bossBorBitmap;
    private Bitmap defaultSeatBitmap;
    private Bitmap lockBitmap;
    private Bitmap micuser1BorBitmap;
    private Bitmap micuser8BorBitmap;
    private Bitmap micuser8AvatarBitmap;
    /**
     * Set only by readStyleAttrs. Views built by the constructors that take no AttributeSet keep
     * Java's default of false for all three, while the XML default for hostSeatEnabled is true.
     * getMaxIndex and getMaxIndexCheckOffRoomer derive the seat count from these flags.
     */
    private boolean eightSeatMode;
    private boolean hostSeatEnabled;
    private boolean extraSeatEnabled;


    /**
     * The startHidden initializer has already run when this body runs, and it sets true, so this
     * constructor only hides the view. The layout is inflated later by ensureInflated on the first
     * update call.
     */
    public AudioAUserView(Context context) {
        super(context);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes before any layout exists. They only set resource ids and seat mode
        // flags, which bind, getMaxIndex and the load methods use later.
        readStyleAttrs(context, attrs, 0, 0);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttrs(context, attrs, defStyleAttr, 0);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttrs(context, attrs, defStyleAttr, defStyleRes);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    /**
     * withLayout为false时只保存状态，不加载布局，由RoomService处理声音
     */
    public AudioAUserView(Context context, boolean withLayout) {
        // With withLayout false the instance never inflates and marks itself usesRoomService. Most
        // drawing methods then return at once, and mute changes go to RoomService or
        // AudioRoomManager instead of the listener.
        super(context);
        if (withLayout) {
            // Because startHidden is true, this branch hides the view and returns, and the later
            // inflateLayout call is not reached; inflation then happens through ensureInflated.
            if (startHidden) {
                setVisibility(INVISIBLE);
                return;
            }
            inflateLayout();
        } else {
            usesRoomService = true;
        }
    }

    /**
     * Copies the mic flags, the self seat index, the host identity and the reference to the values
     * map into another view. Seat users and seat statuses are not copied, so the target keeps its
     * own maps for those.
     */
    public void copyStateTo(AudioAUserView other) {
        other.bound = bound;
        other.wasSelfOnMic = wasSelfOnMic;
        other.selfOnMic = selfOnMic;
        other.canMic = canMic;
        other.voicing = voicing;
        other.selfSeatIndex = selfSeatIndex;
        other.hostUserId = hostUserId;
        other.hostUserNumber = hostUserNumber;
        other.seatValues = seatValues;
    }

    /**
     * Builds a layout-less copy (usesRoomService true) that carries this view's mic state. The
     * three maps are assigned by reference, so both instances share them: a later setMics or
     * setMicStatuses through either one changes what the other sees.
     */
    public AudioAUserView createCopy() {
        AudioAUserView other = new AudioAUserView(getContext(), false);
        other.bound = bound;
        other.wasSelfOnMic = wasSelfOnMic;
        other.selfOnMic = selfOnMic;
        other.canMic = canMic;
        other.voicing = voicing;
        other.selfSeatIndex = selfSeatIndex;
        other.seatStatuses = seatStatuses;
        other.seatUsers = seatUsers;
        other.hostUserId = hostUserId;
        other.hostUserNumber = hostUserNumber;
        other.seatValues = seatValues;
        return other;
    }

    /**
     * Needed only by playSeatEmoji on the Lottie path, where the emoji task is posted with
     * runOnUiThread; without it Lottie emojis are skipped.
     */
    private BaseActivity activity;
    /**
     * Emoji player views found in inflateLayout. playSeatEmoji checks hostSvga first: when it
     * exists the SVGA views are used, otherwise the Lottie views are used if hostLottie exists.
     */
    LottieAnimationView hostLottie;
    LottieAnimationView bossLottie;
    LottieAnimationView micuser1Lottie;
    LottieAnimationView micuser2Lottie;
    LottieAnimationView micuser3Lottie;
    LottieAnimationView micuser4Lottie;
    LottieAnimationView micuser5Lottie;
    LottieAnimationView micuser6Lottie;
    LottieAnimationView micuser7Lottie;
    LottieAnimationView micuser8Lottie;
    SVGAImageView hostSvga;
    SVGAImageView bossSvga;
    SVGAImageView micuser1Svga;
    SVGAImageView micuser2Svga;
    SVGAImageView micuser3Svga;
    SVGAImageView micuser4Svga;
    SVGAImageView micuser5Svga;
    SVGAImageView micuser6Svga;
    SVGAImageView micuser7Svga;
    SVGAImageView micuser8Svga;
    /**
     * Identity of whoever holds the host seat, changed only through setHost. It is compared with
     * the cached current user id to decide self-host transitions, and it is null after clearHost.
     */
    private String hostUserId;
    private String hostUserNumber;
    /**
     * Created lazily on the first SVGA emoji and reused for every later decode.
     */
    private SVGAParser svgaParser;
    /**
     * Its true initializer makes every constructor hide the view and defer inflation, so the first
     * real draw comes from ensureInflated.
     */
    private boolean startHidden = true;
    /**
     * True for layout-less instances. inflateLayout resets it to false, so an instance counts as
     * headless only until a layout is inflated. ensureInflated refuses to inflate while it is
     * true.
     */
    private boolean usesRoomService;
    private AudioUserListener listener;
    private Bitmap offlineBitmap;
    /**
     * Per-seat speaking flags that make startVoiceAnim and stopVoiceAnim idempotent: a start on an
     * animating seat or a stop on an idle seat returns at once.
     */
    private boolean micuser1Voicing = false;
    private boolean micuser2Voicing = false;
    private boolean micuser3Voicing = false;
    private boolean micuser4Voicing = false;
    private boolean micuser5Voicing = false;
    private boolean micuser6Voicing = false;
    private boolean micuser7Voicing = false;
    private boolean micuser8Voicing = false;
    private boolean hostVoicing = false;
    private boolean bossVoicing = false;
    /**
     * Set by bind and cleared by unbind. setMics, setMicStatuses and setValues ignore their input
     * while it is false.
     */
    private boolean bound = false;
    /**
     * Last reported on-mic state of the current user. setMics and setHost compare it with
     * selfOnMic and fire a notification or a mute only when the two differ.
     */
    private boolean wasSelfOnMic = false;
    private boolean selfOnMic = false;
    /**
     * Cleared when the current user's own seat becomes muted and set again when it is unmuted.
     * Clearing it also clears voicing through setCanMic.
     */
    private boolean canMic = true;
    private boolean voicing = false;
    /**
     * Seat index where setMics last found the current user. It is not reset when the user leaves,
     * and it is 0 before any match.
     */
    private int selfSeatIndex;
    /**
     * Maps keyed by seat index, 0 to 9, for the latest mic status string, seat user and value
     * text. They are created on demand, and a null value means an empty seat or an absent status.
     */
    private HashMap<Integer, String> seatStatuses;
    private HashMap<Integer, MicStatusInfo.User> seatUsers;
    private HashMap<Integer, String> seatValues;
    private RoomInfo roomInfo;

    /**
     * One parse callback per seat, created on first use by the getters below and reused for every
     * later emoji on that seat.
     */
    private SVGAParser.ParseCompletion micuser1ParseCompletion;
    private SVGAParser.ParseCompletion micuser2ParseCompletion;
    private SVGAParser.ParseCompletion micuser3ParseCompletion;
    private SVGAParser.ParseCompletion micuser4ParseCompletion;
    private SVGAParser.ParseCompletion micuser5ParseCompletion;
    private SVGAParser.ParseCompletion micuser6ParseCompletion;
    private SVGAParser.ParseCompletion micuser7ParseCompletion;
    private SVGAParser.ParseCompletion micuser8ParseCompletion;
    private SVGAParser.ParseCompletion hostParseCompletion;
    private SVGAParser.ParseCompletion bossParseCompletion;

    /**
     * Each of these getters creates its seat's completion on the first call and then returns the
     * cached one. They are called only from playSeatEmoji, which maps seat index 0 to micuser1
     * through 7 to micuser8, 8 to the host and 9 to the boss.
     */
    private SVGAParser.ParseCompletion getBossParseCompletion() {
        if (bossParseCompletion == null) {
            bossParseCompletion = new BossParseCallback(this);
        }
        return bossParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser1ParseCompletion() {
        if (micuser1ParseCompletion == null) {
            micuser1ParseCompletion = new Micuser1ParseCallback(this);
        }
        return micuser1ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser2ParseCompletion() {
        if (micuser2ParseCompletion == null) {
            micuser2ParseCompletion = new Micuser2ParseCallback(this);
        }
        return micuser2ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser3ParseCompletion() {
        if (micuser3ParseCompletion == null) {
            micuser3ParseCompletion = new AudioUserViewCompletion(this);
        }
        return micuser3ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser4ParseCompletion() {
        if (micuser4ParseCompletion == null) {
            micuser4ParseCompletion = new Micuser4ParseCallback(this);
        }
        return micuser4ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser5ParseCompletion() {
        if (micuser5ParseCompletion == null) {
            micuser5ParseCompletion = new Micuser5ParseCallback(this);
        }
        return micuser5ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser6ParseCompletion() {
        if (micuser6ParseCompletion == null) {
            micuser6ParseCompletion = new Micuser6ParseCallback(this);
        }
        return micuser6ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser7ParseCompletion() {
        if (micuser7ParseCompletion == null) {
            micuser7ParseCompletion = new Micuser7ParseCallback(this);
        }
        return micuser7ParseCompletion;
    }

    private SVGAParser.ParseCompletion getMicuser8ParseCompletion() {
        if (micuser8ParseCompletion == null) {
            micuser8ParseCompletion = new Micuser8ParseCallback(this);
        }
        return micuser8ParseCompletion;
    }

    private SVGAParser.ParseCompletion getHostParseCompletion() {
        if (hostParseCompletion == null) {
            hostParseCompletion = new HostParseCallback(this);
        }
        return hostParseCompletion;
    }

    /**
     * Reads the AudioAUserView styleable attributes by their position in the styleable array.
     * defStyleAttr is passed through, and 0 is used as the default style resource.
     */
    private void readStyleAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioAUserView, defStyleAttr, 0);
        // A missing resource id reads as -1. The load methods test the id with greater than 0, so
        // a missing attribute means the seat keeps the border or avatar defined in the layout, or
        // uses the default seat bitmap.
        hostBorderResId = typedArray.getResourceId(5, -1);
        micuser1BorderResId = typedArray.getResourceId(2, -1);
        micuser8BorderResId = typedArray.getResourceId(3, -1);
        micuser8AvatarResId = typedArray.getResourceId(4, -1);

        // Without attributes, eightSeatMode and extraSeatEnabled fall back to false and
        // hostSeatEnabled falls back to true.
        eightSeatMode = typedArray.getBoolean(6, false);
        hostSeatEnabled = typedArray.getBoolean(0, true);
        extraSeatEnabled = typedArray.getBoolean(1, false);

        // The TypedArray is recycled before returning, so every value has to be copied into a
        // field first.
        typedArray.recycle();
    }

    public void setControlView(AudioUserControl controlView) {
        this.controlView = controlView;
    }

    /**
     * True only for a non-empty host id, so it turns false after clearHost or after setHost
     * receives an empty id.
     */
    public boolean hasHost() {
        return !StringUtil.isEmptyOrNull(hostUserId);
    }

    /**
     * The index arrives as text and is parsed with Integer.valueOf, which throws
     * NumberFormatException for non-numeric input. Before any statuses arrive the seat is reported
     * unlocked.
     */
    public boolean isSeatLocked(String index) {
        int i = Integer.valueOf(index);
        if (seatStatuses == null) {
            return false;
        } else {
            return MicStatusInfo.isLock(seatStatuses.get(i));
        }
    }

    public void setListener(AudioUserListener listener) {
        this.listener = listener;
    }


    /**
     * Inflates the seat layout into this view and caches every child of every seat. Layouts may
     * omit the boss seat and the value texts, so those views are null-checked wherever they are
     * used. The fixed seat views are not null-checked.
     */
    private void inflateLayout() {

        // An instance that inflates is no longer headless, so every drawing method stops returning
        // early from now on.
        usesRoomService = false;

        // With attachToRoot set to true, inflate returns this view itself. A non-null rootView is
        // what ensureInflated and releaseBitmaps use to tell that inflation has happened.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_audiouser_view, this, true);
        rootView = view;
        //房主座
        hostContainer = view.findViewById(R.id.zhuchiCL);
        hostShengbo = view.findViewById(R.id.iv_zhuchi_shengbo);
        hostShengboAlpha = view.findViewById(R.id.iv_zhuchi_shengbo_alpha);
        hostAvatar = view.findViewById(R.id.iv_zhuchi_avatar);
        hostBor = view.findViewById(R.id.iv_zhuchi_bor);
        hostStatus = view.findViewById(R.id.iv_zhuchi_status);
        hostName = view.findViewById(R.id.tv_zhuchi_name);
        hostValue = view.findViewById(R.id.tv_zhuchi_value);
        hostValueLayout = view.findViewById(R.id.zhuchi_value_LL);
        hostSvga = view.findViewById(R.id.svga_emoji_zhuchi);
        hostLottie = view.findViewById(R.id.lot_emoji_zhuchi);
        //老板座
        bossContainer = view.findViewById(R.id.bossCL);
        bossShengbo = view.findViewById(R.id.iv_boss_shengbo);
        bossShengboAlpha = view.findViewById(R.id.iv_boss_shengbo_alpha);
        bossAvatar = view.findViewById(R.id.iv_boss_avatar);
        bossBor = view.findViewById(R.id.iv_boss_bor);
        bossNoVoice = view.findViewById(R.id.iv_boss_novoice);
        bossName = view.findViewById(R.id.tv_boss_name);
        bossValue = view.findViewById(R.id.tv_boss_value);
        bossValueLayout = view.findViewById(R.id.boss_value_LL);
        bossSvga = view.findViewById(R.id.svga_emoji_boss);
        bossLottie = view.findViewById(R.id.lot_emoji_boss);
        //1号座
        micuser1Container = view.findViewById(R.id.micuser1CL);
        micuser1Shengbo = view.findViewById(R.id.iv_micuser1_shengbo);
        micuser1ShengboAlpha = view.findViewById(R.id.iv_micuser1_shengbo_alpha);
        micuser1Avatar = view.findViewById(R.id.iv_micuser1_avatar);
        micuser1Bor = view.findViewById(R.id.iv_micuser1_bor);
        micuser1Name = view.findViewById(R.id.tv_micuser1_name);
        micuser1Value = view.findViewById(R.id.tv_micuser1_value);
        micuser1ValueLayout = view.findViewById(R.id.micuser1_value_LL);
        micuser1NoVoice = view.findViewById(R.id.iv_micuser1_novoice);
        micuser1Svga = view.findViewById(R.id.svga_emoji_user1);
        micuser1Lottie = view.findViewById(R.id.lot_emoji_user1);
        //2
        micuser2Container = view.findViewById(R.id.micuser2CL);
        micuser2Shengbo = view.findViewById(R.id.iv_micuser2_shengbo);
        micuser2ShengboAlpha = view.findViewById(R.id.iv_micuser2_shengbo_alpha);
        micuser2Avatar = view.findViewById(R.id.iv_micuser2_avatar);
        micuser2Bor = view.findViewById(R.id.iv_micuser2_bor);
        micuser2Name = view.findViewById(R.id.tv_micuser2_name);
        micuser2Value = view.findViewById(R.id.tv_micuser2_value);
        micuser2ValueLayout = view.findViewById(R.id.micuser2_value_LL);
        micuser2NoVoice = view.findViewById(R.id.iv_micuser2_novoice);
        micuser2Svga = view.findViewById(R.id.svga_emoji_user2);
        micuser2Lottie = view.findViewById(R.id.lot_emoji_user2);
        //3
        micuser3Container = view.findViewById(R.id.micuser3CL);
        micuser3Shengbo = view.findViewById(R.id.iv_micuser3_shengbo);
        micuser3ShengboAlpha = view.findViewById(R.id.iv_micuser3_shengbo_alpha);
        micuser3Avatar = view.findViewById(R.id.iv_micuser3_avatar);
        micuser3Bor = view.findViewById(R.id.iv_micuser3_bor);
        micuser3Name = view.findViewById(R.id.tv_micuser3_name);
        micuser3Value = view.findViewById(R.id.tv_micuser3_value);
        micuser3ValueLayout = view.findViewById(R.id.micuser3_value_LL);
        micuser3NoVoice = view.findViewById(R.id.iv_micuser3_novoice);
        micuser3Svga = view.findViewById(R.id.svga_emoji_user3);
        micuser3Lottie = view.findViewById(R.id.lot_emoji_user3);
        //4
        micuser4Container = view.findViewById(R.id.micuser4CL);
        micuser4Shengbo = view.findViewById(R.id.iv_micuser4_shengbo);
        micuser4ShengboAlpha = view.findViewById(R.id.iv_micuser4_shengbo_alpha);
        micuser4Avatar = view.findViewById(R.id.iv_micuser4_avatar);
        micuser4Bor = view.findViewById(R.id.iv_micuser4_bor);
        micuser4Name = view.findViewById(R.id.tv_micuser4_name);
        micuser4Value = view.findViewById(R.id.tv_micuser4_value);
        micuser4ValueLayout = view.findViewById(R.id.micuser4_value_LL);
        micuser4NoVoice = view.findViewById(R.id.iv_micuser4_novoice);
        micuser4Svga = view.findViewById(R.id.svga_emoji_user4);
        micuser4Lottie = view.findViewById(R.id.lot_emoji_user4);
        //5
        micuser5Container = view.findViewById(R.id.micuser5CL);
        micuser5Shengbo = view.findViewById(R.id.iv_micuser5_shengbo);
        micuser5ShengboAlpha = view.findViewById(R.id.iv_micuser5_shengbo_alpha);
        micuser5Avatar = view.findViewById(R.id.iv_micuser5_avatar);
        micuser5Bor = view.findViewById(R.id.iv_micuser5_bor);
        micuser5Name = view.findViewById(R.id.tv_micuser5_name);
        micuser5Value = view.findViewById(R.id.tv_micuser5_value);
        micuser5ValueLayout = view.findViewById(R.id.micuser5_value_LL);
        micuser5NoVoice = view.findViewById(R.id.iv_micuser5_novoice);
        micuser5Svga = view.findViewById(R.id.svga_emoji_user5);
        micuser5Lottie = view.findViewById(R.id.lot_emoji_user5);
        //6
        micuser6Container = view.findViewById(R.id.micuser6CL);
        micuser6Shengbo = view.findViewById(R.id.iv_micuser6_shengbo);
        micuser6ShengboAlpha = view.findViewById(R.id.iv_micuser6_shengbo_alpha);
        micuser6Avatar = view.findViewById(R.id.iv_micuser6_avatar);
        micuser6Bor = view.findViewById(R.id.iv_micuser6_bor);
        micuser6Name = view.findViewById(R.id.tv_micuser6_name);
        micuser6Value = view.findViewById(R.id.tv_micuser6_value);
        micuser6ValueLayout = view.findViewById(R.id.micuser6_value_LL);
        micuser6NoVoice = view.findViewById(R.id.iv_micuser6_novoice);
        micuser6Svga = view.findViewById(R.id.svga_emoji_user6);
        micuser6Lottie = view.findViewById(R.id.lot_emoji_user6);
        //7
        micuser7Container = view.findViewById(R.id.micuser7CL);
        micuser7Shengbo = view.findViewById(R.id.iv_micuser7_shengbo);
        micuser7ShengboAlpha = view.findViewById(R.id.iv_micuser7_shengbo_alpha);
        micuser7Avatar = view.findViewById(R.id.iv_micuser7_avatar);
        micuser7Bor = view.findViewById(R.id.iv_micuser7_bor);
        micuser7Name = view.findViewById(R.id.tv_micuser7_name);
        micuser7Value = view.findViewById(R.id.tv_micuser7_value);
        micuser7ValueLayout = view.findViewById(R.id.micuser7_value_LL);
        micuser7NoVoice = view.findViewById(R.id.iv_micuser7_novoice);
        micuser7Svga = view.findViewById(R.id.svga_emoji_user7);
        micuser7Lottie = view.findViewById(R.id.lot_emoji_user7);
        //8
        micuser8Container = view.findViewById(R.id.micuser8CL);
        micuser8Shengbo = view.findViewById(R.id.iv_micuser8_shengbo);
        micuser8ShengboAlpha = view.findViewById(R.id.iv_micuser8_shengbo_alpha);
        micuser8Avatar = view.findViewById(R.id.iv_micuser8_avatar);
        micuser8Bor = view.findViewById(R.id.iv_micuser8_bor);
        micuser8Name = view.findViewById(R.id.tv_micuser8_name);
        micuser8Value = view.findViewById(R.id.tv_micuser8_value);
        micuser8ValueLayout = view.findViewById(R.id.micuser8_value_LL);
        micuser8NoVoice = view.findViewById(R.id.iv_micuser8_novoice);
        micuser8Svga = view.findViewById(R.id.svga_emoji_user8);
        micuser8Lottie = view.findViewById(R.id.lot_emoji_user8);

        // getBottomView returns this child, or the whole view when the layout has no such child.
        bottomView = view.findViewById(R.id.v_realbottom);

        if (!startHidden) {//如果是一开始就显示
            setVisibility(View.INVISIBLE);
        }

        // Both the container and the value text of each seat are routed to onClick, which tells
        // the two kinds of tap apart by view id.
        hostContainer.setOnClickListener(this);
        if (bossContainer != null) {
            bossContainer.setOnClickListener(this);
        }
        micuser1Container.setOnClickListener(this);
        micuser2Container.setOnClickListener(this);
        micuser3Container.setOnClickListener(this);
        micuser4Container.setOnClickListener(this);
        micuser5Container.setOnClickListener(this);
        micuser6Container.setOnClickListener(this);
        micuser7Container.setOnClickListener(this);
        micuser8Container.setOnClickListener(this);
        if (hostValue != null) {
            hostValue.setOnClickListener(this);
        }
        if (bossValue != null) {
            bossValue.setOnClickListener(this);
        }
        if (micuser1Value != null) {
            micuser1Value.setOnClickListener(this);
        }
        if (micuser2Value != null) {
            micuser2Value.setOnClickListener(this);
        }
        if (micuser3Value != null) {
            micuser3Value.setOnClickListener(this);
        }
        if (micuser4Value != null) {
            micuser4Value.setOnClickListener(this);
        }
        if (micuser5Value != null) {
            micuser5Value.setOnClickListener(this);
        }
        if (micuser6Value != null) {
            micuser6Value.setOnClickListener(this);
        }
        if (micuser7Value != null) {
            micuser7Value.setOnClickListener(this);
        }
        if (micuser8Value != null) {
            micuser8Value.setOnClickListener(this);
        }

    }

    /**
     * Gives the highest seat count, excluding the host seat when that seat is enabled. Examples:
     * in nine-seat mode with the host seat on, 9 minus 1 gives 8; in eight-seat mode with it off,
     * the result stays 8. extraSeatEnabled is not counted here, unlike in getMaxIndex.
     */
    public int getMaxIndexCheckOffRoomer() {
        int maxIndex = eightSeatMode ? 8 : 9;
        if (isHostSeatEnabled()) {
            maxIndex--;
        }

        return maxIndex;

    }

    public boolean isHostSeatEnabled() {
        return hostSeatEnabled;
    }

    /**
     * Throws a NullPointerException if the cached user id is null. A null hostUserId simply yields
     * false.
     */
    private boolean isSelfHost() {
        return UserCache.getInstance().getCache().userid.equals(hostUserId);
    }

    // 8人模式固定为8个位置，否则为9个，额外座位再加1
    private int getMaxIndex() {
        // The result is the exclusive bound of the seat loops. Eight-seat mode gives 8, covering
        // indices 0 to 7; otherwise 9 covers 0 to 8, including the host seat; with the extra seat,
        // 10 covers 0 to 9, including the boss seat.
        int maxIndex = eightSeatMode ? 8 : 9;
        if (!eightSeatMode && extraSeatEnabled) {
            maxIndex++;
        }

        return maxIndex;
    }

    /**
     * Parses the static hostSeatIndex on every call, so it reflects any change made to that field.
     */
    private int getZhuChiIndex() {
        return Integer.valueOf(hostSeatIndex);
    }

    /**
     * A container tap reports the seat's user, lock and mute state through notifySeatTapped, and a
     * value text tap reports only the index through notifySeatClick. The host container is the
     * exception: it reports the host's id and number through onUserClick. Seat containers map
     * micuser1 to micuser8 onto indices 0 to 7 and the boss onto 9.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuchiCL:
                if (listener != null) {
                    listener.onUserClick(hostUserId, hostUserNumber);
                }
                break;
            case R.id.bossCL:
                notifySeatTapped(9);
                break;
            case R.id.micuser1CL:
                notifySeatTapped(0);
                break;
            case R.id.micuser2CL:
                notifySeatTapped(1);
                break;
            case R.id.micuser3CL:
                notifySeatTapped(2);
                break;
            case R.id.micuser4CL:
                notifySeatTapped(3);
                break;
            case R.id.micuser5CL:
                notifySeatTapped(4);
                break;
            case R.id.micuser6CL:
                notifySeatTapped(5);
                break;
            case R.id.micuser7CL:
                notifySeatTapped(6);
                break;
            case R.id.micuser8CL:
                notifySeatTapped(7);
                break;
            // The host's value text reports index 8, matching the host seat index used everywhere
            // else.
            case R.id.tv_zhuchi_value:
                notifySeatClick(8);
                break;
            case R.id.tv_boss_value:
                notifySeatClick(9);
                break;
            case R.id.tv_micuser1_value:
                notifySeatClick(0);
                break;
            case R.id.tv_micuser2_value:
                notifySeatClick(1);
                break;
            case R.id.tv_micuser3_value:
                notifySeatClick(2);
                break;
            case R.id.tv_micuser4_value:
                notifySeatClick(3);
                break;
            case R.id.tv_micuser5_value:
                notifySeatClick(4);
                break;
            case R.id.tv_micuser6_value:
                notifySeatClick(5);
                break;
            case R.id.tv_micuser7_value:
                notifySeatClick(6);
                break;
            case R.id.tv_micuser8_value:
                notifySeatClick(7);
                break;
        }
    }

    /**
     * Forwards only the index; nothing is sent when no listener is set.
     */
    private void notifySeatClick(int index) {

        if (listener != null) {
            listener.onSeatClick(index);
        }
    }

    /**
     * Collects what the listener needs for a tap on a seat. The user id is null for an empty seat.
     * Locked and muted come from the stored status and are false when no statuses have arrived
     * yet. Headless instances never report taps.
     */
    private void notifySeatTapped(int index) {
        if (usesRoomService) {
            return;
        }
        if (listener == null) {
            return;
        }
        String useid = null;
        if (seatUsers != null) {
            MicStatusInfo.User user = seatUsers.get(index);
            if (user != null) {
                useid = user.userid;
            }
        }
        // Lock and mute are read separately from the same status string, so a seat can report both
        // at once.
        boolean locked = false;
        if (seatStatuses != null) {
            locked = MicStatusInfo.isLock(seatStatuses.get(index));
        }
        boolean muted = false;
        if (seatStatuses != null) {
            muted = MicStatusInfo.isMute(seatStatuses.get(index));
        }
        listener.onSeatTap(useid, locked, muted, index);
    }

    /**
     * Decodes the offline badge only when it is missing or recycled. recycleOfflineBitmap frees it
     * again as soon as the host comes back online.
     */
    private void loadOfflineBitmap() {
        if (offlineBitmap == null || offlineBitmap.isRecycled()) {
            offlineBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.anchor_offline);
        }
    }

    /**
     * The boss border, default seat and lock bitmaps are shared by every seat that shows them.
     * They are decoded once and kept until releaseBitmaps.
     */
    private void loadBossBorBitmap() {
        if (usesRoomService) {
            return;
        }
        if (bossBorBitmap == null || bossBorBitmap.isRecycled()) {
            bossBorBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.paidan_boss_bor);
        }
    }

    private void loadDefaultSeatBitmap() {
        if (usesRoomService) {
            return;
        }
        if (defaultSeatBitmap == null || defaultSeatBitmap.isRecycled()) {
            defaultSeatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    private void loadLockBitmap() {
        if (usesRoomService) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    /**
     * Applies a custom border to seat 0 only when the attribute supplied a resource id; otherwise
     * the border in the layout stays as it is.
     */
    private void loadMicuser1Bor() {
        if (usesRoomService) {
            return;
        }
        if (micuser1BorderResId > 0) {
            if (micuser1BorBitmap == null || micuser1BorBitmap.isRecycled()) {
                micuser1BorBitmap = BitmapUtil.resToBitmap(getResources(), micuser1BorderResId);
            }
            micuser1Bor.setImageBitmap(micuser1BorBitmap);
        }
    }

    private void loadMicuser8Bor() {
        if (usesRoomService) {
            return;
        }
        if (micuser8BorderResId > 0) {
            if (micuser8BorBitmap == null || micuser8BorBitmap.isRecycled()) {
                micuser8BorBitmap = BitmapUtil.resToBitmap(getResources(), micuser8BorderResId);
            }
            micuser8Bor.setImageBitmap(micuser8BorBitmap);
        }
    }

    /**
     * Seat 7 can have its own placeholder from attributes. Without one it reuses the shared
     * default seat bitmap, so the two fields can point at the same object; bind therefore loads
     * the default bitmap before calling this.
     */
    private void loadMicuser8Avatar() {
        if (usesRoomService) {
            return;
        }
        if (micuser8AvatarResId > 0) {
            if (micuser8AvatarBitmap == null || micuser8AvatarBitmap.isRecycled()) {
                micuser8AvatarBitmap = BitmapUtil.resToBitmap(getResources(), micuser8AvatarResId);
            }
        } else {
            micuser8AvatarBitmap = defaultSeatBitmap;
        }
    }

    /**
     * Recycles the badge and drops the reference, so the next offline host decodes it again.
     */
    private void recycleOfflineBitmap() {
        if (offlineBitmap != null) {
            if (!offlineBitmap.isRecycled()) {
                offlineBitmap.recycle();
            }
            offlineBitmap = null;
        }
    }

    /**
     * Same as unbind with notifications on, so the listener hears onSelfOnMicChanged(false) when
     * the current user is not the host.
     */
    public void reset() {
        unbind(false);
    }

    /**
     * Resource ids from readStyleAttrs; -1 when the attribute is absent.
     */
    private int hostBorderResId;
    private int micuser1BorderResId;
    private int micuser8BorderResId;
    private int micuser8AvatarResId;

    /**
     * Draws the host seat from an avatar value and a nickname. The URL is built from hostUserId,
     * so setHost must already hold the new host, as in showSeatUser. The offline badge is used
     * only when the host seat is enabled and the status view exists.
     */
    public void showHost(String avatar, String nickname, boolean isOffline) {
        if (usesRoomService) {
            return;
        }
        ensureInflated();
        hostAvatar.setVisibility(VISIBLE);
        hostAvatar.setNeedXfer(true);
        // The avatar URL combines the stored host id with the avatar argument; updateAnchor passes
        // the room's update_avatar_time as that argument.
        ImageLoader.load(getContext(), hostAvatar, ApiUrls.getAvatarUrl(hostUserId, avatar));
        hostName.setText(nickname);
        if (isHostSeatEnabled() && hostStatus != null) {
            if (isOffline) {
                loadOfflineBitmap();
                hostStatus.setImageBitmap(offlineBitmap);
                hostStatus.setVisibility(VISIBLE);
            } else {
                // Going back online clears the badge first and then recycles its bitmap, so the
                // status view never keeps a reference to a recycled bitmap.
                hostStatus.setImageBitmap(null);
                hostStatus.setVisibility(INVISIBLE);
                recycleOfflineBitmap();
            }
        }
        if (hostValueLayout != null) {
            hostValueLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 绑定并初始化所有座位的显示
     */
    public void bind() {
        // bound is set before the headless check, so layout-less copies still accept setMics,
        // setMicStatuses and setValues. Drawn views then show every seat empty, with placeholder
        // avatars and empty-seat names, until the first setMics call.
        bound = true;
        if (usesRoomService) {
            return;
        }
        ensureInflated();

        // The custom host border is applied only when the attribute gave an id; it is decoded
        // again if releaseBitmaps recycled it.
        if (hostBorderResId > 0) {
            if (hostBorBitmap == null || hostBorBitmap.isRecycled()) {
                hostBorBitmap = BitmapUtil.resToBitmap(getResources(), hostBorderResId);
            }
            hostBor.setImageBitmap(hostBorBitmap);
        }
        loadMicuser1Bor();
        hostName.setText("");

        // Must run before loadMicuser8Avatar further down, which falls back to defaultSeatBitmap;
        // after a release that field is null until reloaded here.
        loadDefaultSeatBitmap();
        ImageLoader.clear(hostAvatar);
        hostAvatar.setNeedXfer(false);
        hostAvatar.setImageBitmap(defaultSeatBitmap);
        // The boss seat exists only in some layouts, so all of its defaults are skipped when its
        // container is missing.
        if (bossContainer != null) {
            loadBossBorBitmap();
            bossAvatar.setNeedXfer(false);
            bossAvatar.setImageBitmap(defaultSeatBitmap);
            bossBor.setImageBitmap(bossBorBitmap);
            bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        }
        micuser1Avatar.setNeedXfer(false);
        micuser1Avatar.setImageBitmap(defaultSeatBitmap);
        micuser1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser1NoVoice.setVisibility(INVISIBLE);

        micuser2Avatar.setNeedXfer(false);
        micuser2Avatar.setImageBitmap(defaultSeatBitmap);
        micuser2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser2NoVoice.setVisibility(INVISIBLE);

        micuser3Avatar.setNeedXfer(false);
        micuser3Avatar.setImageBitmap(defaultSeatBitmap);
        micuser3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser3NoVoice.setVisibility(INVISIBLE);

        micuser4Avatar.setNeedXfer(false);
        micuser4Avatar.setImageBitmap(defaultSeatBitmap);
        micuser4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser4NoVoice.setVisibility(INVISIBLE);

        micuser5Avatar.setNeedXfer(false);
        micuser5Avatar.setImageBitmap(defaultSeatBitmap);
        micuser5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser5NoVoice.setVisibility(INVISIBLE);

        micuser6Avatar.setNeedXfer(false);
        micuser6Avatar.setImageBitmap(defaultSeatBitmap);
        micuser6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser6NoVoice.setVisibility(INVISIBLE);

        micuser7Avatar.setNeedXfer(false);
        micuser7Avatar.setImageBitmap(defaultSeatBitmap);
        micuser7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        micuser7NoVoice.setVisibility(INVISIBLE);
        {
            // Seat 7 uses its own placeholder, border and empty-name text, unlike seats 0 to 6.
            loadMicuser8Avatar();
            loadMicuser8Bor();
            micuser8Avatar.setNeedXfer(false);
            micuser8Avatar.setImageBitmap(micuser8AvatarBitmap);
            micuser8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
            micuser8NoVoice.setVisibility(INVISIBLE);
        }

        // The view becomes visible only here, after every seat has its default look.
        setVisibility(View.VISIBLE);

    }

    /**
     * 重置某个位置的麦的情况
     *
     * @param index
     */
    public void resetMic(int index) {
        // Returns a seat to the look its stored user implies: the wave is stopped, then the seat
        // is redrawn from seatUsers, then the mute icon is hidden. For seat 8 an empty seat means
        // clearHost.
        if (usesRoomService) {
            return;
        }
        stopVoiceAnim(index);// 停止动画
        refreshSeat(index);// 刷新座位显示
        hideMuteIcon(index);// 隐藏静音图标
    }

    /**
     * Covers seats 0 to 7 only. The host and boss seats are not reset here.
     */
    public void resetAllMics() {
        if (usesRoomService) {
            return;
        }
        resetMic(0);
        resetMic(1);
        resetMic(2);
        resetMic(3);
        resetMic(4);
        resetMic(5);
        resetMic(6);
        resetMic(7);
    }

    private void clearSeatWave(int index) {
    }

    /**
     * Redraws a seat as occupied when seatUsers holds a user for it and as empty otherwise. A null
     * map counts as empty for every seat.
     */
    private void refreshSeat(int index) {
        if (usesRoomService) {
            return;
        }
        if (seatUsers != null && seatUsers.get(index) != null) {
            showSeatUser(index, seatUsers.get(index));
        } else {
            showEmptySeat(index);
        }
    }

    /**
     * Seat 8 has no mute icon, so the host index and any unknown index fall through to nothing.
     */
    private void hideMuteIcon(int index) {
        if (usesRoomService) {
            return;
        }
        switch (index) {
            case 0:
                micuser1NoVoice.setVisibility(INVISIBLE);
                break;
            case 1:
                micuser2NoVoice.setVisibility(INVISIBLE);
                break;
            case 2:
                micuser3NoVoice.setVisibility(INVISIBLE);
                break;
            case 3:
                micuser4NoVoice.setVisibility(INVISIBLE);
                break;
            case 4:
                micuser5NoVoice.setVisibility(INVISIBLE);
                break;
            case 5:
                micuser6NoVoice.setVisibility(INVISIBLE);
                break;
            case 6:
                micuser7NoVoice.setVisibility(INVISIBLE);
                break;
            case 7:
                micuser8NoVoice.setVisibility(INVISIBLE);
                break;
            case 9:
                bossNoVoice.setVisibility(INVISIBLE);
                break;
            default:
        }
    }

    /**
     * Shows a seat as locked: the empty-seat name, the lock bitmap as avatar, no wave, no mute
     * icon and a hidden value row. The host seat, index 8, is not handled. setMicStatuses calls
     * this for statuses that MicStatusInfo.isLock accepts.
     */
    private void showSeatLocked(int index) {
        if (usesRoomService) {
            return;
        }
        loadLockBitmap();// 加载锁麦图片
        switch (index) {
            case 0:
                micuser1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser1Avatar);
                micuser1Avatar.setNeedXfer(false);
                micuser1Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(0);
                hideMuteIcon(0);
                if (micuser1ValueLayout != null) {
                    micuser1ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                micuser2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser2Avatar);
                micuser2Avatar.setNeedXfer(false);
                micuser2Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(1);
                hideMuteIcon(1);
                if (micuser2ValueLayout != null) {
                    micuser2ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                micuser3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser3Avatar);
                micuser3Avatar.setNeedXfer(false);
                micuser3Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(2);
                hideMuteIcon(2);
                if (micuser3ValueLayout != null) {
                    micuser3ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                micuser4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser4Avatar);
                micuser4Avatar.setNeedXfer(false);
                micuser4Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(3);
                hideMuteIcon(3);
                if (micuser4ValueLayout != null) {
                    micuser4ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 4:
                micuser5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser5Avatar);
                micuser5Avatar.setNeedXfer(false);
                micuser5Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(4);
                hideMuteIcon(4);
                if (micuser5ValueLayout != null) {
                    micuser5ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 5:
                micuser6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser6Avatar);
                micuser6Avatar.setNeedXfer(false);
                micuser6Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(5);
                hideMuteIcon(5);
                if (micuser6ValueLayout != null) {
                    micuser6ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 6:
                micuser7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(micuser7Avatar);
                micuser7Avatar.setNeedXfer(false);
                micuser7Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(6);
                hideMuteIcon(6);
                if (micuser7ValueLayout != null) {
                    micuser7ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 7:
                micuser8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                ImageLoader.clear(micuser8Avatar);
                micuser8Avatar.setNeedXfer(false);
                micuser8Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(7);
                hideMuteIcon(7);
                if (micuser8ValueLayout != null) {
                    micuser8ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 9:
                bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(9);
                hideMuteIcon(9);
                if (bossValueLayout != null) {
                    bossValueLayout.setVisibility(INVISIBLE);
                }
                break;
            default:
        }
    }

    /**
     * Seat 8 has no mute icon, so only seats 0 to 7 and the boss seat are handled.
     */
    private void showMuteIcon(int index) {
        if (usesRoomService) {
            return;
        }
        switch (index) {
            case 0:
                micuser1NoVoice.setVisibility(VISIBLE);
                micuser1NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 1:
                micuser2NoVoice.setVisibility(VISIBLE);
                micuser2NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 2:
                micuser3NoVoice.setVisibility(VISIBLE);
                micuser3NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 3:
                micuser4NoVoice.setVisibility(VISIBLE);
                micuser4NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 4:
                micuser5NoVoice.setVisibility(VISIBLE);
                micuser5NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 5:
                micuser6NoVoice.setVisibility(VISIBLE);
                micuser6NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 6:
                micuser7NoVoice.setVisibility(VISIBLE);
                micuser7NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 7:
                micuser8NoVoice.setVisibility(VISIBLE);
                micuser8NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 9:
                bossNoVoice.setVisibility(VISIBLE);
                bossNoVoice.setImageResource(R.drawable.novoice);
                break;
            default:
        }
    }

    /**
     * Draws a seat as free, using the default seat bitmap, which must already be loaded by bind.
     * Seat 7 uses its own placeholder and name text.
     */
    private void showEmptySeat(int index) {
        switch (index) {
            case 0:
                if (!usesRoomService) {
                    micuser1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser1Avatar);
                    micuser1Avatar.setNeedXfer(false);
                    micuser1Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(0);
                    hideMuteIcon(0);
                    if (micuser1ValueLayout != null) {
                        micuser1ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 1:
                if (!usesRoomService) {
                    micuser2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser2Avatar);
                    micuser2Avatar.setNeedXfer(false);
                    micuser2Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(1);
                    hideMuteIcon(1);
                    if (micuser2ValueLayout != null) {
                        micuser2ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 2:
                if (!usesRoomService) {
                    micuser3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser3Avatar);
                    micuser3Avatar.setNeedXfer(false);
                    micuser3Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(2);
                    hideMuteIcon(2);
                    if (micuser3ValueLayout != null) {
                        micuser3ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 3:
                if (!usesRoomService) {
                    micuser4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser4Avatar);
                    micuser4Avatar.setNeedXfer(false);
                    micuser4Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(3);
                    hideMuteIcon(3);
                    if (micuser4ValueLayout != null) {
                        micuser4ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 4:
                if (!usesRoomService) {
                    micuser5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser5Avatar);
                    micuser5Avatar.setNeedXfer(false);
                    micuser5Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(4);
                    hideMuteIcon(4);
                    if (micuser5ValueLayout != null) {
                        micuser5ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 5:
                if (!usesRoomService) {
                    micuser6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser6Avatar);
                    micuser6Avatar.setNeedXfer(false);
                    micuser6Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(5);
                    hideMuteIcon(5);
                    if (micuser6ValueLayout != null) {
                        micuser6ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 6:
                if (!usesRoomService) {
                    micuser7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(micuser7Avatar);
                    micuser7Avatar.setNeedXfer(false);
                    micuser7Avatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(6);
                    hideMuteIcon(6);
                    if (micuser7ValueLayout != null) {
                        micuser7ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            case 7:
                if (!usesRoomService) {
                    micuser8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                    ImageLoader.clear(micuser8Avatar);
                    micuser8Avatar.setNeedXfer(false);
                    loadMicuser8Avatar();
                    micuser8Avatar.setImageBitmap(micuser8AvatarBitmap);
                    stopVoiceAnim(7);
                    hideMuteIcon(7);
                    if (micuser8ValueLayout != null) {
                        micuser8ValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            // For the host seat, clearHost runs even in headless instances so that hostUserId and
            // the self-host transition stay current; only the wave stop is limited to drawn views.
            case 8:
                clearHost();
                if (!usesRoomService) {
                    stopVoiceAnim(8);
                }
                break;
            case 9:
                if (!usesRoomService) {
                    bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(bossAvatar);
                    bossAvatar.setNeedXfer(false);
                    bossAvatar.setImageBitmap(defaultSeatBitmap);
                    stopVoiceAnim(9);
                    hideMuteIcon(9);
                    if (bossValueLayout != null) {
                        bossValueLayout.setVisibility(INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignored until bind. The map is kept for later copies, and a null map is replaced with an
     * empty one so every seat shows 0. Only seats below getMaxIndex are written; for example,
     * eight-seat mode never touches the host or boss value.
     */
    public void setValues(HashMap<Integer, String> values) {
        if (!bound) {
            return;
        }
        ensureInflated();
        seatValues = values;
        if (seatValues == null) {
            seatValues = new HashMap<>();
        }

        for (int index = 0; index < getMaxIndex(); index++) {
            showSeatValue(index, seatValues.get(index));
        }
    }

    /**
     * A null or empty value is shown as "0", so a seat with no entry still shows a number. Value
     * views missing from the layout are skipped.
     */
    private void showSeatValue(int index, String value) {
        if (usesRoomService) {
            return;
        }
        switch (index) {
            case 0:
                if (micuser1Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser1Value.setText("0");
                    } else {
                        micuser1Value.setText(value);
                    }
                }
                break;
            case 1:
                if (micuser2Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser2Value.setText("0");
                    } else {
                        micuser2Value.setText(value);
                    }
                }
                break;
            case 2:
                if (micuser3Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser3Value.setText("0");
                    } else {
                        micuser3Value.setText(value);
                    }
                }
                break;
            case 3:
                if (micuser4Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser4Value.setText("0");
                    } else {
                        micuser4Value.setText(value);
                    }
                }
                break;
            case 4:
                if (micuser5Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser5Value.setText("0");
                    } else {
                        micuser5Value.setText(value);
                    }


                }
                break;
            case 5:
                if (micuser6Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser6Value.setText("0");
                    } else {
                        micuser6Value.setText(value);
                    }
                }
                break;
            case 6:
                if (micuser7Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser7Value.setText("0");
                    } else {
                        micuser7Value.setText(value);
                    }
                }
                break;
            case 7:
                if (micuser8Value != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        micuser8Value.setText("0");
                    } else {
                        micuser8Value.setText(value);
                    }
                }
                break;
            case 8:
                if (hostValue != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        hostValue.setText("0");
                    } else {
                        hostValue.setText(value);
                    }
                }
                break;
            case 9:
                if (bossValue != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        bossValue.setText("0");
                    } else {
                        bossValue.setText(value);
                    }
                }
                break;
        }
    }

    public boolean isBound() {
        return bound;
    }

    /**
     * Shorthand for an online host; the offline badge is hidden and its bitmap recycled.
     */
    public void showHost(String avatar, String nickname) {
        showHost(avatar, nickname, false);
    }

    /**
     * 在该用户所在的座位上播放表情动画
     */
    public void playUserEmoji(String userid, String emoji) {
        // Plays the emoji on every seat held by the given user. userid must not be null, because
        // equals is called on it.
        if (seatUsers == null) {
            return;
        }
        ensureInflated();
        int size = seatUsers.size();
        // Looks seats up by the keys 0 to size minus 1. setMics puts every index below
        // getMaxIndex, null users included, so the size matches that range. For example, ten
        // entries cover seats 0 to 9.
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = seatUsers.get(i);
            if (user != null && userid.equals(user.userid)) {
                playSeatEmoji(i, emoji);
            }
        }
    }

    /**
     * Starts the speaking wave only on a seat that has a user. An empty seat, or a call before any
     * setMics, stops the wave instead, so a voice status on a free seat never animates.
     */
    public void startVoiceAnim(int index) {
        if (usesRoomService) {
            return;
        }
        ensureInflated();
        if (seatUsers == null) {
            stopVoiceAnim(index);
            return;
        }
        if (seatUsers.get(index) == null) {
            stopVoiceAnim(index);
            return;
        }
        switch (index) {
            case 0:
                // The flag is set before drawing, so a repeated voice status leaves the running
                // animation alone.
                if (micuser1Voicing) {
                    return;
                }
                micuser1Voicing = true;
                // A layout with the frame animation view uses it; otherwise the alpha wave view is
                // used. A layout with neither keeps only the flag.
                if (micuser1Shengbo != null) {
                    if (micuser1Animation == null) {
                        micuser1Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser1Animation = micuser1Shengbo.getAnimationDrawable();
                    }
                    micuser1Shengbo.setVisibility(VISIBLE);
                    micuser1Animation.start();
                } else if (micuser1ShengboAlpha != null) {
                    micuser1ShengboAlpha.startWave();
                }
                break;
            case 1:
                if (micuser2Voicing) {
                    return;
                }
                micuser2Voicing = true;
                if (micuser2Shengbo != null) {
                    if (micuser2Animation == null) {
                        micuser2Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser2Animation = micuser2Shengbo.getAnimationDrawable();
                    }
                    micuser2Shengbo.setVisibility(VISIBLE);
                    micuser2Animation.start();
                } else if (micuser2ShengboAlpha != null) {
                    micuser2ShengboAlpha.startWave();
                }
                break;
            case 2:
                if (micuser3Voicing) {
                    return;
                }
                micuser3Voicing = true;
                if (micuser3Shengbo != null) {
                    if (micuser3Animation == null) {
                        micuser3Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser3Animation = micuser3Shengbo.getAnimationDrawable();
                    }
                    micuser3Shengbo.setVisibility(VISIBLE);
                    micuser3Animation.start();
                } else if (micuser3ShengboAlpha != null) {
                    micuser3ShengboAlpha.startWave();
                }
                break;
            case 3:
                if (micuser4Voicing) {
                    return;
                }
                micuser4Voicing = true;
                if (micuser4Shengbo != null) {
                    if (micuser4Animation == null) {
                        micuser4Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser4Animation = micuser4Shengbo.getAnimationDrawable();
                    }
                    micuser4Shengbo.setVisibility(VISIBLE);
                    micuser4Animation.start();
                } else if (micuser4ShengboAlpha != null) {
                    micuser4ShengboAlpha.startWave();
                }
                break;
            case 4:
                if (micuser5Voicing) {
                    return;
                }
                micuser5Voicing = true;
                if (micuser5Shengbo != null) {
                    if (micuser5Animation == null) {
                        micuser5Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser5Animation = micuser5Shengbo.getAnimationDrawable();
                    }
                    micuser5Shengbo.setVisibility(VISIBLE);
                    micuser5Animation.start();
                } else if (micuser5ShengboAlpha != null) {
                    micuser5ShengboAlpha.startWave();
                }
                break;
            case 5:
                if (micuser6Voicing) {
                    return;
                }
                micuser6Voicing = true;
                if (micuser6Shengbo != null) {
                    if (micuser6Animation == null) {
                        micuser6Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser6Animation = micuser6Shengbo.getAnimationDrawable();
                    }
                    micuser6Shengbo.setVisibility(VISIBLE);
                    micuser6Animation.start();
                } else if (micuser6ShengboAlpha != null) {
                    micuser6ShengboAlpha.startWave();
                }
                break;
            case 6:
                if (micuser7Voicing) {
                    return;
                }
                micuser7Voicing = true;
                if (micuser7Shengbo != null) {
                    if (micuser7Animation == null) {
                        micuser7Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser7Animation = micuser7Shengbo.getAnimationDrawable();
                    }
                    micuser7Shengbo.setVisibility(VISIBLE);
                    micuser7Animation.start();
                } else if (micuser7ShengboAlpha != null) {
                    micuser7ShengboAlpha.startWave();
                }
                break;
            case 7:
                if (micuser8Voicing) {
                    return;
                }
                micuser8Voicing = true;
                if (micuser8Shengbo != null) {
                    if (micuser8Animation == null) {
                        micuser8Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        micuser8Animation = micuser8Shengbo.getAnimationDrawable();
                    }
                    micuser8Shengbo.setVisibility(VISIBLE);
                    micuser8Animation.start();
                } else if (micuser8ShengboAlpha != null) {
                    micuser8ShengboAlpha.startWave();
                }
                break;
            case 8:
                if (hostVoicing) {
                    return;
                }
                hostVoicing = true;
                if (hostShengbo != null) {
                    if (hostAnimation == null) {
                        hostShengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        hostAnimation = hostShengbo.getAnimationDrawable();
                    }
                    hostShengbo.setVisibility(VISIBLE);
                    hostAnimation.start();
                } else if (hostShengboAlpha != null) {
                    hostShengboAlpha.startWave();
                }
                break;
            case 9:
                if (bossVoicing) {
                    return;
                }
                bossVoicing = true;
                if (bossShengbo != null) {
                    if (bossAnimation == null) {
                        bossShengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                        bossAnimation = bossShengbo.getAnimationDrawable();
                    }
                    bossShengbo.setVisibility(VISIBLE);
                    bossAnimation.start();
                } else if (bossShengboAlpha != null) {
                    bossShengboAlpha.startWave();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clears the seat's speaking flag and hides or stops its wave. It returns at once when the
     * flag is already false, so calling it on idle seats is cheap. showSeatUser and showEmptySeat
     * rely on this.
     */
    public void stopVoiceAnim(int index) {
        if (usesRoomService) {
            return;
        }
        ensureInflated();
        switch (index) {
            case 0:
                if (!micuser1Voicing) {
                    return;
                }
                micuser1Voicing = false;
                // The frame animation exists only after a start on this seat; without it there is
                // nothing to stop or hide.
                if (micuser1Shengbo != null) {
                    if (micuser1Animation != null) {
                        micuser1Animation.stop();
                        micuser1Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser1ShengboAlpha != null) {
                    micuser1ShengboAlpha.stopWave();
                }
                break;
            case 1:
                if (!micuser2Voicing) {
                    return;
                }
                micuser2Voicing = false;
                if (micuser2Shengbo != null) {
                    if (micuser2Animation != null) {
                        micuser2Animation.stop();
                        micuser2Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser2ShengboAlpha != null) {
                    micuser2ShengboAlpha.stopWave();
                }
                break;
            case 2:
                if (!micuser3Voicing) {
                    return;
                }
                micuser3Voicing = false;
                if (micuser3Shengbo != null) {
                    if (micuser3Animation != null) {
                        micuser3Animation.stop();
                        micuser3Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser3ShengboAlpha != null) {
                    micuser3ShengboAlpha.stopWave();
                }
                break;
            case 3:
                if (!micuser4Voicing) {
                    return;
                }
                micuser4Voicing = false;
                if (micuser4Shengbo != null) {
                    if (micuser4Animation != null) {
                        micuser4Animation.stop();
                        micuser4Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser4ShengboAlpha != null) {
                    micuser4ShengboAlpha.stopWave();
                }
                break;
            case 4:
                if (!micuser5Voicing) {
                    return;
                }
                micuser5Voicing = false;
                if (micuser5Shengbo != null) {
                    if (micuser5Animation != null) {
                        micuser5Animation.stop();
                        micuser5Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser5ShengboAlpha != null) {
                    micuser5ShengboAlpha.stopWave();
                }
                break;
            case 5:
                if (!micuser6Voicing) {
                    return;
                }
                micuser6Voicing = false;
                if (micuser6Shengbo != null) {
                    if (micuser6Animation != null) {
                        micuser6Animation.stop();
                        micuser6Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser6ShengboAlpha != null) {
                    micuser6ShengboAlpha.stopWave();
                }
                break;
            case 6:
                if (!micuser7Voicing) {
                    return;
                }
                micuser7Voicing = false;
                if (micuser7Shengbo != null) {
                    if (micuser7Animation != null) {
                        micuser7Animation.stop();
                        micuser7Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser7ShengboAlpha != null) {
                    micuser7ShengboAlpha.stopWave();
                }
                break;
            case 7:
                if (!micuser8Voicing) {
                    return;
                }
                micuser8Voicing = false;
                if (micuser8Shengbo != null) {
                    if (micuser8Animation != null) {
                        micuser8Animation.stop();
                        micuser8Shengbo.setVisibility(INVISIBLE);
                    }
                } else if (micuser8ShengboAlpha != null) {
                    micuser8ShengboAlpha.stopWave();
                }
                break;
            case 8:
                if (!hostVoicing) {
                    return;
                }
                hostVoicing = false;
                if (hostShengbo != null) {
                    if (hostAnimation != null) {
                        hostAnimation.stop();
                        hostShengbo.setVisibility(INVISIBLE);
                    }
                } else if (hostShengboAlpha != null) {
                    hostShengboAlpha.stopWave();
                }
                break;
            case 9:
                if (!bossVoicing) {
                    return;
                }
                bossVoicing = false;
                if (bossShengbo != null) {
                    if (bossAnimation != null) {
                        bossAnimation.stop();
                        bossShengbo.setVisibility(INVISIBLE);
                    }
                } else if (bossShengboAlpha != null) {
                    bossShengboAlpha.stopWave();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies a new status for each seat below getMaxIndex and reacts only to changes. A null map
     * resets seats 0 to 7 from their users and forgets every status. Each status is checked in
     * this order: voice, then mute, then lock, then a redraw when the seat is neither speaking nor
     * locked.
     */
    public void setMicStatuses(HashMap<Integer, String> statuses) {
        if (!bound) {
            return;
        }
        ensureInflated();
        if (seatStatuses == null) {
            seatStatuses = new HashMap<>();
        }
        // resetAllMics runs before the map is cleared; it reads only seatUsers, so the order does
        // not change the result.
        if (statuses == null) {
            resetAllMics();// 重置所有麦位
            seatStatuses.clear();
        } else {
            for (int index = 0; index < getMaxIndex(); index++) {
                // The seat counts as the current user's own when its stored user id equals the
                // cached id. Occupied seats must carry a non-null userid.
                boolean isMe = false;
                if (seatUsers != null) {
                    MicStatusInfo.User user = seatUsers.get(index);
                    if (user != null) {
                        isMe = user.userid.equals(UserCache.getInstance().getCache().userid);
                    }
                }
                String oldStatus = seatStatuses.get(index);
                String newStatus = statuses.get(index);
                // Indices that MicStatusInfo.shouldIgnore rejects keep their old stored status and
                // are not redrawn.
                if (MicStatusInfo.shouldIgnore(oldStatus, newStatus)) {
                    continue;
                }
                seatStatuses.put(index, newStatus);

                // A status that has disappeared resets the seat completely. An unchanged status
                // passes both branches and does nothing.
                if (newStatus == null) {
                    resetMic(index);//重置某个麦的状态
                } else if (oldStatus == null || !oldStatus.equals(newStatus)) {
                    //说话的状态变化
                    if (MicStatusInfo.isVoice(newStatus)) {
                        startVoiceAnim(index);// 开始说话
                    } else {
                        stopVoiceAnim(index);//停止说话
                    }

                    // Mute is handled independently of voice. A status that is both voice and mute
                    // therefore starts the wave and also shows the mute icon.
                    if (MicStatusInfo.isMute(newStatus)) {
                        showMuteIcon(index);//麦上静音
                        if (isMe) {//有关自己
                            // Losing the mic on the user's own seat clears canMic, which also
                            // clears voicing, before audio is muted.
                            setCanMic(false);
                            // A headless instance mutes audio itself, through RoomService when
                            // that service is running and through AudioRoomManager otherwise. A
                            // drawn view leaves muting to the listener.
                            if (usesRoomService) {
                                if (RoomService.isRunning()) {
                                    RoomService.getInstance().muteAudioAndRtc();
                                } else {
                                    AudioRoomManager.getInstance().muteAudio();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onVoiceChanged(true);//禁麦，停止说话
                                }
                            }
                        }
                    } else {
                        hideMuteIcon(index);//麦上开麦
                        // Unmuting the user's own seat restores canMic and tells the listener with
                        // onVoiceChanged(false). This happens for drawn and headless instances
                        // alike, whenever a listener is set.
                        if (isMe) {
                            setCanMic(true);//禁麦取消
                            if (listener != null) {
                                listener.onVoiceChanged(false);
                            }
                        }
                    }
                    // Lock wins over a redraw. A non-voice, non-lock status redraws the seat from
                    // its user, which also stops the wave again.
                    if (MicStatusInfo.isLock(newStatus)) {//position锁麦
                        showSeatLocked(index);
                    } else if (!MicStatusInfo.isVoice(newStatus)) {
                        refreshSeat(index);
                    }
                }
            }
        }
    }

    public void setActivity(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    /**
     * Draws a newly seated user and stops any wave left from the previous occupant. The value row
     * is shown because the seat is now occupied.
     */
    private void showSeatUser(int index, MicStatusInfo.User user) {//有新人上麦
        switch (index) {
            case 0:
                if (!usesRoomService) {
                    micuser1Name.setText(user.nickname);
                    micuser1Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser1Avatar, user.getAvatar());
                    stopVoiceAnim(0);// 停止说话
                    if (micuser1ValueLayout != null) {
                        micuser1ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 1:
                if (!usesRoomService) {
                    micuser2Name.setText(user.nickname);
                    micuser2Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser2Avatar, user.getAvatar());
                    stopVoiceAnim(1);// 停止说话
                    if (micuser2ValueLayout != null) {
                        micuser2ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 2:
                if (!usesRoomService) {
                    micuser3Name.setText(user.nickname);
                    micuser3Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser3Avatar, user.getAvatar());
                    stopVoiceAnim(2);// 停止说话
                    if (micuser3ValueLayout != null) {
                        micuser3ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 3:
                if (!usesRoomService) {
                    micuser4Name.setText(user.nickname);
                    micuser4Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser4Avatar, user.getAvatar());
                    stopVoiceAnim(3);// 停止说话
                    if (micuser4ValueLayout != null) {
                        micuser4ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 4:
                if (!usesRoomService) {
                    micuser5Name.setText(user.nickname);
                    micuser5Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser5Avatar, user.getAvatar());
                    stopVoiceAnim(4);// 停止说话
                    if (micuser5ValueLayout != null) {
                        micuser5ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 5:
                if (!usesRoomService) {
                    micuser6Name.setText(user.nickname);
                    micuser6Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser6Avatar, user.getAvatar());
                    stopVoiceAnim(5);// 停止说话
                    if (micuser6ValueLayout != null) {
                        micuser6ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 6:
                if (!usesRoomService) {
                    micuser7Name.setText(user.nickname);
                    micuser7Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser7Avatar, user.getAvatar());
                    stopVoiceAnim(6);// 停止说话

                    if (micuser7ValueLayout != null) {
                        micuser7ValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case 7:
                if (!usesRoomService) {
                    micuser8Name.setText(user.nickname);
                    micuser8Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), micuser8Avatar, user.getAvatar());
                    stopVoiceAnim(7);// 停止说话

                    if (micuser8ValueLayout != null) {
                        micuser8ValueLayout.setVisibility(VISIBLE);
                    }

                }
                break;
            case 8:
                // setHost runs even in headless instances, so host identity and the self-host
                // checks are tracked there too. Drawing happens only in views with a layout.
                setHost(user.userid, user.usernumber);
                if (!usesRoomService) {
                    showHost(user.getAvatar(), user.nickname, user.isOffline);
                    stopVoiceAnim(8);
                }
                break;
            case 9:
                if (!usesRoomService) {
                    bossName.setText(user.nickname);
                    bossAvatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), bossAvatar, user.getAvatar());
                    stopVoiceAnim(9);// 停止说话
                    if (bossValueLayout != null) {
                        bossValueLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 在对应座位播放表情动画
     *
     * @param seatIndex
     * @param svgName
     */
    private void playSeatEmoji(int seatIndex, String svgName) {
        // Plays a named emoji on one seat. The SVGA path decodes the name from the app assets and
        // hands the result to that seat's cached completion; an index outside 0 to 9 gets no
        // completion and plays nothing.
        if (usesRoomService) {
            return;
        }
        // The host's SVGA view decides the path for every seat; a layout without it falls back to
        // Lottie.
        if (hostSvga != null) {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            SVGAParser.ParseCompletion completion = null;
            switch (seatIndex) {
                case 9:
                    completion = getBossParseCompletion();
                    break;
                case 8:
                    completion = getHostParseCompletion();
                    break;
                case 7:
                    completion = getMicuser8ParseCompletion();
                    break;
                case 6:
                    completion = getMicuser7ParseCompletion();
                    break;
                case 5:
                    completion = getMicuser6ParseCompletion();
                    break;
                case 4:
                    completion = getMicuser5ParseCompletion();
                    break;
                case 3:
                    completion = getMicuser4ParseCompletion();
                    break;
                case 2:
                    completion = getMicuser3ParseCompletion();
                    break;
                case 1:
                    completion = getMicuser2ParseCompletion();
                    break;
                case 0:
                    completion = getMicuser1ParseCompletion();
                    break;
            }
            if (completion != null) {
                svgaParser.decodeFromAssets(svgName, completion);
            }
        } else if (hostLottie != null) {
            // The Lottie path needs setActivity to have been called, and it posts the work to the
            // UI thread.
            if (activity != null) {
                activity.runOnUiThread(new SeatSvgaTask(this, seatIndex, svgName));
            }
        }
    }

    /**
     * Detaches and recycles the decoded bitmaps and releases the wave views. Nothing is freed when
     * the layout was never inflated. Because the load methods check for null or recycled bitmaps,
     * a later bind decodes everything again.
     */
    public void releaseBitmaps() {
        if (usesRoomService) {
            return;
        }
        if (rootView == null) return;
        // Each view drops its bitmap before the bitmap is recycled, so no view is left holding a
        // recycled bitmap.
        hostBor.setImageBitmap(null);
        if (hostBorBitmap != null) {
            if (!hostBorBitmap.isRecycled()) {
                hostBorBitmap.recycle();
            }
            hostBorBitmap = null;
        }
        if (bossContainer != null) {
            bossBor.setImageBitmap(null);
            if (bossBorBitmap != null) {
                if (!bossBorBitmap.isRecycled()) {
                    bossBorBitmap.recycle();
                }
                bossBorBitmap = null;
            }
            ImageLoader.clear(bossAvatar);
            bossAvatar.setImageBitmap(null);
        }
        ImageLoader.clear(micuser1Avatar);
        micuser1Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser2Avatar);
        micuser2Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser3Avatar);
        micuser3Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser4Avatar);
        micuser4Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser5Avatar);
        micuser5Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser6Avatar);
        micuser6Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser7Avatar);
        micuser7Avatar.setImageBitmap(null);
        ImageLoader.clear(micuser8Avatar);
        micuser8Avatar.setImageBitmap(null);

        micuser1Bor.setImageBitmap(null);
        if (micuser1BorBitmap != null) {
            if (!micuser1BorBitmap.isRecycled()) {
                micuser1BorBitmap.recycle();
            }
            micuser1BorBitmap = null;
        }
        // defaultSeatBitmap is recycled even though it may still be set on avatars; bind and the
        // empty-seat redraws set it again after reloading.
        if (defaultSeatBitmap != null) {
            if (!defaultSeatBitmap.isRecycled()) {
                defaultSeatBitmap.recycle();
            }
            defaultSeatBitmap = null;
        }
        micuser8Bor.setImageBitmap(null);
        if (micuser8BorBitmap != null) {
            if (!micuser8BorBitmap.isRecycled()) {
                micuser8BorBitmap.recycle();
            }
            micuser8BorBitmap = null;
        }
        // When seat 7 had no custom placeholder this field holds the default seat bitmap already
        // recycled above; the isRecycled check keeps that object from being recycled twice.
        if (micuser8AvatarBitmap != null) {
            if (!micuser8AvatarBitmap.isRecycled()) {
                micuser8AvatarBitmap.recycle();
            }
            micuser8AvatarBitmap = null;
        }


        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }
        micuser1NoVoice.setImageBitmap(null);
        micuser2NoVoice.setImageBitmap(null);
        micuser3NoVoice.setImageBitmap(null);
        micuser4NoVoice.setImageBitmap(null);
        micuser5NoVoice.setImageBitmap(null);
        micuser6NoVoice.setImageBitmap(null);
        micuser7NoVoice.setImageBitmap(null);
        micuser8NoVoice.setImageBitmap(null);


        // Wave views exist only in some layouts, so each one is released only when present.
        if (hostShengbo != null) {
            hostShengbo.release();
        }
        if (bossShengbo != null) {
            bossShengbo.release();
        }
        if (micuser1Shengbo != null) {
            micuser1Shengbo.release();
        }
        if (micuser2Shengbo != null) {
            micuser2Shengbo.release();
        }
        if (micuser3Shengbo != null) {
            micuser3Shengbo.release();
        }
        if (micuser4Shengbo != null) {
            micuser4Shengbo.release();
        }
        if (micuser5Shengbo != null) {
            micuser5Shengbo.release();
        }
        if (micuser6Shengbo != null) {
            micuser6Shengbo.release();
        }
        if (micuser7Shengbo != null) {
            micuser7Shengbo.release();
        }
        if (micuser8Shengbo != null) {
            micuser8Shengbo.release();
        }
        // The offline badge is dropped only where the host status view exists, because only that
        // view ever shows it.
        if (hostStatus != null) {
            hostStatus.setImageBitmap(null);
            recycleOfflineBitmap();
        }
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    public boolean isCanMic() {
        return canMic;
    }

    /**
     * Taking the mic away also clears voicing, so isVoicing never stays true while canMic is
     * false.
     */
    public void setCanMic(boolean canMic) {
        this.canMic = canMic;
        if (!this.canMic) {
            setVoicing(false);
        }
    }

    /**
     * voicing is changed by setVoicing, by setCanMic(false) and by copies; nothing in this view
     * draws from it.
     */
    public boolean isVoicing() {
        return voicing;
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    /**
     * Replaces the host identity and reacts only when the current user becomes host or stops being
     * host. For example, going from the user's own id to null flips selfOnMic to false, which
     * mutes a headless instance or tells the listener. When the host changes between two other
     * users, nothing else happens.
     */
    public void setHost(String userId, String number) {
        boolean wasSelfHost = UserCache.getInstance().getCache().userid.equals(hostUserId);
        hostUserId = userId;
        hostUserNumber = number;
        boolean isSelfHost = UserCache.getInstance().getCache().userid.equals(hostUserId);
        // wasSelfOnMic is synced after the change, so the next setMics compares against the state
        // just reported.
        if (wasSelfHost != isSelfHost) {
            selfOnMic = isSelfHost;
            // Headless instances only mute. Gaining the host seat triggers nothing here, because
            // turning the mic on is left to other code.
            if (usesRoomService) {
                if (!selfOnMic) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().muteAudioAndRtc();
                    } else {
                        AudioRoomManager.getInstance().muteAudioFallback();
                    }
                }

            } else {
                if (listener != null) {
                    listener.onSelfOnMicChanged(selfOnMic);
                }
            }
            wasSelfOnMic = selfOnMic;
        }
    }

    /**
     * Used by setMics when the user map is null. Only seats 0 to 7 are redrawn, while the host and
     * boss seats keep their look.
     */
    private void showAllSeatsEmpty() {
        if (usesRoomService) {
            return;
        }
        showEmptySeat(0);
        showEmptySeat(1);
        showEmptySeat(2);
        showEmptySeat(3);
        showEmptySeat(4);
        showEmptySeat(5);
        showEmptySeat(6);
        showEmptySeat(7);
    }

    /**
     * Supplies the room owner's id, number and name. setMics uses them to fill an empty host seat,
     * and isAnchorOnMic and updateAnchor compare against them.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Stores the user for each seat below getMaxIndex and redraws only the seats whose occupant
     * changed. It then recomputes whether the current user sits on a seat. The statuses argument
     * decides only whether an empty seat is redrawn; locked empty seats keep the lock look.
     */
    public void setMics(HashMap<Integer, MicStatusInfo.User> mics, HashMap<Integer, String> statuses) {
        if (!bound) {
            return;
        }
        ensureInflated();
        if (seatUsers == null) {
            seatUsers = new HashMap<>();
        }
        // Starts false and turns true only when a seat in this pass holds the current user; a null
        // map therefore means off mic.
        boolean isSelfOnMic = false;
        if (mics == null) {
            showAllSeatsEmpty();
            seatUsers.clear();
        } else {
            for (int index = 0; index < getMaxIndex(); index++) {
                MicStatusInfo.User oldUser = null;
                if (seatUsers != null) {
                    oldUser = seatUsers.get(index);
                }
                MicStatusInfo.User micUser = mics.get(index);
                //房主在座，且当前位置是房主下麦了
                if (isHostSeatEnabled() && index == getZhuChiIndex() && micUser == null && roomInfo != null) {
                    micUser = new MicStatusInfo.User();
                    micUser.userid = roomInfo.userid;
                    micUser.usernumber = roomInfo.usernumber;
                    micUser.nickname = roomInfo.nickname;
                    micUser.isOffline = true;
                    if (controlView != null) {
                        controlView.setOfflineHost(micUser);
                    }
                }
                // Null users are stored too, so the map keeps one entry for each index below
                // getMaxIndex; playUserEmoji depends on that.
                seatUsers.put(index, micUser);//更新数据
                if (micUser == null) {//如果无人上麦
                    // An empty seat is redrawn only when statuses are present and the seat is not
                    // locked. With a null statuses map, empty seats keep their current look.
                    if (statuses != null && !MicStatusInfo.isLock(statuses.get(index))) {
                        showEmptySeat(index);// 重置某个麦的状态
                    }
                } else {
                    // Every occupied seat needs a non-null userid here. selfSeatIndex ends at the
                    // last matching index.
                    if (micUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        isSelfOnMic = true;
                        selfSeatIndex = index;
                    }

                    // Redraws only when the occupant's id or offline flag changed. For example,
                    // the owner returning online on the host seat flips isOffline, and showHost
                    // hides the badge.
                    if (oldUser == null || !micUser.userid.equals(oldUser.userid) || micUser.isOffline != oldUser.isOffline) {
                        showSeatUser(index, micUser); //有新人上麦
                    }
                }
            }
        }
        // The host's on-mic state is managed by setHost, so this step is skipped while the current
        // user holds the host seat.
        if (!isSelfHost()) {
            selfOnMic = isSelfOnMic;
            // Only a change is acted on. Leaving a seat mutes a headless instance, or the listener
            // gets onSelfOnMicChanged with the new value.
            if (wasSelfOnMic != selfOnMic) {
                if (usesRoomService) {
                    if (!selfOnMic) {
                        if (RoomService.isRunning()) {
                            RoomService.getInstance().muteAudioAndRtc();
                        } else {
                            AudioRoomManager.getInstance().muteAudioFallback();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onSelfOnMicChanged(selfOnMic);
                    }
                }
            }
            wasSelfOnMic = selfOnMic;
        }
    }

    /**
     * Inflates on the first update when the constructors deferred it. A failure is swallowed, so
     * rootView stays null and a later call tries again. Headless instances never inflate.
     */
    private void ensureInflated() {
        if (rootView == null && !usesRoomService) {
            try {
                inflateLayout();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forgets all seat data and stops accepting updates until the next bind. If the current user
     * is not the host, audio is muted (headless) or the listener hears onSelfOnMicChanged(false)
     * unless silent is set. Drawn views are then hidden and their bitmaps released.
     */
    public void unbind(boolean silent) {
        bound = false;
        if (seatStatuses != null) {
            seatStatuses.clear();
        }
        if (seatUsers != null) {
            seatUsers.clear();
        }

        // Runs whenever the current user is not the host, whether or not that user held a seat.
        if (!UserCache.getInstance().getCache().userid.equals(hostUserId)) {
            //释放了麦
            if (usesRoomService) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().muteAudioAndRtc();
                } else {
                    AudioRoomManager.getInstance().muteAudioFallback();
                }
            } else {
                if (listener != null && !silent) {
                    listener.onSelfOnMicChanged(false);
                }
            }
        }
        // Reset so that the first setMics after a rebind reports a seat taken by the current user
        // as a change.
        wasSelfOnMic = false;
        if (!usesRoomService) {
            setVisibility(INVISIBLE);
        }
        // Headless instances return at once from releaseBitmaps, so only drawn views free
        // anything.
        releaseBitmaps();
    }

    /**
     * Text form of the last seat where setMics found the current user.
     */
    public String getSelfIndex() {
        return String.valueOf(selfSeatIndex);
    }

    /**
     * Clears the host through setHost, so a current user who was host is reported as off mic or
     * muted. Drawn views then show the default avatar, an empty name and a hidden value row.
     */
    public void clearHost() {
        setHost(null, null);
        if (!usesRoomService) {
            ImageLoader.clear(hostAvatar);
            hostAvatar.setNeedXfer(false);
            hostAvatar.setImageBitmap(defaultSeatBitmap);
            hostName.setText("");
            if (hostValueLayout != null) {
                hostValueLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public String getZhuChiUserid() {
        return hostUserId;
    }

    /**
     * 返回最底部的view对象
     *
     * @return
     */
    public View getBottomView() {
        // Falls back to the whole view when the layout has no such child or has not been inflated
        // yet.
        if (bottomView == null) return this;
        return bottomView;
    }

    /**
     * A class with empty default methods, so callers override only the callbacks they need. Seat
     * indices follow this view's mapping: 0 to 7 for seats, 8 for the host and 9 for the boss.
     */
    public static class AudioUserListener {
        public void onSeatClick(int index) {
        }

        public void onUserClick(String userid, String usernumber) {
        }

        public void onSeatTap(String userid, boolean isLocked, boolean isMuted, int index) {
        }

        public void onVoiceChanged(boolean muted) {
        }

        public void onSelfOnMicChanged(boolean onMic) {
        }
    }
    /**
     * Empties every seat, the host seat included.
     */
    public void clear() {
        // With both maps cleared, resetAllMics redraws seats 0 to 7 as empty, then clearHost
        // empties seat 8. The boss seat, index 9, is not redrawn here.
        if (seatUsers != null) {
            seatUsers.clear();
        }
        if (seatStatuses != null) {
            seatStatuses.clear();
        }
        resetAllMics();
        clearHost();
    }

    /**
     * The index is parsed from text, so non-numeric input throws NumberFormatException. Before any
     * setMics call the result is false.
     */
    public boolean hasUserOnSeat(String index) {
        return seatUsers != null && seatUsers.get(Integer.valueOf(index)) != null;
    }

    /**
     * True when the room's owner is the host or sits on one of the seats.
     */
    public boolean isAnchorOnMic() {
        // Without room info or an owner id, the owner never counts as on mic.
        if (roomInfo == null || StringUtil.isEmptyOrNull(roomInfo.userid)) {
            return false;
        }
        if (roomInfo.userid.equals(hostUserId)) {
            return true;
        }
        if (seatUsers != null) {
            // Scans every stored seat user, including the synthetic offline owner that setMics may
            // have placed on the host seat.
            for (MicStatusInfo.User user : seatUsers.values()) {
                if (user != null && roomInfo.userid.equals(user.userid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The PK layout takes the seats' place.
     */
    public void onPkShown() {
        // Only hides the view; all seat state is kept, so later updates still apply.
        setVisibility(INVISIBLE);
    }

    /**
     * Delegates to setMics, with the same rules on bound state and the statuses map.
     */
    public void setSeatUsers(HashMap<Integer, MicStatusInfo.User> mics, HashMap<Integer, String> statuses) {
        setMics(mics, statuses);
    }

    /**
     * The room's owner changed his avatar or name: redraw the host seat when he holds it.
     */
    public void updateAnchor() {
        // Redraws only when the owner holds the host seat. The room's update_avatar_time goes in
        // as the avatar argument for the URL built in showHost.
        if (roomInfo != null && hasHost() && hostUserId.equals(roomInfo.userid)) {
            showHost(roomInfo.update_avatar_time, roomInfo.nickname);
        }
    }
}
