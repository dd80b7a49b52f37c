/*
 * Builds the view of one fly message from a FlyMsgItem and its loaded background. setData works
 * out one scale, the screen width over the 750-pixel design width times the item's imgScale, then
 * stacks a background, an optional avatar and a single-line text in this FrameLayout, all sized by
 * that scale. buildText joins the message text and lays the item's colour ranges over it, and
 * startScroll, called after setData, starts that text's marquee. setScreenWidth must come before
 * setData to take effect, and getMyHeight returns the scaled background height that setData
 * leaves.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import lib.util.StringUtil;

/**
 * Draws one fly message: its background picture, the avatar and the text, all placed in design
 * pixels (750 across the screen) times the message's own scale.
 */
public class FlyMsgItemView extends FrameLayout {
    private static final float DESIGN_WIDTH = 750f;
    private int screenWidth;
    /**
     * Height of the scaled background in pixels, set by setData; it is 0 before setData or when
     * there was no background.
     */
    private int myHeight;
    private TextView textView;

    public FlyMsgItemView(Context context) {
        super(context);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getMyHeight() {
        return myHeight;
    }

    public void setData(FlyMsgItem item, Bitmap bg) {
        // Example: a 1080-pixel-wide screen gives 1080 / 750 = 1.44, and an imgScale of 0.5 makes
        // it 0.72; while no width has been set the display's width is used instead.
        float scale = (screenWidth > 0 ? screenWidth : getResources().getDisplayMetrics().widthPixels) / DESIGN_WIDTH;
        if (item.imgScale > 0) {
            scale *= item.imgScale;
        }
        // With no background the width wraps its content and myHeight stays 0, so the text below
        // gets no fixed width either.
        int width = bg != null ? (int) (bg.getWidth() * scale) : LayoutParams.WRAP_CONTENT;
        myHeight = bg != null ? (int) (bg.getHeight() * scale) : 0;
        ImageView bgView = new ImageView(getContext());
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgView.setImageBitmap(bg);
        // The background is added first so the avatar and the text are drawn over it.
        addView(bgView, new LayoutParams(width, myHeight > 0 ? myHeight : LayoutParams.WRAP_CONTENT));

        // The avatar is shown only when there is both a picture address and a positive size.
        if (!StringUtil.isEmptyOrNull(item.avatar) && item.avatarsize > 0) {
            ImageView avatarView = new ImageView(getContext());
            int size = (int) (item.avatarsize * scale);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = (int) (item.avatar_marleft * scale);
            lp.topMargin = (int) (item.avatar_martop * scale);
            addView(avatarView, lp);
            ImageLoader.loadImage(getContext(), avatarView, item.avatar);
        }

        textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end once startScroll selects the text.
        textView.setMarqueeRepeatLimit(-1);
        if (item.txtsize > 0) {
            // txtsize is in design pixels, so it is scaled and set in raw pixels; a size of 0 or
            // less keeps the TextView's default size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.txtsize * scale);
        }
        textView.setTextColor(parseColor(item.txtcolor, Color.WHITE));
        textView.setText(buildText(item));
        LayoutParams tp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        tp.leftMargin = (int) (item.paddingleft * scale);
        tp.rightMargin = (int) (item.paddingright * scale);
        tp.topMargin = (int) (item.paddingtop * scale);
        // Example: a 700-pixel background with margins of 40 and 30 leaves the text 630 pixels.
        // With no background the width is WRAP_CONTENT, a negative value, so the check skips it
        // and the text wraps.
        if (width > 0) {
            tp.width = width - tp.leftMargin - tp.rightMargin;
        }
        addView(textView, tp);
    }

    /**
     * Version 2 messages put the content between a left and a right part.
     */
    static CharSequence buildText(FlyMsgItem item) {
        String text = item.msg == null ? "" : item.msg;
        // Example: version 2 with parts "a" and "b", left "[" and right "]" gives "[ab]"; with no
        // parts, msg sits between the two. Colour ranges then count over this joined text, left
        // part included.
        if (item.version == 2) {
            if (item.content != null && !item.content.isEmpty()) {
                StringBuilder parts = new StringBuilder();
                for (CostumFlyMsgExtra.Content part : item.content) {
                    parts.append(nonNull(part.text));
                }
                text = parts.toString();
            }
            text = nonNull(item.content_left) + text + nonNull(item.content_right);
        }
        SpannableString span = new SpannableString(text);
        if (item.colors != null) {
            for (MColor c : item.colors) {
                // Ranges are clipped at the text's end, and a range whose start is negative or not
                // before the clipped end is skipped. For example, start 2 and end 10 over a
                // 5-character text colour characters 2 to 4.
                int end = Math.min(c.end, text.length());
                if (c.start >= 0 && c.start < end) {
                    span.setSpan(new ForegroundColorSpan(parseColor(c.color, Color.WHITE)), c.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * A null, empty or unparseable colour gives def. A missing '#' is added, so "ff0000" and
     * "#ff0000" give the same colour.
     */
    static int parseColor(String color, int def) {
        if (StringUtil.isEmptyOrNull(color)) {
            return def;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * Text longer than the message scrolls while the message stays.
     */
    public void startScroll() {
        // Selecting the text starts its marquee; before setData there is no text view, so nothing
        // happens.
        if (textView != null) {
            textView.setSelected(true);
        }
    }
}
