package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * A device the user has signed in on; nothing of it is read yet.
 */
public class Device implements Serializable {
}
