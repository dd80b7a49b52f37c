package com.bratetix.commonapp.api;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * Names of the noble (guizu) ranks; level 0, or a level past the list, has no rank.
 */
public class GuiZuUtil {

    public static String getGuiZuName(Resources resources, int level) {
        String[] names = resources.getStringArray(R.array.guizu_level_names);
        // names[0] holds the no-rank name. With three names, level 3 or -1 both give names[0].
        if (level <= 0 || level >= names.length) {
            return names[0];
        }
        return names[level];
    }
}
