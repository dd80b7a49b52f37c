package com.bratetix.commonapp.api;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * Names of the VIP levels; level 0, or a level past the list, is no VIP.
 */
public class VipUtil {

    public static String getVipName(Resources resources, int level) {
        String[] names = resources.getStringArray(R.array.vip_level_names);
        // names[0] holds the no-VIP name. With five names, level 5 or 0 both give names[0].
        if (level <= 0 || level >= names.length) {
            return names[0];
        }
        return names[level];
    }
}
