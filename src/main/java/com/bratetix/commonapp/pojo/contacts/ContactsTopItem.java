package com.bratetix.commonapp.pojo.contacts;

import java.io.Serializable;

public class ContactsTopItem implements Serializable {
}
