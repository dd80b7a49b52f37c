package com.bratetix.commonapp.module.user;

/**
 * Asks the background service to load the signed-in user again.
 */
public class UserQueryData {
}
