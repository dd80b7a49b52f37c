package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.util.ArrayList;

/**
 * The entries of the personal centre: list below, list_top in the top row; hashCode names the
 * screen that asked.
 */
public class PersonalFuncData {
    /**
     * This is a plain field; it does not override Object.hashCode().
     */
    public int hashCode;
    public ArrayList<FunctionItem> list;
    public ArrayList<FunctionItem> list_top;
}
