/*
 * Turns command strings from the game-selection web page into actions on StartShowActivity.
 * handleJsCall looks for a fixed set of markers and copies the game id, password or location flag
 * that follows a marker into the activity's package-visible fields. It then calls startLive, or it
 * calls finish for the close marker. It returns true when a marker matched and false otherwise.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonbase.callback.GameHostCallback;

class CreateRoomJsHandler extends JsCallHandler {
    final StartShowActivity activity;

    CreateRoomJsHandler(StartShowActivity activity, Activity activity1, GameHostCallback callback) {
        super(activity1,callback);
        this.activity = activity;
    }

    @Override
    public boolean handleJsCall(String txt) {
        // Example: 'jscall_createGameRoom_12_abc' gives game 12 and password abc. With
        // 'jscall_createGameRoom_12' the password stays empty.
        if (txt.contains("jscall_createGameRoom_")) {
            String n[] = txt.split("jscall_createGameRoom_")[1].split("_");
            String mGameId = n[0];
            String mRoomPassword = "";
            try {
                mRoomPassword = n[1];
            } catch (Exception e) {

            }
            activity.gameId = mGameId;
            activity.roomPassword = mRoomPassword;
            activity.startLive();
            return true;
        } else if (txt.contains("jscall_createLiveRoom_")) {
            // This test runs before the bare createLiveRoom test because contains would match
            // both. Everything after the marker becomes the password.
            String[] n2 = txt.split("jscall_createLiveRoom_");
            String mRoomPassword = "";
            try {
                mRoomPassword = n2[1];
            } catch (Exception e) {

            }
            activity.gameId = "";
            activity.roomPassword = mRoomPassword;
            activity.startLive();
            return true;
        } else if (txt.contains("jscall_createLiveRoom")) {
            activity.gameId = "";
            activity.roomPassword = "";
            activity.startLive();
            return true;
        } else if (txt.contains("jscall_createRoom_")) {
            // Expects game_password_flag, and only a flag of exactly '1' enables location. For
            // example, '_7_0_1' gives game 7, password 0, location on.
            String n[] = txt.split("jscall_createRoom_")[1].split("_");
            String mGameId = n[0];
            String mRoomPassword = n[1];
            String loc = n[2];
            activity.gameId = mGameId;
            activity.roomPassword = mRoomPassword;
            activity.locationEnabled = "1".equals(loc);
            activity.startLive();
            return true;
        } else if (txt.contains("jscall_close")) {
            activity.finish();
            return true;
        }
        return false;
    }
}
