package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

/**
 * Posted when the game income records list has been updated (or the load failed), so the page redraws.
 */
public class GameShouyiRecordListData {
}
