package com.bratetix.commonapp.widget.view.live.hottag;

public class TagSelectListener {
}
