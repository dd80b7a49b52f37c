package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class NoticeItem implements Serializable {
}
