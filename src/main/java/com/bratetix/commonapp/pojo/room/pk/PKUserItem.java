package com.bratetix.commonapp.pojo.room.pk;

import java.io.Serializable;

public class PKUserItem implements Serializable {
}
