package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;

public class SpecTagItem implements Serializable {
}
