/*
 * Picks the app's language code from the device's default locale. It checks the bare language
 * first, then the full locale string, against the supported list, and falls back to English.
 */
package com.amazon.zocalo.androidclient.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Util {

    public static final String LANGUAGE_DE = "de";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_FR = "fr";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_KO = "ko";
    public static final String LANGUAGE_PT_BR = "pt_BR";
    public static final String LANGUAGE_ZH_CN = "zh_CN";

    /**
     * Only membership is tested, so the order here does not affect the result.
     */
    public static final List<String> SUPPORTED_LANGUAGES = Collections.unmodifiableList(Arrays.asList(new String[]{LANGUAGE_EN, LANGUAGE_DE, LANGUAGE_FR, LANGUAGE_ES, LANGUAGE_JA, LANGUAGE_KO, LANGUAGE_PT_BR, LANGUAGE_ZH_CN}));
    
    
    public interface VoidLambda extends Serializable {
        void addPrincipal();
    }
    
    /**
     * For example, de_DE matches on de; pt_BR fails on pt but matches the full string pt_BR; zh_TW
     * matches neither and yields en.
     */
    public static String getSupportedLanguage() {
        String language = Locale.getDefault().getLanguage();
        String locale = Locale.getDefault().toString();
        if (SUPPORTED_LANGUAGES.contains(language)) {
            return language;
        }
        if (SUPPORTED_LANGUAGES.contains(locale)) {
            return locale;
        }
        return LANGUAGE_EN;
    }
}
