/*
 * Renders a ten-slot voice room panel and mirrors server seat state into it. Indices 0 to 7 drive
 * seat1 to seat8, index 8 the host slot and index 9 the boss slot, and the per-slot switches
 * throughout follow that numbering. Callers push state through setSeatUsers, setMicStatuses and
 * setValues, which ignore input until activate() has run. The first two compare the new maps with
 * the cached seatUsers and micStatuses and repaint only slots that changed, starting or stopping
 * voice ripples and no-voice icons as they go. Layout inflation is deferred to ensureInflated, and
 * an instance built with withViews false keeps state only, skipping view work and muting audio
 * itself through RoomService or AudioRoomManager. Clicks and ownership changes leave through an
 * OrderListener, and deactivate or releaseBitmaps free the decoded bitmaps.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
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
import com.bratetix.commonapp.module.room.extra.likeyy.view.AnimationImageView;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Serves as the one click listener for every slot container, value label, mode text and injected
 * button, and onClick dispatches on the view id.
 */
public class OrderUserView extends RelativeLayout implements View.OnClickListener {
    /**
     * Read only by loadSeatSvga, to post work to the UI thread on the Lottie path; it stays null
     * until setActivity is called.
     */
    private BaseActivity activity;

    /**
     * Set by inflateSeatViews. ensureInflated treats null as not yet inflated, and releaseBitmaps
     * returns early while it is null.
     */
    private View rootView;
    // When true the layout is inflated lazily on first use instead of in the constructor
    private boolean startHidden = true;
    /**
     * Created on the first SVGA load and then shared by all ten slots.
     */
    private SVGAParser svgaParser;
    /**
     * Emoji animation targets, one per slot. loadSeatSvga takes the SVGA path whenever hostSvga
     * was found in the layout, whatever slot is asked for.
     */
    SVGAImageView hostSvga;
    SVGAImageView bossSvga;
    SVGAImageView seat1Svga;
    SVGAImageView seat2Svga;
    SVGAImageView seat3Svga;
    SVGAImageView seat4Svga;
    SVGAImageView seat5Svga;
    SVGAImageView seat6Svga;
    SVGAImageView seat7Svga;
    SVGAImageView seat8Svga;
    /**
     * Lottie counterparts from the same layout. loadSeatSvga checks only hostLottie to decide
     * whether this path applies.
     */
    LottieAnimationView hostLottie;
    LottieAnimationView bossLottie;
    LottieAnimationView seat1Lottie;
    LottieAnimationView seat2Lottie;
    LottieAnimationView seat3Lottie;
    LottieAnimationView seat4Lottie;
    LottieAnimationView seat5Lottie;
    LottieAnimationView seat6Lottie;
    LottieAnimationView seat7Lottie;
    LottieAnimationView seat8Lottie;

    /**
     * Host slot views, index 8. The host has no no-voice icon, so showNoVoiceIcon and
     * hideNoVoiceIcon have no case for index 8.
     */
    private ConstraintLayout hostContainer;
    private AnimationImageView hostRipple;
    private XfermodeImageView hostAvatar;
    private ImageView hostBorder;
    private TextView hostNameText;
    private TextView hostValueText;
    private LinearLayout hostValueLayout;

    /**
     * Boss slot views, driven by index 9 in the per-slot switches.
     */
    private ConstraintLayout bossContainer;
    private AnimationImageView bossRipple;
    private XfermodeImageView bossAvatar;
    private ImageView bossBorder;
    private ImageView bossNoVoiceIcon;
    private TextView bossNameText;
    private TextView bossValueText;
    private LinearLayout bossValueLayout;

    /**
     * Views for index 0. The seat2 to seat8 groups below repeat the same set for indices 1 to 7.
     */
    private ConstraintLayout seat1Container;
    private AnimationImageView seat1Ripple;
    private XfermodeImageView seat1Avatar;
    private ImageView seat1Border;
    private TextView seat1NameText;
    private TextView seat1ValueText;
    private LinearLayout seat1ValueLayout;
    private ImageView seat1NoVoiceIcon;

    private ConstraintLayout seat2Container;
    private AnimationImageView seat2Ripple;
    private XfermodeImageView seat2Avatar;
    private ImageView seat2Border;
    private TextView seat2NameText;
    private TextView seat2ValueText;
    private LinearLayout seat2ValueLayout;
    private ImageView seat2NoVoiceIcon;

    private ConstraintLayout seat3Container;
    private AnimationImageView seat3Ripple;
    private XfermodeImageView seat3Avatar;
    private ImageView seat3Border;
    private TextView seat3NameText;
    private TextView seat3ValueText;
    private LinearLayout seat3ValueLayout;
    private ImageView seat3NoVoiceIcon;

    private ConstraintLayout seat4Container;
    private AnimationImageView seat4Ripple;
    private XfermodeImageView seat4Avatar;
    private ImageView seat4Border;
    private TextView seat4NameText;
    private TextView seat4ValueText;
    private LinearLayout seat4ValueLayout;
    private ImageView seat4NoVoiceIcon;

    private ConstraintLayout seat5Container;
    private AnimationImageView seat5Ripple;
    private XfermodeImageView seat5Avatar;
    private ImageView seat5Border;
    private TextView seat5NameText;
    private TextView seat5ValueText;
    private LinearLayout seat5ValueLayout;
    private ImageView seat5NoVoiceIcon;

    private ConstraintLayout seat6Container;
    private AnimationImageView seat6Ripple;
    private XfermodeImageView seat6Avatar;
    private ImageView seat6Border;
    private TextView seat6NameText;
    private TextView seat6ValueText;
    private LinearLayout seat6ValueLayout;
    private ImageView seat6NoVoiceIcon;

    private ConstraintLayout seat7Container;
    private AnimationImageView seat7Ripple;
    private XfermodeImageView seat7Avatar;
    private ImageView seat7Border;
    private TextView seat7NameText;
    private TextView seat7ValueText;
    private LinearLayout seat7ValueLayout;
    private ImageView seat7NoVoiceIcon;

    private ConstraintLayout seat8Container;
    private AnimationImageView seat8Ripple;
    private XfermodeImageView seat8Avatar;
    private ImageView seat8Border;
    private TextView seat8NameText;
    private TextView seat8ValueText;
    private LinearLayout seat8ValueLayout;
    private ImageView seat8NoVoiceIcon;


    /**
     * Mode texts whose visibility the show*Mode methods set. bossWaitText also anchors pointView
     * in updatePointPosition and is what getBottomView returns.
     */
    private TextView bossWaitText;
    private TextView paiText;
    private TextView dianText;
    private TextView bossDownText;
    /**
     * These two are not looked up from the inflated layout. setOrderEditView and setOrderListBtn
     * inject them, so each mode method checks them for null.
     */
    private ImageView orderEditButton;
    private TextView orderListButton;


    /**
     * May stay null. Each callback site checks it before calling.
     */
    private OrderListener listener;
    /**
     * Externally supplied view that updatePointPosition shifts vertically relative to
     * bossWaitText.
     */
    private View pointView;

    /**
     * Gate for setMicStatuses, setValues and setSeatUsers. activate sets it and deactivate clears
     * it.
     */
    private boolean active = false;
    /**
     * The last value of selfIsHost already reported, so setSeatUsers and setHostUser act only when
     * ownership actually flips.
     */
    private boolean wasHostSelf = false;
    /**
     * Current ownership flag, returned by isHostSelf. It is written by setSeatUsers when the
     * current user is not the host, and by setHostUser when the host id changes.
     */
    private boolean selfIsHost = false;
    /**
     * Cleared when setMicStatuses sees the current user's own slot become muted, and set again
     * when it becomes unmuted.
     */
    private boolean canMic = true;
    /**
     * Written by setVoicing and by setCanMic(false), and read by isVoicing.
     */
    private boolean voicing = false;
    /**
     * Per-slot flags that make startSeatVoice and stopSeatVoice idempotent. A start on a slot
     * already voicing, or a stop on a silent one, returns at once.
     */
    private boolean seat1Voicing = false;
    private boolean seat2Voicing = false;
    private boolean seat3Voicing = false;
    private boolean seat4Voicing = false;
    private boolean seat5Voicing = false;
    private boolean seat6Voicing = false;
    private boolean seat7Voicing = false;
    private boolean seat8Voicing = false;
    private boolean hostVoicing = false;
    private boolean bossVoicing = false;

    /**
     * Decoded lazily by the load*Bitmap helpers, which decode again when the field is null or
     * recycled, and recycled by releaseBitmaps.
     */
    private Bitmap hostBorderBitmap;
    private Bitmap bossBorderBitmap;
    private Bitmap seatEmptyBitmap;
    private Bitmap lockBitmap;
    private Bitmap noVoiceBitmap;

