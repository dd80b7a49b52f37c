package com.bratetix.commonapp.module.login.protect;

/**
 * Posted once the server accepts the account protection code.
 */
public class ProtectValiResult {
}
