package com.bratetix.commonapp.pojo.contacts;

import java.io.Serializable;

public class ContactsItem implements Serializable {
}
