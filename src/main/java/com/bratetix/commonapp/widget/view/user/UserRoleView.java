package com.bratetix.commonapp.widget.view.user;

public class UserRoleView extends android.widget.ImageView {
    public UserRoleView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
