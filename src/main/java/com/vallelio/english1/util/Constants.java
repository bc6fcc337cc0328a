/*
 * Holds app-wide constants: preference keys, language names, an asset path, request codes and
 * limits. It also holds mutable static fields that act as process-wide flags and settings shared
 * across classes. The mutable fields live only in memory and start from their defaults in each new
 * process.
 */
package com.vallelio.english1.util;

public class Constants {

    public static final String BASE_URL = "https://www.google.com";

    public static final String INTER_STATUS = "interstitial_ad_status";
    public static final String ESSENTIAL_CAT = "ESSENTIAL_CAT";
    public static final String ESSENTIAL_TITLE = "ESSENTIAL_TITLE";
    public static final String PHRASE_CAT = "PHRASE_CAT";
    public static final String PHRASE_TITLE = "PHRASE_TITLE";
    public static final String IP_VALIDATION = "ip_is_valid_or_not";

    public static final String RATE_STATE = "rate_state";
    public static final int RATE_COUNT = 3;

    public static final String ASSET_PICTURE_DIR = "file:///android_asset/picture/";

    public static final String ENGLISH = "english";
    public static final String ARABIC = "arabic";
    public static final String FRENCH = "french";
    public static final String SPANISH = "spanish";
    public static final String GERMAN = "german";
    public static final String ITALIAN = "italian";
    public static final String PERSIAN = "persian";
    public static final String RUSSIAN = "russian";
    public static final String TURKISH = "turkish";
    public static String ROOT;
    public static String ORIGIN_LANG;
    public static String DESTINATION_LANG;

    /**
     * Status codes that AdMobManager.loadInterstitialAd stores under INTER_STATUS.
     * SPManager.getLoadingInter returns the loading code when nothing has been stored.
     */
    public static int LOADING_INTER_STS = 0;
    public static int LOADED_INTER_STS = 1;
    public static int FAILED_INTER_STS = 2;
    public static boolean NEW_SOUND = false;
    public static boolean INTERRUPTED_FILE = false;

    public static boolean BTN_AD_LOADED = false;
    /**
     * Set by the listener in AdMobManager.requestBanner: true after a failed load, false after a
     * successful one.
     */
    public static boolean BANNER_FAILED = false;

    public static String key_version_code = "version_code_key";
    public static boolean IS_GOOGLE_ADMOB;
    public static boolean IS_GOOGLE_APPBRAIN;

    public static final int REQUEST_PERMISSION_CODE = 1;

    public static final int SPLASH_COUNT_ACT = 1;

    public static final int SPLASH_COUNT_SOUND = 4;

    public static final int SEARCH_LIMIT_LOW = 10;
    public static final int SEARCH_LIMIT_HIGH = 1000;

    public static final String SMSTO = "smsto:";
    public static final String SMS_body = "sms_body";

    public static final String KEY_PACKAGE_NAME = "tn";
    public static final String KEY_SHA1 = "pc1";

    public static final String CONTENT_RATING_KEY = "max_ad_content_rating";

    public static final String FA = "fa";
    public static final String FR = "fr";
}
