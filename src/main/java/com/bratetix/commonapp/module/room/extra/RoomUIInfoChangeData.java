package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.room.RoomAdv;
import java.util.ArrayList;

public class RoomUIInfoChangeData {
    public static String guizunum;
    public static ArrayList<RoomAdv> roomadvs;
    public static String roompoint;
    public static String shouhunum;
    public static String viewnum;
    public String guizunum;
    public String roomadvs;
    public String roompoint;
    public String shouhunum;
    public String viewnum;

    public String post() {
        return null;
    }
}
