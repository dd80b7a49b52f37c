package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the game show list with its live items.
 */
public class GameShowListCate implements Serializable {
    public String id;
    public String catename_phone;// 分类名称
    /**
     * Left null when the server omits it for a category.
     */
    public ArrayList<LiveItem> data;
}
