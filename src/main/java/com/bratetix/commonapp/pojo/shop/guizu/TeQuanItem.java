package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

public class TeQuanItem implements Serializable {
}
