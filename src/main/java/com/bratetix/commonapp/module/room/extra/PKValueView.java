/*
 * Renders a two-sided PK score panel in one of six layouts, chosen by an integer style attribute
 * that the constructors read before initViews inflates that layout and binds only that style's
 * views. Callers feed it through public setters for user ids, labels, score values, top-user
 * lists, level icons and leader state; most of these swap left and right when colorMode is not
 * LEFT_BLUE_MODE and then hand off to private per-style updaters. One PkCountDownTimer at a time
 * drives the time text and posts a PkTimeDownData event on EventBus when it runs out. Style F also
 * plays a cover slide-in animation when a PkAnimateCoverStatus event arrives, so init must
 * register the view first; destroy unregisters it and tears down timers, animations, bitmaps and
 * the executor.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.layout.BorderConstraintLayout;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.RoomTopUser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Style-specific fields below are bound only for the style that initViews inflated, and the other
 * styles' fields stay null, which is why the methods branch on styleType before touching any of
 * them.
 */
public class PKValueView extends LinearLayout {

    /**
     * These constants match the integer read from attribute index 0 in readAttributes. Any other
     * value makes initViews inflate nothing and leaves the per-style branches doing nothing.
     */
    private static final int STYLE_A = 0;
    private static final int STYLE_B = 1;
    private static final int STYLE_C = 2;
    private static final int STYLE_D = 3;
    private static final int STYLE_E = 4;
    private static final int STYLE_F = 5;
    /**
     * Color mode values. Any mode other than LEFT_BLUE_MODE takes the else branches, which put the
     * red drawables on the left and make the public setters swap their left and right arguments.
     */
    public static int LEFT_RED_MODE = 2;
    public static int LEFT_BLUE_MODE = 1;
    /**
     * Sentinel meaning "no top position configured". readAttributes uses it as the default for
     * attribute index 1, and setLayoutPosition compares topY against it to decide whether the
     * caller's top wins.
     */
    private final int noTopY;
    /**
     * Duration shared by all five cover animators in startCoverAnimation, so the slide, scale and
     * vertical moves start and end together.
     */
    private final long coverAnimDurationMs;
    RelativeLayout rootB;
    /**
     * Width-to-height ratio that getViewHeight uses to estimate style B's height before layout.
     * For example, a 1080 px wide screen gives (int)(1080 / 4.3865) = 246 px.
     */
    float aspectRatio = 4.3865F;
    /**
     * Set by initViews once a known style has been inflated. It stays false for an unknown style
     * value.
     */
    public boolean initialized = false;
    int styleType;
    /**
     * Y translation stored by setLayoutPosition for every style except B, and returned by
     * getSetTransY.
     */
    private float transY;
    /**
     * Top position in pixels from attribute index 1, or noTopY when the attribute is absent.
     */
    private int topY;
    private long pkTimeLeftMs;    // PK剩余时间（毫秒）
    /**
     * Length of the final stretch of the PK in milliseconds during which the double-time display
     * is shown. setDoubleTime stores 0 when its input is unset or can't be parsed.
     */
    private long doubleTimeMs = 0;
    private TextView doubleTimeText;
    private RelativeLayout doubleTimeLayout;  //显示双倍的布局
    SVGAImageView doubleTimeSvga;
    private SVGAParser svgaParser;
    private SVGAParser.ParseCompletion parseCompletion;
    /**
     * Guards showDoubleTime so it runs at most once per startPkTimer. The constructors start it
     * true, so the double-time display cannot trigger until startPkTimer clears it.
     */
    private boolean doubleTimeShown;
    private SVGACallback svgaCallback;
    /**
     * Number of top users last applied on each side. Starting at 3 makes the first empty list hide
     * all three slots, and updateTopUsers only changes slot visibility when the new count differs
     * from the stored one.
     */
    private int topUserCountLeft = 3;
    private int topUserCountRight = 3;
    /**
     * Created lazily by getSessionKey and then reused, so the avatar URLs for styles C and D stay
     * the same across repeated setPkTexts calls.
     */
    private String sessionKey;
    /**
     * Timestamp taken once in initViews and appended to every top-user avatar URL built by
     * updateTopUsers.
     */
    private String avatarStamp;
    private PKValueView.PkCountDownTimer countDownTimer;
    /**
     * True while a countdown is running whose end should be reported. It is cleared by
     * setStatusIcons, resetView and onFinish itself, so each started countdown posts its finish
     * event at most once.
     */
    private boolean countingDown = false;
    /**
     * One event object, created on the first finish and then reused for every later post, with its
     * two flags overwritten each time.
     */
    private PkTimeDownData timeDownData;
    /**
     * Phase flags. startPkTimer sets started true and ended false, showStartCountdown does the
     * opposite, and onFinish copies both into the posted event.
     */
    private boolean pkStarted = false;
    private boolean pkEnded = false;
    /**
     * Read at call time by every side-swapping setter and by setColorMode.
     */
    private int colorMode;
    /**
     * Filled by setUserIds, already swapped for the color mode. setPkTexts reads them to build the
     * avatar URLs for styles C and D.
     */
    private String jsrUserId;
    private String fqrUserId;
    /**
     * Created lazily in submitTask and shut down and dropped in destroy, so a later submit builds
     * a fresh pool.
     */
    private ExecutorService executor;
    PkAnimateCoverStatus coverStatus;
    /**
     * Decoded by setPkTexts for style B and kept here so that resetView can recycle it.
     */
    private Bitmap backgroundBitmapB;
    private ConstraintLayout usersLayoutF;
    private ImageView bgImageB;
    private ImageView topUserBgF;
    private ImageView pkLevelLeftF;
    private ImageView pkLevelRightF;
    private RelativeLayout pkLevelLayoutF;
    private ImageView statusLeftF, statusRightF;
    private XfermodeImageView top3LeftOneXfer, top3LeftTwoXfer, top3LeftThreeXfer, top3RightOneXfer, top3RightTwoXfer, top3RightThreeXfer;
    private ConstraintLayout top3LeftOneCardF, leftTwoCardF, leftThreeCardF, rightOneCardF, rightTwoCardF, rightThreeCardF;


    private ImageView coverLeftF, coverRightF;

    private AnimatorSet coverAnimSet; //覆盖动画
    private ObjectAnimator coverLeftXAnim; //左边覆盖移动
    private ObjectAnimator coverRightXAnim; //右边覆盖移动
    private ObjectAnimator coverLeftYAnim; //时间布局纵向移动
    private ObjectAnimator scaleXAnim; //时间文字缩放动画
    private ObjectAnimator scaleYAnim; //时间文字缩放动画
    /**
     * Created once by getCoverListener and attached to each new cover animation set.
     */
    private Animator.AnimatorListener coverListener;
    private ImageView top3BorderOneF;  //第一名边框
    private ImageView top3BorderLeftTwoF, top3BorderLeftThreeF, top3BorderRightOneF, top3BorderRightTwoF, top3BorderRightThreeF;

    /**
     * Both cover bitmaps must be non-null and not recycled for startCoverAnimation to run.
     * cancelAnimations recycles them and sets them to null.
     */
    Bitmap coverBitmapLeft;
    Bitmap coverBitmapRight;
    /**
     * Leader-state images used by applyStatusIcons: highlight for the leading side, normal for the
     * other side, and empty when neither leads. resetView recycles and nulls all three.
     */
    Bitmap normalBitmap;
    Bitmap highlightBitmap;
    Bitmap emptyBitmap;
    private TextView timeLabelA;
    private TextView timeTextA;
    private TextView fqrTextA;
    private TextView fqrValueTextA;
    private TextView jsrTextA;
    private TextView jsrValueTextA;
    private ImageView statusImageA;
    private View baseA, progressRowA, leftBarA, rightBarA, midA;
    private View progressRowD;
    private LinearLayout timeLayoutA;
    /**
     * Endless pulse on the leading status icon. It is cancelled at the start of each
     * applyStatusIcons call and in resetView.
     */
    private ObjectAnimator pulseScaleXAnim;
    private ObjectAnimator pulseScaleYAnim;
    private AnimatorSet pulseAnimSet;
    ///////////////////////////////////////////////////////////////////////////
    private TextView timeLabelB;
    private TextView timeTextB;
    private TextView fqrTextB;
    private TextView fqrValueTextB;
    private TextView jsrValueTextB;
    private TextView jsrTextB;
    private View leftBarB;
    private View rightBarB;
    private ImageView midImageB;
    private ImageView statusImageB;
    private LinearLayout timeLayoutB;

    ///////////////////////////////////////////////////////////////////////////
    private TextView timeLabelC;
    private TextView timeTextC;
    private TextView fqrTextC;

    private TextView fqrValueTextC;
    private TextView jsrTextC;
    private TextView jsrValueTextC;
    private LinearLayout timeLayoutC;
    private View rootC;
    private View midC;
    private View leftBarC, rightBarC;
    private AvatarView fqrAvatarC, jsrAvatarC;
    private ImageView statusLeftC, statusRightC;
    private LinearLayout fqrUserLayoutC, jsrUserLayoutC;
    ///////////////////////////////////////////////////////////////////////////
    private TextView timeLabelD;
    private TextView timeTextD;
    private TextView fqrTextD;
    private TextView fqrValueTextD;
    private TextView jsrTextD;
    private TextView jsrValueTextD;
    private View midD;
    private ImageView remoteAvatarD;
    private View leftBarD, rightBarD;
    private View baseD;
    private ImageView statusImageD;
    private LinearLayout timeLayoutD;
    ///////////////////////////////////////////////////////////////////////////
    private TextView fqrTextE;
    private TextView fqrValueTextE;
    private TextView jsrValueTextE;
    private LinearLayout timeLayoutE;
    private LinearLayout usersLayoutE;
    private TextView timeTextE;
    private TextView timeLabelE;
    private TextView jsrTextE;
    private View midE;
    private View leftBarE;
    private View rightBarE;
    private View baseE;
    private ImageView statusLeftE;
    private ImageView statusRightE;
    private AvatarView top3AvatarLeftOneE, top3AvatarLeftTwoE, top3AvatarLeftThreeE, top3AvatarRightOneE, top3AvatarRightTwoE, top3AvatarRightThreeE;
    private RelativeLayout top3LeftOneRowE, top3LeftTwoRowE, top3LeftThreeRowE, top3RightOneRowE, top3RightTwoRowE, top3RightThreeRowE;
    private LinearLayout statusLayoutE;
    private ImageView djsNumberE;    // 倒计时数字显示
    ////////////////////////////////
    private View progressRowF;
    private LinearLayout timeLayoutF;
    private TextView fqrTextF, jsrTextF;
    private TextView fqrValueTextF, jsrValueTextF;
    private TextView timeTextF;
    private LinearLayout statusLayoutF;
    private ImageView midImageF;
    private View leftBarF;
    private View rightBarF;
    private View baseF;

