/*
 * Reuses the contacts page except that isTuiJian returns true, which switches the view type, the
 * request and the accepted event.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsFragment;

/**
 * 按通讯录推荐的用户，列表样式与通讯录页不同
 */
public class TuiJianFragment extends ContactsFragment {
    @Override
    protected boolean isTuiJian() {
        return true;
    }
}
