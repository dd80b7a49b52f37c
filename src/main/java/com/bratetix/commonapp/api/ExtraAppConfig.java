package com.bratetix.commonapp.api;

/**
 * Extra build switches. flagPf shows the chat mode bar.
 */
public class ExtraAppConfig extends BaseConfig {
    /**
     * Off by default; a static, so it holds for the whole process once set.
     */
    public static boolean flagPf = false;
}
