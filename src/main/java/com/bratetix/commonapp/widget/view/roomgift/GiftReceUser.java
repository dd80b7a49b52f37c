package com.bratetix.commonapp.widget.view.roomgift;

public class GiftReceUser implements java.io.Serializable {
}
