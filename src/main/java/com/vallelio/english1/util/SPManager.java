/*
 * Wraps one SharedPreferences file with typed getters and setters. The preferences and editor are
 * held in static fields that getInstance fills, so the static helpers can reach them. Each write
 * goes through the shared editor and apply, which saves asynchronously. The ad configuration is
 * stored as Gson JSON of the Ad entity and parsed again on every read. Getters return per-key
 * defaults when a key is absent.
 */
package com.vallelio.english1.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallelio.english1.model.entity.Ad;

public class SPManager {

    public static final String INTER_FLAG = "request_inter_again";
    public static final String CUSTOM_DIALOG_SKIP_COUNT = "custom_dialog_skip_count";
    public static final String RATE_DIALOG = "rate_dialog";
    public static final String RECREATE_MAIN = "mainactivity_is_recreated_or_not";
    public static final String SPLASH_AD_SOUND = "splash_ad_sound";
    public static final String SPLASH_AD_ACT = "splash_ad_act";
    private static final String SPB = "SpManagerCrossword";
    private static final String AD = "AD";
    private static SPManager myInstance;
    /**
     * Static fields, so the static accessors such as getAdObj throw if getInstance has
     * never been called.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static final String ENCRYPT_KEY = "encrypt_key";
    private static final String DECRYPT_KEY = "decrypt_key";

    /**
     * Only the first Context passed is used; later calls return the same instance.
     */
    public static SPManager getInstance(final Context c) {
        if (myInstance == null) {
            myInstance = new SPManager(c);
        }
        return myInstance;
    }

    private SPManager(final Context c) {
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = c.getSharedPreferences(SPB, 0);
        // One editor is reused for all writes, and each put is followed by apply.
        editor = sharedPreferences.edit();
    }

    public void savePreferencesInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int loadPreferencesInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void savePreferencesBool(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean loadPreferencesBool(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void savePreferencesStr(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String loadPreferencesStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Serializes the whole Ad to JSON under one key, replacing any earlier value. AdMobManager
     * reads its ad unit ids from it.
     */
    public static void setAdObj(Ad adObj) {
        Gson gson = new Gson();
        editor.putString(AD, gson.toJson(adObj));
        editor.apply();
    }

    /**
     * Parses the stored JSON on each call. With nothing saved the string is null and Gson returns
     * null, which AdMobManager checks before reading ids.
     */
    public static Ad getAdObj() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(AD, null);
        return gson.fromJson(json, Ad.class);
    }

    /**
     * Returns the stored key, or a fixed default string when none was saved.
     */
    public static String getDecryptKey() {
        return sharedPreferences.getString(DECRYPT_KEY, "YOUR_DECRYPT_KEY");
    }

    public static String getEncryptKey() {
        return sharedPreferences.getString(ENCRYPT_KEY, "YOUR_ENCRYPT_KEY");
    }

    public static String CURRENT_LANGUAGE = "current_language";

    public void setLoadingInter(int status) {
        editor.putInt(Constants.INTER_STATUS, status).apply();
    }

    /**
     * Defaults to the loading code, so a status that was never written reads as loading, not
     * failed.
     */
    public int getLoadingInter() {
        return sharedPreferences.getInt(Constants.INTER_STATUS, Constants.LOADING_INTER_STS);
    }

    public String getCurrentLanguage() {
        return sharedPreferences.getString(CURRENT_LANGUAGE, "");
    }

    public void setCurrentLanguage(String language) {
        editor.putString(CURRENT_LANGUAGE, language).apply();
    }

    public void setValidIP(boolean isValid) {
        editor.putBoolean(Constants.IP_VALIDATION, isValid).apply();
    }

    /**
     * Defaults to true, so the IP counts as valid until false is stored.
     */
    public boolean isValidIP() {
        return sharedPreferences.getBoolean(Constants.IP_VALIDATION, true);
    }

    public void setVersionCode(int versionCode) {
        editor.putInt(Constants.key_version_code, versionCode);
        editor.apply();
    }

    public int getVersionCode() {
        return sharedPreferences.getInt(Constants.key_version_code, 0);
    }

    public void setRateState(int state) {
        editor.putInt(Constants.RATE_STATE, state).apply();
    }

    /**
     * Returns 1 when no state has been saved.
     */
    public int getRateState() {
        return sharedPreferences.getInt(Constants.RATE_STATE, 1);
    }
}
