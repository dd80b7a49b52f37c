package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

public class YXItem implements Serializable {
}
