package com.bratetix.commonapp.module.room.extra.audio.type;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

import lib.util.StringUtil;

/**
 * The label of a voice room in the lists: its category name on the category colour, or the name
 * of its voice type when it has no category.
 */
public class VoiceTypeView extends RelativeLayout {
    private final TextView textView;
    private String voiceType;

    /**
     * Creating the view in code passes no attributes.
     */
    public VoiceTypeView(Context context) {
        this(context, null);
    }

    /**
     * The label is built in code: white text at 10sp, since setTextSize takes sp by default.
     * Padding is in raw pixels.
     */
    public VoiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(12, 2, 12, 2);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVoiceType(String type) {
        voiceType = type;
        textView.setText(VoiceRoomTypeConfig.filtterTypeName(getResources(), type));
    }

    /**
     * bgColor is a colour string such as "#FF6699"; an empty or unreadable one keeps the current
     * background.
     */
    public void setCategory(String name, String bgColor) {
        // With no category name, the label falls back to the last voice type set. Before any
        // setVoiceType that type is null, which shows "".
        if (StringUtil.isEmptyOrNull(name)) {
            setVoiceType(voiceType);
        } else {
            textView.setText(name);
        }
        // Color.parseColor throws IllegalArgumentException for an unknown string. The exception is
        // swallowed, so a bad colour leaves the background unchanged.
        if (!StringUtil.isEmptyOrNull(bgColor)) {
            try {
                textView.setBackgroundColor(Color.parseColor(bgColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Another name for setCategory.
     */
    public void setCate(String name, String bgColor) {
        setCategory(name, bgColor);
    }
}
