package com.bratetix.commonapp.widget.activity.web;

public class WebActionUrl implements java.io.Serializable {
}
