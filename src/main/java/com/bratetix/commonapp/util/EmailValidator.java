package com.bratetix.commonapp.util;

import android.app.Activity;
import android.widget.Toast;

import com.bratetix.commonapp.R;

import java.util.regex.Pattern;

import lib.util.StringUtil;

public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        // Null is false. Surrounding spaces are trimmed before matching.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * Whether a name typed in a dialog may be saved: not blank and at most 20 characters; tells
     * the user why when not.
     */
    public static boolean isValid(Activity activity, String text) {
        // Length is counted after trimming, so 20 letters with spaces around them still pass.
        if (StringUtil.isEmptyOrNull(text) || text.trim().length() > 20) {
            Toast.makeText(activity, R.string.lib_input_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
