package com.bratetix.commonapp.util;

public class TextUtil2 {
}
