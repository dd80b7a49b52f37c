package com.bratetix.commonapp.pojo.message.top;

import java.io.Serializable;

public class MessageTopItem implements Serializable {
}
