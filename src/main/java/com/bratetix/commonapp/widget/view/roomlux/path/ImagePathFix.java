package com.bratetix.commonapp.widget.view.roomlux.path;

public class ImagePathFix implements java.io.Serializable {
}
