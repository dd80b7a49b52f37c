/*
 * Turns a list of room messages into the text rows of a choice list, wrapping the anchor's own
 * text in the anchor format string. Tapping a row does nothing.
 */
package com.bratetix.commonapp.module.room.popup;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;

import java.util.ArrayList;

/**
 * The room's recent messages, newest last; the anchor's own are marked.
 */
public class RoomPopupDialog extends RoomChoiceDialog {
    private String anchorUserId;

    public RoomPopupDialog(Context context) {
        super(context);
        setHeadText(context.getString(R.string.room_msg_history));
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    /**
     * Null messages, messages with no content and hidden ones are skipped, so a null or empty list
     * shows no rows. Call setAnchorUserId before this method, because the anchor check reads that
     * field only here.
     */
    public void setTempMsgs(ArrayList<RoomMsgItem> msgs) {
        ArrayList<CharSequence> texts = new ArrayList<>();
        if (msgs != null) {
            for (RoomMsgItem msg : msgs) {
                if (msg == null || msg.content == null || msg.ishide) {
                    continue;
                }
                boolean fromAnchor = anchorUserId != null && anchorUserId.equals(msg.userid);
                texts.add(fromAnchor ? getContext().getString(R.string.room_msg_anchor, msg.content) : msg.content);
            }
        }
        setItems(texts);
    }

    @Override
    protected void onChoice(int index) {
    }
}