    /**
     * Every constructor sets the same defaults before initViews runs. This one reads no
     * attributes, so styleType stays 0 and style A is inflated.
     */
    public PKValueView(Context context) {
        super(context);
        noTopY = Integer.MIN_VALUE;
        colorMode = LEFT_BLUE_MODE;
        countingDown = false;
        pkStarted = false;
        pkEnded = false;
        coverAnimDurationMs = 1500L;
        // Starts true so that onTick cannot show the double-time display before startPkTimer
        // resets it.
        doubleTimeShown = true;
        initViews();
    }

    /**
     * Lazily builds one listener shared by every cover animation set. On end or cancel it hides
     * both cover images so they don't remain over the progress row. cancelAnimations removes
     * listeners before cancelling, so that path does not run it.
     */
    private Animator.AnimatorListener getCoverListener() {
        if (coverListener == null) {
            coverListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (coverLeftF != null) {
                        coverLeftF.setVisibility(GONE);
                    }
                    if (coverRightF != null) {
                        coverRightF.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (coverLeftF != null) {
                        coverLeftF.setVisibility(GONE);
                    }
                    if (coverRightF != null) {
                        coverRightF.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return coverListener;
    }

    /**
     * Passes true as the player's clear argument when stopping; it is called by hideDoubleTime.
     */
    private void stopDoubleAnimation() {
        doubleTimeSvga.stopAnimation(true);
    }

    /**
     * Lazily creates a key from the current time in milliseconds, then returns the same key on
     * every later call. The C and D avatar URLs built by setPkTexts therefore share one key for
     * the view's lifetime.
     */
    private String getSessionKey() {
        if (StringUtil.isEmptyOrNull(sessionKey)) {
            sessionKey = String.valueOf(DateUtil.getCurrentMS());
        }
        return sessionKey;
    }

    /**
     * Returns the lowest element of the active style's panel, which isCollapsed measures. For an
     * unknown style it falls back to this view itself.
     */
    public View getBottomView() {
        if (styleType == STYLE_A) {
            return progressRowA;
        }
        if (styleType == STYLE_B) {
            return statusImageB;
        }
        if (styleType == STYLE_C) {
            return rootC;
        }
        if (styleType == STYLE_D) {
            return progressRowD;
        }
        if (styleType == STYLE_E) {
            return usersLayoutE;
        }
        if (styleType == STYLE_F) {
            return progressRowF;
        }
        return this;
    }

    /**
     * Only style F reports extra height. It uses the measured height of the progress row when that
     * is available, and otherwise an estimate built from dimension resources.
     */
    public int getExtraBottomH() {
        if (styleType == STYLE_F) {
            // A missing row counts as height 0. Height 0, as before the first layout, switches to
            // the resource estimate: the progress bar height, plus the level row and top-user row
            // heights when those views were found in the layout.
            int baseH = progressRowF == null ? 0 : progressRowF.getHeight();
            if (baseH == 0) {
                baseH += getResources().getDimensionPixelSize(R.dimen.pk_progress_h);
                if (pkLevelLayoutF != null) {
                    baseH += getResources().getDimensionPixelSize(R.dimen.pk_progress_level_h);
                }
                if (usersLayoutF != null) {
                    baseH += getResources().getDimensionPixelSize(R.dimen.pk_progress_topuser_h);
                }
            }
            return baseH;
        } else {
            return 0;
        }
    }

    public long getPKTimeLeftedMS() {
        return pkTimeLeftMs;
    }

    /**
     * Whole seconds, truncated: 4999 ms gives 4.
     */
    public long getPKTimeLeftedS() {
        return pkTimeLeftMs / 1000;
    }

    public float getSetTransY() {
        return this.transY;
    }

    public int getTopY() {
        return topY;
    }

    /**
     * Only style B reports a height. Every other style returns 0.
     */
    public int getViewHeight() {
        if (styleType == STYLE_A) {
            return 0;
        }
        if (styleType == STYLE_B) {
            //B样式
            int h = rootB.getHeight();
            // Before the first layout the root has height 0, so the height is estimated from the
            // screen width divided by aspectRatio.
            if (h == 0) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                int w = dm.widthPixels;
                h = (int) (w / aspectRatio);
            }
            return h;
        }
        return 0;
    }

    /**
     * 覆盖图片加载完成后播放覆盖动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverBMLoad(PkAnimateCoverStatus status) {
        // 开始播放
        startCoverAnimation();
    }

    /**
     * Stores the mode and recolors the bars and middle piece of the active style only. Values
     * already shown are not swapped, because the side-swapping setters read colorMode at call
     * time; values set before a mode change stay on their old sides.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        if (styleType == STYLE_A) {
            if (colorMode == LEFT_BLUE_MODE) {
                leftBarA.setBackgroundResource(R.drawable.shape_pk_blue);
                rightBarA.setBackgroundResource(R.drawable.shape_pk_red);
                midA.setBackgroundResource(R.drawable.pk_mid1);
            } else {
                leftBarA.setBackgroundResource(R.drawable.shape_pk_red2);
                rightBarA.setBackgroundResource(R.drawable.shape_pk_blue2);
                midA.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_B) {
            if (colorMode == LEFT_BLUE_MODE) {
                leftBarB.setBackgroundResource(R.drawable.shape_pk_n_leftblue);
                rightBarB.setBackgroundResource(R.drawable.shape_pk_n_rightred);
            } else {
                leftBarB.setBackgroundResource(R.drawable.shape_pk_n_leftred);
                rightBarB.setBackgroundResource(R.drawable.shape_pk_n_rightblue);
            }
            // Style B uses the same middle image in both modes; only its bars change color.
            midImageB.setImageResource(R.drawable.pk_n_mid);
        } else if (styleType == STYLE_C) {
            if (colorMode == LEFT_BLUE_MODE) {
                fqrUserLayoutC.setBackgroundResource(R.drawable.pk_user_bg_blue_c);
                jsrUserLayoutC.setBackgroundResource(R.drawable.pk_user_bg_red_c);
                leftBarC.setBackgroundResource(R.drawable.shape_pk_blue_c);
                rightBarC.setBackgroundResource(R.drawable.shape_pk_red_c);
                midC.setBackgroundResource(R.drawable.pk_mid1_c);
            } else {
                fqrUserLayoutC.setBackgroundResource(R.drawable.pk_user_bg_red2_c);
                jsrUserLayoutC.setBackgroundResource(R.drawable.pk_user_bg_blue2_c);
                leftBarC.setBackgroundResource(R.drawable.shape_pk_red2_c);
                rightBarC.setBackgroundResource(R.drawable.shape_pk_blue2_c);
                midC.setBackgroundResource(R.drawable.pk_mid2_c);
            }
        } else if (styleType == STYLE_D) {
            if (colorMode == LEFT_BLUE_MODE) {
                leftBarD.setBackgroundResource(R.drawable.shape_pk_blue);
                rightBarD.setBackgroundResource(R.drawable.shape_pk_red);
                midD.setBackgroundResource(R.drawable.pk_mid1);
            } else {
                leftBarD.setBackgroundResource(R.drawable.shape_pk_red2);
                rightBarD.setBackgroundResource(R.drawable.shape_pk_blue2);
                midD.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_E) {
            if (colorMode == LEFT_BLUE_MODE) {
                leftBarE.setBackgroundResource(R.drawable.shape_pk_blue);
                rightBarE.setBackgroundResource(R.drawable.shape_pk_red);
                midE.setBackgroundResource(R.drawable.pk_mid1);
            } else {
                leftBarE.setBackgroundResource(R.drawable.shape_pk_red2);
                rightBarE.setBackgroundResource(R.drawable.shape_pk_blue2);
                midE.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_F) {
            // In style F the top-3 border images follow the side colors as well: blue borders go
            // on the left in blue mode and red borders otherwise. The null checks allow these
            // views to be absent from the inflated layout.
            if (colorMode == LEFT_BLUE_MODE) {
                leftBarF.setBackgroundResource(R.drawable.shape_pk_blue);
                rightBarF.setBackgroundResource(R.drawable.shape_pk_red);
                if (midImageF != null) {
                    midImageF.setImageResource(R.drawable.pk_mid1_f);
                }
                if (topUserBgF != null) {
                    topUserBgF.setImageResource(R.drawable.pk_progress_bg_1);
                }
                if (top3BorderOneF != null) {
                    top3BorderOneF.setImageResource(R.drawable.pk_rank_top3_one_blue);
                }
                if (top3BorderLeftTwoF != null) {
                    top3BorderLeftTwoF.setImageResource(R.drawable.pk_rank_top3_two_blue);
                }
                if (top3BorderLeftThreeF != null) {
                    top3BorderLeftThreeF.setImageResource(R.drawable.pk_rank_top3_three_blue);
                }
                if (top3BorderRightOneF != null) {
                    top3BorderRightOneF.setImageResource(R.drawable.pk_rank_top3_one_red);
                }
                if (top3BorderRightTwoF != null) {
                    top3BorderRightTwoF.setImageResource(R.drawable.pk_rank_top3_two_red);
                }
                if (top3BorderRightThreeF != null) {
                    top3BorderRightThreeF.setImageResource(R.drawable.pk_rank_top3_three_red);
                }
            } else {
                leftBarF.setBackgroundResource(R.drawable.shape_pk_red2);
                rightBarF.setBackgroundResource(R.drawable.shape_pk_blue2);
                if (midImageF != null) {
                    midImageF.setImageResource(R.drawable.pk_mid2_f);
                }
                if (topUserBgF != null) {
                    topUserBgF.setImageResource(R.drawable.pk_progress_bg_2);
                }
                if (top3BorderOneF != null) {
                    top3BorderOneF.setImageResource(R.drawable.pk_rank_top3_one_red);
                }
                if (top3BorderLeftTwoF != null) {
                    top3BorderLeftTwoF.setImageResource(R.drawable.pk_rank_top3_two_red);
                }
                if (top3BorderLeftThreeF != null) {
                    top3BorderLeftThreeF.setImageResource(R.drawable.pk_rank_top3_three_red);
                }
                if (top3BorderRightOneF != null) {
                    top3BorderRightOneF.setImageResource(R.drawable.pk_rank_top3_one_blue);
                }
                if (top3BorderRightTwoF != null) {
                    top3BorderRightTwoF.setImageResource(R.drawable.pk_rank_top3_two_blue);
                }
                if (top3BorderRightThreeF != null) {
                    top3BorderRightThreeF.setImageResource(R.drawable.pk_rank_top3_three_blue);
                }
            }
        }
    }

    /**
     * Parses whole seconds into milliseconds, so "30" becomes 30000. Any parse failure, including
     * null or "abc", resets the value to 0 instead of throwing.
     */
    public void setDoubleTime(String s) {
        try {
            long dt = Long.valueOf(s);
            doubleTimeMs = dt * 1000;
        } catch (Exception e) {
            doubleTimeMs = 0;
        }
    }

    /**
     * Only styles E and F resize a status row. The height is written into the row's existing
     * layout params object.
     */
    public void setStatusHeight(int statusHeight) {
        if (styleType == STYLE_A) {

        } else if (styleType == STYLE_B) {
        } else if (styleType == STYLE_C) {
        } else if (styleType == STYLE_D) {
        } else if (styleType == STYLE_E) {
            statusLayoutE.getLayoutParams().height=statusHeight;
        } else if (styleType == STYLE_F) {
            statusLayoutF.getLayoutParams().height=statusHeight;
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    private void initViews() {
        // Taken once per inflation, so all top-user avatar URLs built by this view share one
        // stamp.
        avatarStamp = String.valueOf(DateUtil.getCurrentMS());
        // Inflates only the layout for styleType and binds that style's views. IDs such as tv_time
        // or pr_left repeat across the layouts, so the same lookup fills a different field in each
        // style.
        if (styleType == STYLE_A) {
            //A 样式初始化内部布局
            View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_a, this, false);
            // Inflating with this view as parent but attachToRoot false lets the root's XML layout
            // attributes produce its params; addView then attaches it.
            addView(root);
            timeLayoutA = root.findViewById(R.id.timeLL);
            progressRowA = root.findViewById(R.id.pr_RL);
            timeLabelA = root.findViewById(R.id.tv_time_name);
            timeTextA = root.findViewById(R.id.tv_time);
            fqrTextA = root.findViewById(R.id.tv_fqr);
            fqrValueTextA = root.findViewById(R.id.tv_fqrv);
            jsrTextA = root.findViewById(R.id.tv_jsr);
            jsrValueTextA = root.findViewById(R.id.tv_jsrv);
            leftBarA = root.findViewById(R.id.pr_left);
            rightBarA = root.findViewById(R.id.pr_right);
            midA = root.findViewById(R.id.mid);
            baseA = root.findViewById(R.id.base);
            statusImageA = root.findViewById(R.id.iv_status);
            // Only style A binds the double-time views. This is why showDoubleTime and
            // hideDoubleTime perform the layout swap only for A.
            doubleTimeLayout = root.findViewById(R.id.doubletimeRL);
            doubleTimeText = root.findViewById(R.id.tv_time_double);
            doubleTimeSvga = root.findViewById(R.id.doublesvga);
            // Status icons start invisible until applyStatusIcons decides which side leads.
            statusImageA.setVisibility(INVISIBLE);
            initialized = true;
        } else if (styleType == STYLE_B) {
            // Style B keeps its root in a field because getViewHeight measures it.
            rootB = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_b, this, false);
            addView(rootB);
            timeLayoutB = rootB.findViewById(R.id.timeLL);
            timeLabelB = rootB.findViewById(R.id.tv_time_name);
            timeTextB = rootB.findViewById(R.id.tv_time);
            fqrTextB = rootB.findViewById(R.id.tv_fqr);
            fqrValueTextB = rootB.findViewById(R.id.tv_fqrv);
            jsrTextB = rootB.findViewById(R.id.tv_jsr);
            jsrValueTextB = rootB.findViewById(R.id.tv_jsrv);
            midImageB = rootB.findViewById(R.id.iv_mid);
            leftBarB = rootB.findViewById(R.id.pr_left);
            rightBarB = rootB.findViewById(R.id.pr_right);
            bgImageB = rootB.findViewById(R.id.iv_bg);
            statusImageB = rootB.findViewById(R.id.iv_status);
            statusImageB.setVisibility(INVISIBLE);
            initialized = true;
            // Queues ViewReadyRunnable on this view's message queue, so it runs later on the UI
            // thread rather than during construction.
            post(new ViewReadyRunnable(this));
        } else if (styleType == STYLE_C) {
            rootC = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_c, this, false);
            addView(rootC);
            timeLayoutC = rootC.findViewById(R.id.timeLL);
            timeLabelC = rootC.findViewById(R.id.tv_time_name);
            timeTextC = rootC.findViewById(R.id.tv_time);
            fqrTextC = rootC.findViewById(R.id.tv_fqr);
            fqrValueTextC = rootC.findViewById(R.id.tv_fqrv);
            jsrTextC = rootC.findViewById(R.id.tv_jsr);
            jsrValueTextC = rootC.findViewById(R.id.tv_jsrv);
            leftBarC = rootC.findViewById(R.id.pr_left);
            rightBarC = rootC.findViewById(R.id.pr_right);
            fqrUserLayoutC = rootC.findViewById(R.id.fqr_userLL);
            jsrUserLayoutC = rootC.findViewById(R.id.jsr_userLL);
            midC = rootC.findViewById(R.id.mid);
            fqrAvatarC = rootC.findViewById(R.id.pk_fqr_avatar);
            jsrAvatarC = rootC.findViewById(R.id.pk_jsr_avatar);
            statusLeftC = rootC.findViewById(R.id.iv_status_left);
            statusLeftC.setVisibility(INVISIBLE);
            statusRightC = rootC.findViewById(R.id.iv_status_right);
            statusRightC.setVisibility(INVISIBLE);
            initialized = true;
        } else if (styleType == STYLE_D) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_d, this, false);
            addView(root);
            timeLayoutD = root.findViewById(R.id.timeLL);
            progressRowD = root.findViewById(R.id.pr_RL);
            timeLabelD = root.findViewById(R.id.tv_time_name);
            timeTextD = root.findViewById(R.id.tv_time);
            fqrTextD = root.findViewById(R.id.tv_fqr);
            fqrValueTextD = root.findViewById(R.id.tv_fqrv);
            jsrTextD = root.findViewById(R.id.tv_jsr);
            jsrValueTextD = root.findViewById(R.id.tv_jsrv);
            leftBarD = root.findViewById(R.id.pr_left);
            rightBarD = root.findViewById(R.id.pr_right);
            midD = root.findViewById(R.id.mid);
            baseD = root.findViewById(R.id.base);
            statusImageD = root.findViewById(R.id.iv_status);
            // Style D has a single remote avatar, loaded from jsrUserId in setPkTexts.
            remoteAvatarD = root.findViewById(R.id.iv_remote_avatar);
            statusImageD.setVisibility(INVISIBLE);
            initialized = true;
        } else if (styleType == STYLE_E) {
            //E 样式初始化内部布局
            View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_e, this, false);
            addView(root);
            timeLayoutE = root.findViewById(R.id.timeLL);
            usersLayoutE = root.findViewById(R.id.usersLL);
            timeLabelE = root.findViewById(R.id.tv_time_name);
            timeTextE = root.findViewById(R.id.tv_time);
            fqrTextE = root.findViewById(R.id.tv_fqr);
            fqrValueTextE = root.findViewById(R.id.tv_fqrv);
            jsrTextE = root.findViewById(R.id.tv_jsr);
            jsrValueTextE = root.findViewById(R.id.tv_jsrv);
            leftBarE = root.findViewById(R.id.pr_left);
            rightBarE = root.findViewById(R.id.pr_right);
            midE = root.findViewById(R.id.mid);
            baseE = root.findViewById(R.id.base);
            statusLayoutE = root.findViewById(R.id.statusLL);
            statusLeftE = root.findViewById(R.id.iv_status_left);
            statusLeftE.setVisibility(INVISIBLE);
            statusRightE = root.findViewById(R.id.iv_status_right);
            statusRightE.setVisibility(INVISIBLE);
            // Number image that showDjsNumber updates for style E and showStartCountdown clears.
            djsNumberE = root.findViewById(R.id.iv_djs_number);
            top3AvatarLeftOneE = root.findViewById(R.id.pk_top3_avatar_left_one);
            top3AvatarLeftTwoE = root.findViewById(R.id.pk_top3_avatar_left_two);
            top3AvatarLeftThreeE = root.findViewById(R.id.pk_top3_avatar_left_three);
            top3AvatarRightOneE = root.findViewById(R.id.pk_top3_avatar_right_one);
            top3AvatarRightTwoE = root.findViewById(R.id.pk_top3_avatar_right_two);
            top3AvatarRightThreeE = root.findViewById(R.id.pk_top3_avatar_right_three);
            top3LeftOneRowE = root.findViewById(R.id.pk_top3_avatar_left_oneRL);
            top3LeftTwoRowE = root.findViewById(R.id.pk_top3_avatar_left_twoRL);
            top3LeftThreeRowE = root.findViewById(R.id.pk_top3_avatar_left_threeRL);
            top3RightOneRowE = root.findViewById(R.id.pk_top3_avatar_right_oneRL);
            top3RightTwoRowE = root.findViewById(R.id.pk_top3_avatar_right_twoRL);
            top3RightThreeRowE = root.findViewById(R.id.pk_top3_avatar_right_threeRL);
            initialized = true;
        } else if (styleType == STYLE_F) {
            //F 样式初始化内部布局
            View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_f, this, false);
            addView(root);
            timeLayoutF = root.findViewById(R.id.timeLL);
            progressRowF = root.findViewById(R.id.pr_RL);
            timeTextF = root.findViewById(R.id.tv_time);
            fqrTextF = root.findViewById(R.id.tv_fqr);
            fqrValueTextF = root.findViewById(R.id.tv_fqrv);
            jsrTextF = root.findViewById(R.id.tv_jsr);
            jsrValueTextF = root.findViewById(R.id.tv_jsrv);
            leftBarF = root.findViewById(R.id.pr_left);
            rightBarF = root.findViewById(R.id.pr_right);
            baseF = root.findViewById(R.id.base);
            statusLayoutF = root.findViewById(R.id.statusLL);
            statusLeftF = root.findViewById(R.id.iv_status_left);
            statusLeftF.setVisibility(INVISIBLE);
            statusRightF = root.findViewById(R.id.iv_status_right);
            statusRightF.setVisibility(INVISIBLE);
            coverLeftF = root.findViewById(R.id.iv_cover_left);
            // The covers stay hidden until startCoverAnimation shows them, and the cover listener
            // hides them again when the animation ends.
            coverLeftF.setVisibility(INVISIBLE);
            coverRightF = root.findViewById(R.id.iv_cover_right);
            coverRightF.setVisibility(INVISIBLE);
            // findViewById returns null for any of these optional F views the layout lacks.
            // setColorMode, getExtraBottomH, setPkLevelIcons and updateTopUsers null-check them
            // for that reason.
            pkLevelLayoutF = root.findViewById(R.id.pklevel_RL);
            pkLevelLeftF = root.findViewById(R.id.iv_pklevel_left);
            pkLevelRightF = root.findViewById(R.id.iv_pklevel_right);
            usersLayoutF = root.findViewById(R.id.usersCL);
            top3LeftOneXfer = root.findViewById(R.id.pk_top3_avatar_left_one);
            top3LeftTwoXfer = root.findViewById(R.id.pk_top3_avatar_left_two);
            top3LeftThreeXfer = root.findViewById(R.id.pk_top3_avatar_left_three);
            top3RightOneXfer = root.findViewById(R.id.pk_top3_avatar_right_one);
            top3RightTwoXfer = root.findViewById(R.id.pk_top3_avatar_right_two);
            top3RightThreeXfer = root.findViewById(R.id.pk_top3_avatar_right_three);
            top3LeftOneCardF = root.findViewById(R.id.pk_top3_avatar_left_oneCL);
            leftTwoCardF = root.findViewById(R.id.pk_top3_avatar_left_twoCL);
            leftThreeCardF = root.findViewById(R.id.pk_top3_avatar_left_threeCL);
            rightOneCardF = root.findViewById(R.id.pk_top3_avatar_right_oneCL);
            rightTwoCardF = root.findViewById(R.id.pk_top3_avatar_right_twoCL);
            rightThreeCardF = root.findViewById(R.id.pk_top3_avatar_right_threeCL);
            top3BorderOneF = root.findViewById(R.id.iv_top3_bor_left_one);
            top3BorderLeftTwoF = root.findViewById(R.id.iv_top3_bor_left_two);
            top3BorderLeftThreeF = root.findViewById(R.id.iv_top3_bor_left_three);
            top3BorderRightOneF = root.findViewById(R.id.iv_top3_bor_right_one);
            top3BorderRightTwoF = root.findViewById(R.id.iv_top3_bor_right_two);
            top3BorderRightThreeF = root.findViewById(R.id.iv_top3_bor_right_three);
            midImageF = root.findViewById(R.id.iv_mid);
            topUserBgF = root.findViewById(R.id.iv_pk_topuser_bg);
            initialized = true;
        }
    }

    /**
     * Creates a cached thread pool on first use, then submits a new CoverLoadTask for this view on
     * each call. setPkTexts triggers this once per PK.
     */
    private void submitTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CoverLoadTask(this));
    }

    /**
     * Lazily built completion shared by every parse. On success it installs the parsed animation
     * as doubleTimeSvga's drawable; on error it does nothing, so the previous drawable stays.
     */
    private SVGAParser.ParseCompletion getParseCompletion() {
        if (parseCompletion == null) {
            parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    doubleTimeSvga.setImageDrawable(new SVGADrawable(videoItem));
                }

                @Override
                public void onError() {

                }
            };
        }
        return parseCompletion;
    }

    /**
     * Stops the player both when it finishes and after each completed loop, so at most one loop
     * plays.
     */
    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    doubleTimeSvga.stopAnimation(true);
                }

                @Override
                public void onRepeat() {
                    //播放中，一次循环完成回调。 如果loopCount为1，这个方法不会被调用
                    doubleTimeSvga.stopAnimation(true);
                }

                @Override
                public void onStep(int i, double v) {

                }
            };
        }
        return svgaCallback;
    }

    /**
     * Style A hides the time block, shows the double-time block and parses its SVGA. Style F only
     * switches the time block's background. The other styles show nothing.
     */
    private void showDoubleTime() {
        if (styleType == STYLE_A) {
            doubleTimeLayout.setVisibility(VISIBLE);
            timeLayoutA.setVisibility(INVISIBLE);
            //svga
            parseDoubleSvga();
        } else if (styleType == STYLE_B) {
        } else if (styleType == STYLE_C) {
        } else if (styleType == STYLE_D) {
        } else if (styleType == STYLE_E) {
        } else if (styleType == STYLE_F) {
            timeLayoutF.setBackgroundResource(R.drawable.pk_time_bj_bg);
        }
    }

    /**
     * Only style A reverts its layout. Style F's background is replaced instead by startPkTimer or
     * showStartCountdown, which each set their own time background.
     */
    private void hideDoubleTime() {
        if (styleType == STYLE_A) {
            doubleTimeLayout.setVisibility(INVISIBLE);
            timeLayoutA.setVisibility(VISIBLE);
            stopDoubleAnimation();
        }
    }

    /**
     * Reuses one lazily created parser and parses the bundled asset again on every call. The
     * result arrives through getParseCompletion.
     */
    private void parseDoubleSvga() {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.parse("pkdouble/pk_double.svga", getParseCompletion());
    }

    /**
     * Stops the cover animation and frees the cover bitmaps; it is called from resetView.
     */
    final void cancelAnimations() {
        if (styleType == STYLE_F) {
            // The cover images are cleared before their bitmaps are recycled below, so the views
            // never hold a recycled bitmap.
            coverLeftF.setImageBitmap(null);
            coverRightF.setImageBitmap(null);
        }
        if (coverAnimSet != null) {
            // Listeners are removed before the cancel, so the cover listener's hide logic does not
            // run on this path.
            coverAnimSet.removeAllListeners();
            coverAnimSet.cancel();
        }
        if (coverLeftXAnim != null) {
            coverLeftXAnim.cancel();
        }
        if (coverRightXAnim != null) {
            coverRightXAnim.cancel();
        }
        if (scaleXAnim != null) {
            scaleXAnim.cancel();
        }
        if (scaleYAnim != null) {
            scaleYAnim.cancel();
        }
        if (coverLeftYAnim != null) {
            coverLeftYAnim.cancel();
        }
        // Recycled and set to null, so startCoverAnimation's guards stop it until new bitmaps are
        // assigned.
        if (coverBitmapLeft != null) {
            coverBitmapLeft.recycle();
            coverBitmapLeft = null;
        }
        if (coverBitmapRight != null) {
            coverBitmapRight.recycle();
            coverBitmapRight = null;
        }
    }

    /**
     * Runs only for style F with both cover bitmaps present and live. It shows the covers, cancels
     * any previous cover animators, builds fresh ones from the current sizes, and starts them as
     * one set.
     */
    private void startCoverAnimation() {
        if (styleType != STYLE_F) {
            return;
        }
        // A missing or recycled bitmap on either side skips the animation entirely, rather than
        // animating one cover alone.
        if (coverBitmapLeft == null || coverBitmapLeft.isRecycled()) {
            return;
        }
        if (coverBitmapRight == null || coverBitmapRight.isRecycled()) {
            return;
        }
        coverLeftF.setImageBitmap(coverBitmapLeft);
        coverLeftF.setVisibility(VISIBLE);
        coverRightF.setImageBitmap(coverBitmapRight);
        coverRightF.setVisibility(VISIBLE);
        //加载成功后开始动画
        if (coverAnimSet != null) {
            coverAnimSet.cancel();
        }
        if (coverLeftXAnim != null) {
            coverLeftXAnim.cancel();
        }
        if (coverRightXAnim != null) {
            coverRightXAnim.cancel();
        }
        if (coverLeftYAnim != null) {
            coverLeftYAnim.cancel();
        }
        if (scaleXAnim != null) {
            scaleXAnim.cancel();
        }
        if (scaleYAnim != null) {
            scaleYAnim.cancel();
        }
        // Each cover starts half the view width beyond its own edge. With width 1080, wd is 540
        // and the left cover runs through -540, 0, -108, 0, -54, 0, -540. Those seven values split
        // 1500 ms into six 250 ms steps: it slides in, bounces twice and slides back out.
        int w = getWidth();
        int wd = w / 2;
        coverAnimSet = new AnimatorSet();
        coverLeftXAnim = ObjectAnimator.ofFloat(coverLeftF, "translationX", -wd, 0, -wd * 0.2f, 0, -wd * 0.1f, 0, -wd);
        coverLeftXAnim.setDuration(coverAnimDurationMs);
        // This mirrors the left cover with positive offsets, so the two covers meet in the middle
        // at the same moments.
        coverRightXAnim = ObjectAnimator.ofFloat(coverRightF, "translationX", wd, 0, wd * 0.2f, 0, wd * 0.1f, 0, wd);
        coverRightXAnim.setDuration(coverAnimDurationMs);
        // The time block scales 1.3, then 1.5, then 1 across two 750 ms steps, ending at its
        // normal size.
        scaleXAnim = ObjectAnimator.ofFloat(timeLayoutF, "scaleX", 1.3f, 1.5f, 1f);
        scaleXAnim.setDuration(coverAnimDurationMs);
        scaleYAnim = ObjectAnimator.ofFloat(timeLayoutF, "scaleY", 1.3f, 1.5f, 1f);
        scaleYAnim.setDuration(coverAnimDurationMs);
        // yd is half the base height. With a 100 px base, the time block holds at -50 for the
        // first two steps (500 ms), then eases through -10, -5 and -2.5 to 0 while the covers
        // bounce.
        int yd = baseF.getHeight() / 2;
        coverLeftYAnim = ObjectAnimator.ofFloat(timeLayoutF, "translationY", -yd, -yd, -yd, -yd * 0.2f, -yd * 0.1f, -yd * 0.05f, 0);
        coverLeftYAnim.setDuration(coverAnimDurationMs);
        // All five play together, and the shared listener hides the covers when the set ends or is
        // cancelled.
        coverAnimSet.playTogether(coverLeftXAnim, coverRightXAnim, scaleXAnim, scaleYAnim, coverLeftYAnim);
        coverAnimSet.addListener(getCoverListener());
        coverAnimSet.start();
    }

    public boolean isStyleA() {
        return styleType == STYLE_A;
    }

    public boolean isStyleB() {
        return styleType == STYLE_B;
    }

    public boolean isStyleC() {
        return styleType == STYLE_C;
    }

    public boolean isStyleD() {
        return styleType == STYLE_D;
    }

    public boolean isStyleE() {
        return styleType == STYLE_E;
    }

    public boolean isStyleF() {
        return styleType == STYLE_F;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    public boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * True only for style F when the top-user container is a BorderConstraintLayout whose
     * attributes report a border. updateTopUsers uses this to choose placeholders over hiding
     * slots.
     */
    public boolean hasAvatarBorder() {
        if (styleType == STYLE_F) {
            if (usersLayoutF != null && usersLayoutF instanceof BorderConstraintLayout) {
                return ((BorderConstraintLayout) usersLayoutF).getAttrs().hasBorder();
            }
        }
        return false;
    }

    /**
     * Unregisters from EventBus, then lets resetView stop the timer and animations, recycle the
     * bitmaps and hide the view. The executor is then stopped and dropped.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        resetView();
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Writes both values as text, then splits the available width between the two bars in
     * proportion to the values.
     */
    private void updateProgressWidths(String valueLeft, String valueRight) {
        if (styleType == STYLE_A) {
            fqrValueTextA.setText(valueLeft);
            jsrValueTextA.setText(valueRight);
            // Values are parsed with Float.valueOf, so text that isn't a number throws
            // NumberFormatException out of this method.
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;

            // The available width excludes the middle piece and 300 px, and each bar later gets
            // 150 px back. Example: width 1080 and middle 80 give 700; values 30 and 70 give left
            // 210 and right 490, so the bars become 360 and 640 wide.
            int parentW = getWidth() - midA.getWidth() - 300;
            // A zero total would divide by zero, so each side gets half instead. In the example
            // that is 350 + 150 = 500 each.
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            // The right side takes the remainder, so rounding down on the left never loses a pixel
            // in the total.
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarA.getLayoutParams();
            leftLP.width = leftWidth + 150;
            ViewGroup.LayoutParams rightLP = rightBarA.getLayoutParams();
            rightLP.width = rightWidth + 150;
        } else if (styleType == STYLE_B) {
            fqrValueTextB.setText(valueLeft);
            jsrValueTextB.setText(valueRight);
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;

            // Style B splits the bars' current combined width minus 100, then adds 50 back to
            // each, so the combined width stays the same. For example, 400 + 400 gives 700; values
            // 30 and 70 give 260 and 540.
            int parentW = leftBarB.getWidth() + rightBarB.getWidth() - 100;
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarB.getLayoutParams();
            ViewGroup.LayoutParams rightLP = rightBarB.getLayoutParams();
            leftLP.width = leftWidth + 50;
            rightLP.width = rightWidth + 50;
            // Style B reapplies the modified params to both bars through setLayoutParams.
            leftBarB.setLayoutParams(leftLP);
            rightBarB.setLayoutParams(rightLP);
        } else if (styleType == STYLE_C) {
            fqrValueTextC.setText(valueLeft);
            jsrValueTextC.setText(valueRight);
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;

            int parentW = getWidth() - midC.getWidth() - 300;
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarC.getLayoutParams();
            leftLP.width = leftWidth + 150;
            ViewGroup.LayoutParams rightLP = rightBarC.getLayoutParams();
            rightLP.width = rightWidth + 150;
        } else if (styleType == STYLE_D) {
            fqrValueTextD.setText(valueLeft);
            jsrValueTextD.setText(valueRight);
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;

            int parentW = getWidth() - midD.getWidth() - 300;
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarD.getLayoutParams();
            leftLP.width = leftWidth + 150;
            ViewGroup.LayoutParams rightLP = rightBarD.getLayoutParams();
            rightLP.width = rightWidth + 150;
        } else if (styleType == STYLE_E) {
            fqrValueTextE.setText(valueLeft);
            jsrValueTextE.setText(valueRight);
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;

            int parentW = getWidth() - midE.getWidth() - 300;
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarE.getLayoutParams();
            leftLP.width = leftWidth + 150;
            ViewGroup.LayoutParams rightLP = rightBarE.getLayoutParams();
            rightLP.width = rightWidth + 150;
        } else if (styleType == STYLE_F) {
            fqrValueTextF.setText(valueLeft);
            jsrValueTextF.setText(valueRight);
            float fqrValue = Float.valueOf(valueLeft);
            float jsrValue = Float.valueOf(valueRight);
            int leftWidth;
            int rightWidth;
            // A missing middle image counts as zero width in the split.
            int parentW = getWidth() - (midImageF == null ? 0 : midImageF.getWidth()) - 300;
            if (fqrValue + jsrValue == 0) {
                leftWidth = parentW / 2;
            } else {
                leftWidth = (int) (fqrValue / (fqrValue + jsrValue) * parentW);
            }
            rightWidth = parentW - leftWidth;
            ViewGroup.LayoutParams leftLP = leftBarF.getLayoutParams();
            leftLP.width = leftWidth + 150;
            ViewGroup.LayoutParams rightLP = rightBarF.getLayoutParams();
            rightLP.width = rightWidth + 150;
        }

    }

    /**
     * Starts a PK display. It queues a cover-loading task, writes the two labels, resets both
     * scores to 0, clears the top users, hides the status icons, and finally makes the whole view
     * visible.
     */
    private void setPkTexts(String textLeft, String textRight) {
        submitTask();
        if (styleType == STYLE_A) {
            fqrTextA.setText(textLeft);
            jsrTextA.setText(textRight);
            // Equal zero scores give an even split. Going through setScoreWidths applies the
            // color-mode swap, which has no effect on equal values.
            setScoreWidths("0", "0");
            // Null lists take the empty-list path in updateTopUsers, which hides the slots or
            // shows placeholders in bordered style F.
            setTopUsers(null, null);
            statusImageA.setVisibility(INVISIBLE);
        } else if (styleType == STYLE_B) {
            fqrTextB.setText(textLeft);
            jsrTextB.setText(textRight);
            setScoreWidths("0", "0");
            setTopUsers(null, null);
            // The background is decoded from resources and kept in backgroundBitmapB so that
            // resetView can recycle it.
            backgroundBitmapB = BitmapUtil.resToBitmap(getResources(), R.drawable.pk_n_bg);
            statusImageB.setVisibility(INVISIBLE);
            bgImageB.setImageBitmap(backgroundBitmapB);
        } else if (styleType == STYLE_C) {
            fqrTextC.setText(textLeft);
            jsrTextC.setText(textRight);
            setScoreWidths("0", "0");
            setTopUsers(null, null);
            statusLeftC.setVisibility(INVISIBLE);
            statusRightC.setVisibility(INVISIBLE);
            // The avatars come from fqrUserId and jsrUserId, so setUserIds must run before this.
            // Both URLs share the key from getSessionKey.
            String urlLeft = ApiUrls.getAvatarByNumberUrl(fqrUserId, getSessionKey());
            fqrAvatarC.setAvatarUrl(urlLeft);
            String urlRight = ApiUrls.getAvatarByNumberUrl(jsrUserId, getSessionKey());
            jsrAvatarC.setAvatarUrl(urlRight);
        } else if (styleType == STYLE_D) {
            fqrTextD.setText(textLeft);
            jsrTextD.setText(textRight);
            setScoreWidths("0", "0");
            setTopUsers(null, null);
            statusImageD.setVisibility(INVISIBLE);
            // Style D loads only the right-hand user's avatar.
            ImageLoader.load(getContext(), remoteAvatarD, ApiUrls.getAvatarByNumberUrl(jsrUserId, getSessionKey()));
        } else if (styleType == STYLE_E) {
            fqrTextE.setText(textLeft);
            jsrTextE.setText(textRight);
            setScoreWidths("0", "0");
            setTopUsers(null, null);
            statusLeftE.setVisibility(INVISIBLE);
            statusRightE.setVisibility(INVISIBLE);
        } else if (styleType == STYLE_F) {
            if (fqrTextF != null) {
                fqrTextF.setText(textLeft);
            }
            if (jsrTextF != null) {
                jsrTextF.setText(textRight);
            }
            setScoreWidths("0", "0");
            setTopUsers(null, null);
            statusLeftF.setVisibility(INVISIBLE);
            statusRightF.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * In red mode the two levels are swapped before drawing, so each icon stays next to its own
     * side's bar.
     */
    public void setPkLevels(String levelLeft, String levelRight) {
        if (colorMode == LEFT_BLUE_MODE) {
            setPkLevelIcons(levelLeft, levelRight);
        } else {
            setPkLevelIcons(levelRight, levelLeft);
        }
    }

    /**
     * Acts only for style F. An empty or null level hides that side's icon; otherwise the icon
     * image is loaded from the level's image URL and shown.
     */
    public void setPkLevelIcons(String levelLeft, String levelRight) {
        if (styleType == STYLE_F) {
            if (pkLevelLeftF != null) {
                if (StringUtil.isEmptyOrNull(levelLeft)) {
                    pkLevelLeftF.setVisibility(INVISIBLE);
                } else {
                    ImageLoader.load(getContext(), pkLevelLeftF, ApiUrls.getImgUrl(levelLeft));
                    pkLevelLeftF.setVisibility(VISIBLE);
                }
            }
            if (pkLevelRightF != null) {
                if (StringUtil.isEmptyOrNull(levelRight)) {
                    pkLevelRightF.setVisibility(INVISIBLE);
                } else {
                    ImageLoader.load(getContext(), pkLevelRightF, ApiUrls.getImgUrl(levelRight));
                    pkLevelRightF.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Public entry to setPkTexts. In red mode the arguments swap, so ("A", "B") puts "B" on the
     * left label.
     */
    public void setScoreTexts(String scoreLeft, String scoreRight) {
        if (colorMode == LEFT_BLUE_MODE) {
            setPkTexts(scoreLeft, scoreRight);
        } else {
            setPkTexts(scoreRight, scoreLeft);
        }
    }

    /**
     * In blue mode the first id becomes fqrUserId; in red mode it becomes jsrUserId.
     */
    public void setUserIds(String userId, String anotherUserId) {
        if (colorMode == LEFT_BLUE_MODE) {
            fqrUserId = userId;
            jsrUserId = anotherUserId;
        } else {
            fqrUserId = anotherUserId;
            jsrUserId = userId;
        }
    }

    /**
     * noTopY is assigned before readAttributes because readAttributes uses it as the default for
     * the top position. Reading it earlier would give 0 instead of the sentinel.
     */
    public PKValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        noTopY = Integer.MIN_VALUE;
        colorMode = LEFT_BLUE_MODE;
        countingDown = false;
        pkStarted = false;
        pkEnded = false;
        coverAnimDurationMs = 1500L;
        doubleTimeShown = true;
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Missing attributes fall back to STYLE_A and noTopY, the sentinel that setLayoutPosition
        // checks. The TypedArray is recycled once both values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PKValueView, defStyleAttr, 0);
        // 0: 样式类型, 1: 顶部位置
        styleType = a.getInteger(0, 0);
        topY = a.getDimensionPixelSize(1, noTopY);
        a.recycle();
    }

    /**
     * Hours appear only when at least 1; minutes and seconds are always two digits. 3725000 ms
     * gives 01:02:05, 65000 ms gives 01:05 and 36000000 ms gives 10:00:00. Negative input falls
     * into the <= 0 branches and shows 00:00.
     */
    private String formatTime(long milliSeconds) { // xx:xx:xx
        long hour = milliSeconds / 3600000;
        milliSeconds = milliSeconds % 3600000;
        long minute = milliSeconds / 60000;
        milliSeconds = milliSeconds % 60000;

        // Seconds are truncated, so 5999 ms of remainder shows as 05.
        int second = (int) Math.floor((double) milliSeconds / 1000);
        String rs = "";
        if (hour <= 0) {
            rs = rs + "" + "";
        } else if (hour > 0 && hour < 10) {
            rs = rs + "0" + hour + ":";
        } else {
            rs = rs + hour + ":";
        }
        if (minute <= 0) {
            rs = rs + "00:";
        } else if (minute > 0 && minute < 10) {
            rs = rs + "0" + minute + ":";
        } else {
            rs = rs + minute + ":";
        }
        if (second <= 0) {
            rs = rs + "00";
        } else if (second > 0 && second < 10) {
            rs = rs + "0" + second;
        } else {
            rs = rs + second;
        }
        return rs;
    }

    /**
     * Only styles E and F show top users, up to three per side. Slot visibility changes only when
     * a side's count differs from the stored one, while the avatars are reloaded on every call.
     */
    private void updateTopUsers(ArrayList<RoomTopUser> listLeft, ArrayList<RoomTopUser> listRight) {
        boolean hasBorder = hasAvatarBorder();
        if (styleType == STYLE_A) {
        } else if (styleType == STYLE_B) {

        } else if (styleType == STYLE_C) {
        } else if (styleType == STYLE_D) {

        } else if (styleType == STYLE_E) {
            // The first empty list after construction hides all three rows because the stored
            // count starts at 3. Later empty lists skip that work.
            if (ListUtil.isEmptyOrNull(listLeft)) {
                if (topUserCountLeft != 0) {
                    top3LeftOneRowE.setVisibility(INVISIBLE);
                    top3LeftTwoRowE.setVisibility(INVISIBLE);
                    top3LeftThreeRowE.setVisibility(INVISIBLE);
                }
                topUserCountLeft = 0;
            } else {
                // Example: going from 3 users to 1 keeps row one visible and hides rows two and
                // three. Lists longer than three still show only the first three, while the stored
                // count keeps the full size.
                int userCount = listLeft.size();
                if (topUserCountLeft != userCount) {
                    if (userCount >= 1) {
                        top3LeftOneRowE.setVisibility(VISIBLE);
                    }
                    if (userCount >= 2) {
                        top3LeftTwoRowE.setVisibility(VISIBLE);
                    } else {
                        top3LeftTwoRowE.setVisibility(INVISIBLE);
                        top3LeftThreeRowE.setVisibility(INVISIBLE);
                    }
                    if (userCount >= 3) {
                        top3LeftThreeRowE.setVisibility(VISIBLE);
                    } else {
                        top3LeftThreeRowE.setVisibility(INVISIBLE);
                    }
                }
                topUserCountLeft = userCount;
                // The avatar URLs are rebuilt on every call, even when the count is unchanged, so
                // a change in ranking order reaches the slots.
                if (userCount >= 1) {
                    RoomTopUser top = listLeft.get(0);
                    String urlLeftOne = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarLeftOneE.setAvatarUrl(urlLeftOne);
                }
                if (userCount >= 2) {
                    RoomTopUser top = listLeft.get(1);
                    String urlLeftTwo = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarLeftTwoE.setAvatarUrl(urlLeftTwo);
                }
                if (userCount >= 3) {
                    RoomTopUser top = listLeft.get(2);
                    String urlLeftThree = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarLeftThreeE.setAvatarUrl(urlLeftThree);
                }
            }
            //目标
            if (ListUtil.isEmptyOrNull(listRight)) {
                if (topUserCountRight != 0) {
                    top3RightOneRowE.setVisibility(INVISIBLE);
                    top3RightTwoRowE.setVisibility(INVISIBLE);
                    top3RightThreeRowE.setVisibility(INVISIBLE);
                }
                topUserCountRight = 0;
            } else {
                int userCount = listRight.size();
                if (topUserCountRight != userCount) {
                    if (userCount >= 1) {
                        top3RightOneRowE.setVisibility(VISIBLE);
                    }
                    if (userCount >= 2) {
                        top3RightTwoRowE.setVisibility(VISIBLE);
                    } else {
                        top3RightTwoRowE.setVisibility(INVISIBLE);
                        top3RightThreeRowE.setVisibility(INVISIBLE);
                    }
                    if (userCount >= 3) {
                        top3RightThreeRowE.setVisibility(VISIBLE);
                    } else {
                        top3RightThreeRowE.setVisibility(INVISIBLE);
                    }
                }
                topUserCountRight = userCount;
                if (userCount >= 1) {
                    RoomTopUser top = listRight.get(0);
                    String urlLeftOne = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarRightOneE.setAvatarUrl(urlLeftOne);
                }
                if (userCount >= 2) {
                    RoomTopUser top = listRight.get(1);
                    String urlLeftTwo = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarRightTwoE.setAvatarUrl(urlLeftTwo);
                }
                if (userCount >= 3) {
                    RoomTopUser top = listRight.get(2);
                    String urlLeftThree = ApiUrls.getAvatarUrl(top.userid, avatarStamp);
                    top3AvatarRightThreeE.setAvatarUrl(urlLeftThree);
                }
            }
        } else if (styleType == STYLE_F) {
            // Nothing happens when the layout has no top-user container.
            if (usersLayoutF != null) {
                if (ListUtil.isEmptyOrNull(listLeft)) {
                    if (topUserCountLeft != 0) {
                        // Bordered layouts keep the slots visible and show the empty placeholder
                        // with the xfer effect turned off. Layouts without a border hide the cards
                        // instead.
                        if (hasBorder) {
                            top3LeftOneXfer.setNeedXfer(false);
                            top3LeftOneXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3LeftTwoXfer.setNeedXfer(false);
                            top3LeftTwoXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3LeftThreeXfer.setNeedXfer(false);
                            top3LeftThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        } else {
                            top3LeftOneCardF.setVisibility(INVISIBLE);
                            leftTwoCardF.setVisibility(INVISIBLE);
                            leftThreeCardF.setVisibility(INVISIBLE);
                        }
                    }
                    topUserCountLeft = 0;
                } else {
                    int userCount = listLeft.size();
                    // Without a border, unused cards are hidden; with one, they stay visible and
                    // get placeholders further down.
                    if (topUserCountLeft != userCount) {
                        if (userCount >= 1) {
                            top3LeftOneCardF.setVisibility(VISIBLE);
                        }
                        if (userCount >= 2) {
                            leftTwoCardF.setVisibility(VISIBLE);
                        } else {
                            if (!hasBorder) {
                                leftTwoCardF.setVisibility(INVISIBLE);
                                leftThreeCardF.setVisibility(INVISIBLE);
                            }
                        }
                        if (userCount >= 3) {
                            leftThreeCardF.setVisibility(VISIBLE);
                        } else {
                            if (!hasBorder) {
                                leftThreeCardF.setVisibility(INVISIBLE);
                            }
                        }
                    }
                    topUserCountLeft = userCount;
                    if (userCount >= 1) {
                        RoomTopUser top = listLeft.get(0);
                        // The xfer effect is switched back on before a real avatar loads, undoing
                        // any earlier placeholder state.
                        top3LeftOneXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3LeftOneXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    }
                    if (userCount >= 2) {
                        RoomTopUser top = listLeft.get(1);
                        top3LeftTwoXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3LeftTwoXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    } else {
                        if (hasBorder) {
                            top3LeftTwoXfer.setNeedXfer(false);
                            top3LeftTwoXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3LeftThreeXfer.setNeedXfer(false);
                            top3LeftThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        }
                    }
                    if (userCount >= 3) {
                        RoomTopUser top = listLeft.get(2);
                        top3LeftThreeXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3LeftThreeXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    } else {
                        if (hasBorder) {
                            top3LeftThreeXfer.setNeedXfer(false);
                            top3LeftThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        }
                    }
                }
                //目标
                if (ListUtil.isEmptyOrNull(listRight)) {
                    // This mirrors the left side for the right-hand list, using the right count
                    // and the right cards and images.
                    if (topUserCountRight != 0) {
                        if (hasBorder) {
                            top3RightOneXfer.setNeedXfer(false);
                            top3RightOneXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3RightTwoXfer.setNeedXfer(false);
                            top3RightTwoXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3RightThreeXfer.setNeedXfer(false);
                            top3RightThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        } else {
                            rightOneCardF.setVisibility(INVISIBLE);
                            rightTwoCardF.setVisibility(INVISIBLE);
                            rightThreeCardF.setVisibility(INVISIBLE);
                        }
                    }
                    topUserCountRight = 0;
                } else {
                    int userCount = listRight.size();
                    if (topUserCountRight != userCount) {
                        if (userCount >= 1) {
                            rightOneCardF.setVisibility(VISIBLE);
                        }
                        if (userCount >= 2) {
                            rightTwoCardF.setVisibility(VISIBLE);
                        } else {
                            if (!hasBorder) {
                                rightTwoCardF.setVisibility(INVISIBLE);
                                rightThreeCardF.setVisibility(INVISIBLE);
                            }
                        }
                        if (userCount >= 3) {
                            rightThreeCardF.setVisibility(VISIBLE);
                        } else {
                            if (!hasBorder) {
                                rightThreeCardF.setVisibility(INVISIBLE);
                            }
                        }
                    }
                    topUserCountRight = userCount;
                    if (userCount >= 1) {
                        RoomTopUser top = listRight.get(0);
                        top3RightOneXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3RightOneXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    }
                    if (userCount >= 2) {
                        RoomTopUser top = listRight.get(1);
                        top3RightTwoXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3RightTwoXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    } else {
                        if (hasBorder) {
                            top3RightTwoXfer.setNeedXfer(false);
                            top3RightTwoXfer.setImageResource(R.drawable.ic_pk_top_empty);
                            top3RightThreeXfer.setNeedXfer(false);
                            top3RightThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        }
                    }
                    if (userCount >= 3) {
                        RoomTopUser top = listRight.get(2);
                        top3RightThreeXfer.setNeedXfer(true);
                        ImageLoader.load(getContext(), top3RightThreeXfer, ApiUrls.getAvatarUrl(top.userid, avatarStamp));
                    } else {
                        if (hasBorder) {
                            top3RightThreeXfer.setNeedXfer(false);
                            top3RightThreeXfer.setImageResource(R.drawable.ic_pk_top_empty);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the pre-start countdown. Styles A to E show the start label; style E also clears and
     * hides its number image, and style F switches the time block's background. It then sets the
     * phase flags, reverts any double-time display and starts the timer.
     */
    public void showStartCountdown(long millis) {
        if (styleType == STYLE_A) {
            timeLabelA.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_B) {
            timeLabelB.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_C) {
            timeLabelC.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_D) {
            timeLabelD.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_E) {
            timeLabelE.setText(getResources().getString(R.string.PK_txt_9));
            djsNumberE.setImageBitmap(null);
            djsNumberE.setVisibility(View.INVISIBLE);
        } else if (styleType == STYLE_F) {
            timeLayoutF.setBackgroundResource(R.drawable.pk_time_cf_bg);
        }
        // These flags end up in the finish event: a countdown started here reports isEndTime true
        // and isStartTime false, and onTick skips the PK-only logic while they stand.
        pkStarted = false;
        pkEnded = true;
        hideDoubleTime();
        startCountdown(millis);
    }

    /**
     * Ignored if either value is empty or null. Otherwise the values are swapped for red mode and
     * passed to updateProgressWidths.
     */
    public void setScoreWidths(String left, String another) {
        if (StringUtil.isEmptyOrNull(left)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(another)) {
            return;
        }
        if (colorMode == LEFT_BLUE_MODE)
            updateProgressWidths(left, another);
        else {
            updateProgressWidths(another, left);
        }
    }

    /**
     * Same defaults and order as the other constructors, with the default style attribute passed
     * through to readAttributes.
     */
    public PKValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        noTopY = Integer.MIN_VALUE;
        colorMode = LEFT_BLUE_MODE;
        countingDown = false;
        pkStarted = false;
        pkEnded = false;
        coverAnimDurationMs = 1500L;
        doubleTimeShown = true;
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    /**
     * Only style E shows a number image, and only for 1 to 9 whole seconds: 4999 ms gives 4 and
     * shows pk_djs_4. At 10 s or more, or under 1 s, the image is left as it was.
     */
    private void showDjsNumber(long millis) {
        int second = (int) Math.floor(millis / 1000);
        int resourceId = -1;
        if (second == 1) {
            resourceId = R.drawable.pk_djs_1;
        } else if (second == 2) {
            resourceId = R.drawable.pk_djs_2;
        } else if (second == 3) {
            resourceId = R.drawable.pk_djs_3;
        } else if (second == 4) {
            resourceId = R.drawable.pk_djs_4;
        } else if (second == 5) {
            resourceId = R.drawable.pk_djs_5;
        } else if (second == 6) {
            resourceId = R.drawable.pk_djs_6;
        } else if (second == 7) {
            resourceId = R.drawable.pk_djs_7;
        } else if (second == 8) {
            resourceId = R.drawable.pk_djs_8;
        } else if (second == 9) {
            resourceId = R.drawable.pk_djs_9;
        }
        if (resourceId != -1) {
            if (styleType == STYLE_A) {

            } else if (styleType == STYLE_B) {

            } else if (styleType == STYLE_C) {

            } else if (styleType == STYLE_D) {

            } else if (styleType == STYLE_E) {
                djsNumberE.setImageResource(resourceId);
                djsNumberE.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * In red mode the two lists swap before updateTopUsers places them, so each list lands on its
     * side's color.
     */
    public void setTopUsers(ArrayList<RoomTopUser> fqr, ArrayList<RoomTopUser> jsr) {
        if (colorMode == LEFT_BLUE_MODE) {
            updateTopUsers(fqr, jsr);
        } else {
            updateTopUsers(jsr, fqr);
        }
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PKValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        noTopY = Integer.MIN_VALUE;
        colorMode = LEFT_BLUE_MODE;
        countingDown = false;
        pkStarted = false;
        pkEnded = false;
        coverAnimDurationMs = 1500L;
        doubleTimeShown = true;
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Writes the formatted time once, without starting or stopping any timer.
     */
    public void setTimeText(long millis) {
        if (styleType == STYLE_A) {
            timeTextA.setText(formatTime(millis));
        } else if (styleType == STYLE_B) {
            timeTextB.setText(formatTime(millis));
        } else if (styleType == STYLE_C) {
            timeTextC.setText(formatTime(millis));
        } else if (styleType == STYLE_D) {
            timeTextD.setText(formatTime(millis));
        } else if (styleType == STYLE_E) {
            timeTextE.setText(formatTime(millis));
        } else if (styleType == STYLE_F) {
            timeTextF.setText(formatTime(millis));
        }
    }

    /**
     * Applies the status height to the active style's spacer or root, and translates the whole
     * view to y. A configured topY replaces the caller's top: with top 500 and topY 200, style C
     * moves to 200.
     */
    public void setLayoutPosition(float top, int statusH) {
        float y = top;
        if (topY != noTopY) {// 单独设置过位置优先起效
            y = topY;
        }
        if (styleType == STYLE_A) {
            // Styles A and E subtract the time block's height, so the time block sits above y and
            // the progress row starts at y.
            baseA.getLayoutParams().height = statusH;
            transY = y - timeLayoutA.getHeight();
            setTranslationY(transY);
        } else if (styleType == STYLE_B) {
            // Style B centers itself on y. With y 600 and height 246, the offset is 600 - 123 =
            // 477.
            float transY = y - getViewHeight() / 2;
            setTranslationY(transY);
        } else if (styleType == STYLE_C) {
            rootC.getLayoutParams().height = statusH;
            transY = y;
            setTranslationY(transY);
        } else if (styleType == STYLE_D) {
            baseD.getLayoutParams().height = statusH;
            transY = y;
            setTranslationY(transY);
        } else if (styleType == STYLE_E) {
            baseE.getLayoutParams().height = statusH;
            transY = y - timeLayoutE.getHeight();
            setTranslationY(transY);
        } else if (styleType == STYLE_F) {
            baseF.getLayoutParams().height = statusH;
            transY = y;
            setTranslationY(transY);
        }
    }

    /**
     * Stops the current countdown and clears countingDown so that no finish event is posted for
     * it, then shows which side leads, swapped for red mode.
     */
    public void setStatusIcons(boolean leftIsGreater, boolean rightIsGreater) {
        countingDown = false;
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        if (colorMode == LEFT_BLUE_MODE) {
            applyStatusIcons(leftIsGreater, rightIsGreater);
        } else {
            applyStatusIcons(rightIsGreater, leftIsGreater);
        }
    }

    /**
     * Cancels the pulse and cover animations, clears the status images, recycles the held bitmaps,
     * hides the view and stops the countdown without posting its finish event.
     */
    public void resetView() {
        if (pulseAnimSet != null) {
            pulseAnimSet.cancel();
        }
        if (pulseScaleXAnim != null) {
            pulseScaleXAnim.cancel();
        }
        if (pulseScaleYAnim != null) {
            pulseScaleYAnim.cancel();
        }
        cancelAnimations();
        if (styleType == STYLE_A) {
            statusImageA.setImageBitmap(null);
        } else if (styleType == STYLE_B) {
            statusImageB.setImageBitmap(null);
            bgImageB.setImageBitmap(null);
        } else if (styleType == STYLE_C) {
            statusLeftC.setImageBitmap(null);
            statusRightC.setImageBitmap(null);
        } else if (styleType == STYLE_D) {
            statusImageD.setImageBitmap(null);
        } else if (styleType == STYLE_E) {
            statusLeftE.setImageBitmap(null);
            statusRightE.setImageBitmap(null);
        } else if (styleType == STYLE_F) {
            statusLeftF.setImageBitmap(null);
            statusRightF.setImageBitmap(null);
            coverLeftF.setImageBitmap(null);
            coverRightF.setImageBitmap(null);
        }
        if (backgroundBitmapB != null) {
            backgroundBitmapB.recycle();
            backgroundBitmapB = null;
        }
        if (highlightBitmap != null) {
            highlightBitmap.recycle();
            highlightBitmap = null;
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
        if (emptyBitmap != null) {
            emptyBitmap.recycle();
            emptyBitmap = null;
        }
        // Hidden here, and made visible again by the next setPkTexts.
        setVisibility(INVISIBLE);
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countingDown = false;
    }

    /**
     * Writes the starting time at once, because the timer does not tick immediately, then replaces
     * any running timer with a new one.
     */
    private void startCountdown(long millis) {
        if (styleType == STYLE_A) {
            timeTextA.setText(formatTime(millis));
        } else if (styleType == STYLE_B) {
            timeTextB.setText(formatTime(millis));
        } else if (styleType == STYLE_C) {
            timeTextC.setText(formatTime(millis));
        } else if (styleType == STYLE_D) {
            timeTextD.setText(formatTime(millis));
        } else if (styleType == STYLE_E) {
            timeTextE.setText(formatTime(millis));
        } else if (styleType == STYLE_F) {
            timeTextF.setText(formatTime(millis));
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        // One timer with a 1000 ms interval; the previous one is stopped first, so only one timer
        // runs at a time. Setting countingDown lets its onFinish post.
        countDownTimer = new PkCountDownTimer(millis, 1000);
        countDownTimer.start();
        countingDown = true;
    }

    /**
     * Starts the PK proper. It records the time left, shows the PK label or background, marks the
     * PK as started and not ended, and re-arms the double-time trigger before the countdown
     * starts.
     */
    public void startPkTimer(long millisLeft) {
        pkTimeLeftMs = millisLeft;
        if (styleType == STYLE_A) {
            timeLabelA.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_B) {
            timeLabelB.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_C) {
            timeLabelC.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_D) {
            timeLabelD.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_E) {
            timeLabelE.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_F) {
            timeLayoutF.setBackgroundResource(R.drawable.pk_time_ing_bg);
        }
        pkStarted = true;
        pkEnded = false;
        // Re-arms the double-time display so onTick can show it once for this PK.
        doubleTimeShown = false;
        startCountdown(millisLeft);
    }

    /**
     * Cancels any running pulse, then updates the icons for the active style. Styles A, B and D
     * have one icon, which gets the highlight and a pulse when the left side leads, the normal
     * image when the right side leads, and the empty image otherwise.
     */
    private void applyStatusIcons(boolean leftIsGreater, boolean rightIsGreater) {
        if (pulseAnimSet != null) {
            pulseAnimSet.cancel();
        }
        if (pulseScaleXAnim != null) {
            pulseScaleXAnim.cancel();
        }
        if (pulseScaleYAnim != null) {
            pulseScaleYAnim.cancel();
        }
        if (styleType == STYLE_A) {
            if (leftIsGreater) {
                statusImageA.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                // The pulse scales 0.7, then 1.2, then back to 0.7 over 950 ms and restarts
                // forever, until the next call or resetView cancels it.
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusImageA, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusImageA, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();
            } else if (rightIsGreater) {
                statusImageA.setImageBitmap(normalBitmap);
            } else {
                statusImageA.setImageBitmap(emptyBitmap);
            }
            statusImageA.setVisibility(VISIBLE);
        } else if (styleType == STYLE_B) {
            if (leftIsGreater) {
                statusImageB.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusImageB, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusImageB, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();
            } else if (rightIsGreater) {
                statusImageB.setImageBitmap(normalBitmap);
            } else {
                statusImageB.setImageBitmap(emptyBitmap);
            }
            statusImageB.setVisibility(VISIBLE);
        } else if (styleType == STYLE_C) {
            if (leftIsGreater) {
                statusLeftC.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusLeftC, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusLeftC, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();

                // Style C shows both icons: the leader gets the highlight and only the left
                // highlight pulses. With no leader, both get the empty image.
                statusRightC.setImageBitmap(normalBitmap);
            } else if (rightIsGreater) {
                statusLeftC.setImageBitmap(normalBitmap);
                statusRightC.setImageBitmap(highlightBitmap);
            } else {
                statusLeftC.setImageBitmap(emptyBitmap);
                statusRightC.setImageBitmap(emptyBitmap);
            }
            statusLeftC.setVisibility(VISIBLE);
            statusRightC.setVisibility(VISIBLE);
        } else if (styleType == STYLE_D) {
            if (leftIsGreater) {
                statusImageD.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusImageD, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusImageD, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();
            } else if (rightIsGreater) {
                statusImageD.setImageBitmap(normalBitmap);
            } else {
                statusImageD.setImageBitmap(emptyBitmap);
            }
            statusImageD.setVisibility(VISIBLE);
        } else if (styleType == STYLE_E) {
            // In styles E and F a call with no leader changes nothing, so the icons keep their
            // earlier state, which stays invisible after setPkTexts.
            if (leftIsGreater) {
                statusLeftE.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusLeftE, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusLeftE, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();

                statusRightE.setImageBitmap(normalBitmap);
                statusLeftE.setVisibility(VISIBLE);
                statusRightE.setVisibility(VISIBLE);
            } else if (rightIsGreater) {
                statusLeftE.setImageBitmap(normalBitmap);
                statusRightE.setImageBitmap(highlightBitmap);
                statusLeftE.setVisibility(VISIBLE);
                statusRightE.setVisibility(VISIBLE);
            }
        } else if (styleType == STYLE_F) {
            if (leftIsGreater) {
                statusLeftF.setImageBitmap(highlightBitmap);
                pulseAnimSet = new AnimatorSet();
                pulseScaleXAnim = ObjectAnimator.ofFloat(statusLeftF, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseScaleYAnim = ObjectAnimator.ofFloat(statusLeftF, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
                pulseScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimSet.playTogether(pulseScaleXAnim, pulseScaleYAnim);
                pulseAnimSet.start();

                statusRightF.setImageBitmap(normalBitmap);
                statusLeftF.setVisibility(VISIBLE);
                statusRightF.setVisibility(VISIBLE);
            } else if (rightIsGreater) {
                statusLeftF.setImageBitmap(normalBitmap);
                statusRightF.setImageBitmap(highlightBitmap);
                statusLeftF.setVisibility(VISIBLE);
                statusRightF.setVisibility(VISIBLE);
            }
        }
    }

    public void unregisterEvents() {
        EventBus.getDefault().register(this);
    }

    /**
     * Bound to this view's state. Each tick updates the active time text, and the finish posts the
     * phase to EventBus only while countingDown is still true.
     */
    private class PkCountDownTimer extends CountDownTimer {

        public PkCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            // The flag check means a timer stopped by setStatusIcons or resetView posts nothing.
            // Clearing the flag first makes a finish post at most once.
            if (countingDown) {
                countingDown = false;
                if (timeDownData == null) {
                    // The same event object is reused, so a subscriber that keeps it will see its
                    // flags change on the next post.
                    timeDownData = new PkTimeDownData();
                }
                timeDownData.isEndTime = pkEnded;
                timeDownData.isStartTime = pkStarted;
                EventBus.getDefault().post(timeDownData);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            String countdownStr = formatTime(millisUntilFinished);
            if (styleType == STYLE_A) {
                timeTextA.setText(countdownStr);
                // Style A also writes the double-time text, so the double-time block shows the
                // same countdown while it is visible.
                doubleTimeText.setText(countdownStr);
            } else if (styleType == STYLE_B) {
                timeTextB.setText(countdownStr);
            } else if (styleType == STYLE_C) {
                timeTextC.setText(countdownStr);
            } else if (styleType == STYLE_D) {
                timeTextD.setText(countdownStr);
            } else if (styleType == STYLE_E) {
                timeTextE.setText(countdownStr);
            } else if (styleType == STYLE_F) {
                timeTextF.setText(countdownStr);
            }

            // Only during the PK proper: the time left is tracked for getPKTimeLeftedMS, the E
            // number image updates, and the double-time display triggers.
            if (pkStarted) {
                pkTimeLeftMs = millisUntilFinished;
                showDjsNumber(millisUntilFinished);
                // Example: with doubleTimeMs 30000, the first tick at or below 30000 ms shows the
                // double time. doubleTimeShown then blocks any repeat until the next startPkTimer.
                if (millisUntilFinished <= doubleTimeMs && !doubleTimeShown) {
                    doubleTimeShown = true;
                    showDoubleTime();
                }
            }
        }
    }
    /**
     * Aliases of the two color modes.
     */
    public static int COLOR_MODE_FROM = LEFT_BLUE_MODE;
    public static int COLOR_MODE_TO = LEFT_RED_MODE;

    /**
     * Registers for the cover event only if not already registered, since EventBus throws when the
     * same subscriber registers twice.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True when the bottom view is null or has no height yet, as before layout or when that view
     * is collapsed.
     */
    public boolean isCollapsed() {
        View bottom = getBottomView();
        return bottom == null || bottom.getHeight() <= 0;
    }

    /**
     * True after showStartCountdown and false after startPkTimer; the constructors start it false.
     */
    public boolean isPkEnded() {
        return pkEnded;
    }
}
