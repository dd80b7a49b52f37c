package com.bratetix.commonapp.module.room.extra.audio.setting;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * Voice room types (LiveItem.voice_type): 1 host, 2 experience sharing, 3 Three Kingdoms Kill,
 * 4 skill sharing, 5 making friends; "paidan" is the order room, which the anchor cannot pick,
 * "shouhu" the guard room and "marry" the dating room, which have their own seats.
 */
public class VoiceRoomTypeConfig {
    public static final String TYPE_PAIDAN = "paidan";
    public static final String TYPE_SHOUHU = "shouhu";
    public static final String TYPE_MARRY = "marry";
    /**
     * The order must match TYPE_NAMES one for one, because filtterTypeName uses the same index
     * into both arrays.
     */
    public static final String[] SELECTABLE_TYPES = {"1", "2", "3", "4", "5", TYPE_SHOUHU, TYPE_MARRY};
    private static final int[] TYPE_NAMES = {R.string.roomtype_txt_1, R.string.roomtype_txt_2,
            R.string.roomtype_txt_3, R.string.roomtype_txt_4, R.string.roomtype_txt_5,
            R.string.roomtype_txt_shouhu, R.string.roomtype_txt_marry};

    /**
     * The shown name of a type; an unknown or empty type gives "".
     */
    public static String filtterTypeName(Resources res, String type) {
        // The order room is checked on its own because it is not in SELECTABLE_TYPES and has no
        // entry in TYPE_NAMES. A null type matches nothing and ends at "".
        if (TYPE_PAIDAN.equals(type)) {
            return res.getString(R.string.roomtype_txt_paidan);
        }
        for (int i = 0; i < SELECTABLE_TYPES.length; i++) {
            if (SELECTABLE_TYPES[i].equals(type)) {
                return res.getString(TYPE_NAMES[i]);
            }
        }
        return "";
    }
}
