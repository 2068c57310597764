/*
 * Reports the device's preferred language code.
 */
package com.common.common.utils;

import android.content.Context;

public class LanguageUtil {
    /**
     * The language code of the device's first locale, such as "pt".
     */
    public static String getOsLanguageIso(Context context) {
        // getLocales exists from API level 24.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