    /**
     * Keys are slot indices 0 to 9. setMicStatuses diffs each incoming status against the entry
     * cached here.
     */
    private HashMap<Integer, String> micStatuses; // 麦位状态：锁麦，静音
    /**
     * After any non-null setSeatUsers call it holds all ten keys, with null values for empty
     * slots.
     */
    private HashMap<Integer, MicStatusInfo.User> seatUsers; // 麦位用户信息
    /**
     * Compared with the cached current user id to decide host ownership. It is null when the host
     * slot is empty or was reset.
     */
    private String hostUserId; // 主持人ID
    private String hostUserNumber; // 主持人号码
    /**
     * Written only when setSeatUsers finds the current user in a slot, so otherwise it keeps the
     * last index found. It starts at 0.
     */
    private int mySeatIndex; // 自己的麦位
    /**
     * Ripple animations taken from each AnimationImageView on the first start of that slot and
     * reused afterwards.
     */
    private AnimationDrawable bossVoiceAnim;
    private AnimationDrawable hostVoiceAnim;
    private AnimationDrawable seat1VoiceAnim;
    private AnimationDrawable seat2VoiceAnim;
    private AnimationDrawable seat3VoiceAnim;
    private AnimationDrawable seat4VoiceAnim;
    private AnimationDrawable seat5VoiceAnim;
    private AnimationDrawable seat6VoiceAnim;
    private AnimationDrawable seat7VoiceAnim;
    private AnimationDrawable seat8VoiceAnim;
    /**
     * Replaced wholesale by each setValues call. The same map object is shared with instances
     * filled by copyStateTo or cloneView.
     */
    private HashMap<Integer, String> seatValues; // 麦位用户值


