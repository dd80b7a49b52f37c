package com.bratetix.commonapp.pojo.shop.fansgroup;

import java.io.Serializable;

public class FGInfo implements Serializable {
}
