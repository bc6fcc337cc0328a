/*
 * Holds the ad configuration as a small tree: top-level identifiers and flags, an AutoUpdate block
 * for update checks and a Dialog block for a custom prompt. Gson fills every field by reflection,
 * so each field name, underscores included, has to equal its JSON key; a renamed field is simply
 * left null, 0 or false. Only the top-level strings have setters, so decoded values can replace
 * the encoded ones before the object is stored again; timeout, the two flags and both nested
 * blocks stay as parsed.
 */
package com.vallelio.english1.model.entity;

/**
 * Ad settings sent by the ad-config server and stored by SPManager as JSON. The id, address and
 * rating fields arrive Base64-encoded and are decoded by SplashActivity before storing.
 */
public class Ad
{
    private String id;
    private String packagename;
    private String app_id;
    private String banner_id;
    private String open_app_id;
    private String inter_id;
    private String rate_id;
    private String native_id;
    private String reward_id;
    private String privacy_google;
    private String content_rating;
    /**
     * 0 when the key is absent from the JSON.
     */
    private int timeout;
    /**
     * Both flags are false when their keys are absent.
     */
    private boolean google_admob;
    private boolean google_apbrain;
    /**
     * Null when the JSON carries no autoUpdate object, so callers must check before reading it;
     * unlike the other keys this one is camel case.
     */
    private AutoUpdate autoUpdate;
    /**
     * Inside this file the simple name Dialog means Ad.Dialog, so code that also uses
     * android.app.Dialog has to qualify one of the two.
     */
    private Dialog dialog;

    public String getId() {
        return id;
    }

    /**
     * Setters let a caller put the Base64-decoded value back in place of the encoded one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getOpen_app_id() {
        return open_app_id;
    }

    public void setOpen_app_id(String open_app_id) {
        this.open_app_id = open_app_id;
    }

    public String getInter_id() {
        return inter_id;
    }

    public void setInter_id(String inter_id) {
        this.inter_id = inter_id;
    }

    public String getRate_id() {
        return rate_id;
    }

    public void setRate_id(String rate_id) {
        this.rate_id = rate_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public String getPrivacy_google() {
        return privacy_google;
    }

    public void setPrivacy_google(String privacy_google) {
        this.privacy_google = privacy_google;
    }

    public String getContent_rating() {
        return content_rating;
    }

    public void setContent_rating(String content_rating) {
        this.content_rating = content_rating;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isGoogle_admob() {
        return google_admob;
    }

    public boolean isGoogle_apbrain() {
        return google_apbrain;
    }

    public AutoUpdate getAutoUpdate() {
        return autoUpdate;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Update check: type "1" in-app update, "2" version compare against last_playstore_version.
     */
    public static class AutoUpdate
    {
        private String type;
        /**
         * Kept as a String; the comparison against the installed version is left to the caller.
         */
        private String last_playstore_version;
        private String dialog_title;
        private String dialog_description;
        private String button_ok_text;
        private String button_cancel_text;
        /**
         * False when absent, so a missing key never makes the update forced.
         */
        private boolean force;

        public String getType() {
            return type;
        }

        public String getLast_playstore_version() {
            return last_playstore_version;
        }

        public String getDialog_title() {
            return dialog_title;
        }

        public String getDialog_description() {
            return dialog_description;
        }

        public String getButton_ok_text() {
            return button_ok_text;
        }

        public String getButton_cancel_text() {
            return button_cancel_text;
        }

        public boolean isForce() {
            return force;
        }
    }

    /**
     * Custom dialog: type "0" off, "1" opens intent_uri, "2" sends intent_body as an SMS.
     */
    public static class Dialog
    {
        /**
         * A String, so the caller compares it with "0", "1" and "2" as text.
         */
        private String type;
        /**
         * An int; a missing key gives 0.
         */
        private int skip_count;
        private String title;
        private String description;
        private String button_text_ok;
        private String button_text_cancel;
        /**
         * Used only by type "1"; intent_body is used only by type "2".
         */
        private String intent_uri;
        private String intent_body;
        /**
         * False when absent.
         */
        private boolean force;

        public String getType() {
            return type;
        }

        public int getSkip_count() {
            return skip_count;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getButton_text_ok() {
            return button_text_ok;
        }

        public String getButton_text_cancel() {
            return button_text_cancel;
        }

        public String getIntent_uri() {
            return intent_uri;
        }

        public String getIntent_body() {
            return intent_body;
        }

        public boolean isForce() {
            return force;
        }
    }
}
