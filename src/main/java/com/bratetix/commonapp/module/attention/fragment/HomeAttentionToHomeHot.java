package com.bratetix.commonapp.module.attention.fragment;

/**
 * Asks the home page to show its hot tab.
 */
public class HomeAttentionToHomeHot {
}
