package com.bratetix.commonapp.widget.view.roomgame;

public class Touch implements java.io.Serializable {
}
