package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * The anchor picks the kind of PK to start: 0 a normal PK, 1 a team battle, 2 a product PK.
 */
public class PkTypeDialog extends RoomChoiceDialog {
    private TypeListener listener;

    public PkTypeDialog(Context context) {
        super(context);
        setItems(Arrays.asList(context.getString(R.string.pk_type_normal), context.getString(R.string.pk_type_team),
                context.getString(R.string.pk_type_product)));
    }

    public void setListener(TypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            listener.onTypeSelected(index);
        }
    }

    public static class TypeListener {
        public void onTypeSelected(int type) {
        }
    }
}
