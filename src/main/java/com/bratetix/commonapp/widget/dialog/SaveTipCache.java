/*
 * Reads and writes two boolean tip flags, each in its own private SharedPreferences file under a
 * key identical to the file name. Reads default to true, so a tip counts as shown until false is
 * saved.
 */
package com.bratetix.commonapp.widget.dialog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * 直播间提示是否显示的缓存
 */
public class SaveTipCache implements Serializable {

    public static boolean getShowGameTip(Application application) {
        SharedPreferences sp = application.getSharedPreferences("show_room_game_tip", Context.MODE_PRIVATE);
        return sp.getBoolean("show_room_game_tip", true);
    }

    public static boolean getShowPermissionTip(Application application) {
        SharedPreferences sp = application.getSharedPreferences("show_room_permission_tip", Context.MODE_PRIVATE);
        return sp.getBoolean("show_room_permission_tip", true);
    }

    public static void saveShowGameTip(Application application, boolean showGameTip) {
        SharedPreferences sp = application.getSharedPreferences("show_room_game_tip", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("show_room_game_tip", showGameTip);
            // commit writes synchronously on the calling thread; any exception is caught and
            // ignored, and the caller is not told.
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static void saveShowPermissionTip(Application application, boolean showPermissionTip) {
        SharedPreferences sp = application.getSharedPreferences("show_room_permission_tip", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("show_room_permission_tip", showPermissionTip);
            // Same pattern as saveShowGameTip, in the permission-tip file.
            editor.commit();
        } catch (Exception e) {
        }
    }
}
