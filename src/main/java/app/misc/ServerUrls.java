/*
 * Holds endpoint URLs built on AppConfig.defaultBaseUrl with a "v130/" path segment, plus a set of
 * public static string fields.
 */
package app.misc;

import org.telbevia.app.AppConfig;

public class ServerUrls {
    /**
     * Field initializers run in declaration order, so baseUrl is set before searchUrl and
     * allReplayUrl append to it. Each instance reads defaultBaseUrl when it is constructed.
     */
    String baseUrl = AppConfig.defaultBaseUrl + "v130/";
    String searchUrl = baseUrl + "search";
    String allReplayUrl = baseUrl + "all_replay";

    String landingUrl = "https://promo.example/landing/";

    public String getAllReplayUrl() {
        return allReplayUrl;
    }

    public static String reservedE;
    public static String reservedF;
    public static String reservedG;
    public static String reservedH;
    public static String reservedI;
    public static String userPhone;

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
