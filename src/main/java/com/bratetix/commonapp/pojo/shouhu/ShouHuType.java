package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A kind of guard (jianxi or tianshi) with its offers.
 */
public class ShouHuType implements Serializable {
    /**
     * data starts null and stays so unless the reply fills it.
     */
    public String intr;//介绍
    public ArrayList<ShouHuItem> data;
}
