/*
 * Static settings shared across the app: four backend base URLs with the first as the default,
 * four cached URL slots that start unset, RTL and cache flags that start on, and info, language
 * and region strings that start empty.
 */
package org.telbevia.app;

import java.util.Arrays;
import java.util.List;

public class AppConfig {
    static List<String> baseUrls = Arrays.asList(
            "https://backend.example/rest-api/",
            "https://backend-mirror1.example/rest-api/",
            "https://backend-mirror2.example/rest-api/",
            "https://backend-mirror3.example/rest-api/"
    );

    /**
     * Set once when the class loads. It depends on baseUrls being declared above it; if the order
     * were swapped, the list would still be null at this point and class loading would fail.
     */
    public static String defaultBaseUrl = baseUrls.get(0);
    public static String cachedUrl = null;

    public static String cachedUrl2 = null;

    public static String cachedUrl3 = null;

    public static String cachedUrl4 = null;

    public static boolean rtlEnabled = true;

    public static boolean cacheEnabled = true;

    public static String infoText = "";

    public static String languageCode = "";
    public static String regionCode = "";
}
