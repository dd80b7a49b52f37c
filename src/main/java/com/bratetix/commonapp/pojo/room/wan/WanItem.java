package com.bratetix.commonapp.pojo.room.wan;

import java.io.Serializable;

public class WanItem implements Serializable {
}
