/*
 * Serializable holder pairing a public int named hashCode with a list of SysNewItem entries.
 */
package com.bratetix.commonapp.module.message.yuxun;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.io.Serializable;
import java.util.ArrayList;

public class YuXunHelpListData implements Serializable{

    public int hashCode;
    public ArrayList<SysNewItem> list;

}
