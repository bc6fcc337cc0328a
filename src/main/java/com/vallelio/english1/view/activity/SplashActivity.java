/*
 * Runs the launch screen: it settles the app language, fetches ad settings from a server, sets up
 * ad SDKs and then opens MainActivity after a delay. onCreate calls setupLanguage, which either
 * reuses the stored language or derives one from an IP-check call and the system locale, and may
 * show a language dialog whose save button continues the flow. Both routes reach sendRequest,
 * which sends signed headers to a URL decrypted from resources, stores the base64-decoded Ad in
 * SPManager's static slot and calls setupAd. setupAd starts AdMob and/or AppBrain and schedules
 * openMainActivty, which shows an app-open ad before switching screens. Results are written into
 * static Constants fields and SPManager preferences.
 */
package com.vallelio.english1.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.Ad;
import com.vallelio.english1.model.entity.CheckIP;
import com.vallelio.english1.model.network.APIClient;
import com.vallelio.english1.model.network.APIInterface;
import com.vallelio.english1.util.AdMobManager;
import com.vallelio.english1.util.AppBrainManager;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.CryptoHandler;
import com.vallelio.english1.util.LanguageUtil;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private SplashActivity splashActivity;
    public static final String TAG = SplashActivity.class.getSimpleName();

    private RelativeLayout mLayout_splash_act;
    private ImageView mSplash_image;

    /**
     * Set only inside the IP-check callbacks of the empty-language path; it stays null when a
     * stored language exists.
     */
    public String sysLang;
    public String lang;
    private Utils utils;
    private AdMobManager adMobManager;
    private AppBrainManager appBrainManager;
    private SPManager spManager;

    /**
     * Kept as a field so the save button can dismiss it and onDestroy can close it if it is still
     * showing.
     */
    private AlertDialog mAlertDialog;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        hideStatusBar();

        setContentView(R.layout.activity_splash);

        splashActivity = this;
        utils = new Utils();

        spManager = SPManager.getInstance(splashActivity);

        // initView has to run before setupLanguage, since that path reaches setSplashImage and
        // sendRequest, which use the views it looks up.
        initView();
        setupLanguage();
        checkFirstInstall();
    }

    private void initView() {
        mLayout_splash_act = findViewById(R.id.layout_splash_act);
        mSplash_image = findViewById(R.id.splash_image);
        loading = findViewById(R.id.loading);
    }

    private void setSplashImage() {
        Log.d("LANGUAGE", "setSplash image:::" + getCurrentLanguage());
        // Only "fa" selects the splash drawable; any other stored value, "fr" included, gets
        // fr_splash.
        if (spManager.getCurrentLanguage().equals("fa")) {

            mSplash_image.setImageResource(R.drawable.splash);

        } else {
            mSplash_image.setImageResource(R.drawable.fr_splash);
        }
    }

    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * finish removes the splash from the back stack, so Back in MainActivity does not come back
     * here.
     */
    private void startMainActivity() {

        Intent mIntent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(mIntent);
        splashActivity.finish();
    }

    private void setupLanguage() {

        lang = spManager.getCurrentLanguage();

        // An empty stored language means no language was chosen before, so it is decided from the
        // IP check and the system locale.
        if (lang.isEmpty()) {

            // The call runs asynchronously, so the language, splash image and next step are all
            // set inside the callbacks rather than after enqueue.
            Call<CheckIP> check_ipAPI = APIClient.getIPClient().create(APIInterface.class).checkIpValid();
            check_ipAPI.enqueue(new Callback<CheckIP>() {
                @Override
                public void onResponse(Call<CheckIP> call, Response<CheckIP> response) {

                    if (response.isSuccessful()) {
                        spManager.setValidIP(response.body().isIs_valid());

                        sysLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                        // A valid IP or a Persian system locale gives "fa"; for example, sysLang
                        // "en" with is_valid false gives "fr".
                        if (response.body().isIs_valid() || sysLang.equals("fa")) {
                            lang = "fa";
                        } else {
                            lang = "fr";
                        }

                        Log.d("check_ip", "response successful");

                    } else {
                        sysLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                        if (sysLang.equals("fa")) {
                            lang = "fa";
                        } else {
                            lang = "fr";
                        }

                        Log.d("check_ip", "response not successful");
                    }

                    LanguageUtil.changeLanguage(splashActivity, lang);
                    spManager.setCurrentLanguage(lang);

                    setSplashImage();

                    // The dialog appears only when the system locale is not "fa" and the IP was
                    // not valid; with sysLang "en" and is_valid true, lang is "fa" and sendRequest
                    // runs at once.
                    if (!sysLang.equals("fa") && !spManager.isValidIP()) {
                        showLanguageDialog();
                    } else {
                        sendRequest();
                    }


                }

                @Override
                public void onFailure(Call<CheckIP> call, Throwable t) {
                    Log.d("check_ip", "response failed" + t.getMessage());

                    sysLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                    if (sysLang.equals("fa")) {
                        lang = "fa";
                    } else {
                        lang = "fr";
                    }
                    LanguageUtil.changeLanguage(splashActivity, lang);
                    spManager.setCurrentLanguage(lang);

                    setSplashImage();

                    // With no IP answer the choice rests on the locale alone, so any non-Persian
                    // system language leads to the dialog.
                    if (!lang.equals("fa")) {
                        showLanguageDialog();
                    } else {
                        sendRequest();
                    }
                }
            });

        } else {

            // With a language already stored, this call only refreshes the valid-IP flag for
            // later; nothing here waits for it.
            Call<CheckIP> check_ipAPI = APIClient.getIPClient().create(APIInterface.class).checkIpValid();
            check_ipAPI.enqueue(new Callback<CheckIP>() {
                @Override
                public void onResponse(Call<CheckIP> call, Response<CheckIP> response) {
                    if (response.isSuccessful()) {
                        spManager.setValidIP(response.body().isIs_valid());
                        Log.d("check_ip", "response successful");

                    } else {

                        Log.d("check_ip", "response not successful");
                    }
                }

                @Override
                public void onFailure(Call<CheckIP> call, Throwable t) {
                    Log.d("check_ip", "response failed" + t.getMessage());

                }
            });


            // Runs right after enqueue, so the splash image and sendRequest proceed with the
            // stored language without waiting for the IP result.
            LanguageUtil.changeLanguage(this, lang);
            spManager.setCurrentLanguage(lang);

            setSplashImage();
            sendRequest();
        }

        // Reads the string under whatever locale is active at this moment, which in the
        // empty-language path is set before either callback has run.
        Constants.DESTINATION_LANG = getString(R.string.destination_lang);

        LanguageUtil.changeLanguage(this, lang);
        Log.d("LANGUAGE", "setup lang:::" + lang);

    }

    /**
     * Resets the two splash-ad counters on every launch and, when the installed version code
     * differs from the stored one, sets the rate state to 1 and records the new code.
     */
    private void checkFirstInstall() {

        spManager.savePreferencesInt(SPManager.SPLASH_AD_ACT, 1);

        spManager.savePreferencesInt(SPManager.SPLASH_AD_SOUND, 0);

        // Stays 0 if the package lookup throws, so the comparison below then runs against 0.
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (spManager.getVersionCode() != versionCode) {

            spManager.setRateState(1);
            spManager.setVersionCode(versionCode);

        }

    }

    private void showLanguageDialog() {

        // Captured when the dialog opens; the save handler compares the choice with it and writes
        // a language only when the choice differs.
        final String language = spManager.getCurrentLanguage();

        View v = getLayoutInflater().inflate(R.layout.select_language_dialog, null);

        AlertDialog.Builder dlg = new AlertDialog.Builder(this)
                .setView(v)
                .setCancelable(false);
        // Not cancelable, so the user can leave only through the save button, which keeps the flow
        // from stalling before sendRequest.
        mAlertDialog = dlg.create();

        // Skipped when the activity is already finishing; the listeners below are still wired to
        // the views.
        if (!isFinishing()) {
            mAlertDialog.show();
        }

        LinearLayout mLayout_en = v.findViewById(R.id.mLayout_en);
        LinearLayout mLayout_fa = v.findViewById(R.id.mLayout_fa);
        Button mSave_button = v.findViewById(R.id.save_button);

        RadioButton mRadio_fa = v.findViewById(R.id.mRadio_fa);
        RadioButton mRadio_en = v.findViewById(R.id.mRadio_en);

        changeButtonSetting(mSave_button);

        // Both options start unchecked, so the save button stays in its inactive look until the
        // user picks one.
        mRadio_en.setChecked(false);
        mRadio_fa.setChecked(false);

        // Tapping the whole row checks its radio button, which fires the checked-change listeners
        // below.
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

        // The two radio buttons are not in one group, so each listener unchecks the other to keep
        // exactly one selected and switches the save button to its active colours.
        mRadio_en.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mRadio_fa.setChecked(false);
                mSave_button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageActive));
                mSave_button.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });

        mRadio_fa.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                mRadio_en.setChecked(false);
                mSave_button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageActive));
                mSave_button.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });

        // With nothing checked it only shows a toast and keeps the dialog open.
        mSave_button.setOnClickListener(view -> {
            if (!(mRadio_en.isChecked() || mRadio_fa.isChecked())) {
                Toast.makeText(this, getString(R.string.error_choose_language), Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, stored "fr" and Persian picked: ORIGIN_LANG is set, the locale switches
            // and "fa" is saved; stored "fr" and the other option picked: nothing changes and the
            // flow just continues.
            if (mRadio_fa.isChecked() && !language.equals("fa")) {
                Constants.ORIGIN_LANG = getString(R.string.origin_lang);

                LanguageUtil.changeLanguage(this, "fa");
                spManager.savePreferencesStr(SPManager.CURRENT_LANGUAGE, "fa");

            } else if (mRadio_en.isChecked() && !language.equals("fr")) {
                Constants.ORIGIN_LANG = getString(R.string.s_source);

                LanguageUtil.changeLanguage(this, "fr");
                spManager.savePreferencesStr(SPManager.CURRENT_LANGUAGE, "fr");

            }

            // Every accepted choice, changed or not, closes the dialog, refreshes the splash image
            // and moves on to sendRequest.
            mAlertDialog.dismiss();

            setSplashImage();
            sendRequest();

        });


    }

    /**
     * Builds a toast with the same error text as the dialog, restyled with the app font, white
     * text and the primary colour background.
     */
    private void showToast() {
        final String text = getString(R.string.error_choose_language);
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        TextView toastTextView = toast.getView().findViewById(android.R.id.message);

        Typeface face = ResourcesCompat.getFont(splashActivity, R.font.meduim);
        toastTextView.setTypeface(face);
        toastTextView.setTextColor(Color.WHITE);

        toast.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toast.show();
    }


    /**
     * Gives the save button its inactive colours and the app font; the radio listeners switch it
     * to the active colours.
     */
    private void changeButtonSetting(Button mSave_button) {

        mSave_button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageDeActive));
        mSave_button.setTextColor(getResources().getColor(R.color.colorTextChooseLanguageDeActive));
        Typeface face = ResourcesCompat.getFont(splashActivity, R.font.meduim);
        mSave_button.setTypeface(face);

    }

    /**
     * Shows the spinner, then requests ad settings; a successful answer, a network failure or an
     * unbuilt call all end in setupAd.
     */
    private void sendRequest() {

        loading.setVisibility(View.VISIBLE);

        // The key is the package name and certificate SHA-1 joined by "_", passed through
        // CryptoHandler.encrypt; if encryption throws, it stays null and goes into the header as
        // null.
        String encrypt_key = null;
        try {
            encrypt_key = CryptoHandler.getInstance().encrypt(getPackageName() + "_" + utils.getCertificateSHA1Fingerprint(splashActivity), splashActivity);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        // The fingerprint is sent in plain form under KEY_SHA1, and the encrypted package key
        // under KEY_PACKAGE_NAME.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(Constants.KEY_SHA1, utils.getCertificateSHA1Fingerprint(splashActivity));
        headers.put(Constants.KEY_PACKAGE_NAME, encrypt_key);

        APIInterface service = APIClient.getClient().create(APIInterface.class);
        // If decrypting the URL throws, call_ad stays null and the flow goes on as after a network
        // failure.
        Call<Ad> call_ad = null;
        try {
            String url = CryptoHandler.getInstance().decrypt(getString(R.string.my_url), splashActivity);

            call_ad = service.getAdInfo(
                    url,
                    headers,
                    getPackageName(),
                    Utils.getVersionCode(splashActivity),
                    Utils.getVersionName(splashActivity),
                    "g"

            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (call_ad == null) {
            setupAd();
            return;
        }

        call_ad.enqueue(new Callback<Ad>() {
            @Override
            public void onResponse(Call<Ad> call, Response<Ad> response) {

                // Only a successful response replaces the stored Ad; a failed call falls back to
                // whatever SPManager already holds, possibly null.
                if (response.isSuccessful()) {

                    Ad adObj = response.body();

                    // The server sends these fields base64-encoded, so they are decoded before
                    // being stored.
                    adObj = decryptAd(adObj);

                    SPManager.setAdObj(adObj);
                    setupAd();

                } else {
                    // On an HTTP error setupAd is not called, so the spinner keeps running and the
                    // screen does not advance.
                    Log.e(TAG, "onResponse: must stay at splash");
                    utils.showSnackBar(mLayout_splash_act, R.string.error, splashActivity);

                }


            }

            @Override
            public void onFailure(Call<Ad> call, Throwable t) {

                setupAd();

            }
        });


    }

    /**
     * Decodes each string field of the Ad in place with base64 and returns the same object; fields
     * not listed here, such as the flags and timeout, are left as they are.
     */
    private Ad decryptAd(Ad ad) {

        ad.setId(utils.decodeBase64(ad.getId()));
        ad.setPackagename(utils.decodeBase64(ad.getPackagename()));
        ad.setApp_id(utils.decodeBase64(ad.getApp_id()));
        ad.setBanner_id(utils.decodeBase64(ad.getBanner_id()));
        ad.setOpen_app_id(utils.decodeBase64(ad.getOpen_app_id()));
        ad.setInter_id(utils.decodeBase64(ad.getInter_id()));
        ad.setRate_id(utils.decodeBase64(ad.getRate_id()));
        ad.setNative_id(utils.decodeBase64(ad.getNative_id()));
        ad.setReward_id(utils.decodeBase64(ad.getReward_id()));
        ad.setPrivacy_google(utils.decodeBase64(ad.getPrivacy_google()));
        ad.setContent_rating(utils.decodeBase64(ad.getContent_rating()));

        return ad;
    }

    /**
     * A null Ad object turns AdMob on by default; otherwise each network starts only if its flag
     * is set, and both may start.
     */
    private void setupAd() {

        Ad adObject = SPManager.getAdObj();

        if (adObject != null) {

            if (adObject.isGoogle_admob()) {

                Constants.IS_GOOGLE_ADMOB = true;
                initAdmob(adObject);
                // initAdmob comes first so the content rating is applied before the manager begins
                // loading app-open, banner and interstitial ads.
                adMobManager = AdMobManager.getInstance(SplashActivity.this);
                adMobManager.fetchAppOpenAd(splashActivity);
                adMobManager.requestBanner(SplashActivity.this);
                adMobManager.loadInterstitialAd();
            }

            if (adObject.isGoogle_apbrain()) {

                Constants.IS_GOOGLE_APPBRAIN = true;
                // Only the manager is created here; it is not used further in this screen.
                appBrainManager = AppBrainManager.getInstance(splashActivity);
            }


        } else {

            Constants.IS_GOOGLE_ADMOB = true;
            initAdmob(adObject);
            adMobManager = AdMobManager.getInstance(SplashActivity.this);
            adMobManager.fetchAppOpenAd(splashActivity);
            adMobManager.requestBanner(SplashActivity.this);
            adMobManager.loadInterstitialAd();

        }

        // Reached on every path, so the delayed switch to MainActivity is always scheduled once
        // setupAd runs.
        openMainActivty();

    }

    /**
     * Applies a maximum ad content rating, then starts the Mobile Ads SDK; the configuration is
     * set before initialize so early requests already carry it.
     */
    private void initAdmob(Ad adObject) {
        String content_rating = getString(R.string.cr);

        // The resource value is the default; a present Ad object replaces it even with null, in
        // which case no rating is applied.
        if (adObject != null) {

            content_rating = adObject.getContent_rating();
        }

        if (content_rating != null) {
            Log.d("TOKEN", content_rating);
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                    .toBuilder().setMaxAdContentRating(content_rating)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }

        // Initialization finishes asynchronously; the listener only logs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                Log.d("TAAAG", "initial admob completed");
            }
        });
    }

    /**
     * Waits a delay in milliseconds, then either shows an app-open ad or goes straight to
     * MainActivity.
     */
    private void openMainActivty() {

        // The resource gives the default delay; a stored Ad object overrides it with its own
        // timeout.
        int timeoutTime = Integer.parseInt(getString(R.string.timeout));

        Ad adObject = SPManager.getAdObj();
        if (adObject != null) {
            timeoutTime = adObject.getTimeout();
        }

        // A Handler made with no arguments posts to the current thread's looper, here the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                // The flag is static and may be left from an earlier start whose ad object enabled
                // AdMob, while this start set up no AdMob manager.
                if (Constants.IS_GOOGLE_ADMOB && adMobManager != null) {
                    adMobManager.showAppOpenAd(splashActivity, new AdMobManager.IAppOpenListener() {
                        @Override
                        public void onAppOpenDismissed() {
                            // Both ad outcomes open MainActivity; SPLASH_AD_ACT records 1 when the
                            // ad was dismissed and 2 when it failed to show.
                            startMainActivity();
                            spManager.savePreferencesInt(SPManager.SPLASH_AD_ACT, 1);
                        }

                        @Override
                        public void onAppOpenFailedToShow() {
                            startMainActivity();
                            spManager.savePreferencesInt(SPManager.SPLASH_AD_ACT, 2);
                        }
                    });


                } else {
                    startMainActivity();
                }

            }
        }, timeoutTime);
    }

    private String getCurrentLanguage() {
        return spManager.getCurrentLanguage();
    }

    /**
     * Empty on purpose of effect: Back is ignored, so the user cannot leave the splash before the
     * flow ends.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a still-open language dialog so its window does not outlive the activity.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

    }
}
