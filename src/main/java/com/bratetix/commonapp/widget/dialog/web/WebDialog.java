package com.bratetix.commonapp.widget.dialog.web;

public class WebDialog extends android.app.Dialog {
    public WebDialog(android.content.Context c) { super(c); }
}
