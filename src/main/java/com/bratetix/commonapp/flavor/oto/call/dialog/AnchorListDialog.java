/*
 * Lists the given anchors by nickname in a plain ListView and maps a tapped row back to the anchor
 * at the same position. Tapping a row and tapping the close view both dismiss the dialog before
 * the optional listener is told. Names are read from the list once, in onCreate.
 */
package com.bratetix.commonapp.flavor.oto.call.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

/**
 * Offers other anchors to call when the called one cannot answer. Picking one or hanging up
 * closes the dialog and tells the listener.
 */
public class AnchorListDialog extends Dialog {

    public interface AnchorListListener {
        void onAnchorSelected(AnchorResponse anchor);

        void onClose();
    }

    /**
     * Held by reference. Taps index into it by row position, so its order must not change while
     * the dialog is shown.
     */
    private final ArrayList<AnchorResponse> anchors;
    private AnchorListListener listener;

    public AnchorListDialog(Activity activity, ArrayList<AnchorResponse> anchors) {
        super(activity);
        this.anchors = anchors;
    }

    public void setListener(AnchorListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_list);
        ArrayList<String> names = new ArrayList<>();
        for (AnchorResponse item : anchors) {
            // An anchor with no user info gets an empty row rather than being skipped, so row
            // positions stay equal to list indexes.
            names.add(item.anchor == null ? "" : item.anchor.nickname);
        }
        ListView listView = findViewById(R.id.lv_anchor_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // position indexes names, which lines up one to one with anchors because every anchor
        // added a name.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onAnchorSelected(anchors.get(position));
            }
        });
        findViewById(R.id.tv_anchor_list_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
