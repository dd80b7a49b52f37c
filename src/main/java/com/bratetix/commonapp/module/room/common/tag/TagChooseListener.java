package com.bratetix.commonapp.module.room.common.tag;

public class TagChooseListener {
}
