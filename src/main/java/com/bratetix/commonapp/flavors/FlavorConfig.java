package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;

/**
 * The chat check of this build, as forwarding messages asks for it.
 */
public class FlavorConfig {

    /**
     * Same rule as ChatChecker.check(UserCache): only a valid logged-in user passes.
     */
    public static CheckResult checkUser(UserCache user) {
        return ChatChecker.check(user);
    }
}
