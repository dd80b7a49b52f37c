package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The follow button of a feed item: "Follow" while not followed, "Following" (selected) after.
 * With followToMsg a followed user shows "Chat" instead, and a tap on it opens the chat.
 */
public class FollowView extends AppCompatTextView {
    private boolean followToMsg;

    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowView);
        // Read only from XML attributes; the one-argument constructor leaves it false.
        followToMsg = a.getBoolean(R.styleable.FollowView_followToMsg, false);
        a.recycle();
    }

    public boolean isFollowToMsg() {
        return followToMsg;
    }

    public boolean isChatMode() {
        return isFollowToMsg();
    }

    public void setData(boolean followed) {
        setSelected(followed);
        // Selected state and text change together; followToMsg changes only the text shown when
        // followed.
        setText(followed ? (followToMsg ? R.string.follow_to_msg : R.string.follow_done) : R.string.follow_add);
    }
}
