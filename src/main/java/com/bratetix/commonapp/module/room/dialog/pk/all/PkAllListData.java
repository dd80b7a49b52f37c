/*
 * Holds one public list of PKUserItem, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import com.bratetix.commonapp.pojo.room.pk.PKUserItem;
import java.util.ArrayList;

public class PkAllListData {
    public ArrayList<PKUserItem> list;
}
