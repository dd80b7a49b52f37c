package com.bratetix.commonapp.pojo;

import java.io.Serializable;

public class ResponseResult implements Serializable {
}
