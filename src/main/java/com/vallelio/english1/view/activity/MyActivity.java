/*
 * Holds behaviour shared by app screens: locale setup, status bar colouring, an options popup with
 * rating, privacy and language entries, and interstitial and banner ad handling. onCreate applies
 * the saved language, fills the static ORIGIN_LANG and DESTINATION_LANG defaults, creates Utils
 * and SPManager, and loads the stored Ad object and both ad manager singletons used by the ad
 * methods. Interstitial "splash" ads follow two counters in shared preferences: one alternates
 * between screens and one counts new sound plays. A language change saves the choice, reapplies
 * the locale and recreates the activity.
 */
package com.vallelio.english1.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdSize;
import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.Ad;
import com.vallelio.english1.util.AdMobManager;
import com.vallelio.english1.util.AppBrainManager;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.LanguageUtil;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.util.Utils;

import java.util.HashMap;
import java.util.List;

public class MyActivity extends AppCompatActivity {

    public final static String TAG = MyActivity.class.getSimpleName();

    /**
     * These static ad fields are shared by all activity instances, and each onCreate replaces
     * them.
     */
    public static Ad adObj;
    public static AdMobManager adMobManager;
    public static AppBrainManager appBrainManager;
    /**
     * spManager and utils are null until onCreate assigns them.
     */
    public SPManager spManager;
    public Utils utils;
    private MyActivity myActivity;

    /**
     * Records which item positions have already counted toward the sound ad counter, and in which
     * languages: each key is a position and its value the languages already played. Both maps are
     * per instance and are cleared when a sound-count ad is shown.
     */
    final private HashMap<Integer, List<String>> essential_map = new HashMap<>();
    final private HashMap<Integer, List<String>> phrase_map = new HashMap<>();


    /**
     * The saved language is applied before super.onCreate and before checkConstantsValues makes
     * its getString calls.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // check current language for setting locale
        LanguageUtil.changeLanguage(this, getCurrentLanguage());

        super.onCreate(savedInstanceState);
        // Lambdas and ad callbacks below refer to the activity through myActivity.
        myActivity = this;

        //check constants value
        checkConstantsValues();


        // These are created after checkConstantsValues because getCurrentLanguage gets its own
        // SPManager instance and does not need the field.
        utils=new Utils();
        spManager = SPManager.getInstance(myActivity);

        // prepare ad object from sharedpreference
        adObj = spManager.getAdObj();

        // check ad type
        checkAdType();

    }


    /**
     * Works only on API 21 and later. The translucent flag is cleared and the
     * system-bar-background flag added because setStatusBarColor takes effect only with that
     * combination.
     */
    public void changeStatusBarColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    // change status bar to gradient color
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarGradient(Activity activity, Drawable background) {
        // Makes the status and navigation bars transparent and sets the drawable as the window
        // background, so the gradient shows behind both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }



    /**
     * Builds the options popup and returns it without showing it; the caller chooses where to
     * display it.
     */
    public PopupWindow popupDisplay() {
        final PopupWindow popupWindow = new PopupWindow(myActivity);
        // inflate popup layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup, null);

        LinearLayout mLayout_rate = view.findViewById(R.id.mLayout_rate);
        LinearLayout mLayout_privacy = view.findViewById(R.id.mLayout_privacy);
        LinearLayout mLayout_language = view.findViewById(R.id.mLayout_language);
        ImageView mLanguage_image = view.findViewById(R.id.language_image);

        // The current language "fr" shows flag_fr, and any other value shows flag_fa.
        if (getCurrentLanguage().equals("fr")){
            mLanguage_image.setImageResource(R.drawable.flag_fr);
        }else {
            mLanguage_image.setImageResource(R.drawable.flag_fa);
        }


        // display language selector switch in main activity only
        if (myActivity instanceof MainActivity) {
            // The language row appears only when this instance is a MainActivity.
            mLayout_language.setVisibility(View.VISIBLE);
        }else {
            mLayout_language.setVisibility(View.GONE);
        }


        // click listener for rating and privacy layouts in popup
        mLayout_rate.setOnClickListener(v -> {
            // handle rating
            utils.openAppRating(myActivity);
            // Every popup entry runs its action and then dismisses the popup.
            popupWindow.dismiss();

        });

        mLayout_privacy.setOnClickListener(v -> {
            // handle redirect url
            openPrivacyURL(getPrivacyUrl().trim());
            popupWindow.dismiss();

        });

        mLayout_language.setOnClickListener(v -> {
            // open language selector dialog
            showLanguageDialog();
            popupWindow.dismiss();
        });

        // setup popup view and style
        popupWindow.setFocusable(true);
        // Because the popup is focusable and touchable outside, a tap outside it closes it.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10.0f);
        }

        return popupWindow;
    }

