package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * Settings a layout file gives the screen that inflates it (styleable AttrLayout): a style
 * mode, grid columns and spacings in pixels, window width fraction and so on. Spacings and sizes
 * not given are -1.
 */
public class LayoutAttrs {
    /**
     * This stays true until read finds at least one attribute, so a layout built in code stays
     * empty.
     */
    private boolean empty = true;
    private int mode;
    private int type;
    private int spanCount;
    private int columnCount;
    private int minPhotoCount = 1;
    private int videoPubSize = 1;
    private int space = -1;
    private int itemSpace = -1;
    private int edgeSpace = -1;
    private int maxWidth = -1;
    private int widthScale = -1;
    private float windowWidth = -1;
    private float heightPercent = -1;
    private boolean fixedSize;
    private boolean reAttr;
    private int borderWidth;
    private int borderColor;

    public static LayoutAttrs read(Context context, AttributeSet attrs) {
        LayoutAttrs a = new LayoutAttrs();
        if (attrs == null) {
            return a;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AttrLayout);
        // This counts the AttrLayout attributes given by the tag or its style. One set to its
        // default value still counts.
        a.empty = ta.getIndexCount() == 0;
        a.mode = ta.getInt(R.styleable.AttrLayout_al_mode, 0);
        a.type = ta.getInt(R.styleable.AttrLayout_al_type, 0);
        a.spanCount = ta.getInt(R.styleable.AttrLayout_al_spanCount, 0);
        a.columnCount = ta.getInt(R.styleable.AttrLayout_al_columnCount, 0);
        a.minPhotoCount = ta.getInt(R.styleable.AttrLayout_al_minPhotoCount, 1);
        a.videoPubSize = ta.getInt(R.styleable.AttrLayout_al_videoPubSize, 1);
        // -1 marks a spacing as not given; an explicit 0 pixels is a real spacing.
        a.space = ta.getDimensionPixelSize(R.styleable.AttrLayout_al_space, -1);
        a.itemSpace = ta.getDimensionPixelSize(R.styleable.AttrLayout_al_itemSpace, -1);
        a.edgeSpace = ta.getDimensionPixelSize(R.styleable.AttrLayout_al_edgeSpace, -1);
        a.maxWidth = ta.getDimensionPixelSize(R.styleable.AttrLayout_al_maxWidth, -1);
        a.widthScale = ta.getInt(R.styleable.AttrLayout_al_widthScale, -1);
        // These are fractions. Any value of 0 or less counts as unset in hasWindowWidth and
        // hasHeightPercent.
        a.windowWidth = ta.getFloat(R.styleable.AttrLayout_al_windowWidth, -1);
        a.heightPercent = ta.getFloat(R.styleable.AttrLayout_al_heightPercent, -1);
        a.fixedSize = ta.getBoolean(R.styleable.AttrLayout_al_fixedSize, false);
        a.reAttr = ta.getBoolean(R.styleable.AttrLayout_al_reAttr, false);
        // The default width of 0 draws no border, and the default colour 0 is fully transparent.
        a.borderWidth = ta.getDimensionPixelSize(R.styleable.AttrLayout_al_borderWidth, 0);
        a.borderColor = ta.getColor(R.styleable.AttrLayout_al_borderColor, 0);
        // Every value is copied out before the TypedArray is recycled, because it must not be read
        // afterwards.
        ta.recycle();
        return a;
    }

    /**
     * True when the layout file gave none of these settings.
     */
    public boolean isEmpty() {
        return empty;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public int getLayoutType() {
        return getType();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMinPhotoCount() {
        return minPhotoCount;
    }

    public int getVideoPubSize() {
        return videoPubSize;
    }

    public int getSpace() {
        return space;
    }

    /**
     * The layout sets its own spacing, so the list does not work one out.
     */
    public boolean isCustomSpace() {
        // An explicit 0 counts as custom; only the -1 default does not.
        return space >= 0;
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public int getEdgeSpace() {
        return edgeSpace;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getWidthScale() {
        return widthScale;
    }

    public boolean hasWindowWidth() {
        // This must be strictly positive, so both 0 and -1 mean the width was not given.
        return windowWidth > 0;
    }

    public float getWindowWidth() {
        return windowWidth;
    }

    public boolean hasHeightPercent() {
        return heightPercent > 0;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    /**
     * The layout keeps the size it was inflated with; the list must not resize it.
     */
    public boolean isFixedSize() {
        return fixedSize;
    }

    /**
     * This and hasFixedSize both return isFixedSize; no other size attribute is consulted.
     */
    public boolean hasSizeAttrs() {
        return isFixedSize();
    }

    public boolean hasFixedSize() {
        return isFixedSize();
    }

    /**
     * The layout was rebuilt for the list already, so cell sizes are not worked out again.
     */
    public boolean isReAttr() {
        return reAttr;
    }

    public boolean hasBorder() {
        return borderWidth > 0;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
