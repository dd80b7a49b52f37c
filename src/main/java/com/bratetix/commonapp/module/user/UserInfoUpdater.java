package com.bratetix.commonapp.module.user;

/**
 * After a payment the signed-in user (balance and the like) is loaded again.
 */
public class UserInfoUpdater {

    public static void update() {
        UserManager.postUserQuery();
    }
}
