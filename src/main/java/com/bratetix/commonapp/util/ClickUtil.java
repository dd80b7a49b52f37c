package com.bratetix.commonapp.util;

public class ClickUtil {
}
