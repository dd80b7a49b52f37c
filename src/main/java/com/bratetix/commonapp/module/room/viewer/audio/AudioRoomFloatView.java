/*
 * Horizontal layout built in code, with a picture followed by a text, both filled by bind. A tap
 * returns to the room through RoomService when that service is active, and through
 * AudioRoomManager otherwise. show and hide only switch visibility, and hide uses GONE so the view
 * takes no space.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.util.ImageLoader;

/**
 * Small window shown over other screens while the user stays in a voice room: the room's
 * picture and name; a tap goes back to the room.
 */
public class AudioRoomFloatView extends LinearLayout {
    private final ImageView picView;
    private final TextView nameView;

    public AudioRoomFloatView(Context context) {
        this(context, null);
    }

    public AudioRoomFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        picView = new ImageView(context);
        nameView = new TextView(context);
        // The picture is fixed at 96 by 96 raw pixels, not scaled by density; the name keeps the
        // layout's default size.
        addView(picView, new LayoutParams(96, 96));
        addView(nameView);
        setOnClickListener(v -> {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().openRoomPage(getContext());
            } else {
                AudioRoomManager.getInstance().openRoom(getContext());
            }
        });
    }

    public void bind(String picPath, String name) {
        // A null path keeps whatever picture was loaded before, while the name is set every time,
        // null included.
        if (picPath != null) {
            ImageLoader.loadImage(getContext(), picView, picPath);
        }
        nameView.setText(name);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
