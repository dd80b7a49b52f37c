package com.bratetix.commonapp.pojo.dynamic.top;

import java.io.Serializable;

public class DynamicTopItem implements Serializable {
}
