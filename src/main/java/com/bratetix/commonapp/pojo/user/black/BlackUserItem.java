package com.bratetix.commonapp.pojo.user.black;

import java.io.Serializable;

public class BlackUserItem implements Serializable {
}
