/*
 * Renders a five-slot audio-room seat panel with four guest seats under keys 0 to 3 and a host
 * seat under key 4, each with avatar, name, value text, speaking wave, mute badge and emoji
 * animation. Callers activate the view, then push seat users with setMicUsers, seat states with
 * setMicStatuses and per-seat values with setValues. All three return at once while the view is
 * inactive, and each inflates the layout on first use through ensureInflated. The maps and flags
 * these calls build decide whether the local user holds a guest seat or the host seat; a change is
 * reported through MicActionListener or, in view-less copies made by copy(), turned straight into
 * mute calls on RoomService or AudioRoomManager. deactivate clears the seat maps, hides the view
 * and recycles the seat, lock and mute-badge bitmaps, which the load helpers decode again when
 * next needed.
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
import lib.util.StringUtil;

public class ShouHuModeView extends RelativeLayout implements View.OnClickListener {
    public static String modeCode = "8";
    // true for copies that only hold state and never inflate their views
    private boolean notInflated;
    /**
     * Set only by inflateLayout; ensureInflated and releaseBitmaps treat null as not yet inflated.
     */
    private View rootView;
    /**
     * Shared by every locked guest seat. loadLockBitmap creates it and releaseBitmaps recycles and
     * nulls it, so reach it through the loader after a deactivate.
     */
    private Bitmap lockBitmap;
    /**
     * Empty-seat image for free guest seats and the free host seat. Only activate loads it, and
     * releaseBitmaps nulls it, so resetSlot and clearZhuChiSlot draw whatever this field holds at
     * that moment.
     */
    private Bitmap seatBitmap;
    private Bitmap noVoiceBitmap;
    /**
     * Frame image that activate puts on the four guest borders; releaseBitmaps leaves this one
     * cached, unlike the other three bitmaps.
     */
    private Bitmap borderBitmap;
    /**
     * Created on the first SVGA emoji and reused for every later decode.
     */
    private SVGAParser svgaParser;
    // when true the layout is inflated on first use instead of in the constructor
    private boolean lazyInflate = true;
    /**
     * Compared with the cached local user id to tell whether the local user is host, and used by
     * showZhuChi to build the host avatar URL.
     */
    private String zhuChiUserId;
    private String zhuChiUserNumber;
    /**
     * Gate for setMicStatuses, setValues and setMicUsers; set by activate and cleared by
     * deactivate.
     */
    private boolean active = false;
    /**
     * Whether the local user holds a seat. setMicUsers sets it only while the local user is not
     * host, and setZhuChiUser sets it when host status flips.
     */
    private boolean selfOnMic = false;
    /**
     * Slot of the local user from the last setMicUsers that found them. It starts at 0 and keeps
     * its old value after they leave.
     */
    private int selfIndex;
    /**
     * Last reported seat state, so listener calls and mute calls fire only when selfOnMic actually
     * changes.
     */
    private boolean prevSelfOnMic = false;
    /**
     * Cleared when the local user's seat turns muted; clearing it through setCanMic also clears
     * voicing.
     */
    private boolean canMic = true;
    private boolean voicing = false;
    /**
     * Per-slot wave flags. startSlotAnim and stopSlotAnim read them to skip repeated starts and
     * stops; key 4 uses zhuChiPlaying.
     */
    private boolean user1Playing = false;
    private boolean user2Playing = false;
    private boolean user3Playing = false;
    private boolean user4Playing = false;
    private boolean zhuChiPlaying = false;
    /**
     * The frame animations are fetched from the wave views on each slot's first start and reused
     * afterwards.
     */
    private AnimationDrawable zhuChiAnim;
    /**
     * Last status string per slot key 0 to 4. Incoming statuses are compared with it so that only
     * changed slots are redrawn; copy() shares this map object.
     */
    private HashMap<Integer, String> micStatuses;
    /**
     * Seat users per slot key 0 to 4. setMicUsers writes every key, null values included, so the
     * map's size is 5 after any non-null update; playEmoji uses that size as its loop bound.
     */
    private HashMap<Integer, MicStatusInfo.User> micUsers;
    /**
     * Value text per slot key. setValues stores the caller's map itself, and copy and copyStateTo
     * hand the same object on.
     */
    private HashMap<Integer, String> values;

    private LinearLayout guardLayout;
    private LinearLayout user1ValueLayout;
    private LinearLayout zhuChiValueLayout;
    private ImageView zhuChiBorder;
    private AnimationImageView zhuChiWave;
    private ConstraintLayout zhuChiLayout;
    private ConstraintLayout user1Layout;
    private ImageView user1Border;
    private AnimationImageView user1Wave;
    private TextView user1Name;
    private TextView user1Value;
    private AnimationDrawable user1Anim;
    private TextView zhuChiName;
    private TextView zhuChiValue;
    private XfermodeImageView zhuChiAvatar;
    private XfermodeImageView user1Avatar;
    private ImageView user1NoVoice;
    private ImageView user2Border;
    private AnimationImageView user2Wave;
    private AnimationDrawable user2Anim;
    private ImageView user2NoVoice;
    private ConstraintLayout user2Layout;
    private XfermodeImageView user2Avatar;
    private TextView user2Value;
    private TextView user2Name;
    private LinearLayout user2ValueLayout;
    private ImageView user3Border;
    private AnimationImageView user3Wave;
    private AnimationDrawable user3Anim;
    private ImageView user3NoVoice;
    private ConstraintLayout user3Layout;
    private XfermodeImageView user3Avatar;
    private TextView user3Value;
    private TextView user3Name;
    private LinearLayout user3ValueLayout;
    private ImageView user4Border;
    private AnimationImageView user4Wave;
    private AnimationDrawable user4Anim;
    private ImageView user4NoVoice;
    private ConstraintLayout user4Layout;
    private XfermodeImageView user4Avatar;
    private TextView user4Value;
    private TextView user4Name;
    private LinearLayout user4ValueLayout;

    /**
     * Package-visible emoji players per slot. playSvga checks zhuChiSvga alone to choose between
     * SVGA and Lottie playback for every slot.
     */
    SVGAImageView zhuChiSvga;
    LottieAnimationView zhuChiLottie;
    SVGAImageView user1Svga;
    LottieAnimationView user1Lottie;
    SVGAImageView user2Svga;
    LottieAnimationView user2Lottie;
    SVGAImageView user3Svga;
    LottieAnimationView user3Lottie;
    SVGAImageView user4Svga;
    LottieAnimationView user4Lottie;

    /**
     * One completion object per slot, built once by the get…Callback methods and reused for every
     * decode on that slot.
     */
    private SVGAParser.ParseCompletion zhuChiSvgaCallback;
    private SVGAParser.ParseCompletion user1SvgaCallback;
    private SVGAParser.ParseCompletion user2SvgaCallback;
    private SVGAParser.ParseCompletion user3SvgaCallback;
    private SVGAParser.ParseCompletion user4SvgaCallback;

    /**
     * Needed only for Lottie emoji playback, which is posted to this activity's UI thread.
     */
    private BaseActivity activity;
    private MicActionListener listener;

    /**
     * With defer true, the view starts hidden and inflates on first use. lazyInflate is already
     * true here because field initializers run right after super. With defer false, nothing is
     * ever inflated: ensureInflated skips, and view work is skipped throughout. This is the form
     * copy() uses.
     */
    public ShouHuModeView(Context context, boolean defer) {
        super(context);
        if (defer) {
            if (this.lazyInflate) {
                setVisibility(View.INVISIBLE);
            } else {
                inflateLayout();
            }
        } else {
            this.notInflated = true;
        }
    }

    // ===== Lazy bitmap loaders =====

    private void loadSeatBitmap() {
        // Each loader decodes its drawable only when the cached bitmap is missing or was recycled
        // by releaseBitmaps, so repeated calls reuse one bitmap. State-only copies never decode.
        if (this.notInflated) return;
        Bitmap bmp = this.seatBitmap;
        if (bmp == null || bmp.isRecycled()) {
            this.seatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    private void loadLockBitmap() {
        if (this.notInflated) return;
        Bitmap bmp = this.lockBitmap;
        if (bmp == null || bmp.isRecycled()) {
            this.lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    private void loadNoVoiceBitmap() {
        if (this.notInflated) return;
        Bitmap bmp = this.noVoiceBitmap;
        if (bmp == null || bmp.isRecycled()) {
            this.noVoiceBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    private void loadBorderBitmap() {
        if (this.notInflated) return;
        Bitmap bmp = this.borderBitmap;
        if (bmp == null || bmp.isRecycled()) {
            this.borderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.au_shouhu_bor);
        }
    }

    // ===== resetSlots() =====

    private void resetSlots() {
        // Only the four guest seats; the host seat under key 4 keeps its current drawing.
        resetSlot(0);
        resetSlot(1);
        resetSlot(2);
        resetSlot(3);
    }

    // ===== inflateLayout() =====

    private void inflateLayout() {
        // Cleared first so that the view methods below stop skipping once the child views are
        // found.
        this.notInflated = false;
        // With attachToRoot true, inflate returns this view itself, so each lookup below searches
        // the freshly attached children.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voiceuser_shouhu, this, true);
        this.guardLayout = this.rootView.findViewById(R.id.shouhuLL);

        this.zhuChiLayout = this.rootView.findViewById(R.id.zhuchiCL);
        this.zhuChiWave = this.rootView.findViewById(R.id.iv_zhuchi_shengbo);
        this.zhuChiAvatar = this.rootView.findViewById(R.id.iv_zhuchi_avatar);
        this.zhuChiBorder = this.rootView.findViewById(R.id.iv_zhuchi_bor);
        this.zhuChiName = this.rootView.findViewById(R.id.tv_zhuchi_name);
        this.zhuChiValue = this.rootView.findViewById(R.id.tv_zhuchi_value);
        this.zhuChiValueLayout = this.rootView.findViewById(R.id.zhuchi_value_LL);
        this.zhuChiSvga = this.rootView.findViewById(R.id.svga_emoji_zhuchi);
        this.zhuChiLottie = this.rootView.findViewById(R.id.lot_emoji_zhuchi);

        this.user1Layout = this.rootView.findViewById(R.id.micuser1CL);
        this.user1Wave = this.rootView.findViewById(R.id.iv_micuser1_shengbo);
        this.user1Avatar = this.rootView.findViewById(R.id.iv_micuser1_avatar);
        this.user1Border = this.rootView.findViewById(R.id.iv_micuser1_bor);
        this.user1Name = this.rootView.findViewById(R.id.tv_micuser1_name);
        this.user1Value = this.rootView.findViewById(R.id.tv_micuser1_value);
        this.user1ValueLayout = this.rootView.findViewById(R.id.micuser1_value_LL);
        this.user1NoVoice = this.rootView.findViewById(R.id.iv_micuser1_novoice);
        this.user1Svga = this.rootView.findViewById(R.id.svga_emoji_user1);
        this.user1Lottie = this.rootView.findViewById(R.id.lot_emoji_user1);

        this.user2Layout = this.rootView.findViewById(R.id.micuser2CL);
        this.user2Wave = this.rootView.findViewById(R.id.iv_micuser2_shengbo);
        this.user2Avatar = this.rootView.findViewById(R.id.iv_micuser2_avatar);
        this.user2Border = this.rootView.findViewById(R.id.iv_micuser2_bor);
        this.user2Name = this.rootView.findViewById(R.id.tv_micuser2_name);
        this.user2Value = this.rootView.findViewById(R.id.tv_micuser2_value);
        this.user2ValueLayout = this.rootView.findViewById(R.id.micuser2_value_LL);
        this.user2NoVoice = this.rootView.findViewById(R.id.iv_micuser2_novoice);
        this.user2Svga = this.rootView.findViewById(R.id.svga_emoji_user2);
        this.user2Lottie = this.rootView.findViewById(R.id.lot_emoji_user2);

        this.user3Layout = this.rootView.findViewById(R.id.micuser3CL);
        this.user3Wave = this.rootView.findViewById(R.id.iv_micuser3_shengbo);
        this.user3Avatar = this.rootView.findViewById(R.id.iv_micuser3_avatar);
        this.user3Border = this.rootView.findViewById(R.id.iv_micuser3_bor);
        this.user3Name = this.rootView.findViewById(R.id.tv_micuser3_name);
        this.user3Value = this.rootView.findViewById(R.id.tv_micuser3_value);
        this.user3ValueLayout = this.rootView.findViewById(R.id.micuser3_value_LL);
        this.user3NoVoice = this.rootView.findViewById(R.id.iv_micuser3_novoice);
        this.user3Svga = this.rootView.findViewById(R.id.svga_emoji_user3);
        this.user3Lottie = this.rootView.findViewById(R.id.lot_emoji_user3);

        this.user4Layout = this.rootView.findViewById(R.id.micuser4CL);
        this.user4Wave = this.rootView.findViewById(R.id.iv_micuser4_shengbo);
        this.user4Avatar = this.rootView.findViewById(R.id.iv_micuser4_avatar);
        this.user4Border = this.rootView.findViewById(R.id.iv_micuser4_bor);
        this.user4Name = this.rootView.findViewById(R.id.tv_micuser4_name);
        this.user4Value = this.rootView.findViewById(R.id.tv_micuser4_value);
        this.user4ValueLayout = this.rootView.findViewById(R.id.micuser4_value_LL);
        this.user4NoVoice = this.rootView.findViewById(R.id.iv_micuser4_novoice);
        this.user4Svga = this.rootView.findViewById(R.id.svga_emoji_user4);
        this.user4Lottie = this.rootView.findViewById(R.id.lot_emoji_user4);

        // Hides the view only when inflation runs from a constructor. In the lazy path the
        // constructors have already hidden it, and activate shows it.
        if (!this.lazyInflate) {
            setVisibility(View.INVISIBLE);
        }

        // Only these views send clicks to onClick: the guard layout, the host container, the four
        // guest containers and, when present, the five value texts.
        this.guardLayout.setOnClickListener(this);
        this.zhuChiLayout.setOnClickListener(this);
        this.user1Layout.setOnClickListener(this);
        this.user2Layout.setOnClickListener(this);
        this.user3Layout.setOnClickListener(this);
        this.user4Layout.setOnClickListener(this);
        // The value texts are null-checked, unlike the containers, so a layout without them still
        // inflates.
        if (this.zhuChiValue != null) this.zhuChiValue.setOnClickListener(this);
        if (this.user1Value != null) this.user1Value.setOnClickListener(this);
        if (this.user2Value != null) this.user2Value.setOnClickListener(this);
        if (this.user3Value != null) this.user3Value.setOnClickListener(this);
        if (this.user4Value != null) this.user4Value.setOnClickListener(this);
    }

    /**
     * Inflates at most once, keyed on rootView, and never for state-only copies. An inflation
     * failure is swallowed, which leaves rootView null, so the next call tries again.
     */
    private void ensureInflated() {
        if (this.rootView != null || this.notInflated) return;
        try { inflateLayout(); } catch (Exception ignored) {}
    }

    // ===== SVGA callbacks (lazy) =====

    private SVGAParser.ParseCompletion getUser1Callback() {
        // Each getter builds its callback on first use and returns the same instance afterwards.
        if (this.user1SvgaCallback == null) {
            this.user1SvgaCallback = new User1SvgaCallback(this);
        }
        return this.user1SvgaCallback;
    }

    private SVGAParser.ParseCompletion getUser2Callback() {
        if (this.user2SvgaCallback == null) {
            this.user2SvgaCallback = new User2SvgaCallback(this);
        }
        return this.user2SvgaCallback;
    }

    private SVGAParser.ParseCompletion getUser3Callback() {
        if (this.user3SvgaCallback == null) {
            this.user3SvgaCallback = new User3SvgaCallback(this);
        }
        return this.user3SvgaCallback;
    }

    private SVGAParser.ParseCompletion getUser4Callback() {
        if (this.user4SvgaCallback == null) {
            this.user4SvgaCallback = new User4SvgaCallback(this);
        }
        return this.user4SvgaCallback;
    }

    private SVGAParser.ParseCompletion getZhuChiCallback() {
        if (this.zhuChiSvgaCallback == null) {
            this.zhuChiSvgaCallback = new ZhuChiSvgaCallback(this);
        }
        return this.zhuChiSvgaCallback;
    }

    /**
     * Returned as text. It is "0" before any seat is found and keeps the last found slot after the
     * local user leaves.
     */
    public String getSelfIndex() { return String.valueOf(selfIndex); }

    public String getZhuChiUserid() { return this.zhuChiUserId; }

    /**
     * Copies the flags, the host id and number, and the values map reference into an existing
     * view. micStatuses and micUsers are not copied, so the target draws seats only after its own
     * setMicUsers and setMicStatuses.
     */
    public void copyStateTo(ShouHuModeView target) {
        target.active = this.active;
        target.prevSelfOnMic = this.prevSelfOnMic;
        target.selfOnMic = this.selfOnMic;
        target.canMic = this.canMic;
        target.voicing = this.voicing;
        target.selfIndex = this.selfIndex;
        target.zhuChiUserId = this.zhuChiUserId;
        target.zhuChiUserNumber = this.zhuChiUserNumber;
        target.values = this.values;
    }

    // ===== Click handling =====

    @Override
    public void onClick(View v) {
        // Guest containers map to slots 0 to 3 and their value texts to the same indexes. The host
        // value text reports index 4, the host key that setValues uses. inflateLayout registers no
        // view carrying the ids for seats 5 to 8.
        switch (v.getId()) {
            case R.id.zhuchiCL:
                if (this.listener != null) {
                    this.listener.onZhuChiClick(this.zhuChiUserId, this.zhuChiUserNumber);
                }
                break;
            // The guard layout only forwards the event to the listener; no state in this view
            // changes.
            case R.id.shouhuLL: {
                MicActionListener l = this.listener;
                if (l != null) l.onSeatsCleared();
                break;
            }
            case R.id.micuser1CL:
                notifySlotClick(0);
                break;
            case R.id.micuser2CL:
                notifySlotClick(1);
                break;
            case R.id.micuser3CL:
                notifySlotClick(2);
                break;
            case R.id.micuser4CL:
                notifySlotClick(3);
                break;
            case R.id.micuser5CL:
                notifySlotClick(4);
                break;
            case R.id.micuser6CL:
                notifySlotClick(5);
                break;
            case R.id.micuser7CL:
                notifySlotClick(6);
                break;
            case R.id.micuser8CL:
                notifySlotClick(7);
                break;
            case R.id.tv_micuser1_value:
                notifyValueClick(0);
                break;
            case R.id.tv_micuser2_value:
                notifyValueClick(1);
                break;
            case R.id.tv_micuser3_value:
                notifyValueClick(2);
                break;
            case R.id.tv_micuser4_value:
                notifyValueClick(3);
                break;
            case R.id.tv_micuser5_value:
                notifyValueClick(4);
                break;
            case R.id.tv_micuser6_value:
                notifyValueClick(5);
                break;
            case R.id.tv_micuser7_value:
                notifyValueClick(6);
                break;
            case R.id.tv_micuser8_value:
                notifyValueClick(7);
                break;
            case R.id.tv_zhuchi_value:
                notifyValueClick(4);
                break;
        }
    }

    // ===== setCanMic =====

    public void setCanMic(boolean canMic) {
        // Setting false also clears voicing; setting true leaves voicing as it was.
        this.canMic = canMic;
        if (!this.canMic) {
            setVoicing(false);
        }
    }

    public void setListener(MicActionListener l) { this.listener = l; }

    // ===== setMicStatuses =====

    public void setMicStatuses(HashMap<Integer, String> statuses) {
        // Ignored while inactive. An inactive view keeps its old statuses, so after activate the
        // first call compares against them.
        if (!this.active) return;
        ensureInflated();
        // Created lazily, so the first call compares every slot against null.
        if (this.micStatuses == null) {
            this.micStatuses = new HashMap<>();
        }
        // A null map means everything cleared. All slots are redrawn from micUsers, then the
        // stored statuses are emptied.
        if (statuses == null) {
            resetAllSlots();
            this.micStatuses.clear();
            return;
        }
        // getMaxIndex is 5, so keys 0 to 4 are read, with key 4 being the host seat.
        for (int i = 0; i < getMaxIndex(); i++) {
            // The local user is recognised by the id of the seat's stored user, so statuses that
            // arrive before setMicUsers never count as self.
            boolean isSelf = false;
            if (this.micUsers != null) {
                MicStatusInfo.User user = this.micUsers.get(i);
                if (user != null) {
                    isSelf = user.userid.equals(UserCache.getInstance().getCache().userid);
                }
            }
            String oldStatus = this.micStatuses.get(i);
            String newStatus = statuses.get(i);
            // Slots that MicStatusInfo.shouldIgnore flags are skipped before anything is stored.
            if (MicStatusInfo.shouldIgnore(oldStatus, newStatus)) continue;
            // Stored before drawing, so notifySlotClick and isSlotLocked see the new state right
            // away.
            this.micStatuses.put(i, newStatus);
            // A removed status stops the wave, redraws the seated user or the empty seat, and
            // hides the badge.
            if (newStatus == null) {
                refreshSlot(i);
            } else if (oldStatus == null || !oldStatus.equals(newStatus)) {
                // A speaking status starts the wave and any other stops it. startSlotAnim itself
                // stops instead when the slot has no seated user.
                if (MicStatusInfo.isVoice(newStatus)) {
                    startSlotAnim(i);
                } else {
                    stopSlotAnim(i);
                }
                // For the local user, a muted seat takes the mic away: canMic and voicing go
                // false. A view-less copy mutes audio directly, through RoomService when its
                // service is active and AudioRoomManager otherwise. An inflated view leaves muting
                // to the listener.
                if (MicStatusInfo.isMute(newStatus)) {
                    // showNoVoice has no case for key 4, so a muted host draws no badge.
                    showNoVoice(i);
                    if (isSelf) {
                        setCanMic(false);
                        if (this.notInflated) {
                            if (RoomService.isServiceActive()) {
                                RoomService.getInstance().muteAudioAndRtc();
                            } else {
                                AudioRoomManager.getInstance().muteAudio();
                            }
                        } else if (this.listener != null) {
                            this.listener.onMuteChanged(true);
                        }
                    }
                } else {
                    // Unmuting restores canMic and notifies the listener whether or not the view
                    // is inflated.
                    hideNoVoice(i);
                    if (isSelf) {
                        setCanMic(true);
                        if (this.listener != null) {
                            this.listener.onMuteChanged(false);
                        }
                    }
                }
                // Locked seats show the lock image. Other non-speaking states redraw the seated
                // user or the empty seat, and speaking states keep the current drawing. A status
                // that counts as both muted and locked ends with the badge hidden, because
                // showLockedSlot hides it after showNoVoice.
                if (MicStatusInfo.isLock(newStatus)) {
                    showLockedSlot(i);
                } else if (!MicStatusInfo.isVoice(newStatus)) {
                    refreshSlotUser(i);
                }
            }
        }
    }

    // ===== setValues =====

    public void setValues(HashMap<Integer, String> newValues) {
        // Ignored while inactive. The given map is stored itself, not copied.
        if (!this.active) return;
        ensureInflated();
        this.values = newValues;
        // A null map becomes an empty one, which sets every value text to 0.
        if (this.values == null) {
            this.values = new HashMap<>();
        }
        // Keys 0 to 3 fill the guest value texts and key 4 fills the host value text.
        for (int i = 0; i < getMaxIndex(); i++) {
            String value = this.values.get(i);
            setValueText(i, value);
        }
    }

    public void setVoicing(boolean voicing) { this.voicing = voicing; }

    // ===== setValueText =====

    private void setValueText(int index, String text) {
        // Missing or empty text is shown as 0. For example, a map holding only {0: "12"} gives
        // seat 0 the text 12 and the other four texts 0. View-less copies and layouts without the
        // text view change nothing.
        switch (index) {
            case 0:
                if (!this.notInflated && this.user1Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        this.user1Value.setText("0");
                    } else {
                        this.user1Value.setText(text);
                    }
                }
                break;
            case 1:
                if (!this.notInflated && this.user2Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        this.user2Value.setText("0");
                    } else {
                        this.user2Value.setText(text);
                    }
                }
                break;
            case 2:
                if (!this.notInflated && this.user3Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        this.user3Value.setText("0");
                    } else {
                        this.user3Value.setText(text);
                    }
                }
                break;
            case 3:
                if (!this.notInflated && this.user4Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        this.user4Value.setText("0");
                    } else {
                        this.user4Value.setText(text);
                    }
                }
                break;
            case 4:
                if (!this.notInflated && this.zhuChiValue != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        this.zhuChiValue.setText("0");
                    } else {
                        this.zhuChiValue.setText(text);
                    }
                }
                break;
        }
    }

    // ===== showLockedSlot =====

    private void showLockedSlot(int index) {
        // Guest seats only; key 4 has no case, so a locked host slot keeps its drawing. The lock
        // image gets setNeedXfer(false), as the empty-seat image does; only showUser turns it back
        // on. The seat's wave, badge and value row are hidden.
        if (this.notInflated) return;
        loadLockBitmap();
        switch (index) {
            case 0:
                this.user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clearImage(this.user1Avatar);
                this.user1Avatar.setNeedXfer(false);
                this.user1Avatar.setImageBitmap(this.lockBitmap);
                stopSlotAnim(0);
                hideNoVoice(0);
                if (this.user1ValueLayout != null) this.user1ValueLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                this.user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clearImage(this.user2Avatar);
                this.user2Avatar.setNeedXfer(false);
                this.user2Avatar.setImageBitmap(this.lockBitmap);
                stopSlotAnim(1);
                hideNoVoice(1);
                if (this.user2ValueLayout != null) this.user2ValueLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.user3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clearImage(this.user3Avatar);
                this.user3Avatar.setNeedXfer(false);
                this.user3Avatar.setImageBitmap(this.lockBitmap);
                stopSlotAnim(2);
                hideNoVoice(2);
                if (this.user3ValueLayout != null) this.user3ValueLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                this.user4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clearImage(this.user4Avatar);
                this.user4Avatar.setNeedXfer(false);
                this.user4Avatar.setImageBitmap(this.lockBitmap);
                stopSlotAnim(3);
                hideNoVoice(3);
                if (this.user4ValueLayout != null) this.user4ValueLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // ===== Click helpers =====

    private void notifySlotClick(int index) {
        // State-only copies report nothing. The listener gets the seated user's id, or null for a
        // free seat, and whether the stored status counts as locked or muted; with no statuses
        // stored yet, both are false.
        if (this.notInflated) return;
        if (this.listener != null) {
            String userId = null;
            if (this.micUsers != null) {
                MicStatusInfo.User user = this.micUsers.get(index);
                if (user != null) {
                    userId = user.userid;
                }
            }
            boolean locked = false;
            boolean muted = false;
            if (this.micStatuses != null) {
                locked = MicStatusInfo.isLock(this.micStatuses.get(index));
                muted = MicStatusInfo.isMute(this.micStatuses.get(index));
            }
            this.listener.onUserClick(userId, locked, muted, index);
        }
    }

    /**
     * Unlike seat clicks, this has no notInflated check and sends only the index.
     */
    private void notifyValueClick(int index) {
        if (this.listener != null) {
            this.listener.onSlotClick(index);
        }
    }

    // ===== deactivate() =====

    public void deactivate(boolean muteOnly) {
        // The seat maps are cleared in place. Since copy() shares these map objects, any copy made
        // from this view loses its users and statuses too.
        this.active = false;
        if (this.micStatuses != null) {
            this.micStatuses.clear();
        }
        if (this.micUsers != null) {
            this.micUsers.clear();
        }
        // Unless the local user is host, leaving the mode takes them off the mic. A view-less copy
        // mutes audio itself; an inflated view tells the listener, except when muteOnly is true. A
        // null host id counts as not host.
        if (!UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId)) {
            if (this.notInflated) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().muteAudioAndRtc();
                } else {
                    AudioRoomManager.getInstance().muteAudioFallback();
                }
            } else if (this.listener != null && !muteOnly) {
                this.listener.onSelfOnMicChanged(false);
            }
        }
        // Reset so that the next setMicUsers that finds the local user reports the seat again.
        this.prevSelfOnMic = false;
        if (!this.notInflated) {
            setVisibility(View.INVISIBLE);
        }
        // Returns early for copies and for a view that was never inflated.
        releaseBitmaps();
    }

    // ===== copy() =====

    public ShouHuModeView copy() {
        // Builds a view-less copy through the defer-false constructor. Flags and ids are copied by
        // value, while micStatuses, micUsers and values are the same map objects, so an update
        // made through either view changes both. The listener and activity are not carried over.
        ShouHuModeView copy = new ShouHuModeView(getContext(), false);
        copy.active = this.active;
        copy.prevSelfOnMic = this.prevSelfOnMic;
        copy.selfOnMic = this.selfOnMic;
        copy.canMic = this.canMic;
        copy.voicing = this.voicing;
        copy.selfIndex = this.selfIndex;
        copy.micStatuses = this.micStatuses;
        copy.micUsers = this.micUsers;
        copy.zhuChiUserId = this.zhuChiUserId;
        copy.zhuChiUserNumber = this.zhuChiUserNumber;
        copy.values = this.values;
        return copy;
    }

    // ===== close() =====

    public void close() {
        // Same as deactivate with muteOnly false, so an inflated view also notifies the listener
        // that the local user left the mic.
        deactivate(false);
    }

    // ===== hasZhuChi() =====

    public boolean hasZhuChi() {
        // Both null and empty ids count as no host.
        return !StringUtil.isEmptyOrNull(this.zhuChiUserId);
    }

    // ===== isActive() =====

    public boolean isActive() { return this.active; }

    public boolean isVoicing() { return this.voicing; }

    // ===== releaseBitmaps() =====

    public void releaseBitmaps() {
        // The four guest avatars and mute badges drop their images before the seat, lock and mute
        // bitmaps are recycled. The fields are then nulled so that the loaders decode fresh ones.
        // The border bitmap stays cached and on the guest borders.
        if (this.notInflated) return;
        if (this.rootView == null) return;
        this.zhuChiBorder.setImageBitmap(null);
        ImageLoader.clearImage(this.user1Avatar);
        this.user1Avatar.setImageBitmap(null);
        ImageLoader.clearImage(this.user2Avatar);
        this.user2Avatar.setImageBitmap(null);
        ImageLoader.clearImage(this.user3Avatar);
        this.user3Avatar.setImageBitmap(null);
        ImageLoader.clearImage(this.user4Avatar);
        this.user4Avatar.setImageBitmap(null);
        if (this.seatBitmap != null) {
            if (!this.seatBitmap.isRecycled()) {
                this.seatBitmap.recycle();
            }
            this.seatBitmap = null;
        }
        if (this.lockBitmap != null) {
            if (!this.lockBitmap.isRecycled()) {
                this.lockBitmap.recycle();
            }
            this.lockBitmap = null;
        }
        this.user1NoVoice.setImageBitmap(null);
        this.user2NoVoice.setImageBitmap(null);
        this.user3NoVoice.setImageBitmap(null);
        this.user4NoVoice.setImageBitmap(null);
        if (this.noVoiceBitmap != null) {
            if (!this.noVoiceBitmap.isRecycled()) {
                this.noVoiceBitmap.recycle();
            }
            this.noVoiceBitmap = null;
        }
        // The wave views are released after the bitmaps are dropped.
        this.zhuChiWave.release();
        this.user1Wave.release();
        this.user2Wave.release();
        this.user3Wave.release();
        this.user4Wave.release();
    }

    // ===== showNoVoice =====

    private void showNoVoice(int index) {
        // Loads the shared badge bitmap on demand. Only guest keys 0 to 3 have a badge, so key 4
        // draws nothing.
        if (this.notInflated) return;
        loadNoVoiceBitmap();
        switch (index) {
            case 0:
                this.user1NoVoice.setVisibility(View.VISIBLE);
                this.user1NoVoice.setImageBitmap(this.noVoiceBitmap);
                break;
            case 1:
                this.user2NoVoice.setVisibility(View.VISIBLE);
                this.user2NoVoice.setImageBitmap(this.noVoiceBitmap);
                break;
            case 2:
                this.user3NoVoice.setVisibility(View.VISIBLE);
                this.user3NoVoice.setImageBitmap(this.noVoiceBitmap);
                break;
            case 3:
                this.user4NoVoice.setVisibility(View.VISIBLE);
                this.user4NoVoice.setImageBitmap(this.noVoiceBitmap);
                break;
        }
    }

    // ===== resetSlot =====

    private void resetSlot(int index) {
        // Gives a guest seat the empty look: default name, empty-seat image, and no wave, badge or
        // value row. Key 4 clears the host through clearZhuChiSlot instead. That runs even on
        // view-less copies, because it also resets the host id and may report or mute the local
        // user leaving the host seat.
        switch (index) {
            case 0:
                if (!this.notInflated) {
                    this.user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clearImage(this.user1Avatar);
                    this.user1Avatar.setNeedXfer(false);
                    // Uses the cached empty-seat image as it is; activate loads it, this method
                    // does not.
                    this.user1Avatar.setImageBitmap(this.seatBitmap);
                    stopSlotAnim(0);
                    hideNoVoice(0);
                    if (this.user1ValueLayout != null) this.user1ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (!this.notInflated) {
                    this.user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clearImage(this.user2Avatar);
                    this.user2Avatar.setNeedXfer(false);
                    this.user2Avatar.setImageBitmap(this.seatBitmap);
                    stopSlotAnim(1);
                    hideNoVoice(1);
                    if (this.user2ValueLayout != null) this.user2ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (!this.notInflated) {
                    this.user3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clearImage(this.user3Avatar);
                    this.user3Avatar.setNeedXfer(false);
                    this.user3Avatar.setImageBitmap(this.seatBitmap);
                    stopSlotAnim(2);
                    hideNoVoice(2);
                    if (this.user3ValueLayout != null) this.user3ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (!this.notInflated) {
                    this.user4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clearImage(this.user4Avatar);
                    this.user4Avatar.setNeedXfer(false);
                    this.user4Avatar.setImageBitmap(this.seatBitmap);
                    stopSlotAnim(3);
                    hideNoVoice(3);
                    if (this.user4ValueLayout != null) this.user4ValueLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                clearZhuChiSlot();
                if (!this.notInflated) {
                    stopSlotAnim(4);
                }
                break;
        }
    }

    // ===== isSelfOnMic() =====

    public boolean isSelfOnMic() { return this.selfOnMic; }

    // ===== activate() =====

    public void activate() {
        // active is set before the notInflated check, so a view-less copy also starts accepting
        // updates.
        this.active = true;
        if (this.notInflated) return;
        ensureInflated();
        // The host name is blanked, while the guest names get the default seat text below.
        this.zhuChiName.setText("");
        // The seat and border bitmaps are loaded before use, since releaseBitmaps may have
        // recycled them. The guest avatars and borders are then set, and the view is shown at the
        // end. Value rows keep their current visibility.
        loadSeatBitmap();
        ImageLoader.clearImage(this.zhuChiAvatar);
        this.zhuChiAvatar.setNeedXfer(false);
        this.zhuChiAvatar.setImageBitmap(this.seatBitmap);
        loadBorderBitmap();
        this.user1Avatar.setNeedXfer(false);
        this.user1Avatar.setImageBitmap(this.seatBitmap);
        this.user1Border.setImageBitmap(this.borderBitmap);
        this.user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        this.user1NoVoice.setVisibility(View.INVISIBLE);
        this.user2Avatar.setNeedXfer(false);
        this.user2Avatar.setImageBitmap(this.seatBitmap);
        this.user2Border.setImageBitmap(this.borderBitmap);
        this.user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        this.user2NoVoice.setVisibility(View.INVISIBLE);
        this.user3Avatar.setNeedXfer(false);
        this.user3Avatar.setImageBitmap(this.seatBitmap);
        this.user3Border.setImageBitmap(this.borderBitmap);
        this.user3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        this.user3NoVoice.setVisibility(View.INVISIBLE);
        this.user4Avatar.setNeedXfer(false);
        this.user4Avatar.setImageBitmap(this.seatBitmap);
        this.user4Border.setImageBitmap(this.borderBitmap);
        this.user4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        this.user4NoVoice.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    // ===== isCanMic() =====

    public boolean isCanMic() { return this.canMic; }

    // ===== showZhuChi(avatar, nickname) =====

    public void showZhuChi(String avatar, String nickname) {
        // Reads zhuChiUserId for the avatar URL, so setZhuChiUser must run first, as it does in
        // showUser for key 4.
        if (this.notInflated) return;
        ensureInflated();
        this.zhuChiAvatar.setVisibility(View.VISIBLE);
        this.zhuChiAvatar.setNeedXfer(true);
        ImageLoader.loadImage(getContext(), this.zhuChiAvatar, ApiUrls.getAvatarUrl(this.zhuChiUserId, avatar));
        this.zhuChiName.setText(nickname);
        if (this.zhuChiValueLayout != null) {
            this.zhuChiValueLayout.setVisibility(View.VISIBLE);
        }
    }

    // ===== isSlotLocked(String slotIndex) =====

    public boolean isSlotLocked(String slotStr) {
        // Integer.valueOf throws NumberFormatException for non-numeric text, and the parse runs
        // before the null check. Returns false until statuses arrive.
        int index = Integer.valueOf(slotStr).intValue();
        if (this.micStatuses == null) return false;
        return MicStatusInfo.isLock(this.micStatuses.get(index));
    }

    // ===== getMaxIndex() =====

    public int getMaxIndex() { return 5; }

    // ===== resetAllSlots() =====

    public void resetAllSlots() {
        // Refreshes keys 0 to 7, but only 0 to 4 have drawing cases. For example, refreshSlot(6)
        // finds no user, calls resetSlot(6), and nothing matches. Key 4 redraws the host from
        // micUsers or clears it.
        if (this.notInflated) return;
        refreshSlot(0);
        refreshSlot(1);
        refreshSlot(2);
        refreshSlot(3);
        refreshSlot(4);
        refreshSlot(5);
        refreshSlot(6);
        refreshSlot(7);
    }

    // ===== stopSlotAnim() =====

    public void stopSlotAnim(int index) {
        // Returns at once when the slot's flag says it is not playing, so calling it on idle slots
        // is cheap. Keys outside 0 to 4 do nothing.
        if (this.notInflated) return;
        ensureInflated();
        switch (index) {
            case 0:
                if (!this.user1Playing) return;
                this.user1Playing = false;
                if (this.user1Anim != null) {
                    this.user1Anim.stop();
                    this.user1Wave.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            case 1:
                if (!this.user2Playing) return;
                this.user2Playing = false;
                if (this.user2Anim != null) {
                    this.user2Anim.stop();
                    this.user2Wave.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            case 2:
                if (!this.user3Playing) return;
                this.user3Playing = false;
                if (this.user3Anim != null) {
                    this.user3Anim.stop();
                    this.user3Wave.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            case 3:
                if (!this.user4Playing) return;
                this.user4Playing = false;
                if (this.user4Anim != null) {
                    this.user4Anim.stop();
                    this.user4Wave.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            case 4:
                if (!this.zhuChiPlaying) return;
                this.zhuChiPlaying = false;
                if (this.zhuChiAnim != null) {
                    this.zhuChiAnim.stop();
                    this.zhuChiWave.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
        }
    }

    // ===== setZhuChiUser(userId, userNumber) =====

    public void setZhuChiUser(String userId, String userNumber) {
        // Acts only when the local user gains or loses the host seat. With local id A, a host
        // moving from B to A makes the first check false and the second true, so selfOnMic becomes
        // true and the listener hears onSelfOnMicChanged(true). Moving from A to null reports
        // false, or in a view-less copy mutes audio. A move such as B to C only stores the new id.
        boolean wasOwnerBefore = UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId);
        this.zhuChiUserId = userId;
        this.zhuChiUserNumber = userNumber;
        boolean isOwnerAfter = UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId);
        if (wasOwnerBefore != isOwnerAfter) {
            this.selfOnMic = isOwnerAfter;
            if (this.notInflated) {
                if (!this.selfOnMic) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().muteAudioAndRtc();
                    } else {
                        AudioRoomManager.getInstance().muteAudioFallback();
                    }
                }
            } else if (this.listener != null) {
                this.listener.onSelfOnMicChanged(this.selfOnMic);
            }
            this.prevSelfOnMic = this.selfOnMic;
        }
    }

    // ===== refreshSlot() =====

    public void refreshSlot(int index) {
        // Stops the wave, redraws the seated user or the empty seat, then hides the badge, even
        // for a seat whose stored status is muted.
        if (this.notInflated) return;
        stopSlotAnim(index);
        refreshSlotUser(index);
        hideNoVoice(index);
    }

    // ===== refreshSlotUser() =====

    private void refreshSlotUser(int index) {
        // A seated user is drawn through showUser; a free key falls back to resetSlot, which for
        // key 4 clears the host.
        if (this.notInflated) return;
        if (this.micUsers != null && this.micUsers.get(index) != null) {
            showUser(index, this.micUsers.get(index));
        } else {
            resetSlot(index);
        }
    }

    // ===== setMicUsers(Map<Integer, User>, Map<Integer, String>) =====

    public void setMicUsers(HashMap<Integer, MicStatusInfo.User> newUsers, HashMap<Integer, String> statuses) {
        // Ignored while inactive, so users pushed before activate are lost.
        if (!this.active) return;
        ensureInflated();
        if (this.micUsers == null) {
            this.micUsers = new HashMap<>();
        }
        boolean found = false;
        // A null map resets the four guest seats and empties micUsers, leaving the host seat
        // drawn.
        if (newUsers == null) {
            resetSlots();
            this.micUsers.clear();
        } else {
            for (int i = 0; i < getMaxIndex(); i++) {
                MicStatusInfo.User oldUser = this.micUsers != null ? this.micUsers.get(i) : null;
                MicStatusInfo.User newUser = newUsers.get(i);
                // Every key is written, null included, so micUsers holds keys 0 to 4 after a
                // non-null update.
                this.micUsers.put(i, newUser);
                if (newUser == null) {
                    // An emptied seat is reset only when statuses are given and the seat is not
                    // locked. With a null statuses map, the old drawing stays.
                    if (statuses != null && !MicStatusInfo.isLock(statuses.get(i))) {
                        resetSlot(i);
                    }
                } else {
                    // The local user's slot is recorded here; found feeds selfOnMic below.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        this.selfIndex = i;
                        found = true;
                    }
                    // Redrawn only when the occupant's id changes, so repeated updates keep the
                    // loaded avatar and running wave.
                    if (oldUser == null || !newUser.userid.equals(oldUser.userid)) {
                        showUser(i, newUser);
                    }
                }
            }
        }
        // Guest-seat presence counts only while the local user is not host. For example, if the
        // local user was on key 2 and the new map lacks them, found is false against prevSelfOnMic
        // true, so onSelfOnMicChanged(false) fires, or a view-less copy mutes audio. If the local
        // user is placed on key 4, showUser makes them host first and this block is skipped.
        if (!UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId)) {
            this.selfOnMic = found;
            if (this.prevSelfOnMic != this.selfOnMic) {
                if (this.notInflated) {
                    if (!this.selfOnMic) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().muteAudioAndRtc();
                        } else {
                            AudioRoomManager.getInstance().muteAudioFallback();
                        }
                    }
                } else if (this.listener != null) {
                    this.listener.onSelfOnMicChanged(this.selfOnMic);
                }
            }
            this.prevSelfOnMic = this.selfOnMic;
        }
    }

    // ===== hideNoVoice =====

    private void hideNoVoice(int index) {
        // Also clears the image, so a hidden badge holds no bitmap.
        if (this.notInflated) return;
        switch (index) {
            case 0:
                this.user1NoVoice.setVisibility(View.INVISIBLE);
                this.user1NoVoice.setImageBitmap(null);
                break;
            case 1:
                this.user2NoVoice.setVisibility(View.INVISIBLE);
                this.user2NoVoice.setImageBitmap(null);
                break;
            case 2:
                this.user3NoVoice.setVisibility(View.INVISIBLE);
                this.user3NoVoice.setImageBitmap(null);
                break;
            case 3:
                this.user4NoVoice.setVisibility(View.INVISIBLE);
                this.user4NoVoice.setImageBitmap(null);
                break;
        }
    }

    // ===== clearZhuChiSlot() =====

    public void clearZhuChiSlot() {
        // Clearing the host id goes through setZhuChiUser, so a local host leaving is reported or
        // muted before the drawing is reset.
        setZhuChiUser(null, null);
        if (!this.notInflated) {
            ImageLoader.clearImage(this.zhuChiAvatar);
            this.zhuChiAvatar.setNeedXfer(false);
            this.zhuChiAvatar.setImageBitmap(this.seatBitmap);
            this.zhuChiName.setText("");
            if (this.zhuChiValueLayout != null) {
                this.zhuChiValueLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    // ===== startSlotAnim(int) =====

    public void startSlotAnim(int index) {
        // A slot with no seated user never animates: a speaking status on an empty key only stops
        // the wave.
        if (this.notInflated) return;
        ensureInflated();
        if (this.micUsers == null) {
            stopSlotAnim(index);
            return;
        }
        if (this.micUsers.get(index) == null) {
            stopSlotAnim(index);
            return;
        }
        switch (index) {
            case 0:
                if (this.user1Playing) return;
                this.user1Playing = true;
                // The first start per slot loads the voice frame animation into the wave view and
                // caches its drawable. The playing flag keeps a second start from restarting it.
                if (this.user1Anim == null) {
                    this.user1Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.user1Anim = this.user1Wave.getAnimationDrawable();
                }
                this.user1Wave.setVisibility(View.VISIBLE);
                this.user1Anim.start();
                break;
            case 1:
                if (this.user2Playing) return;
                this.user2Playing = true;
                if (this.user2Anim == null) {
                    this.user2Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.user2Anim = this.user2Wave.getAnimationDrawable();
                }
                this.user2Wave.setVisibility(View.VISIBLE);
                this.user2Anim.start();
                break;
            case 2:
                if (this.user3Playing) return;
                this.user3Playing = true;
                if (this.user3Anim == null) {
                    this.user3Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.user3Anim = this.user3Wave.getAnimationDrawable();
                }
                this.user3Wave.setVisibility(View.VISIBLE);
                this.user3Anim.start();
                break;
            case 3:
                if (this.user4Playing) return;
                this.user4Playing = true;
                if (this.user4Anim == null) {
                    this.user4Wave.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.user4Anim = this.user4Wave.getAnimationDrawable();
                }
                this.user4Wave.setVisibility(View.VISIBLE);
                this.user4Anim.start();
                break;
            case 4:
                if (this.zhuChiPlaying) return;
                this.zhuChiPlaying = true;
                if (this.zhuChiAnim == null) {
                    this.zhuChiWave.setAnimationResId(R.drawable.dr_al_au_voice);
                    this.zhuChiAnim = this.zhuChiWave.getAnimationDrawable();
                }
                this.zhuChiWave.setVisibility(View.VISIBLE);
                this.zhuChiAnim.start();
                break;
        }
    }

    // ===== showUser =====

    private void showUser(int index, MicStatusInfo.User user) {
        // Guest keys get the name, the avatar with setNeedXfer(true), and the value row. Their
        // wave is stopped, so a new occupant starts quiet.
        switch (index) {
            case 0:
                if (!this.notInflated) {
                    this.user1Name.setText(user.nickname);
                    this.user1Avatar.setNeedXfer(true);
                    ImageLoader.loadImage(getContext(), this.user1Avatar, user.getAvatar());
                    stopSlotAnim(0);
                    if (this.user1ValueLayout != null) this.user1ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (!this.notInflated) {
                    this.user2Name.setText(user.nickname);
                    this.user2Avatar.setNeedXfer(true);
                    ImageLoader.loadImage(getContext(), this.user2Avatar, user.getAvatar());
                    stopSlotAnim(1);
                    if (this.user2ValueLayout != null) this.user2ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (!this.notInflated) {
                    this.user3Name.setText(user.nickname);
                    this.user3Avatar.setNeedXfer(true);
                    ImageLoader.loadImage(getContext(), this.user3Avatar, user.getAvatar());
                    stopSlotAnim(2);
                    if (this.user3ValueLayout != null) this.user3ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (!this.notInflated) {
                    this.user4Name.setText(user.nickname);
                    this.user4Avatar.setNeedXfer(true);
                    ImageLoader.loadImage(getContext(), this.user4Avatar, user.getAvatar());
                    stopSlotAnim(3);
                    if (this.user4ValueLayout != null) this.user4ValueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Key 4 first stores the host id, which showZhuChi needs for the avatar URL. That
                // store runs even on view-less copies.
                setZhuChiUser(user.userid, user.usernumber);
                if (!this.notInflated) {
                    showZhuChi(user.getAvatar(), user.nickname);
                    stopSlotAnim(4);
                }
                break;
        }
    }

    // ===== Constructors =====

    public ShouHuModeView(Context context) {
        // With lazyInflate, the view starts hidden and inflates later in ensureInflated.
        // notInflated stays false, so this is a drawing view.
        super(context);
        if (this.lazyInflate) {
            setVisibility(View.INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    /**
     * The attribute forms start the same way after initAttrs.
     */
    public ShouHuModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        if (this.lazyInflate) {
            setVisibility(View.INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    public ShouHuModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle, 0);
        if (this.lazyInflate) {
            setVisibility(View.INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    public ShouHuModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        if (this.lazyInflate) {
            setVisibility(View.INVISIBLE);
        } else {
            inflateLayout();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    private void handleSlot(int index) {
    }

    // ===== Emoji playback =====

    public void playEmoji(String userId, String emojiPath) {
        // Loops up to micUsers.size(), which is 5 after any non-null setMicUsers and 0 after a
        // null one or a deactivate, so emojis play only while seats are known. Every slot holding
        // the given user plays.
        if (this.micUsers == null) return;
        ensureInflated();
        int size = this.micUsers.size();
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = this.micUsers.get(i);
            if (user != null && userId.equals(user.userid)) {
                playSvga(i, emojiPath);
            }
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    // ===== playSvga =====

    private void playSvga(int index, String svgaPath) {
        // Without an SVGA view in the layout, playback goes through a Lottie runnable posted to
        // the activity's UI thread, and is dropped when no activity was set. Otherwise one shared
        // parser decodes the asset and hands it to the slot's cached completion. Keys above 4 get
        // no callback and are ignored.
        if (this.notInflated) return;
        SVGAParser.ParseCompletion callback;
        if (this.zhuChiSvga == null) {
            if (this.zhuChiLottie != null && this.activity != null) {
                this.activity.runOnUiThread(new LottieEmojiRunnable(this, index, svgaPath));
            }
        } else {
            if (this.svgaParser == null) {
                this.svgaParser = new SVGAParser(getContext());
            }
            switch (index) {
                case 0:
                    callback = getUser1Callback();
                    break;
                case 1:
                    callback = getUser2Callback();
                    break;
                case 2:
                    callback = getUser3Callback();
                    break;
                case 3:
                    callback = getUser4Callback();
                    break;
                case 4:
                    callback = getZhuChiCallback();
                    break;
                default:
                    callback = null;
                    break;
            }
            if (callback != null) {
                this.svgaParser.decodeFromAssets(svgaPath, callback);
            }
        }
    }

    // ===== MicActionListener =====

    public static class MicActionListener {
        /**
         * Every callback has an empty default, so a subclass overrides only the events it needs.
         */
        public void onMuteChanged(boolean muted) {}

        public void onSelfOnMicChanged(boolean onMic) {}

        public void onZhuChiClick(String zhuChiUserId, String number) {}

        public void onSeatsCleared() {}

        public void onSlotClick(int index) {}

        public void onUserClick(String userId, boolean locked, boolean muted, int index) {}
    }
}
