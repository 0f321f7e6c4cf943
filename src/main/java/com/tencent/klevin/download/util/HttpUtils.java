/*
 * Small HTTP helpers: a lenient number parse for header values, and a test for the status codes
 * treated as redirects.
 */
package com.tencent.klevin.download.util;

public class HttpUtils {
    /** Returns -1 for a missing or malformed number. */
    public static long parseLong(String value) {
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * 300 and 304 are not counted, so only these five codes make a response a redirect.
     */
    public static boolean isRedirect(int httpCode) {
        return httpCode == 301 || httpCode == 302 || httpCode == 303 || httpCode == 307 || httpCode == 308;
    }
}