    /**
     * Does nothing for an empty URL, and any failure to start a viewer, for example when no app
     * handles the link, is only logged.
     */
    private void openPrivacyURL(String url){
        try {
            if (!url.isEmpty()) {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Fills only the statics that are still null, so a value set earlier, for example by
     * onSaveLanguage, is kept when later activities are created. A current language of "fa" gives
     * origin_lang; any other value gives s_source.
     */
    private void checkConstantsValues(){
        if (Constants.ORIGIN_LANG== null){
            //set source lang from strings according to app language
            // if current language is Farsi use origin_lang, otherwise s_source
            if(!getCurrentLanguage().equals("fa")){
                Constants.ORIGIN_LANG = getString(R.string.s_source);
            }else {
                Constants.ORIGIN_LANG =getString(R.string.origin_lang);
            }
        }

        //set destination lang from destination_lang if not exist
        if (Constants.DESTINATION_LANG == null){
            Constants.DESTINATION_LANG = getString(R.string.destination_lang);
        }
    }


    // check and save content counter
    public void checkSplashSound(int essential_position, int phrase_position, String lang){

        // check sound is played by user at each section
        // if not increase counter and store it

        if (essential_position != -1){
            // A position seen for the first time counts, and its language is recorded.
            if (!essential_map.containsKey(essential_position)){
                updateSplashAdCount();
                utils.addToMap(essential_position,lang, essential_map);
            }else {
                if (!essential_map.get(essential_position).contains(lang)){
                    updateSplashAdCount();
                    utils.addToMap(essential_position,lang, essential_map);
                }
            }
        }

        // Phrase plays are counted the same way, in their own map.
        if (phrase_position != -1){
            if (!phrase_map.containsKey(phrase_position)){
                updateSplashAdCount();
                utils.addToMap(phrase_position,lang, phrase_map);
            }else {
                if (!phrase_map.get(phrase_position).contains(lang)){
                    updateSplashAdCount();
                    utils.addToMap(phrase_position,lang, phrase_map);
                }
            }
        }

    }


    // check and save activity sequence
    public void checkSplashAct() {

        // Alternates on a stored flag. From 0 the ad is shown and the flag set to 1, and the next
        // screen only resets it to 0, so the first, third, fifth and later odd screens opened show
        // an ad.
        if (spManager.loadPreferencesInt(SPManager.SPLASH_AD_ACT) == 1) {

            // ad was shown on the previous activity
            spManager.savePreferencesInt(SPManager.SPLASH_AD_ACT, 0);

        } else {
            // show ad on every other activity
            showSplashAd();
            spManager.savePreferencesInt(SPManager.SPLASH_AD_ACT, 1);
        }
    }


    // check of interstitial ad if not loaded
    public void checkSplashAd() {
        // The interstitial is reloaded only when the last load was recorded as FAILED_INTER_STS,
        // and the manager is fetched first if the static is still null.
        if (spManager.getLoadingInter() == Constants.FAILED_INTER_STS) {
            if (adMobManager== null) {
                adMobManager = AdMobManager.getInstance(this);
            }
            adMobManager.loadInterstitialAd();
        }

    }




    /**
     * Once any banner has failed, BANNER_FAILED stays true here and later calls go straight to the
     * AppBrain banner while requesting a new AdMob banner. Otherwise the AdMob banner is shown,
     * and a failure sets the flag and falls back to AppBrain.
     */
    public void setupBannerAd(Activity activity ,RelativeLayout layout){
        if (Constants.BANNER_FAILED){
            Log.d("BANNER==", "  yes banner failed");
            AppBrainManager.getInstance(this).showAppBrainBanner(activity,layout);
            adMobManager.requestBanner(activity);
        }else {
            Log.d("BANNER==", "  no banner loaded");
            adMobManager.showAdmobBannerAd(layout, new AdMobManager.IBannerListener() {
                @Override
                public void onBannerFailed() {
                    Constants.BANNER_FAILED=true;
                    AppBrainManager.getInstance(myActivity).showAppBrainBanner(myActivity,layout);
                }
            });
        }

    }


    // update and save content counter and call ad showing method
    private void updateSplashAdCount() {
        // The count runs from 0 up to SPLASH_COUNT_SOUND. The call that finds it equal shows the
        // ad and resets it to 0, so an ad follows every SPLASH_COUNT_SOUND + 1 counted plays.
        // Clearing both maps lets items played before that ad count again.
        int splash_count = spManager.loadPreferencesInt(SPManager.SPLASH_AD_SOUND);
        if (splash_count == Constants.SPLASH_COUNT_SOUND) {
            Constants.NEW_SOUND = false;
            showSplashAd();
            splash_count = 0;
            essential_map.clear();
            phrase_map.clear();
        } else {
            splash_count++;
        }
        spManager.savePreferencesInt(SPManager.SPLASH_AD_SOUND, splash_count);
    }


    /**
     * Both manager singletons are fetched whatever the ad settings are.
     */
    private void checkAdType(){
        // setup both ad managers
        setupAdmob();
        setupAppBrain();
    }



    /**
     * Passes straight to the shared AppBrain manager set up in onCreate.
     */
    public void setAppBrainBanner(Context context, ViewGroup layout)
    {
        appBrainManager.showAppBrainBanner(context, layout);
    }



    private void setupAdmob(){
        adMobManager = AdMobManager.getInstance(myActivity);
    }


    private void setupAppBrain(){
        appBrainManager = AppBrainManager.getInstance(myActivity);
    }



    /**
     * Screens other than MainActivity always request a fresh AdMob banner. MainActivity does so
     * only when RECREATE_MAIN is set, which happens after a language change, and then clears it.
     * The AppBrain fallback runs on failure only when AppBrain is enabled.
     */
    public void setAdmobBanner(RelativeLayout layout, Activity activity) {
        // admob
        if (!(activity instanceof MainActivity)) {
            adMobManager.requestBanner(activity);
        } else {
            if (spManager.loadPreferencesBool(SPManager.RECREATE_MAIN)) {
                adMobManager.requestBanner(activity);
                spManager.savePreferencesBool(SPManager.RECREATE_MAIN, false);
            }
        }

        adMobManager.showAdmobBannerAd(layout, new AdMobManager.IBannerListener() {
            @Override
            public void onBannerFailed() {
                // appbrain
                if (Constants.IS_GOOGLE_APPBRAIN)
                    appBrainManager.showAppBrainBanner(activity, layout);
            }
        });
    }



    public void showBtnAds() {

        // AdMob is tried only while BTN_AD_LOADED is false. Once an AdMob interstitial has been
        // closed, later taps go to the AppBrain branch if it is enabled, or just log.
        if (Constants.IS_GOOGLE_ADMOB && !Constants.BTN_AD_LOADED){
            adMobManager.showInterstitialAd(myActivity, new AdMobManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {
                    Constants.BTN_AD_LOADED = true;
                }

                @Override
                public void onAdNotLoaded() {
                    Constants.BTN_AD_LOADED = false;
                    if (Constants.IS_GOOGLE_APPBRAIN){

                        // The AppBrain manager is fetched here if the static is still null.
                        if (appBrainManager == null) {
                            appBrainManager = AppBrainManager.getInstance(myActivity);
                        }

                        appBrainManager.showAppBrainInterstitialAd(new AppBrainManager.IInterstitialListener() {
                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdNotLoaded() {

                            }
                        }, myActivity);
                    }
                }
            });

        }else if (Constants.IS_GOOGLE_APPBRAIN){

            // Here the AppBrain listener callbacks are empty, so the outcome is not tracked.
            appBrainManager.showAppBrainInterstitialAd(new AppBrainManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdNotLoaded() {

                }
            }, myActivity);

        }else {
            Log.d("ad_btn","no advertise");
        }
    }




    /**
     * Every path that tries an ad clears NEW_SOUND. With neither network enabled, nothing happens
     * and the flag is left unchanged.
     */
    public void showSplashAd() {

            if (Constants.IS_GOOGLE_ADMOB) {
                adMobManager.showInterstitialAd(myActivity, new AdMobManager.IInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        Constants.NEW_SOUND = false;
                    }

                    @Override
                    public void onAdNotLoaded() {
                        Constants.NEW_SOUND = false;
                        if (Constants.IS_GOOGLE_APPBRAIN)
                            appBrainManager.showAppBrainInterstitialAd(null, myActivity);
                    }
                });
            } else if (Constants.IS_GOOGLE_APPBRAIN) {
                Constants.NEW_SOUND = false;
                appBrainManager.showAppBrainInterstitialAd(null, myActivity);
            }
    }



    /**
     * Turns the screen width from pixels into dp for an anchored adaptive banner: 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize getAdSize()
    {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // show and hide button ad
    public void showAppBrainAdButton() {}// overridden in subclasses
    /**
     * Empty hooks; EssentialActivity overrides both to show or hide its ad-type layout.
     */
    public void hideAppBrainAdButton() {}




    /**
     * Uses the stored Ad object's rating when one was loaded, and otherwise the cr string
     * resource.
     */
    public String getContentRating() {

        String cr;

        if (adObj != null)
            cr = adObj.getContent_rating();
        else
            cr = getString(R.string.cr);

        return cr;
    }





    /**
     * Same fallback as the content rating: the Ad object's privacy URL, or the ppg string
     * resource.
     */
    private String getPrivacyUrl() {
        String url;

        if (adObj != null)
            url = adObj.getPrivacy_google();
        else
            url = getString(R.string.ppg);

        return url;
    }


    /**
     * Reads through a fresh SPManager instance, so it works before onCreate has assigned the
     * spManager field.
     */
    public String getCurrentLanguage() {
        SPManager spManager=SPManager.getInstance(this);
        return spManager.loadPreferencesStr(SPManager.CURRENT_LANGUAGE);

    }

    /**
     * Clicking a row checks its radio button, and checking either button unchecks the other, so
     * exactly one stays selected.
     */
    private void showLanguageDialog() {
        View v = getLayoutInflater().inflate(R.layout.select_language_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(v)
                .show();

        String language=getCurrentLanguage();

        LinearLayout mLayout_en = v.findViewById(R.id.mLayout_en);
        LinearLayout mLayout_fa = v.findViewById(R.id.mLayout_fa);
        Button mSave_button = v.findViewById(R.id.save_button);
        RadioButton mRadio_fa = v.findViewById(R.id.mRadio_fa);
        RadioButton mRadio_en = v.findViewById(R.id.mRadio_en);

        checkRadioButtonState(language, mRadio_fa, mRadio_en);
        changeButtonFont(mSave_button);


        mLayout_en.setOnClickListener(view -> {
            if (!mRadio_en.isChecked()) {
                mRadio_en.setChecked(true);
            }
        });

        mLayout_fa.setOnClickListener(view -> {
            if (!mRadio_fa.isChecked()) {
                mRadio_fa.setChecked(true);
            }
        });

        mRadio_en.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mRadio_fa.setChecked(false);
            }
        });

        mRadio_fa.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mRadio_en.setChecked(false);
            }
        });

        mSave_button.setOnClickListener(new SaveLanguageClickListener(this, mRadio_en, language, mRadio_fa, dialog));


    }

    /**
     * Acts only when the chosen language differs from the current one. The fa button stores "fa"
     * with origin_lang, and the en button stores "fr" with s_source, the same mapping
     * checkConstantsValues uses. The dialog is dismissed in every case.
     */
    public void onSaveLanguage(RadioButton mRadio_en, String language, RadioButton mRadio_fa, AlertDialog dialog, View view) {
        if (mRadio_fa.isChecked() && !language.equals("fa")) {
            Constants.ORIGIN_LANG = getString(R.string.origin_lang);
            languageSelected("fa");
        } else if (mRadio_en.isChecked() && !language.equals("fr")) {
            Constants.ORIGIN_LANG = getString(R.string.s_source);
            languageSelected("fr");
        }
        dialog.dismiss();
    }

    /**
     * The choice is saved before the locale change and recreate. RECREATE_MAIN makes
     * setAdmobBanner request a fresh banner for MainActivity afterward.
     */
    private void languageSelected(String lang) {
        spManager.savePreferencesStr(SPManager.CURRENT_LANGUAGE, lang);
        LanguageUtil.changeLanguage(MyActivity.this, lang);
        recreate();
        spManager.savePreferencesBool(SPManager.RECREATE_MAIN, true);
    }

    /**
     * The current language "fa" checks the fa button; any other value checks the en button.
     */
    private void checkRadioButtonState(String language, RadioButton r_fa, RadioButton r_en) {
        if (language.equals("fa")) {
            r_fa.setChecked(true);
            r_en.setChecked(false);
        } else {
            r_fa.setChecked(false);
            r_en.setChecked(true);
        }
    }

    /**
     * Gives the dialog's save button the bundled meduim font.
     */
    private void changeButtonFont(Button button) {
        Typeface font = ResourcesCompat.getFont(myActivity, R.font.meduim);
        button.setTypeface(font);
    }


}
