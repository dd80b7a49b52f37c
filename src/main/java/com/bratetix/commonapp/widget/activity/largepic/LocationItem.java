package com.bratetix.commonapp.widget.activity.largepic;

public class LocationItem implements java.io.Serializable {
}
