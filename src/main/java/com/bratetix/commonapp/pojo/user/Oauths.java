package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Oauths implements Serializable {
}
