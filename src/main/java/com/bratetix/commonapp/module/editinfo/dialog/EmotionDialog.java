/*
 * The same bottom list as BirthPicker, filled from the emotion key and name arrays.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * A list of the relationship states.
 */
public class EmotionDialog extends BirthPicker {

    public EmotionDialog(Context context) {
        super(context, R.array.pick_emotion_keys, R.array.pick_emotion_names);
    }
}
