/*
 * Builds the lists of RoomFunction entries for a room's extra-function panel, with one method for
 * the regular room and one for the video room. Each call creates a new list and new entries, so a
 * caller may flip ison flags or reorder the result without affecting other callers. Each entry
 * gets a constructor code, a reson drawable, sometimes a resno drawable, an initial ison flag and
 * a name read from string resources. List order is exactly the order of the add calls.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunction;

import java.util.ArrayList;

public class RoomFunctionFactory {
    /**
     * Mode 1 returns an empty list; every other mode, including 0 and negative values, falls to
     * default and gets the full set. Codes are added in the order 0, 1, 2, 6, 3, 7, 5, 4, 11 and
     * optionally 10, so list position does not follow the code value; code that finds entries by
     * index must use this order.
     */
    public static ArrayList<RoomFunction> createRoomFunctions(Resources resources, int mode) {
        ArrayList<RoomFunction> targetList = new ArrayList<>();
        switch (mode) {
            case 1:
                break;
            default:
                RoomFunction adminF = new RoomFunction(0);
                adminF.reson = R.drawable.function_admin;
                adminF.ison = true;
                adminF.name = resources.getString(R.string.Function_txt_1);
                targetList.add(adminF);

                RoomFunction cameraF = new RoomFunction(1);
                cameraF.reson = R.drawable.function_camera;
                cameraF.ison = true;
                cameraF.name = resources.getString(R.string.Function_txt_2);
                targetList.add(cameraF);

                RoomFunction beautyF = new RoomFunction(2);
                beautyF.reson = R.drawable.function_beauty_on;
                beautyF.resno = R.drawable.function_beauty_off;
                beautyF.ison = true;
                beautyF.name = resources.getString(R.string.Function_txt_3);
                targetList.add(beautyF);

                RoomFunction beautyopF = new RoomFunction(6);
                beautyopF.reson = R.drawable.function_beauty_op;
                beautyopF.ison = true;
                beautyopF.name = resources.getString(R.string.Function_txt_4);
                targetList.add(beautyopF);

                // Codes 3 and 7 are the only entries in this list that start with ison false; all
                // the others start true.
                RoomFunction lightF = new RoomFunction(3);
                lightF.reson = R.drawable.function_light_on;
                lightF.resno = R.drawable.function_light_off;
                lightF.ison = false;
                lightF.name = resources.getString(R.string.Function_txt_5);
                targetList.add(lightF);


                RoomFunction mirrorfF = new RoomFunction(7);
                mirrorfF.reson = R.drawable.function_mirror_on;
                mirrorfF.resno = R.drawable.function_mirror_off;
                mirrorfF.ison = false;
                mirrorfF.name = resources.getString(R.string.Function_txt_6);
                targetList.add(mirrorfF);


                RoomFunction animateF = new RoomFunction(5);
                animateF.reson = R.drawable.function_animate_on;
                animateF.resno = R.drawable.function_animate_no;
                animateF.ison = true;
                animateF.name = resources.getString(R.string.Function_txt_7);
                targetList.add(animateF);
                RoomFunction audioF = new RoomFunction(4);
                audioF.reson = R.drawable.function_music_on;
                audioF.resno = R.drawable.function_music_off;
                audioF.ison = true;
                audioF.name = resources.getString(R.string.Function_txt_8);
                targetList.add(audioF);

                RoomFunction liveVoice = new RoomFunction(11);
                liveVoice.reson = R.drawable.function_livevoice_on;
                liveVoice.resno = R.drawable.function_livevoice_no;
                liveVoice.ison = true;
                liveVoice.name = resources.getString(R.string.Function_txt_14);
                targetList.add(liveVoice);

                // The config cache is read on every call, so changing isPkOn affects the next list
                // built but not lists already returned. When it is on, code 10 is appended after
                // code 11 as the last entry.
                if(ConfigCache.getCache(App.getApp()).isPkOn){
                    RoomFunction pkF = new RoomFunction(10);
                    pkF.reson = R.drawable.function_pk;
                    pkF.ison = true;
                    pkF.name = resources.getString(R.string.Function_txt_10);
                    targetList.add(pkF);
                }

                break;
        }

        return targetList;
    }


    /**
     * Uses the same mode rule as createRoomFunctions: mode 1 gives an empty list, and any other
     * mode gives codes 13, 0, 5, 4, 11 in that order, all starting with ison true. It does not
     * consult the config cache, so no code 10 entry appears, and codes 1, 2, 6, 3 and 7 are
     * absent.
     */
    public static ArrayList<RoomFunction> createVideoRoomFunctions(Resources resources, int mode) {
        ArrayList<RoomFunction> targetList = new ArrayList<>();
        switch (mode) {
            case 1:
                break;
            default:

                // Code 13 appears only in this list and is placed first.
                RoomFunction videoF = new RoomFunction(13);
                videoF.reson = R.drawable.function_video_on;
                videoF.resno = R.drawable.function_video_off;
                videoF.ison = true;
                videoF.name = resources.getString(R.string.Function_txt_11);
                targetList.add(videoF);

                RoomFunction adminF = new RoomFunction(0);
                adminF.reson = R.drawable.function_admin;
                adminF.ison = true;
                adminF.name = resources.getString(R.string.Function_txt_1);
                targetList.add(adminF);


                RoomFunction animateF = new RoomFunction(5);
                animateF.reson = R.drawable.function_animate_on;
                animateF.resno = R.drawable.function_animate_no;
                animateF.ison = true;
                animateF.name = resources.getString(R.string.Function_txt_7);
                targetList.add(animateF);
                RoomFunction audioF = new RoomFunction(4);
                audioF.reson = R.drawable.function_music_on;
                audioF.resno = R.drawable.function_music_off;
                audioF.ison = true;
                audioF.name = resources.getString(R.string.Function_txt_8);
                targetList.add(audioF);

                RoomFunction liveVoice = new RoomFunction(11);
                liveVoice.reson = R.drawable.function_livevoice_on;
                liveVoice.resno = R.drawable.function_livevoice_no;
                liveVoice.ison = true;
                liveVoice.name = resources.getString(R.string.Function_txt_14);
                targetList.add(liveVoice);
                break;
        }

        return targetList;
    }

}
