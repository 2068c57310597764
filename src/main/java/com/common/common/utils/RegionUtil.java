/*
 * Reads the release region from the manifest settings.
 */
package com.common.common.utils;

import com.common.common.LocalConfig;

public class RegionUtil {
    /**
     * AppLocation 1 marks a foreign release; 0, the default, a domestic one.
     */
    public static boolean isForeign() {
        // Any value other than 1, including a non-number, counts as domestic.
        return LocalConfig.getInt("AppLocation", 0) == 1;
    }
}
