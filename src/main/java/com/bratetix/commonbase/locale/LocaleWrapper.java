package com.bratetix.commonbase.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the given language (for example "en" or "zh-TW").
 */
public class LocaleWrapper {

    public static Context wrap(Context base, String language) {
        Locale locale = Locale.forLanguageTag(language);
        // Also changes the process-wide default locale, so formatting elsewhere follows this
        // language.
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        // Only the returned context uses the locale; base keeps its own configuration.
        return base.createConfigurationContext(config);
    }
}
