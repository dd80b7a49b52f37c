package com.bratetix.commonapp.widget.view.edit;

public class EditParentView extends android.widget.RelativeLayout {
    public EditParentView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
