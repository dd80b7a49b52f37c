/*
 * Holds the union of views used by every chat message layout, so one holder type serves all
 * message kinds. Each layout supplies only some of these ids. Binding code has to null-check any
 * field that its message kind does not use, such as voiceAnim on a text row or price outside the
 * layouts that contain it.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * 聊天的一行；各种消息布局只含自己用到的视图，其余为 null
 */
class ChatViewHolder extends RecyclerView.ViewHolder {
    final ImageView avatar;
    final TextView timeText;
    final View resendView;
    final View bubble;
    final TextView text;
    final ImageView content;
    final ImageView videoThumb;
    final TextView duration;
    final ImageView voiceAnim;
    final View voiceIdle;
    final TextView button;
    final TextView extraName;
    final TextView validTime;
    final TextView price;
    final TextView intro;

    /**
     * Every lookup is done once here; findViewById returns null for an id that is not in the
     * inflated layout, and the field then stays null.
     */
    ChatViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        timeText = itemView.findViewById(R.id.tv_time);
        resendView = itemView.findViewById(R.id.v_resend);
        bubble = itemView.findViewById(R.id.bubbleLL);
        text = itemView.findViewById(R.id.tv_text);
        content = itemView.findViewById(R.id.iv_content);
        videoThumb = itemView.findViewById(R.id.iv_video_thumb);
        duration = itemView.findViewById(R.id.tv_duration);
        voiceAnim = itemView.findViewById(R.id.iv_voice_anim);
        voiceIdle = itemView.findViewById(R.id.iv_voice_idle);
        button = itemView.findViewById(R.id.tv_button);
        extraName = itemView.findViewById(R.id.tv_extra_name);
        validTime = itemView.findViewById(R.id.tv_valid_time);
        price = itemView.findViewById(R.id.tv_price);
        intro = itemView.findViewById(R.id.tv_intro);
    }
}
