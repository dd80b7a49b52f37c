package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

public class OnTagClickListener {
}
