package com.bratetix.commonapp.pojo.laba;

import java.io.Serializable;

public class LaBaItemData implements Serializable {
}
