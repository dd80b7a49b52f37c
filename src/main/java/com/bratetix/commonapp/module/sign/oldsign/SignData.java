package com.bratetix.commonapp.module.sign.oldsign;

/**
 * Posted by the sign-in screen's callbacks when the sign records or today's sign-in changed.
 */
public class SignData {
}