    /**
     * startHidden starts true and nothing here reassigns it, so this constructor only hides the
     * view, and inflation waits until a later call reaches ensureInflated.
     */
    public OrderUserView(Context context) {
        super(context);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateSeatViews();
        }
    }

    /**
     * Same deferred path as the one-argument constructor. initAttributes runs before the
     * visibility decision.
     */
    public OrderUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateSeatViews();
        }
    }

    /**
     * Same deferred path again, passing the default style attribute to the superclass.
     */
    public OrderUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        if (startHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateSeatViews();
        }
    }

    /**
     * While startHidden is set this returns before inflating and leaves visibility at the
     * superclass default.
     */
    public OrderUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (startHidden) {
            return;
        }
        inflateSeatViews();
    }

    /**
     * Inflates the slot layout into this view and caches every child reference. Any method that
     * touches a child view depends on this having run. Because the layout is attached to this
     * view, inflate returns this view itself, so rootView ends up pointing at the container.
     */
    private void inflateSeatViews() {
        // This clears the state-only flag. State-only instances never get here, since
        // ensureInflated skips them.
        notInflated = false;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_orderuser_view, this, true);
        rootView = root;
        hostContainer = root.findViewById(R.id.zhuchiCL);
        hostRipple = root.findViewById(R.id.iv_zhuchi_shengbo);
        hostAvatar = root.findViewById(R.id.iv_zhuchi_avatar);
        hostBorder = root.findViewById(R.id.iv_zhuchi_bor);
        hostNameText = root.findViewById(R.id.tv_zhuchi_name);
        hostValueText = root.findViewById(R.id.tv_zhuchi_value);
        hostValueLayout = root.findViewById(R.id.zhuchi_value_LL);
        hostSvga = root.findViewById(R.id.svga_emoji_zhuchi);
        hostLottie = root.findViewById(R.id.lot_emoji_zhuchi);
        bossContainer = root.findViewById(R.id.bossCL);
        bossRipple = root.findViewById(R.id.iv_boss_shengbo);
        bossAvatar = root.findViewById(R.id.iv_boss_avatar);
        bossBorder = root.findViewById(R.id.iv_boss_bor);
        bossNoVoiceIcon = root.findViewById(R.id.iv_boss_novoice);
        bossNameText = root.findViewById(R.id.tv_boss_name);
        bossValueText = root.findViewById(R.id.tv_boss_value);
        bossValueLayout = root.findViewById(R.id.boss_value_LL);
        bossSvga = root.findViewById(R.id.svga_emoji_boss);
        bossLottie = root.findViewById(R.id.lot_emoji_boss);
        seat1Container = root.findViewById(R.id.micuser1CL);
        seat1Ripple = root.findViewById(R.id.iv_micuser1_shengbo);
        seat1Avatar = root.findViewById(R.id.iv_micuser1_avatar);
        seat1Border = root.findViewById(R.id.iv_micuser1_bor);
        seat1NameText = root.findViewById(R.id.tv_micuser1_name);
        seat1ValueText = root.findViewById(R.id.tv_micuser1_value);
        seat1ValueLayout = root.findViewById(R.id.micuser1_value_LL);
        seat1NoVoiceIcon = root.findViewById(R.id.iv_micuser1_novoice);
        seat1Svga = root.findViewById(R.id.svga_emoji_user1);
        seat1Lottie = root.findViewById(R.id.lot_emoji_user1);
        seat2Container = root.findViewById(R.id.micuser2CL);
        seat2Ripple = root.findViewById(R.id.iv_micuser2_shengbo);
        seat2Avatar = root.findViewById(R.id.iv_micuser2_avatar);
        seat2Border = root.findViewById(R.id.iv_micuser2_bor);
        seat2NameText = root.findViewById(R.id.tv_micuser2_name);
        seat2ValueText = root.findViewById(R.id.tv_micuser2_value);
        seat2ValueLayout = root.findViewById(R.id.micuser2_value_LL);
        seat2NoVoiceIcon = root.findViewById(R.id.iv_micuser2_novoice);
        seat2Svga = root.findViewById(R.id.svga_emoji_user2);
        seat2Lottie = root.findViewById(R.id.lot_emoji_user2);
        seat3Container = root.findViewById(R.id.micuser3CL);
        seat3Ripple = root.findViewById(R.id.iv_micuser3_shengbo);
        seat3Avatar = root.findViewById(R.id.iv_micuser3_avatar);
        seat3Border = root.findViewById(R.id.iv_micuser3_bor);
        seat3NameText = root.findViewById(R.id.tv_micuser3_name);
        seat3ValueText = root.findViewById(R.id.tv_micuser3_value);
        seat3ValueLayout = root.findViewById(R.id.micuser3_value_LL);
        seat3NoVoiceIcon = root.findViewById(R.id.iv_micuser3_novoice);
        seat3Svga = root.findViewById(R.id.svga_emoji_user3);
        seat3Lottie = root.findViewById(R.id.lot_emoji_user3);
        seat4Container = root.findViewById(R.id.micuser4CL);
        seat4Ripple = root.findViewById(R.id.iv_micuser4_shengbo);
        seat4Avatar = root.findViewById(R.id.iv_micuser4_avatar);
        seat4Border = root.findViewById(R.id.iv_micuser4_bor);
        seat4NameText = root.findViewById(R.id.tv_micuser4_name);
        seat4ValueText = root.findViewById(R.id.tv_micuser4_value);
        seat4ValueLayout = root.findViewById(R.id.micuser4_value_LL);
        seat4NoVoiceIcon = root.findViewById(R.id.iv_micuser4_novoice);
        seat4Svga = root.findViewById(R.id.svga_emoji_user4);
        seat4Lottie = root.findViewById(R.id.lot_emoji_user4);
        seat5Container = root.findViewById(R.id.micuser5CL);
        seat5Ripple = root.findViewById(R.id.iv_micuser5_shengbo);
        seat5Avatar = root.findViewById(R.id.iv_micuser5_avatar);
        seat5Border = root.findViewById(R.id.iv_micuser5_bor);
        seat5NameText = root.findViewById(R.id.tv_micuser5_name);
        seat5ValueText = root.findViewById(R.id.tv_micuser5_value);
        seat5ValueLayout = root.findViewById(R.id.micuser5_value_LL);
        seat5NoVoiceIcon = root.findViewById(R.id.iv_micuser5_novoice);
        seat5Svga = root.findViewById(R.id.svga_emoji_user5);
        seat5Lottie = root.findViewById(R.id.lot_emoji_user5);
        seat6Container = root.findViewById(R.id.micuser6CL);
        seat6Ripple = root.findViewById(R.id.iv_micuser6_shengbo);
        seat6Avatar = root.findViewById(R.id.iv_micuser6_avatar);
        seat6Border = root.findViewById(R.id.iv_micuser6_bor);
        seat6NameText = root.findViewById(R.id.tv_micuser6_name);
        seat6ValueText = root.findViewById(R.id.tv_micuser6_value);
        seat6ValueLayout = root.findViewById(R.id.micuser6_value_LL);
        seat6NoVoiceIcon = root.findViewById(R.id.iv_micuser6_novoice);
        seat6Svga = root.findViewById(R.id.svga_emoji_user6);
        seat6Lottie = root.findViewById(R.id.lot_emoji_user6);
        seat7Container = root.findViewById(R.id.micuser7CL);
        seat7Ripple = root.findViewById(R.id.iv_micuser7_shengbo);
        seat7Avatar = root.findViewById(R.id.iv_micuser7_avatar);
        seat7Border = root.findViewById(R.id.iv_micuser7_bor);
        seat7NameText = root.findViewById(R.id.tv_micuser7_name);
        seat7ValueText = root.findViewById(R.id.tv_micuser7_value);
        seat7ValueLayout = root.findViewById(R.id.micuser7_value_LL);
        seat7NoVoiceIcon = root.findViewById(R.id.iv_micuser7_novoice);
        seat7Svga = root.findViewById(R.id.svga_emoji_user7);
        seat7Lottie = root.findViewById(R.id.lot_emoji_user7);
        seat8Container = root.findViewById(R.id.micuser8CL);
        seat8Ripple = root.findViewById(R.id.iv_micuser8_shengbo);
        seat8Avatar = root.findViewById(R.id.iv_micuser8_avatar);
        seat8Border = root.findViewById(R.id.iv_micuser8_bor);
        seat8NameText = root.findViewById(R.id.tv_micuser8_name);
        seat8ValueText = root.findViewById(R.id.tv_micuser8_value);
        seat8ValueLayout = root.findViewById(R.id.micuser8_value_LL);
        seat8NoVoiceIcon = root.findViewById(R.id.iv_micuser8_novoice);
        seat8Svga = root.findViewById(R.id.svga_emoji_user8);
        seat8Lottie = root.findViewById(R.id.lot_emoji_user8);
        bossWaitText = root.findViewById(R.id.tv_boss_wait);
        dianText = root.findViewById(R.id.tv_dian);
        paiText = root.findViewById(R.id.tv_pai);
        bossDownText = root.findViewById(R.id.tv_boss_xia);
        if (!startHidden) {
            setVisibility(INVISIBLE);
        }
        // Every container routes to onClick, which turns its id into a slot index, or into a host
        // callback for the host container.
        hostContainer.setOnClickListener(this);
        bossContainer.setOnClickListener(this);
        seat1Container.setOnClickListener(this);
        seat2Container.setOnClickListener(this);
        seat3Container.setOnClickListener(this);
        seat4Container.setOnClickListener(this);
        seat5Container.setOnClickListener(this);
        seat6Container.setOnClickListener(this);
        seat7Container.setOnClickListener(this);
        seat8Container.setOnClickListener(this);
        // Mode texts and containers share the one listener, so adding a clickable view here also
        // needs a matching id case in onClick.
        paiText.setOnClickListener(this);
        dianText.setOnClickListener(this);
        bossWaitText.setOnClickListener(this);
        bossDownText.setOnClickListener(this);
        // The value labels are null-checked, so inflation still completes when the layout lacks
        // one. onClick passes their taps to notifySeatValueClick.
        if (hostValueText != null) {
            hostValueText.setOnClickListener(this);
        }
        if (bossValueText != null) {
            bossValueText.setOnClickListener(this);
        }
        if (seat1ValueText != null) {
            seat1ValueText.setOnClickListener(this);
        }
        if (seat2ValueText != null) {
            seat2ValueText.setOnClickListener(this);
        }
        if (seat3ValueText != null) {
            seat3ValueText.setOnClickListener(this);
        }
        if (seat4ValueText != null) {
            seat4ValueText.setOnClickListener(this);
        }
        if (seat5ValueText != null) {
            seat5ValueText.setOnClickListener(this);
        }
        if (seat6ValueText != null) {
            seat6ValueText.setOnClickListener(this);
        }
        if (seat7ValueText != null) {
            seat7ValueText.setOnClickListener(this);
        }
        if (seat8ValueText != null) {
            seat8ValueText.setOnClickListener(this);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Inflates on first use when the constructors deferred it, and never for state-only
     * instances. Any exception from inflation is swallowed, so rootView can stay null and later
     * code that reads child fields can throw a NullPointerException.
     */
    private void ensureInflated() {
        // rootView doubles as the inflated marker. A failure before it is assigned leaves it null,
        // so the next call tries to inflate again.
        if (rootView == null && !notInflated) {
            try {
                inflateSeatViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts a slot's ripple only when seatUsers holds a user at that index. A null cache or an
     * empty slot is routed to stopSeatVoice instead, so no ripple plays on an empty seat.
     */
    public void startSeatVoice(int i) {
        if (notInflated) {
            return;
        }
        ensureInflated();
        if (seatUsers == null) {
            stopSeatVoice(i);
            return;
        }
        MicStatusInfo.User user = seatUsers.get(i);
        if (user == null) {
            stopSeatVoice(i);
            return;
        }
        switch (i) {
            case 0:
                // An already voicing slot returns without restarting, so repeated voice statuses
                // do not reset the animation.
                if (seat1Voicing) {
                    return;
                }
                seat1Voicing = true;
                // The drawable is resolved from the ripple view only once and cached in the field,
                // so later starts reuse it.
                if (seat1VoiceAnim == null) {
                    seat1Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat1VoiceAnim = seat1Ripple.getAnimationDrawable();
                }
                seat1Ripple.setVisibility(View.VISIBLE);
                seat1VoiceAnim.start();
                break;
            case 1:
                if (seat2Voicing) {
                    return;
                }
                seat2Voicing = true;
                if (seat2VoiceAnim == null) {
                    seat2Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat2VoiceAnim = seat2Ripple.getAnimationDrawable();
                }
                seat2Ripple.setVisibility(View.VISIBLE);
                seat2VoiceAnim.start();
                break;
            case 2:
                if (seat3Voicing) {
                    return;
                }
                seat3Voicing = true;
                if (seat3VoiceAnim == null) {
                    seat3Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat3VoiceAnim = seat3Ripple.getAnimationDrawable();
                }
                seat3Ripple.setVisibility(View.VISIBLE);
                seat3VoiceAnim.start();
                break;
            case 3:
                if (seat4Voicing) {
                    return;
                }
                seat4Voicing = true;
                if (seat4VoiceAnim == null) {
                    seat4Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat4VoiceAnim = seat4Ripple.getAnimationDrawable();
                }
                seat4Ripple.setVisibility(View.VISIBLE);
                seat4VoiceAnim.start();
                break;
            case 4:
                if (seat5Voicing) {
                    return;
                }
                seat5Voicing = true;
                if (seat5VoiceAnim == null) {
                    seat5Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat5VoiceAnim = seat5Ripple.getAnimationDrawable();
                }
                seat5Ripple.setVisibility(View.VISIBLE);
                seat5VoiceAnim.start();
                break;
            case 5:
                if (seat6Voicing) {
                    return;
                }
                seat6Voicing = true;
                if (seat6VoiceAnim == null) {
                    seat6Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat6VoiceAnim = seat6Ripple.getAnimationDrawable();
                }
                seat6Ripple.setVisibility(View.VISIBLE);
                seat6VoiceAnim.start();
                break;
            case 6:
                if (seat7Voicing) {
                    return;
                }
                seat7Voicing = true;
                if (seat7VoiceAnim == null) {
                    seat7Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat7VoiceAnim = seat7Ripple.getAnimationDrawable();
                }
                seat7Ripple.setVisibility(View.VISIBLE);
                seat7VoiceAnim.start();
                break;
            case 7:
                if (seat8Voicing) {
                    return;
                }
                seat8Voicing = true;
                if (seat8VoiceAnim == null) {
                    seat8Ripple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.seat8VoiceAnim = seat8Ripple.getAnimationDrawable();
                }
                seat8Ripple.setVisibility(View.VISIBLE);
                seat8VoiceAnim.start();
                break;
            // Index 8 is the host slot and 9 the boss slot. Any other index matches no case and
            // changes nothing.
            case 8:
                if (hostVoicing) {
                    return;
                }
                hostVoicing = true;
                if (hostVoiceAnim == null) {
                    hostRipple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.hostVoiceAnim = hostRipple.getAnimationDrawable();
                }
                hostRipple.setVisibility(View.VISIBLE);
                hostVoiceAnim.start();
                break;
            case 9:
                if (bossVoicing) {
                    return;
                }
                bossVoicing = true;
                if (bossVoiceAnim == null) {
                    bossRipple.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.bossVoiceAnim = bossRipple.getAnimationDrawable();
                }
                bossRipple.setVisibility(View.VISIBLE);
                bossVoiceAnim.start();
                break;
        }
    }

    /**
     * showSeatUser, resetSeatToEmpty, showSeatEmpty and refreshSeat all call this before
     * repainting, so a slot change does not leave the previous occupant's ripple running.
     */
    public void stopSeatVoice(int i) {
        if (notInflated) {
            return;
        }
        ensureInflated();
        switch (i) {
            case 0:
                // Returns before touching any view when the slot never started, so calling it on a
                // silent or never-used slot costs nothing.
                if (!seat1Voicing) {
                    return;
                }
                seat1Voicing = false;
                if (seat1VoiceAnim != null) {
                    seat1VoiceAnim.stop();
                    // INVISIBLE rather than GONE keeps the ripple's space in the layout, so hiding
                    // it does not shift the avatar.
                    seat1Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (!seat2Voicing) {
                    return;
                }
                seat2Voicing = false;
                if (seat2VoiceAnim != null) {
                    seat2VoiceAnim.stop();
                    seat2Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (!seat3Voicing) {
                    return;
                }
                seat3Voicing = false;
                if (seat3VoiceAnim != null) {
                    seat3VoiceAnim.stop();
                    seat3Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (!seat4Voicing) {
                    return;
                }
                seat4Voicing = false;
                if (seat4VoiceAnim != null) {
                    seat4VoiceAnim.stop();
                    seat4Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (!seat5Voicing) {
                    return;
                }
                seat5Voicing = false;
                if (seat5VoiceAnim != null) {
                    seat5VoiceAnim.stop();
                    seat5Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (!seat6Voicing) {
                    return;
                }
                seat6Voicing = false;
                if (seat6VoiceAnim != null) {
                    seat6VoiceAnim.stop();
                    seat6Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                if (!seat7Voicing) {
                    return;
                }
                seat7Voicing = false;
                if (seat7VoiceAnim != null) {
                    seat7VoiceAnim.stop();
                    seat7Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                if (!seat8Voicing) {
                    return;
                }
                seat8Voicing = false;
                if (seat8VoiceAnim != null) {
                    seat8VoiceAnim.stop();
                    seat8Ripple.setVisibility(View.INVISIBLE);
                }
                break;
            case 8:
                if (!hostVoicing) {
                    return;
                }
                hostVoicing = false;
                if (hostVoiceAnim != null) {
                    hostVoiceAnim.stop();
                    hostRipple.setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                if (!bossVoicing) {
                    return;
                }
                bossVoicing = false;
                if (bossVoiceAnim != null) {
                    bossVoiceAnim.stop();
                    bossRipple.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Applies a full status map by diffing it slot by slot against the cached micStatuses. A null
     * map refreshes seats 0 to 7 and then empties the cache, so the next non-null map is treated
     * as entirely new.
     */
    public void setMicStatuses(HashMap<Integer, String> micStatuses) {
        if (!active) {
            return;
        }
        ensureInflated();
        if (this.micStatuses == null) {
            this.micStatuses = new HashMap<>();
        }
        if (micStatuses == null) {
            refreshAllSeats();
            this.micStatuses.clear();
        } else {
            // The loop covers all ten indices, so a key missing from the incoming map is read as
            // null for that slot and resets it.
            for (int i = 0; i < getMaxIndex(); i++) {
                boolean isMine = false;
                // isMine comes from the cached seat users, so setSeatUsers must already have
                // stored this update's users for the current user's own slot to be recognised.
                if (seatUsers != null) {
                    MicStatusInfo.User user = seatUsers.get(i);
                    if (user != null && user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        isMine = true;
                    }
                }
                String oldStatus = this.micStatuses.get(i);
                String newStatus = micStatuses.get(i);
                // MicStatusInfo.shouldIgnore decides which old and new pairs are skipped. A
                // skipped pair also leaves the cached entry unchanged.
                if (MicStatusInfo.shouldIgnore(oldStatus, newStatus)) {
                    continue;
                }
                this.micStatuses.put(i, newStatus);
                // A cleared status sends the slot back to its user or empty look through
                // refreshSeat.
                if (newStatus == null) {
                    refreshSeat(i);
                } else if (oldStatus == null || !oldStatus.equals(newStatus)) {
                    if (MicStatusInfo.isVoice(newStatus)) {
                        startSeatVoice(i);
                    } else {
                        stopSeatVoice(i);
                    }
                    // For example, if index 3 moves from a voice status to a mute status, seat4's
                    // ripple stops and its no-voice icon shows. When that slot holds the current
                    // user, canMic is also cleared and audio is muted.
                    if (MicStatusInfo.isMute(newStatus)) {
                        showNoVoiceIcon(i);
                        if (isMine) {
                            setCanMic(false);
                            // A state-only instance has no listener-driven UI, so it talks to the
                            // audio service directly. The mute branch calls muteAudioAndRtc on
                            // RoomService, or muteAudio on AudioRoomManager when the service is
                            // not running.
                            if (notInflated) {
                                if (RoomService.isServiceActive()) {
                                    RoomService.getInstance().muteAudioAndRtc();
                                } else {
                                    AudioRoomManager.getInstance().muteAudio();
                                }
                            } else {
                                // A view-backed instance leaves the actual muting to its listener,
                                // passing true for the muted state.
                                if (listener != null) {
                                    listener.onMicPermissionChanged(true);
                                }
                            }
                        }
                    } else {
                        // The unmute branch notifies the listener for both kinds of instance. A
                        // state-only instance without a listener only records canMic.
                        hideNoVoiceIcon(i);
                        if (isMine) {
                            setCanMic(true);
                            if (listener != null) {
                                listener.onMicPermissionChanged(false);
                            }
                        }
                    }
                    // A locked slot shows the lock image in place of any user. A status that is
                    // neither lock nor voice repaints the occupant, and a voice status leaves the
                    // occupant view as the voice branch above set it.
                    if (MicStatusInfo.isLock(newStatus)) {
                        showSeatEmpty(i);
                    } else if (!MicStatusInfo.isVoice(newStatus)) {
                        refreshSeatUser(i);
                    }
                }
            }
        }
    }

    /**
     * 设置麦位用户值
     */
    public void setValues(HashMap<Integer, String> seat_X_values) {
        if (!active) {
            return;
        }
        ensureInflated();
        // The caller's map is kept by reference, and a null map becomes an empty one, so every
        // label then shows 0.
        this.seatValues = seat_X_values;
        if (this.seatValues == null) {
            this.seatValues = new HashMap<Integer, String>();
        }
        // All ten slots are rewritten on each call, including those whose value did not change.
        for (int i = 0; i < getMaxIndex(); i++) {
            String value = seatValues.get(i);
            setSeatValue(i, value);
        }
    }

    /**
     * A null or empty value is shown as 0. For example, 120 at index 8 sets the host label to 120,
     * and null at index 2 sets seat3's label to 0. State-only instances, and layouts without that
     * label, write nothing.
     */
    private void setSeatValue(int index, String value) {
        switch (index) {
            case 0:
                if (!notInflated && seat1ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat1ValueText.setText("0");
                    } else {
                        seat1ValueText.setText(value);
                    }
                }
                break;
            case 1:
                if (!notInflated && seat2ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat2ValueText.setText("0");
                    } else {
                        seat2ValueText.setText(value);
                    }
                }
                break;
            case 2:
                if (!notInflated && seat3ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat3ValueText.setText("0");
                    } else {
                        seat3ValueText.setText(value);
                    }
                }
                break;
            case 3:
                if (!notInflated && seat4ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat4ValueText.setText("0");
                    } else {
                        seat4ValueText.setText(value);
                    }
                }
                break;
            case 4:
                if (!notInflated && seat5ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat5ValueText.setText("0");
                    } else {
                        seat5ValueText.setText(value);
                    }
                }
                break;
            case 5:
                if (!notInflated && seat6ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat6ValueText.setText("0");
                    } else {
                        seat6ValueText.setText(value);
                    }
                }
                break;
            case 6:
                if (!notInflated && seat7ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat7ValueText.setText("0");
                    } else {
                        seat7ValueText.setText(value);
                    }
                }
                break;
            case 7:
                if (!notInflated && seat8ValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        seat8ValueText.setText("0");
                    } else {
                        seat8ValueText.setText(value);
                    }
                }
                break;
            case 8:
                if (!notInflated && hostValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        hostValueText.setText("0");
                    } else {
                        hostValueText.setText(value);
                    }
                }
                break;
            case 9:
                if (!notInflated && bossValueText != null) {
                    if (StringUtil.isEmptyOrNull(value)) {
                        bossValueText.setText("0");
                    } else {
                        bossValueText.setText(value);
                    }
                }
                break;
        }
    }


    /**
     * Stores each slot's user and repaints only the slots whose occupant changed by userid. A null
     * users map clears seats 0 to 7 and empties the cache. micStatuses is the status map for the
     * same update: it decides whether a vacated slot is reset, a slot marked locked keeps its lock
     * image, and when it is null no vacated slot is reset.
     */
    public void setSeatUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> micStatuses) {
        if (!active) {
            return;
        }
        ensureInflated();
        if (this.seatUsers == null) {
            this.seatUsers = new HashMap<>();
        }
        // Becomes true when the current user occupies any of the ten slots in this update.
        boolean selfSeated = false;
        if (users == null) {
            clearAllSeats();
            this.seatUsers.clear();
        } else {
            for (int i = 0; i < getMaxIndex(); i++) {
                MicStatusInfo.User oldUser = null;
                if (seatUsers != null) {
                    oldUser = seatUsers.get(i);
                }
                MicStatusInfo.User newUser = users.get(i);
                // Every index is written, with null for empty slots, which keeps seatUsers at ten
                // entries for refreshSeatsByUser.
                seatUsers.put(i, newUser);
                if (newUser == null) {
                    if (micStatuses != null) {
                        boolean shouldClear = true;
                        String status = micStatuses.get(i);
                        if (MicStatusInfo.isLock(status)) {
                            shouldClear = false;
                        }
                        if (shouldClear) {
                            resetSeatToEmpty(i);
                        }
                    }
                } else {
                    // The last matching index wins if the current user appears in more than one
                    // slot.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        selfSeated = true;
                        mySeatIndex = i;
                    }
                    // The same user on the same slot is not repainted, so avatar loads happen only
                    // when the occupant changes.
                    if (oldUser == null || !newUser.userid.equals(oldUser.userid)) {
                        showSeatUser(i, newUser);
                    }
                }
            }
        }
        // When the current user is not the host, selfIsHost follows whether they hold any slot,
        // and ownership handling runs only when that differs from wasHostSelf. Example: seated at
        // index 2 now but in no slot before, so wasHostSelf is false, selfIsHost becomes true and
        // the listener gets onOwnerChanged(true).
        if (!UserCache.getInstance().getCache().userid.equals(hostUserId)) {
            selfIsHost = selfSeated;
            if (wasHostSelf != selfIsHost) {
                // A state-only instance mutes audio itself when the flag drops to false, through
                // RoomService when its service is active and AudioRoomManager otherwise.
                if (notInflated) {
                    if (!selfIsHost) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().muteAudioAndRtc();
                        } else {
                            AudioRoomManager.getInstance().muteAudioFallback();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onOwnerChanged(selfIsHost);
                    }
                }
            }
            wasHostSelf = selfIsHost;
        }
        // Repositions pointView after each seat update, once the layout has heights.
        updatePointPosition();
    }

    /**
     * Resets only seats 0 to 7. The host and boss slots keep their current look.
     */
    private void clearAllSeats() {
        if (notInflated) {
            return;
        }
        resetSeatToEmpty(0);
        resetSeatToEmpty(1);
        resetSeatToEmpty(2);
        resetSeatToEmpty(3);
        resetSeatToEmpty(4);
        resetSeatToEmpty(5);
        resetSeatToEmpty(6);
        resetSeatToEmpty(7);
    }

    /**
     * Detects whether the current user gains or loses the host slot by checking ownership before
     * and after the id change, and reacts only on a change. Example: current user u1, host changes
     * from u2 to u1, so the first check is false and the second true, selfIsHost becomes true and
     * the listener hears onOwnerChanged(true).
     */
    public void setHostUser(String userid, String usernumber) {
        boolean isMyZhuChi = UserCache.getInstance().getCache().userid.equals(hostUserId);
        this.hostUserId = userid;
        hostUserNumber = usernumber;
        // equals with a null argument returns false, so clearing the host while the current user
        // held it counts as losing ownership.
        boolean isNeqZhuChi = UserCache.getInstance().getCache().userid.equals(hostUserId);
        if (isMyZhuChi != isNeqZhuChi) {
            selfIsHost = isNeqZhuChi;
            // Runs for state-only instances too, so they mute audio when host ownership is lost.
            if (notInflated) {
                if (!selfIsHost) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().muteAudioAndRtc();
                    } else {
                        AudioRoomManager.getInstance().muteAudioFallback();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onOwnerChanged(selfIsHost);
                }
            }
            wasHostSelf = selfIsHost;
        }
    }

    /**
     * Builds the avatar URL from hostUserId, so setHostUser must run first, as showSeatUser does
     * for index 8.
     */
    public void setHostInfo(String avatarUrl, String nickname) {
        if (notInflated) {
            return;
        }
        ensureInflated();
        hostAvatar.setVisibility(View.VISIBLE);
        hostAvatar.setNeedXfer(true);
        ImageLoader.loadImage(getContext(), hostAvatar, ApiUrls.getAvatarUrl(hostUserId, avatarUrl));
        hostNameText.setText(nickname);
        if (hostValueLayout != null) {
            hostValueLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Paints an occupant into one slot: name, avatar with the Xfer mask on, value row shown and
     * any ripple stopped, so voice resumes only when setMicStatuses reports it.
     */
    private void showSeatUser(int index, MicStatusInfo.User user) {
        switch (index) {
            case 0:
                if (notInflated) {
                    return;
                }
                seat1NameText.setText(user.nickname);
                seat1Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat1Avatar, user.getAvatar());
                stopSeatVoice(0);
                if (seat1ValueLayout != null) {
                    seat1ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2NameText.setText(user.nickname);
                seat2Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat2Avatar, user.getAvatar());
                stopSeatVoice(1);
                if (seat2ValueLayout != null) {
                    seat2ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3NameText.setText(user.nickname);
                seat3Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat3Avatar, user.getAvatar());
                stopSeatVoice(2);
                if (seat3ValueLayout != null) {
                    seat3ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4NameText.setText(user.nickname);
                seat4Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat4Avatar, user.getAvatar());
                stopSeatVoice(3);
                if (seat4ValueLayout != null) {
                    seat4ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (notInflated) {
                    return;
                }
                seat5NameText.setText(user.nickname);
                seat5Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat5Avatar, user.getAvatar());
                stopSeatVoice(4);
                if (seat5ValueLayout != null) {
                    seat5ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (notInflated) {
                    return;
                }
                seat6NameText.setText(user.nickname);
                seat6Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat6Avatar, user.getAvatar());
                stopSeatVoice(5);
                if (seat6ValueLayout != null) {
                    seat6ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (notInflated) {
                    return;
                }
                seat7NameText.setText(user.nickname);
                seat7Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat7Avatar, user.getAvatar());
                stopSeatVoice(6);
                if (seat7ValueLayout != null) {
                    seat7ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (notInflated) {
                    return;
                }
                seat8NameText.setText(user.nickname);
                seat8Avatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), seat8Avatar, user.getAvatar());
                stopSeatVoice(7);
                if (seat8ValueLayout != null) {
                    seat8ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The host slot first records the host through setHostUser, which also runs for
            // state-only instances, and only then paints through setHostInfo.
            case 8:
                setHostUser(user.userid, user.usernumber);
                if (notInflated) {
                    return;
                }
                setHostInfo(user.getAvatar(), user.nickname);
                stopSeatVoice(8);
                break;
            case 9:
                if (notInflated) {
                    return;
                }
                bossNameText.setText(user.nickname);
                bossAvatar.setNeedXfer(true);
                ImageLoader.loadImage(getContext(), bossAvatar, user.getAvatar());
                stopSeatVoice(9);
                if (bossValueLayout != null) {
                    bossValueLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns a slot to its user or empty look with no ripple and no no-voice icon. setMicStatuses
     * calls it when a slot's status is cleared.
     */
    public void refreshSeat(int seat_index) {
        if (notInflated) {
            return;
        }
        stopSeatVoice(seat_index);
        refreshSeatUser(seat_index);
        hideNoVoiceIcon(seat_index);
    }

    /**
     * An empty slot is reset to the empty image, and an occupied one is repainted from the cached
     * user.
     */
    private void refreshSeatUser(int index) {
        if (notInflated) {
            return;
        }
        if (seatUsers == null || seatUsers.get(index) == null) {
            resetSeatToEmpty(index);
        } else {
            showSeatUser(index, seatUsers.get(index));
        }
    }

    private void resetSeatSlot(int index) {

    }

    /**
     * Sets active before the state-only check, so state-only instances accept seat updates too.
     * View-backed instances then decode the empty-seat and boss-border bitmaps if needed, paint
     * every slot empty with the Xfer mask off, hide the no-voice icons and become visible. Call it
     * before the first setSeatUsers, setMicStatuses or setValues, because those ignore input while
     * inactive.
     */
    public void activate() {
        active = true;
        if (notInflated) {
            return;
        }
        ensureInflated();
        hostNameText.setText("");
        // Must run before the setImageBitmap calls below that read seatEmptyBitmap. After
        // releaseBitmaps it decodes a fresh copy.
        loadEmptySeatBitmap();
        ImageLoader.clear(hostAvatar);
        hostAvatar.setNeedXfer(false);
        hostAvatar.setImageBitmap(seatEmptyBitmap);
        // Decodes the boss border before bossBorder receives it a few lines down.
        loadBossBorderBitmap();
        bossAvatar.setNeedXfer(false);
        bossAvatar.setImageBitmap(seatEmptyBitmap);
        bossBorder.setImageBitmap(bossBorderBitmap);
        bossNameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));

        seat1Avatar.setNeedXfer(false);
        seat1Avatar.setImageBitmap(seatEmptyBitmap);
        seat1NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat2Avatar.setNeedXfer(false);
        seat2Avatar.setImageBitmap(seatEmptyBitmap);
        seat2NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat2NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat3Avatar.setNeedXfer(false);
        seat3Avatar.setImageBitmap(seatEmptyBitmap);
        seat3NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat3NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat4Avatar.setNeedXfer(false);
        seat4Avatar.setImageBitmap(seatEmptyBitmap);
        seat4NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat4NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat5Avatar.setNeedXfer(false);
        seat5Avatar.setImageBitmap(seatEmptyBitmap);
        seat5NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat5NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat6Avatar.setNeedXfer(false);
        seat6Avatar.setImageBitmap(seatEmptyBitmap);
        seat6NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat6NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat7Avatar.setNeedXfer(false);
        seat7Avatar.setImageBitmap(seatEmptyBitmap);
        seat7NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat7NoVoiceIcon.setVisibility(View.INVISIBLE);
        seat8Avatar.setNeedXfer(false);
        seat8Avatar.setImageBitmap(seatEmptyBitmap);
        seat8NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat8NoVoiceIcon.setVisibility(View.INVISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Drops all cached statuses and users. When the current user is not the host, it either mutes
     * audio directly on a state-only instance, or tells the listener ownership is gone unless
     * withoutListener is true. View-backed instances are then hidden and their bitmaps released,
     * so activate must run again before the view is reused.
     */
    public void deactivate(boolean withoutListener) {
        active = false;
        if (micStatuses != null) {
            micStatuses.clear();
        }
        if (seatUsers != null) {
            seatUsers.clear();
        }
        if (!UserCache.getInstance().getCache().userid.equals(hostUserId)) {
            if (notInflated) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().muteAudioAndRtc();
                } else {
                    AudioRoomManager.getInstance().muteAudioFallback();
                }
            } else {
                if (listener != null && !withoutListener) {
                    listener.onOwnerChanged(false);
                }
            }
        }
        // Reset so the next setSeatUsers treats any slot taken by the current user as an ownership
        // change.
        wasHostSelf = false;
        if (notInflated) {
            return;
        }
        setVisibility(INVISIBLE);
        releaseBitmaps();
    }

    /**
     * Same as deactivate with listener notification left on.
     */
    public void reset() {
        deactivate(false);
    }


    /**
     * Maps view ids to listener calls. Containers and value labels become slot indices 0 to 9 in
     * the same numbering as the rest of the class, the host container reports the host id and
     * number instead, and the mode texts and injected buttons map to their own callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_edit:
                if (listener != null) {
                    listener.onEditClick();
                }
                break;
            case R.id.tv_pai:
                if (listener != null) {
                    listener.onPaiClick();
                }
                break;
            case R.id.tv_dian:
                if (listener != null) {
                    listener.onDianClick();
                }
                break;
            case R.id.tv_boss_wait:
                if (listener != null) {
                    listener.onWaitClick();
                }
                break;
            case R.id.tv_boss_xia:
                if (listener != null) {
                    listener.onDownClick();
                }
                break;
            case R.id.tv_order_list:
                if (listener != null) {
                    listener.onOrderListClick();
                }
                break;
            // The host container bypasses notifySeatClick, so no lock or mute state is sent for
            // it.
            case R.id.zhuchiCL:
                if (listener != null) {
                    listener.onHostClick(hostUserId, hostUserNumber);
                }
                break;
            case R.id.bossCL:
                notifySeatClick(9);
                break;
            case R.id.micuser1CL:
                notifySeatClick(0);
                break;
            case R.id.micuser2CL:
                notifySeatClick(1);
                break;
            case R.id.micuser3CL:
                notifySeatClick(2);
                break;
            case R.id.micuser4CL:
                notifySeatClick(3);
                break;
            case R.id.micuser5CL:
                notifySeatClick(4);
                break;
            case R.id.micuser6CL:
                notifySeatClick(5);
                break;
            case R.id.micuser7CL:
                notifySeatClick(6);
                break;
            case R.id.micuser8CL:
                notifySeatClick(7);
                break;
            case R.id.tv_zhuchi_value:
                notifySeatValueClick(8);
                break;
            case R.id.tv_boss_value:
                notifySeatValueClick(9);
                break;
            case R.id.tv_micuser1_value:
                notifySeatValueClick(0);
                break;
            case R.id.tv_micuser2_value:
                notifySeatValueClick(1);
                break;
            case R.id.tv_micuser3_value:
                notifySeatValueClick(2);
                break;
            case R.id.tv_micuser4_value:
                notifySeatValueClick(3);
                break;
            case R.id.tv_micuser5_value:
                notifySeatValueClick(4);
                break;
            case R.id.tv_micuser6_value:
                notifySeatValueClick(5);
                break;
            case R.id.tv_micuser7_value:
                notifySeatValueClick(6);
                break;
            case R.id.tv_micuser8_value:
                notifySeatValueClick(7);
                break;
        }
    }

    /**
     * Sends the occupant's id, or null for an empty slot, together with lock and mute flags read
     * from micStatuses. State-only instances send nothing.
     */
    private void notifySeatClick(int index) {
        if (notInflated) {
            return;
        }
        if (listener != null) {
            String userId = null;
            if (seatUsers != null) {
                MicStatusInfo.User user = seatUsers.get(index);
                if (user != null) {
                    userId = user.userid;
                }
            }
            boolean lock = false;
            boolean mute = false;
            // Both flags stay false until a status map has been received.
            if (micStatuses != null) {
                lock = MicStatusInfo.isLock(micStatuses.get(index));
                mute = MicStatusInfo.isMute(micStatuses.get(index));
            }
            listener.onSeatClick(userId, lock, mute, index);
        }
    }

    /**
     * Passes only the slot index, in the same 0 to 9 numbering as notifySeatClick.
     */
    private void notifySeatValueClick(int index) {
        if (listener != null) {
            listener.onSeatValueClick(index);
        }
    }

    /**
     * Shows paiText as the only mode text plus the edit button, and hides the list button.
     * showPaiMode sets exactly the same state.
     */
    public void showEditModeButtons() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.VISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.VISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same visibility set as showEditModeButtons.
     */
    public void showPaiMode() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.VISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.VISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only dianText among the mode texts, together with the list button; the edit button is
     * hidden.
     */
    public void showOrderListMode() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.VISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Boss-wait text and list button visible, edit button hidden. showBossWaitWithEdit swaps which
     * of the two buttons shows.
     */
    public void showBossWaitMode() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.VISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All mode texts hidden, list button shown and edit button hidden. showListButtonOnlyNoEdit
     * and showNoActionMode set exactly the same state.
     */
    public void showListButtonOnly() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Identical state to showListButtonOnly.
     */
    public void showListButtonOnlyNoEdit() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Identical state to showListButtonOnly.
     */
    public void showNoActionMode() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only bossDownText among the mode texts, with the list button shown and the edit button
     * hidden.
     */
    public void showBossDownMode() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.INVISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.VISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.INVISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The time string is inserted as given into the orderroom_bosswait_format resource through
     * String.format; formatting it is up to the caller.
     */
    public void setBossWaitText(String time) {
        ensureInflated();
        bossWaitText.setText(String.format(getContext().getResources().getString(R.string.orderroom_bosswait_format), time));
    }

    /**
     * Plays an emoji on one slot. When the layout supplies the SVGA views, code is decoded as an
     * asset name by the shared SVGAParser using that slot's cached callback. Otherwise, if the
     * Lottie views exist and an activity was set, a SeatSvgaRunnable is posted to the UI thread.
     * An index outside 0 to 9 gets no callback, so nothing is decoded.
     */
    private void loadSeatSvga(int position, String code) {
        if (notInflated) {
            return;
        }
        if (hostSvga != null) {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            SVGAParser.ParseCompletion parseCompletion = null;
            switch (position) {
                case 0:
                    parseCompletion = getSeat1ParseCompletion();
                    break;
                case 1:
                    parseCompletion = getSeat2ParseCompletion();
                    break;
                case 2:
                    parseCompletion = getSeat3ParseCompletion();
                    break;
                case 3:
                    parseCompletion = getSeat4ParseCompletion();
                    break;
                case 4:
                    parseCompletion = getSeat5ParseCompletion();
                    break;
                case 5:
                    parseCompletion = getSeat6ParseCompletion();
                    break;
                case 6:
                    parseCompletion = getSeat7ParseCompletion();
                    break;
                case 7:
                    parseCompletion = getSeat8ParseCompletion();
                    break;
                case 8:
                    parseCompletion = getHostParseCompletion();
                    break;
                case 9:
                    parseCompletion = getBossParseCompletion();
                    break;
            }
            // Guards the out-of-range index case, where no callback was chosen.
            if (parseCompletion != null) {
                svgaParser.decodeFromAssets(code, parseCompletion);
            }
        } else if (hostLottie != null) {
            // Without an activity the Lottie path does nothing, so setActivity must be called
            // first.
            if (activity != null) {
                activity.runOnUiThread(new SeatSvgaRunnable(this, position, code));
            }
        }
    }

    /**
     * One callback per slot, created on first use and reused for later emojis on that slot; the
     * getters below follow the same pattern for indices 1 to 9.
     */
    private SVGAParser.ParseCompletion seat1ParseCallback;

    private SVGAParser.ParseCompletion getSeat1ParseCompletion() {
        if (seat1ParseCallback == null) {
            seat1ParseCallback = new OrderUserViewCompletion(this);
        }
        return seat1ParseCallback;
    }

    private SVGAParser.ParseCompletion seat2ParseCallback;

    /**
     * Index 1 callback, created once and kept for later emojis on seat2.
     */
    private SVGAParser.ParseCompletion getSeat2ParseCompletion() {
        if (seat2ParseCallback == null) {
            seat2ParseCallback = new Seat2SvgaCallback(this);
        }
        return seat2ParseCallback;
    }


    private SVGAParser.ParseCompletion seat3ParseCallback;

    private SVGAParser.ParseCompletion getSeat3ParseCompletion() {
        if (seat3ParseCallback == null) {
            seat3ParseCallback = new Seat3SvgaCallback(this);
        }
        return seat3ParseCallback;
    }


    private SVGAParser.ParseCompletion seat4ParseCallback;

    private SVGAParser.ParseCompletion getSeat4ParseCompletion() {
        if (seat4ParseCallback == null) {
            seat4ParseCallback = new Seat4SvgaCallback(this);
        }
        return seat4ParseCallback;
    }


    private SVGAParser.ParseCompletion seat5ParseCallback;

    private SVGAParser.ParseCompletion getSeat5ParseCompletion() {
        if (seat5ParseCallback == null) {
            seat5ParseCallback = new Seat5SvgaCallback(this);
        }
        return seat5ParseCallback;
    }


    private SVGAParser.ParseCompletion seat6ParseCallback;

    private SVGAParser.ParseCompletion getSeat6ParseCompletion() {
        if (seat6ParseCallback == null) {
            seat6ParseCallback = new Seat6SvgaCallback(this);
        }
        return seat6ParseCallback;
    }


    private SVGAParser.ParseCompletion seat7ParseCallback;

    private SVGAParser.ParseCompletion getSeat7ParseCompletion() {
        if (seat7ParseCallback == null) {
            seat7ParseCallback = new Seat7SvgaCallback(this);
        }
        return seat7ParseCallback;
    }


    private SVGAParser.ParseCompletion seat8ParseCallback;

    private SVGAParser.ParseCompletion getSeat8ParseCompletion() {
        if (seat8ParseCallback == null) {
            seat8ParseCallback = new Seat8SvgaCallback(this);
        }
        return seat8ParseCallback;
    }


    private SVGAParser.ParseCompletion hostParseCallback;

    /**
     * Index 8, the host slot.
     */
    private SVGAParser.ParseCompletion getHostParseCompletion() {
        if (hostParseCallback == null) {
            hostParseCallback = new HostSvgaCallback(this);
        }
        return hostParseCallback;
    }


    private SVGAParser.ParseCompletion bossParseCallback;

    /**
     * Index 9, the boss slot.
     */
    private SVGAParser.ParseCompletion getBossParseCompletion() {
        if (bossParseCallback == null) {
            bossParseCallback = new BossSvgaCallback(this);
        }
        return bossParseCallback;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Detaches each owned bitmap from its view before recycling it, since drawing a recycled
     * bitmap throws; the fields are then nulled so the load helpers decode anew. Avatars are
     * cleared through ImageLoader and set to null instead of being recycled here. Returns early on
     * state-only instances and before inflation.
     */
    public void releaseBitmaps() {
        if (notInflated) {
            return;
        }
        if (rootView == null) {
            return;
        }
        hostBorder.setImageBitmap(null);
        if (hostBorderBitmap != null) {
            if (!hostBorderBitmap.isRecycled()) {
                hostBorderBitmap.recycle();
            }
            hostBorderBitmap = null;
        }
        bossBorder.setImageBitmap(null);
        if (bossBorderBitmap != null) {
            if (!bossBorderBitmap.isRecycled()) {
                bossBorderBitmap.recycle();
            }
            bossBorderBitmap = null;
        }
        ImageLoader.clear(bossAvatar);
        bossAvatar.setImageBitmap(null);

        ImageLoader.clear(seat1Avatar);
        seat1Avatar.setImageBitmap(null);

        ImageLoader.clear(seat2Avatar);
        seat2Avatar.setImageBitmap(null);

        ImageLoader.clear(seat3Avatar);
        seat3Avatar.setImageBitmap(null);

        ImageLoader.clear(seat4Avatar);
        seat4Avatar.setImageBitmap(null);

        ImageLoader.clear(seat5Avatar);
        seat5Avatar.setImageBitmap(null);

        ImageLoader.clear(seat6Avatar);
        seat6Avatar.setImageBitmap(null);

        ImageLoader.clear(seat7Avatar);
        seat7Avatar.setImageBitmap(null);

        ImageLoader.clear(seat8Avatar);
        seat8Avatar.setImageBitmap(null);

        // The empty-seat and lock images can still be on avatars at this point, which is why the
        // avatars are set to null above before these are recycled.
        if (seatEmptyBitmap != null) {
            if (!seatEmptyBitmap.isRecycled()) {
                seatEmptyBitmap.recycle();
            }
            seatEmptyBitmap = null;
        }

        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }

        // The icons are detached first because they may share noVoiceBitmap, which is recycled
        // next.
        seat1NoVoiceIcon.setImageBitmap(null);
        seat2NoVoiceIcon.setImageBitmap(null);
        seat3NoVoiceIcon.setImageBitmap(null);
        seat4NoVoiceIcon.setImageBitmap(null);
        seat5NoVoiceIcon.setImageBitmap(null);
        seat6NoVoiceIcon.setImageBitmap(null);
        seat7NoVoiceIcon.setImageBitmap(null);
        seat8NoVoiceIcon.setImageBitmap(null);

        if (noVoiceBitmap != null) {
            if (!noVoiceBitmap.isRecycled()) {
                noVoiceBitmap.recycle();
            }
            noVoiceBitmap = null;
        }

        hostRipple.release();
        bossRipple.release();
        seat1Ripple.release();
        seat2Ripple.release();
        seat3Ripple.release();
        seat4Ripple.release();
        seat5Ripple.release();
        seat6Ripple.release();
        seat7Ripple.release();
        seat8Ripple.release();
    }

    /**
     * Covers seats 0 to 7 only; the host and boss slots are not refreshed.
     */
    public void refreshAllSeats() {
        if (notInflated) {
            return;
        }
        refreshSeat(0);
        refreshSeat(1);
        refreshSeat(2);
        refreshSeat(3);
        refreshSeat(4);
        refreshSeat(5);
        refreshSeat(6);
        refreshSeat(7);
    }

    // Plays the given emoji animation on every seat occupied by the user
    public void refreshSeatsByUser(String userid, String code) {
        // The loop is bounded by seatUsers.size(), which is ten after any non-null setSeatUsers
        // call because every index is stored. After a clear it is zero and nothing plays. A user
        // found on several slots gets the emoji on each of them.
        if (seatUsers == null) {
            return;
        }
        ensureInflated();
        int seatIndex = seatUsers.size();
        for (int i = 0; i < seatIndex; i++) {
            MicStatusInfo.User user = seatUsers.get(i);
            if (user != null && userid.equals(user.userid)) {
                loadSeatSvga(i, code);
            }
        }
    }

    /**
     * Null when no host is set.
     */
    public String getZhuChiUserid() {
        return hostUserId;
    }

    /**
     * Slot index as a decimal string, for example "5" for seat6. See mySeatIndex for when it is
     * updated.
     */
    public String getSelfIndex() {
        return String.valueOf(mySeatIndex);
    }

    /**
     * Ten slots: eight seats plus host and boss. The loops in setMicStatuses, setValues and
     * setSeatUsers run from 0 to this value minus one.
     */
    public int getMaxIndex() {
        return 10;
    }

    /**
     * Paints a slot as empty: placeholder name, ImageLoader target cleared before the empty bitmap
     * is set, Xfer mask off, no ripple, no no-voice icon and value row hidden. It reads
     * seatEmptyBitmap as activate left it.
     */
    private void resetSeatToEmpty(int index) {
        switch (index) {
            case 0:
                if (notInflated) {
                    return;
                }
                seat1NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat1Avatar);
                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(0);
                hideNoVoiceIcon(0);
                if (seat1ValueLayout != null) {
                    seat1ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (notInflated) {
                    return;
                }
                seat2NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(1);
                hideNoVoiceIcon(1);
                if (seat2ValueLayout != null) {
                    seat2ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (notInflated) {
                    return;
                }
                seat3NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(2);
                hideNoVoiceIcon(2);
                if (seat3ValueLayout != null) {
                    seat3ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (notInflated) {
                    return;
                }
                seat4NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(3);
                hideNoVoiceIcon(3);
                if (seat4ValueLayout != null) {
                    seat4ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (notInflated) {
                    return;
                }
                seat5NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat5Avatar);
                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(4);
                hideNoVoiceIcon(4);
                if (seat5ValueLayout != null) {
                    seat5ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (notInflated) {
                    return;
                }
                seat6NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat6Avatar);
                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(5);
                hideNoVoiceIcon(5);
                if (seat6ValueLayout != null) {
                    seat6ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                if (notInflated) {
                    return;
                }
                seat7NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat7Avatar);
                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(6);
                hideNoVoiceIcon(6);
                if (seat7ValueLayout != null) {
                    seat7ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                if (notInflated) {
                    return;
                }
                seat8NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat8Avatar);
                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(7);
                hideNoVoiceIcon(7);
                if (seat8ValueLayout != null) {
                    seat8ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            // The host slot is cleared through resetHostSeat, which also runs the ownership
            // handling for state-only instances.
            case 8:
                resetHostSeat();
                if (notInflated) {
                    return;
                }
                stopSeatVoice(8);
                break;
            case 9:
                if (notInflated) {
                    return;
                }
                bossNameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(seatEmptyBitmap);
                stopSeatVoice(9);
                hideNoVoiceIcon(9);
                if (bossValueLayout != null) {
                    bossValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * setHostUser(null, null) runs first, so a current user who was host gets the ownership-lost
     * handling even without views.
     */
    public void resetHostSeat() {
        setHostUser(null, null);
        if (notInflated) {
            return;
        }
        ImageLoader.clear(hostAvatar);
        hostAvatar.setNeedXfer(false);
        hostAvatar.setImageBitmap(seatEmptyBitmap);
        hostNameText.setText("");
        if (hostValueLayout != null) {
            hostValueLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Decodes de_seat only when it is missing or recycled, so repeated activate calls reuse one
     * bitmap.
     */
    private void loadEmptySeatBitmap() {
        if (notInflated) {
            return;
        }
        if (seatEmptyBitmap == null || seatEmptyBitmap.isRecycled()) {
            seatEmptyBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    /**
     * Same reuse rule for the boss border.
     */
    private void loadBossBorderBitmap() {
        if (notInflated) {
            return;
        }
        if (bossBorderBitmap == null || bossBorderBitmap.isRecycled()) {
            bossBorderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.paidan_boss_bor);
        }
    }

    /**
     * Parses with Integer.valueOf, so a non-numeric string throws NumberFormatException. For
     * example, "3" checks the cached status of seat4, and any index returns false before a status
     * map arrives.
     */
    public boolean isSeatLocked(String seat) {
        int index = Integer.valueOf(seat);
        if (micStatuses == null) {
            return false;
        }
        return MicStatusInfo.isLock(micStatuses.get(index));
    }

    /**
     * Same reuse rule for the lock image shared by every locked slot.
     */
    private void loadLockBitmap() {
        if (notInflated) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    /**
     * Same reuse rule for the icon shared by every muted slot.
     */
    private void loadNoVoiceBitmap() {
        if (notInflated) {
            return;
        }
        if (noVoiceBitmap == null || noVoiceBitmap.isRecycled()) {
            noVoiceBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    /**
     * Shows the lock image on a locked slot, replacing any occupant. The lock bitmap is loaded
     * first because every case uses it. Index 8 has no case, so the host slot is left as it is.
     */
    private void showSeatEmpty(int index) {
        if (notInflated) {
            return;
        }
        loadLockBitmap();
        switch (index) {
            case 0:
                seat1NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat1Avatar);
                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(0);
                hideNoVoiceIcon(0);
                if (seat1ValueLayout != null) {
                    seat1ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                seat2NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(1);
                hideNoVoiceIcon(1);
                if (seat2ValueLayout != null) {
                    seat2ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                seat3NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(2);
                hideNoVoiceIcon(2);
                if (seat3ValueLayout != null) {
                    seat3ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                seat4NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(3);
                hideNoVoiceIcon(3);
                if (seat4ValueLayout != null) {
                    seat4ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                seat5NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat5Avatar);
                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(4);
                hideNoVoiceIcon(4);
                if (seat5ValueLayout != null) {
                    seat5ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                seat6NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat6Avatar);
                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(5);
                hideNoVoiceIcon(5);
                if (seat6ValueLayout != null) {
                    seat6ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                seat7NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat7Avatar);
                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(6);
                hideNoVoiceIcon(6);
                if (seat7ValueLayout != null) {
                    seat7ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                seat8NameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat8Avatar);
                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(lockBitmap);
                stopSeatVoice(7);
                hideNoVoiceIcon(7);
                if (seat8ValueLayout != null) {
                    seat8ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                bossNameText.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(lockBitmap);
                stopSeatVoice(9);
                hideNoVoiceIcon(9);
                if (bossValueLayout != null) {
                    bossValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * One decoded bitmap is shared by all icons. Index 8 has no case because the host slot has no
     * no-voice icon view.
     */
    private void showNoVoiceIcon(int index) {
        if (notInflated) {
            return;
        }
        loadNoVoiceBitmap();
        switch (index) {
            case 0:
                seat1NoVoiceIcon.setVisibility(View.VISIBLE);
                seat1NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 1:
                seat2NoVoiceIcon.setVisibility(View.VISIBLE);
                seat2NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 2:
                seat3NoVoiceIcon.setVisibility(View.VISIBLE);
                seat3NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 3:
                seat4NoVoiceIcon.setVisibility(View.VISIBLE);
                seat4NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 4:
                seat5NoVoiceIcon.setVisibility(View.VISIBLE);
                seat5NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 5:
                seat6NoVoiceIcon.setVisibility(View.VISIBLE);
                seat6NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 6:
                seat7NoVoiceIcon.setVisibility(View.VISIBLE);
                seat7NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 7:
                seat8NoVoiceIcon.setVisibility(View.VISIBLE);
                seat8NoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
            case 9:
                bossNoVoiceIcon.setVisibility(View.VISIBLE);
                bossNoVoiceIcon.setImageBitmap(noVoiceBitmap);
                break;
        }
    }

    /**
     * Drops the image as well as hiding the view, so the shared bitmap is no longer shown on this
     * slot.
     */
    private void hideNoVoiceIcon(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                seat1NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat1NoVoiceIcon.setImageBitmap(null);
                break;
            case 1:
                seat2NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat2NoVoiceIcon.setImageBitmap(null);
                break;
            case 2:
                seat3NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat3NoVoiceIcon.setImageBitmap(null);
                break;
            case 3:
                seat4NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat4NoVoiceIcon.setImageBitmap(null);
                break;
            case 4:
                seat5NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat5NoVoiceIcon.setImageBitmap(null);
                break;
            case 5:
                seat6NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat6NoVoiceIcon.setImageBitmap(null);
                break;
            case 6:
                seat7NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat7NoVoiceIcon.setImageBitmap(null);
                break;
            case 7:
                seat8NoVoiceIcon.setVisibility(View.INVISIBLE);
                seat8NoVoiceIcon.setImageBitmap(null);
                break;
            case 9:
                bossNoVoiceIcon.setVisibility(View.INVISIBLE);
                bossNoVoiceIcon.setImageBitmap(null);
                break;
        }
    }

    /**
     * Losing permission also clears voicing. Regaining it leaves voicing false until
     * setVoicing(true) is called.
     */
    public void setCanMic(boolean canMic) {
        this.canMic = canMic;
        if (!this.canMic) {
            setVoicing(false);
        }
    }

    public boolean isCanMic() {
        return canMic;
    }

    /**
     * Copies the flags, host identity, own slot index and the seatValues reference into another
     * instance. The target's micStatuses and seatUsers are left as they are.
     */
    public void copyStateTo(OrderUserView o) {
        o.active = this.active;
        o.wasHostSelf = this.wasHostSelf;
        o.selfIsHost = this.selfIsHost;
        o.canMic = this.canMic;
        o.voicing = this.voicing;
        o.mySeatIndex = this.mySeatIndex;
        o.hostUserId = this.hostUserId;
        o.hostUserNumber = this.hostUserNumber;
        o.seatValues = this.seatValues;
    }

    /**
     * Builds a state-only instance that holds the same micStatuses, seatUsers and seatValues map
     * objects. In-place updates made by setMicStatuses or setSeatUsers on either instance are
     * therefore seen by the other.
     */
    public OrderUserView cloneView() {
        OrderUserView clone = new OrderUserView(getContext(), false);
        clone.active = this.active;
        clone.wasHostSelf = this.wasHostSelf;
        clone.selfIsHost = this.selfIsHost;
        clone.canMic = this.canMic;
        clone.voicing = this.voicing;
        clone.mySeatIndex = this.mySeatIndex;
        clone.micStatuses = this.micStatuses;
        clone.seatUsers = this.seatUsers;
        clone.hostUserId = this.hostUserId;
        clone.hostUserNumber = this.hostUserNumber;
        clone.seatValues = this.seatValues;
        return clone;
    }

    // Set for state-only instances that never inflate the seat layout
    private boolean notInflated;

    /**
     * withViews false creates a state-only instance: it never gets a layout, skips all view work
     * and mutes audio directly where a view-backed one would call the listener.
     */
    public OrderUserView(Context context, boolean withViews) {
        super(context);
        if (withViews) {
            if (startHidden) {
                setVisibility(INVISIBLE);
            } else {
                inflateSeatViews();
            }
        } else {
            // 初始化参数,不加载布局
            notInflated = true;
        }
    }

    public boolean isHostSelf() {
        return selfIsHost;
    }

    /**
     * Only the first call takes effect; later calls are ignored. The argument must be non-null,
     * because it is given this click listener at once.
     */
    public void setOrderListBtn(TextView orderListButton) {
        if (this.orderListButton == null) {
            this.orderListButton = orderListButton;
            this.orderListButton.setOnClickListener(this);
        }
    }

    /**
     * Same first-call rule and non-null requirement as setOrderListBtn.
     */
    public void setOrderEditView(ImageView editImageView) {
        if (orderEditButton == null) {
            this.orderEditButton = editImageView;
            orderEditButton.setOnClickListener(this);
        }
    }


    /**
     * Only the first view set is kept.
     */
    public void setPointView(View pointView) {
        if (this.pointView == null) {
            this.pointView = pointView;
        }
    }

    /**
     * Replaces any previous listener; with null, every callback site skips its call.
     */
    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Base class with empty callbacks, so a subclass overrides only what it needs. Seat callbacks
     * use the same 0 to 9 index numbering as the view.
     */
    public static class OrderListener {
        public void onHostClick(String userid, String usernumber) {

        }

        public void onSeatClick(String userid, boolean islock, boolean ismute, int seatindex) {

        }


        /**
         * mute is true when the current user's slot became muted, and false when it became
         * unmuted.
         */
        public void onMicPermissionChanged(boolean mute) {
        }

        /**
         * host carries the new selfIsHost value; deactivate sends false.
         */
        public void onOwnerChanged(boolean host) {
        }

        public void onSeatValueClick(int seatindex) {
        }

        public void onPaiClick() {
        }

        public void onDianClick() {
        }

        public void onWaitClick() {

        }

        public void onDownClick() {

        }

        public void onOrderListClick() {
        }

        public void onEditClick() {
        }

    }

    /**
     * Returns the same view that updatePointPosition measures against.
     */
    public View getBottomView() {
        return bossWaitText;
    }

    /**
     * Places pointView only while its translationY is still 0, so after one successful move later
     * calls leave it alone. Example: with 800 from DisplayUtil.getViewBottomY(bossWaitText), 600
     * from getViewTopY(pointView) and a height of 50, py = 800 - 600 - 50 * 1.2 = 140.
     */
    final void updatePointPosition() {
        if (pointView != null && pointView.getTranslationY() == 0) {
            // Before layout the heights are 0, so instead of computing it posts a
            // PointUpdateRunnable after 500 ms. No retry is posted when pointView's layout height
            // is 0.
            if (pointView.getHeight() == 0 || getHeight() == 0) {
                if (pointView.getLayoutParams().height != 0) {
                    postDelayed(new PointUpdateRunnable(this), 500);
                }
            } else {
                float py = DisplayUtil.getViewBottomY(bossWaitText) - DisplayUtil.getViewTopY(pointView)
                        - pointView.getHeight() * 1.2f;
                pointView.setTranslationY(py);
            }
        }
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    public boolean isVoicing() {
        return voicing;
    }


    /**
     * Public, static and mutable, so one value is shared by all instances.
     */
    public static String sceneType = "8";

    /**
     * Needed only by the Lottie path of loadSeatSvga.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Boss-wait text with the edit button shown and the list button hidden, the reverse of
     * showBossWaitMode.
     */
    public void showBossWaitWithEdit() {
        if (notInflated) {
            return;
        }
        ensureInflated();
        bossWaitText.setVisibility(View.VISIBLE);
        dianText.setVisibility(View.INVISIBLE);
        paiText.setVisibility(View.INVISIBLE);
        bossDownText.setVisibility(View.INVISIBLE);
        if (orderEditButton != null) {
            orderEditButton.setVisibility(View.VISIBLE);
        }
        if (orderListButton != null) {
            orderListButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * False for a null or empty host id.
     */
    public boolean hasHostUser() {
        return !StringUtil.isEmptyOrNull(hostUserId);
    }


    /**
     * The room is closing: frees the seat bitmaps.
     */
    public void release() {
        // Leaves active and the cached seat state unchanged; deactivate resets those as well.
        releaseBitmaps();
    }
}
