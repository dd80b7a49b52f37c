package com.bratetix.commonapp.pojo.user.pk;

import java.io.Serializable;

public class PKLevelInfo implements Serializable {
}
