package com.bratetix.commonapp.widget.view.roomlux.path;

public class PathImageDrawData implements java.io.Serializable {
}
