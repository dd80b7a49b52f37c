package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;

/**
 * The chat check of this build, as the voice call asks for it.
 */
public class FlavorProvider {

    /**
     * Same rule as ChatChecker.check(UserCache): only a valid logged-in user passes.
     */
    public static CheckResult buildCheckResult(UserCache user) {
        return ChatChecker.check(user);
    }
}
