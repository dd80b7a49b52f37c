/*
 * One game earnings record: the game's name and the money earned.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GameShouyiRecordItem implements Serializable {
    public String name;//游戏名
    public String money;
}
