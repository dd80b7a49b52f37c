package com.bratetix.commonapp.module.room.anchor.normal;

public class AnimListener {
}
