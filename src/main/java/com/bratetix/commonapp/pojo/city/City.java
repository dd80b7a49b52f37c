package com.bratetix.commonapp.pojo.city;

import java.io.Serializable;

public class City implements Serializable {
}
