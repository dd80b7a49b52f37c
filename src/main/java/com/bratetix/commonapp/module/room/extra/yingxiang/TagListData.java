package com.bratetix.commonapp.module.room.extra.yingxiang;

public class TagListData {
}
