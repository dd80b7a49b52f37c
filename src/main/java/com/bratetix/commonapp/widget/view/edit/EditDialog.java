package com.bratetix.commonapp.widget.view.edit;

public class EditDialog extends android.app.Dialog {
    public EditDialog(android.content.Context c) { super(c); }
}
