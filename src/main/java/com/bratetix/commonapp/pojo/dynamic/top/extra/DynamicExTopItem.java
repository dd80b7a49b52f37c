package com.bratetix.commonapp.pojo.dynamic.top.extra;

import java.io.Serializable;

public class DynamicExTopItem implements Serializable {
}
