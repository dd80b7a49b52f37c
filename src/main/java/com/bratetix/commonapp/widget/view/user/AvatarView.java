/*
 * Draws a user's avatar or cover image, with optional badges for noble level, VIP level and a lan
 * V mark, plus an optional animated Lottie frame. XML attributes are read before the view tree is
 * built, because useLottie chooses between two trees: an inflated layout holding the Lottie view,
 * or a full-size image with a bottom-right badge row built in code. Callers then set the image,
 * badge levels and size. setLotId resolves a frame id through AvatarFrameCache to a JSON URL, and
 * setLotUrl plays it from a file cache or starts a background download. The frame path acts only
 * in the inflated layout, since lotView exists only there.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.Base64;
import lib.util.DataTransUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class AvatarView extends RelativeLayout {
    private XfermodeImageView avatarImage;
    private ImageView vipIcon;
    private ImageView guiZuIcon;
    private ImageView lanVIcon;
    private LottieAnimationView lotView;

    private Drawable background;
    /**
     * lotUrl, lotFileName and lotId are package-visible; setLotId and setLotUrl store the current
     * frame here before any load starts.
     */
    String lotUrl;
    String lotFileName;
    String lotId;
    private boolean needDrawCache;
    protected float borderWidth;
    private int borderColor;
    private int avatarWidth;
    private int avatarHeight;
    private boolean hideBadges;
    private boolean hideLanV;
    /**
     * -1 when not set, which lets setSize derive badge size from the avatar size.
     */
    private int badgeSize;
    private boolean useLottie;
    /**
     * Chooses whether setAvatarUrl or setCoverUrl loads an image; the other setter does nothing.
     * Defaults to avatar, also for views built from code.
     */
    private int type = 1;

    private static final int TYPE_AVATAR = 1;
    private static final int TYPE_COVER = 2;

    /**
     * No attributes are read here, so useLottie, needDrawCache and hideLanV stay false and border
     * width and colour stay 0. From XML, the defaults are instead needDrawCache true, hideLanV
     * true and a light gray border.
     */
    public AvatarView(Context context) {
        super(context);
        initView();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // If both width and height come out positive, initView sizes the view built in code with
        // them; a read failure leaves them 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        try {
            avatarWidth = typedArray.getDimensionPixelSize(3, 0);
            avatarHeight = typedArray.getDimensionPixelSize(4, 0);
        } catch (Exception e) {

        }
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, 0);
        background = typedArray.getDrawable(0);
        hideBadges = typedArray.getBoolean(3, false);//角标隐藏
        hideLanV = typedArray.getBoolean(4, true);//lan v隐藏
        badgeSize = typedArray.getDimensionPixelSize(5, -1);//角标大小
        needDrawCache = typedArray.getBoolean(8, true);
        useLottie = typedArray.getBoolean(7, false);
        type=typedArray.getInteger(6,1);

        // getDimensionPixelSize returns whole pixels, stored as a float for setBorderWidth.
        borderWidth = typedArray.getDimensionPixelSize(2, 0);
        borderColor = typedArray.getColor(1, Color.LTGRAY);
        typedArray.recycle();
    }

    private void initView() {
        // Lottie mode takes its structure and sizes from the inflated layout; setSize does nothing
        // in this mode.
        if (useLottie) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_avatar_view, this, true);
            lotView = view.findViewById(R.id.lotView);
            avatarImage = view.findViewById(R.id.iv_avatar);
            vipIcon = view.findViewById(R.id.iv_vip);
            guiZuIcon = view.findViewById(R.id.iv_guizhu);
            lanVIcon = view.findViewById(R.id.iv_lanv);

            if (background != null) {
                avatarImage.setBgSrcDrawable(background);
            }

            avatarImage.setNeedDrawCache(needDrawCache);
            avatarImage.setBorderWidth(borderWidth);
            avatarImage.setBorderColor(borderColor);
            vipIcon.setVisibility(GONE);
            guiZuIcon.setVisibility(GONE);
            lanVIcon.setVisibility(GONE);
        } else {
            // In code-built mode the image fills the view and, when no background attribute was
            // given, gets the default round shape behind it.
            avatarImage = new XfermodeImageView(getContext());
            LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(avatarImage, imageParams);
            if (background == null) {
                avatarImage.setBackgroundResource(R.drawable.default_shape_round);
            } else {
                avatarImage.setBgSrcDrawable(background);
            }
            avatarImage.setNeedDrawCache(needDrawCache);
            avatarImage.setBorderWidth(borderWidth);
            avatarImage.setBorderColor(borderColor);
            LinearLayout badges = new LinearLayout(getContext());
            badges.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams badgesParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            badgesParams.addRule(ALIGN_PARENT_BOTTOM);
            badgesParams.addRule(ALIGN_PARENT_RIGHT);
            addView(badges, badgesParams);

            vipIcon = new ImageView(getContext());
            guiZuIcon = new ImageView(getContext());
            lanVIcon = new ImageView(getContext());
            // Badges start at 0 by 0 and get a real size only when setSize runs, either from
            // positive attribute sizes or from a caller.
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(0, 0);

            // Insertion order fixes the left-to-right badge order: noble, VIP, lan V.
            badges.addView(guiZuIcon, badgeParams);
            badges.addView(vipIcon, badgeParams);
            badges.addView(lanVIcon, badgeParams);

            vipIcon.setVisibility(GONE);
            guiZuIcon.setVisibility(GONE);
            lanVIcon.setVisibility(GONE);

            if (avatarWidth > 0 && avatarHeight > 0) {
                setSize(avatarWidth, avatarHeight);
            }
        }
    }

    /**
     * Shows a local drawable. Clearing the loader first keeps an earlier URL request from
     * finishing on top of it.
     */
    public void setAvatarResId(int resId) {
        ImageLoader.clear(avatarImage);//这里先停止加载
        avatarImage.setImageBitmap(BitmapHelper.getInstance().getBitmap(resId));
    }

    public void setAvatarUrl(String url) {
        if (type == TYPE_AVATAR) {
            ImageLoader.loadImage(getContext(), avatarImage, ApiUrls.getImgUrl(url));
        }
    }

    public void setCoverUrl(String url) {
        if (type == TYPE_COVER) {
            ImageLoader.loadImage(getContext(), avatarImage, ApiUrls.getImgUrl(url));
        }
    }


    /**
     * Non-numeric or null text becomes -1, which hides the badge.
     */
    public void setGuiZuLevel(String level) {
        try {
            setGuiZuLevel(Integer.valueOf(level));
        } catch (NumberFormatException e) {
            setGuiZuLevel(-1);
        }
    }

    private void setGuiZuLevel(int level) {
        if (hideBadges) {
            guiZuIcon.setVisibility(GONE);
            return;
        }

        if (level <= 0) {
            guiZuIcon.setVisibility(GONE);
            return;
        }
        guiZuIcon.setVisibility(VISIBLE);
        // Levels 1 to 6 have their own drawables; any higher level falls back to level 1's, e.g.
        // "9" shows gb_1.
        if (level == 1) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_1));
        } else if (level == 2) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_2));
        } else if (level == 3) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_3));
        } else if (level == 4) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_4));
        } else if (level == 5) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_5));
        } else if (level == 6) {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_6));
        } else {
            guiZuIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.gb_1));
        }
    }

    /**
     * The time argument is not read; only the level decides the VIP badge.
     */
    public void setVipInfo(String time, String level) {
        setVipLevel(level);
    }

    public void setVip(String time, String level) {
        setVipInfo(time, level);
    }

    private void setVipLevel(String level) {
        try {
            setVipLevel(Integer.valueOf(level));
        } catch (NumberFormatException e) {
            setVipLevel(-1);
        }
    }

    /**
     * Compares an expiry in seconds with the current time. A value later than now shows level 1;
     * zero, a past time or non-numeric text hides the badge.
     */
    private void setVipTime(String time) {
        try {
            long timeL = Long.valueOf(time);
            if (timeL > 0) {
                if (DateUtil.getCurrentMS() / 1000 < timeL) {
                    setVipLevel(1);
                } else {
                    setVipLevel(0);
                }
            } else {
                setVipLevel(0);
            }
        } catch (NumberFormatException e) {
            setVipLevel(0);
        }
    }

    private void setVipLevel(int level) {
        if (hideBadges) {
            vipIcon.setVisibility(GONE);
            return;
        }

        if (level <= 0) {
            vipIcon.setVisibility(GONE);
            return;
        }
        vipIcon.setVisibility(VISIBLE);
        // Levels 1 to 3 have drawables; higher levels show vip1.
        if (level == 1) {
            vipIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.vip1));
        } else if (level == 2) {
            vipIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.vip2));
        } else if (level == 3) {
            vipIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.vip3));
        } else {
            vipIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.vip1));
        }
    }


    /**
     * Non-numeric text calls showLanV with printer true, which hides the mark.
     */
    public void setLanV(String lanvInfo, boolean printer) {
        try {
            showLanV(Integer.valueOf(lanvInfo), printer);
        } catch (NumberFormatException e) {
            showLanV(-1, true);
        }
    }

    /**
     * hideLanV overrides everything. Type 1 shows the on mark; any other value loads the off mark
     * and shows it only when printer is false, e.g. setLanV("0", false) shows lan_v_off.
     */
    private void showLanV(int showTypeLanV, boolean printer) {
        if (hideLanV) {
            lanVIcon.setVisibility(GONE);
            return;
        }

        if (showTypeLanV == 1) {
            lanVIcon.setVisibility(VISIBLE);
            lanVIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.lan_v_on));
        } else {
            if (printer) {
                lanVIcon.setVisibility(GONE);
            } else {
                lanVIcon.setVisibility(VISIBLE);
            }
            lanVIcon.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.lan_v_off));
        }
    }

    public void setSize(int wid, int height) {
        // In Lottie mode sizes come from the inflated layout, so explicit sizes are ignored.
        if (useLottie) {
            return;
        }
        avatarWidth = wid;
        avatarHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // A view not yet attached to a parent has no params, so a fresh object carries the
            // size.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = wid;
        params.height = height;
        setLayoutParams(params);

        ViewGroup.LayoutParams imageParams = avatarImage.getLayoutParams();
        imageParams.width = wid;
        imageParams.height = height;
        avatarImage.setLayoutParams(imageParams);

        ViewGroup.LayoutParams badgeParams = vipIcon.getLayoutParams();
        // Each badge gets a third of each side, capped at 18dp, unless badgeSize overrides both.
        // For 120 by 90 px where 18dp is 36 px, 40 becomes 36 and 30 stays; a badgeSize of 24
        // gives 24 by 24.
        badgeParams.width = wid / 3;
        badgeParams.height = height / 3;
        int pxSize = DisplayUtil.dip2px(18, getContext());
        if (badgeParams.width > pxSize) {
            badgeParams.width = pxSize;
        }

        if (badgeParams.height > pxSize) {
            badgeParams.height = pxSize;
        }
        if (badgeSize > 0) {
            badgeParams.width = badgeSize;
            badgeParams.height = badgeSize;
        }

        // The same params go to all three badges, so they stay one size.
        vipIcon.setLayoutParams(badgeParams);
        guiZuIcon.setLayoutParams(badgeParams);
        lanVIcon.setLayoutParams(badgeParams);
    }

    /**
     * An empty id removes the frame: it stops the animation, hides the view and returns the avatar
     * to full size.
     */
    public void setLotId(String lotid) {
        if (StringUtil.isEmptyOrNull(lotid)) {
            if (lotView != null) {
                lotView.cancelAnimation();
                lotView.setVisibility(INVISIBLE);
                applyAvatarRatio();
            }
            return;
        }
        lotId = lotid;
        // With a cached frame list, the id is matched to a JSON address, and an id not in the list
        // changes nothing. With no cache, a list load starts on a new thread instead.
        ArrayList<AvatarItem> cache = AvatarFrameCache.getInstance().getCache(App.getApp());
        if (cache != null) {
            for (AvatarItem item : cache) {
                if (item.id.equals(lotId)) {
                    setLotUrl(ApiUrls.getImgUrl(item.json_address));
                    return;
                }
            }
        } else {
            loadAvatarFrames();
        }
    }

    private void loadAvatarFrames() {
        new Thread(new AvatarFrameListLoader(this)).start();
    }

    final void setLotUrl(String lotUrl) {
        if (lotView == null) {
            return;
        }
        this.lotUrl = lotUrl;
        if (StringUtil.isEmptyOrNull(this.lotUrl)) {
            return;
        }
        // The URL's Base64 form names the cache file, so the same URL always maps to the same file
        // in the Lottie cache directory.
        lotFileName = Base64.encode(lotUrl.getBytes());
        File file = new File(AppConfig.LOTTIE_CACHE_DIR + lotFileName);
        if (file.exists()) {
            try {
                // The file name also serves as Lottie's cache key for the parsed animation.
                lotView.setAnimation(DataTransUtil.File2Input(file), lotFileName);
                lotView.playAnimation();
                lotView.setVisibility(VISIBLE);
                applyFrameRatio();
            } catch (FileNotFoundException e) {
                //文件不存在
            }
        } else {
            loadLotFile(lotFileName);
        }
    }

    private void loadLotFile(String lotFileName) {
        new AvatarFrameDownloader(this, lotFileName).start();
    }

    /**
     * Shrinks the avatar to about 71.4% of its constraint box so the frame around it shows; in a
     * 140 px box the avatar is about 100 px. If the image's params are not ConstraintLayout
     * params, the cast throws and nothing changes.
     */
    private void applyFrameRatio() {
        try {
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) avatarImage.getLayoutParams();
            //调整头像在约束布局中的比例参数
            imageParams.matchConstraintPercentWidth = 0.714285F;
            imageParams.matchConstraintPercentHeight = 0.714285F;
            avatarImage.setLayoutParams(imageParams);
        } catch (Exception e) {

        }
    }

    /**
     * Reverses applyFrameRatio, so the avatar fills its constraints again when no frame is shown.
     */
    private void applyAvatarRatio() {
        try {
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) avatarImage.getLayoutParams();
            //调整头像在约束布局中的比例参数
            imageParams.matchConstraintPercentWidth = 1F;
            imageParams.matchConstraintPercentHeight = 1F;
            avatarImage.setLayoutParams(imageParams);
        } catch (Exception e) {

        }
    }
}
