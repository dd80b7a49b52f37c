/*
 * Shows a user's level as a badge image with the level number drawn over it, looked up from
 * LevelCache. Size and the hidden, anchor and single-view flags come from XML attributes or
 * setters. setSize scales the text's left margin and pixel size from the badge size. setLevel
 * picks an anchor or normal level and hides the view when none is found.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.util.ImageLoader;

public class LevelView extends RelativeLayout {

    private ImageView levelImage;
    private TextView levelText;

    private boolean hidden = false;
    private boolean anchor = false;
    private boolean singleView = false;

    private int height;
    private int width;

    /**
     * Reads size from the ConstraintSet styleable and the three flags from the LevelView styleable
     * by index; with no attributes, as in the one-argument constructor, width and height stay 0
     * and the view is laid out 0 by 0 until setSize is called.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray sizeAttrs = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyle, 0);

        // 下标 4 为高度，3 为宽度
        height = sizeAttrs.getDimensionPixelSize(4, 0);
        width = sizeAttrs.getDimensionPixelSize(3, 0);

        sizeAttrs.recycle();

        TypedArray levelAttrs = context.obtainStyledAttributes(attrs, R.styleable.LevelView, defStyle, 0);
        // Index 0 is hidden, 1 anchor and 2 singleView, each defaulting to false.
        hidden = levelAttrs.getBoolean(0, false);
        anchor = levelAttrs.getBoolean(1, false);
        singleView = levelAttrs.getBoolean(2, false);
        levelAttrs.recycle();
    }

    public void setLevel(String level) {
        // A hidden view never shows a level, whatever is passed.
        if (hidden) {
            this.setVisibility(GONE);
            return;
        }
        UserLevel userLevel = null;
        if (anchor) {
            if (LevelCache.getInstance().hasAnchorLevel()) {
                userLevel = LevelCache.getInstance().getLevelAnchor(level);
            }
            // In single-view mode a missing anchor level falls back to the normal level table.
            if (singleView && userLevel == null) {
                userLevel = LevelCache.getInstance().getLevel(level);
            }
        } else {
            userLevel = LevelCache.getInstance().getLevel(level);
        }
        if (userLevel == null) {
            // INVISIBLE keeps the view's space in the layout, while GONE gives it up.
            if (singleView) {
                setVisibility(INVISIBLE);
            } else {
                this.setVisibility(GONE);
            }
            return;
        }
        ImageLoader.loadImage(getContext(), this.levelImage, ApiUrls.getImgUrl(userLevel.realimg));
        this.levelText.setText(userLevel.level);
        this.levelText.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * These setters take effect on the next setLevel call; they do not refresh the level already
     * shown.
     */
    public void setLevelAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setSingleView(boolean flag) {
        this.singleView = flag;
    }

    public LevelView(Context context) {
        super(context);
        initViews();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = 21)
    public LevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        levelImage = new ImageView(getContext());
        LayoutParams levelImageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(levelImage, levelImageLayoutParams);

        levelText = new TextView(getContext());
        LayoutParams levelTextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(levelText, levelTextLayoutParams);
        levelText.setMaxLines(1);
        levelText.setGravity(Gravity.CENTER);
        levelText.setSingleLine();
        levelText.setTextColor(getResources().getColor(R.color.levelview_txt));
        // The text starts INVISIBLE and setLevel makes it visible once a level is found.
        levelText.setVisibility(INVISIBLE);
        // Applies the attribute size, so initViews has to run after readAttributes.
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        // Hiding here does not stop the size update below.
        if (hidden) {
            this.setVisibility(GONE);
        }
        this.width = width;
        this.height = height;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);

        LayoutParams textLayoutParams = (LayoutParams) levelText.getLayoutParams();
        // The text starts about 45% of the way across, e.g. width 110 px gives a left margin of
        // (int) 49.995 = 49 px.
        textLayoutParams.leftMargin = (int) (width * 0.4545f);
        levelText.setLayoutParams(textLayoutParams);

        // Text size is 65% of the height in pixels, e.g. height 40 gives 26 px.
        textSize = (int) (height * 0.65f);

        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Overwritten by setSize during construction; 18 holds only before that call.
     */
    private int textSize = 18;

    /**
     * 主播等级存在时显示主播等级，没有的时候显示普通等级
     */
    public void setLevelWithAnchor(String level, String anchorLevel) {
        // With anchor set but no anchor levels loaded, level is passed on, yet setLevel in anchor
        // mode reads the normal table only when singleView is set, so otherwise the view goes
        // GONE.
        if (this.anchor) {
            if (LevelCache.getInstance().hasAnchorLevel()) {
                setLevel(anchorLevel);
            } else {
                setLevel(level);
            }
        } else {
            setLevel(level);
        }
    }
}
