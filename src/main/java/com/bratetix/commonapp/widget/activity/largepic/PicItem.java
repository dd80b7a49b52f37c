package com.bratetix.commonapp.widget.activity.largepic;

public class PicItem implements java.io.Serializable {
}
