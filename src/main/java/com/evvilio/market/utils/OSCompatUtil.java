/*
 * Detects, by reflection only, whether the device reports the harmony brand with a platform major
 * version of 3 or more. Reflection lets the class load on any Android build. Any failed lookup,
 * invocation or parse ends as false.
 */
package com.evvilio.market.utils;

import java.lang.reflect.Method;

public class OSCompatUtil {
    /**
     * HarmonyOS reports its brand through com.huawei.system.BuildEx.getOsBrand() ("harmony") and
     * its version in the system property hw_sc.build.platform.version (e.g. "3.0.0"). Any other
     * system, or a missing value, gives false.
     */
    public static boolean isHarmonyOS3OrAbove() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            // String.valueOf turns a null brand into the text "null", so a missing brand fails
            // this check instead of throwing.
            if (!"harmony".equalsIgnoreCase(String.valueOf(brand))) {
                return false;
            }
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String version = (String) get.invoke(null, "hw_sc.build.platform.version");
            if (StringUtils.isEmpty(version)) {
                return false;
            }
            // Only the first dot-separated part counts: "3.0.0" gives 3. A non-numeric part such
            // as "x.1" throws NumberFormatException, which the catch below turns into false.
            String major = version.split("\\.")[0].trim();
            return Integer.parseInt(major) >= 3;
        } catch (Exception e) {
            return false;
        }
    }
}
