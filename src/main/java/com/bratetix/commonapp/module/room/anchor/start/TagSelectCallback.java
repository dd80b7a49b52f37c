package com.bratetix.commonapp.module.room.anchor.start;

public class TagSelectCallback extends GameItemSelectListener {

    public TagSelectCallback(StartShowActivity p0) {
    }
}
