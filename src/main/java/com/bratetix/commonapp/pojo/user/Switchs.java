package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Switchs implements Serializable {
}
