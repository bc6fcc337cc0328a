/*
 * Builds the home screen of a phrase and word learning app: category lists, the user's liked items
 * with tap-to-play sound, a rate prompt tied to the back button, and update and custom-dialog
 * checks driven by a remote config object (adObj) or the store page. onCreate loads the category
 * data and liked-item LiveData from MyViewModel, binds views, then setupValues wires four
 * RecyclerViews whose adapters call back into this activity. Item taps store the tapped sound in
 * shared fields that setupDownload reads to play a cached file or fetch it first. Update checking
 * runs only when a connection exists and either uses the Play in-app update API, compares against
 * a remote version number, or scrapes the store page. Lifecycle callbacks refresh liked-list
 * visibility and the banner ad, and cancel sound work and update listeners.
 */
package com.vallelio.english1.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.DownloadSoundTask;
import com.vallelio.english1.util.RtlLinearLayoutManager;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.util.SoundManager;
import com.vallelio.english1.view.adapter.EssentialAdapter;
import com.vallelio.english1.view.adapter.EssentialCategoryAdapter;
import com.vallelio.english1.view.adapter.PhraseAdapter;
import com.vallelio.english1.view.adapter.PhraseCategoryAdapter;
import com.vallelio.english1.viewmodel.MyViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends MyActivity implements View.OnClickListener, EssentialCategoryAdapter.OnItemClickListener, PhraseCategoryAdapter.OnItemClickListener, EssentialAdapter.OnItemClickListener, PhraseAdapter.OnItemClickListener {

    /**
     * Request code handed to both Play update flows.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 100;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Category rows and their localized titles, loaded once in onCreate and passed to the category
     * adapters.
     */
    private List<PhraseCategories> pcList;
    private List<EssentialCategories> ecList;
    private List<EssentialCategoriesDictionary> ecdList;
    private List<PhraseCategoriesDictionary> pcdList;
    private RecyclerView mRecycler_essentials_cat, mRecycler_phrases_cat, mRecycler_liked_essentials, mRecycler_liked_phrases;
    private EssentialAdapter mAdapterLikedEssential;
    private PhraseAdapter mAdapterLikedPhrase;
    /**
     * The last tapped liked item's sound path, language and adapter position, set by the item
     * click callbacks just before setupDownload reads them.
     */
    private String mSoundPath, mSoundLang;
    private int mSoundPosition;
    private MainActivity mainActivity;
    private MyViewModel myViewModel;
    private DownloadSoundTask soundTask;
    private ImageView mAd_image;
    private RelativeLayout mLayout_main_act;
    private LinearLayout mLayout_ad, mLayout_popup, mLayout_search, mLayout_liked_essentials,
            mLayout_ad_type, mLayout_liked_phrases;

    /**
     * Installed version code, written by checkNewVersion and compared in
     * FetchAppVersionFromGooglePlayStore.onPostExecute.
     */
    private int versionCode;
    /**
     * Created only on the in-app update path, so it and appUpdateManager stay null when the other
     * update paths are taken.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateManager appUpdateManager;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        myViewModel = ViewModelProviders.of(mainActivity).get(MyViewModel.class);

        // Category lists must be loaded first, because getPhraseCatIds and getEssentialCatIds
        // iterate pcList and ecList to build the ids for the title lookups.
        pcList = myViewModel.getPhraseCategories();
        ecList = myViewModel.getEssentialCategories();
        pcdList = myViewModel.getPhraseCD(getPhraseCatIds(), Constants.ORIGIN_LANG);
        ecdList = myViewModel.getEssentialCD(getEssentialCatIds(), Constants.ORIGIN_LANG);
        // The observers use adapters created later in setupValues; LiveData delivers to a
        // lifecycle owner only once it is started, which is after onCreate returns, so the
        // adapters exist by the first delivery.
        myViewModel.getLikedEssentials(Constants.ORIGIN_LANG, Constants.DESTINATION_LANG)
                .observe(MainActivity.this, essentialDictionaries -> mAdapterLikedEssential.setLikedEdList(essentialDictionaries));

        myViewModel.getLikedPhrases(Constants.ORIGIN_LANG, Constants.DESTINATION_LANG)
                .observe(MainActivity.this, phraseDictionaries -> mAdapterLikedPhrase.setLikedPdList(phraseDictionaries));

        // Views are bound before setupValues because every setup method there dereferences these
        // fields.
        initView();
        setupValues();
    }

    private void initView() {
        mLayout_main_act = findViewById(R.id.mLayout_main_act);
        mLayout_ad = findViewById(R.id.mLayout_ad);
        mLayout_popup = findViewById(R.id.mLayout_popup);
        mLayout_search = findViewById(R.id.mLayout_search);
        mLayout_liked_essentials = findViewById(R.id.mLayout_liked_essentials);
        mLayout_liked_phrases = findViewById(R.id.mLayout_liked_phrases);

        mRecycler_essentials_cat = findViewById(R.id.mRecycler_essentials_cat);
        mRecycler_phrases_cat = findViewById(R.id.mRecycler_phrases_cat);
        mRecycler_liked_essentials = findViewById(R.id.mRecycler_liked_essentials);
        mRecycler_liked_phrases = findViewById(R.id.mRecycler_liked_phrases);

        mLayout_ad_type = findViewById(R.id.layout_ad_type);
        mAd_image = findViewById(R.id.mAd_image);
    }

    private void setupClickListener() {
        mLayout_popup.setOnClickListener(mainActivity);
        mLayout_ad.setOnClickListener(mainActivity);
        mLayout_search.setOnClickListener(mainActivity);
    }

    private void setupValues() {
        // Uses the same condition that makes the next back press show the rate dialog, so the
        // banner is requested ahead of setupRateBannerAd showing it inside that dialog.
        if (spManager.getRateState() == Constants.RATE_COUNT) {
            adMobManager.requestRateBanner(mainActivity);
        }
        changeStatusBarColor(ContextCompat.getColor(mainActivity, R.color.colorYellowDark));

        setupClickListener();
        setupPhraseCatRecycler();
        setupEssentialCatRecycler();
        setupLikedEssentialsRecycler();
        setupLikedPhrasesRecycler();

        // With neither ad network enabled the ad button image is hidden but keeps its space
        // (INVISIBLE, not GONE).
        if (!Constants.IS_GOOGLE_APPBRAIN && !Constants.IS_GOOGLE_ADMOB) {
            mAd_image.setVisibility(View.INVISIBLE);
        }
        // Both remote checks need network; offline launches skip them, including the skip-count
        // increment in checkForCustomDialog.
        if (utils.isConnection(mainActivity)) {
            checkForCustomDialog();
            checkForNewVersion();
        }
    }

    private void setupPhraseCatRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        mRecycler_phrases_cat.setLayoutManager(layoutManager);
        // Item counts are computed up front from the view model, one query per category, on the
        // calling thread.
        PhraseCategoryAdapter phraseCategoryAdapter = new PhraseCategoryAdapter(mainActivity, pcList, pcdList, getPhrasesCountPerCategory(), getCurrentLanguage());
        mRecycler_phrases_cat.setAdapter(phraseCategoryAdapter);
        phraseCategoryAdapter.setOnItemClickListener(mainActivity);
    }

    private void setupEssentialCatRecycler() {
        // Horizontal list, not reversed.
        RtlLinearLayoutManager layoutManager = new RtlLinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecycler_essentials_cat.setLayoutManager(layoutManager);
        EssentialCategoryAdapter essentialCategoryAdapter = new EssentialCategoryAdapter(mainActivity, ecList, ecdList, getEssentialsCountPerCategory(), getCurrentLanguage());
        mRecycler_essentials_cat.setAdapter(essentialCategoryAdapter);
        essentialCategoryAdapter.setOnItemClickListener(mainActivity);
    }

    private void setupLikedPhrasesRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity);
        mRecycler_liked_phrases.setLayoutManager(linearLayoutManager);
        // Starts empty; its list arrives from the liked-phrases observer set up in onCreate.
        mAdapterLikedPhrase = new PhraseAdapter(mainActivity);
        mRecycler_liked_phrases.setAdapter(mAdapterLikedPhrase);
        mAdapterLikedPhrase.setOnItemClickListener(mainActivity);
    }

    private void setupLikedEssentialsRecycler() {
        RtlLinearLayoutManager layoutManager = new RtlLinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecycler_liked_essentials.setLayoutManager(layoutManager);
        // Starts empty; filled by the liked-essentials observer set up in onCreate.
        mAdapterLikedEssential = new EssentialAdapter(mainActivity, false);
        mRecycler_liked_essentials.setAdapter(mAdapterLikedEssential);
        mAdapterLikedEssential.setOnItemClickListener(mainActivity);
    }

    // A rate state of -1 means the user has already rated; at 3 the rate dialog is shown instead of exiting.
    private void setupBack() {
        // Trace with RATE_COUNT as N: each double-back exit stores state+1, so after reaching N
        // the next back press shows the dialog and stores N-1; the following exit raises it to N
        // again, so the dialog keeps returning until a rating stores -1.
        int rateCount = spManager.getRateState();
        if (rateCount != -1) {
            if (rateCount == Constants.RATE_COUNT) {
                // Lowering the count means this press does not exit; one more completed exit
                // brings it back to RATE_COUNT.
                rateCount--;
                spManager.setRateState(rateCount);
                showRateDialog();
            } else {
                if (doubleBackToExitPressedOnce) {
                    // The count is saved before finishing so it survives to the next session.
                    spManager.setRateState(++rateCount);
                    super.onBackPressed();
                    finish();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                utils.showSnackBar(mLayout_main_act, R.string.exit_app, mainActivity);
                // Clears the flag after 2000 ms, so presses further apart each only show the
                // snackbar.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                return;
            }
            // Same two-press exit as above but with no rate bookkeeping once the user has rated.
            this.doubleBackToExitPressedOnce = true;
            utils.showSnackBar(mLayout_main_act, R.string.exit_app, mainActivity);
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    private void setupDownload(boolean isPhrase) {
        try {
            // The local file name is the remote path with every slash removed, e.g. "a/b.mp3"
            // becomes "ab.mp3" in the app's files directory; the same name is used for the
            // download target and for playback.
            boolean isOK = utils.isFileExist(mSoundPath.replace("/", ""), mainActivity);
            if (!isOK) {
                if (utils.isConnection(mainActivity)) {
                    List<String> data = new ArrayList<>();
                    // DownloadSoundTask receives a two-item list: the full URL (sound base URL
                    // resource plus path) first, the local file name second.
                    data.add(getString(R.string.url_sound) + mSoundPath);
                    data.add(mSoundPath.replace("/", ""));
                    // The tapped item is kept for this download, so a newer tap in between does
                    // not redirect its UI calls and playback to that item.
                    final int position = mSoundPosition;
                    final String lang = mSoundLang, path = mSoundPath;
                    soundTask = new DownloadSoundTask(new DownloadSoundTask.AsyncDLResponse() {
                        @Override
                        public void processFinish() {
                            // isPhrase picks which liked adapter gets the progress, end and
                            // animation calls.
                            if (isPhrase) {
                                mAdapterLikedPhrase.endDlUI(position, lang);
                            } else {
                                mAdapterLikedEssential.endDlUI(position, lang);
                            }
                            try {
                                // Playback runs only after the download callback, and a playback
                                // failure is logged without undoing the end-of-download UI update.
                                SoundManager.playSound(mainActivity.getFilesDir() + "/" + path.replace("/", ""));
                                if (isPhrase) {
                                    mAdapterLikedPhrase.startScaleAnim(position, lang);
                                } else {
                                    mAdapterLikedEssential.startScaleAnim(position, lang);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "" + e.getMessage());
                            }
                        }

                        @Override
                        public void processStart() {
                            if (isPhrase) {
                                mAdapterLikedPhrase.startDlUI(position, lang);
                            } else {
                                mAdapterLikedEssential.startDlUI(position, lang);
                            }
                        }
                    }, mainActivity);
                    // Runs on the shared thread pool, so several downloads can proceed at once;
                    // soundTask keeps only the latest one for cancellation in onStop.
                    soundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                } else {
                    // Without a cached file and without network nothing plays; only the snackbar
                    // is shown.
                    utils.showSnackBar(mLayout_main_act, R.string.error_connection, mainActivity);
                }
            } else {
                // Cached file: played at once with the current fields, no download UI.
                SoundManager.playSound(mainActivity.getFilesDir() + "/" + mSoundPath.replace("/", ""));
                if (isPhrase) {
                    mAdapterLikedPhrase.startScaleAnim(mSoundPosition, mSoundLang);
                } else {
                    mAdapterLikedEssential.startScaleAnim(mSoundPosition, mSoundLang);
                }
            }
        } catch (Exception e) {
            // Any failure in the check, download start or playback is only logged; the user gets
            // no message.
            Log.e(TAG, "" + e.getMessage());
        }

    }

    private void openEssentialActivity(EssentialCategories essentialCategories, String essentialTitle) {
        startActivity(new Intent(mainActivity, EssentialActivity.class)
                .putExtra(Constants.ESSENTIAL_CAT, essentialCategories)
                .putExtra(Constants.ESSENTIAL_TITLE, essentialTitle));
    }

    private void openPhraseActivity(PhraseCategories phraseCategories, String phraseTitle) {
        startActivity(new Intent(mainActivity, PhraseActivity.class)
                .putExtra(Constants.PHRASE_CAT, phraseCategories)
                .putExtra(Constants.PHRASE_TITLE, phraseTitle));
    }

    private void openSearchActivity() {
        startActivity(new Intent(mainActivity, SearchActivity.class));
    }

    private void checkLikedList() {
        // Sections are hidden when empty so no blank headers appear; run from onResume, so likes
        // changed on other screens are reflected on return.
        if (myViewModel.getLikedPhraseCount() != 0) {
            mLayout_liked_phrases.setVisibility(View.VISIBLE);
        } else {
            mLayout_liked_phrases.setVisibility(View.GONE);
        }

        if (myViewModel.getLikedEssentialCount() != 0) {
            mLayout_liked_essentials.setVisibility(View.VISIBLE);
        } else {
            mLayout_liked_essentials.setVisibility(View.GONE);
        }
    }

    private void setupRateBannerAd(RelativeLayout layout, ProgressBar progressBar) {

        // Only the AdMob path fills the rate dialog's banner; otherwise its progress bar is left
        // as inflated.
        if (Constants.IS_GOOGLE_ADMOB) {
            adMobManager.showRateBanner(layout, MainActivity.this, progressBar);
        }
    }

    private void showRateDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        RatingBar mRating = dialogView.findViewById(R.id.mRating);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.rate_title))
                .setView(dialogView)
                .setOnKeyListener((dialogInterface, keyCode, event) -> {
                    // The listener consumes every key (returns true); back only closes the dialog
                    // and leaves the rate state untouched, so the prompt can return after a later
                    // exit.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                    }
                    return true;
                })
                .show();
        mRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Any rating change marks the user as rated (-1), so setupBack never shows this dialog
            // again.
            spManager.setRateState(-1);
            dialog.dismiss();
            // Only a full 5 stars sends the user to the store rating; lower values just show a
            // thank-you style snackbar.
            if (mRating.getRating() == 5f) {
                utils.openAppRating(mainActivity);
            } else {
                utils.showSnackBar(mLayout_main_act, R.string.rating_bar, mainActivity);
            }
        });
        Typeface faceBold = ResourcesCompat.getFont(this, R.font.bold);

        RelativeLayout adView_rate = dialogView.findViewById(R.id.adView_rate);
        ProgressBar mProgress = dialogView.findViewById(R.id.mProgress);
        setupRateBannerAd(adView_rate, mProgress);

        // The title view is styled after show() because the dialog's views exist only once it is
        // shown; null is tolerated if the layout lacks that id.
        TextView mtitle = dialog.findViewById(R.id.alertTitle);
        if (mtitle != null) {
            mtitle.setTypeface(faceBold);
            mtitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    /**
     * Ids in the same order as pcList, used to fetch the matching titles in ORIGIN_LANG.
     */
    private List<Integer> getPhraseCatIds() {
        List<Integer> ids = new ArrayList<>();
        for (PhraseCategories pc : pcList) {
            ids.add(pc.getId());
        }
        return ids;
    }

    private List<Integer> getEssentialCatIds() {
        List<Integer> ids = new ArrayList<>();
        for (EssentialCategories ec : ecList) {
            ids.add(ec.getId());
        }
        return ids;
    }

    /**
     * One map collects category id to item count, e.g. ids 1 and 2 with 4 and 7 items give {1=4,
     * 2=7}; it is appended once per category, so the list length equals the category count and
     * each entry is that same map.
     */
    private List<HashMap<Integer, Integer>> getEssentialsCountPerCategory() {
        ArrayList<HashMap<Integer, Integer>> essentialsCountPerCategory = new ArrayList<>();
        HashMap<Integer, Integer> countById = new HashMap<>();
        for (EssentialCategories ec : ecList) {
            countById.put(ec.getId(), myViewModel.getEssentialsId(ec.getId()).size());
            essentialsCountPerCategory.add(countById);
        }
        return essentialsCountPerCategory;
    }

    /**
     * Same scheme as getEssentialsCountPerCategory, with phrase counts per phrase category.
     */
    private List<HashMap<Integer, Integer>> getPhrasesCountPerCategory() {
        ArrayList<HashMap<Integer, Integer>> phrasesCountPerCategory = new ArrayList<>();
        HashMap<Integer, Integer> countById = new HashMap<>();
        for (PhraseCategories pc : pcList) {
            countById.put(pc.getId(), myViewModel.getPhrasesId(pc.getId()).size());
            phrasesCountPerCategory.add(countById);
        }
        return phrasesCountPerCategory;
    }

    private void forceUpdateDialog(String title, String desc, String doUpdate, String cancel) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(doUpdate, (dialogInterface, which) -> utils.openAppRating(mainActivity))
                .setNegativeButton(cancel, (dialogInterface, which) -> {
                    // Cancel closes the whole task only when the remote config marks the update as
                    // forced; otherwise the button just dismisses, and with no config
                    // (store-scrape path) cancel never closes the app.
                    if (adObj != null) {
                        if (adObj.getAutoUpdate().isForce()) {
                            dialogInterface.dismiss();
                            finishAffinity();
                        }
                    }
                })
                .setCancelable(false)
                .show();
        Typeface faceBold = ResourcesCompat.getFont(this, R.font.bold);
        Typeface faceReg = ResourcesCompat.getFont(this, R.font.meduim);
        TextView message = dialog.findViewById(android.R.id.message);
        TextView titled = dialog.findViewById(R.id.alertTitle);
        // Buttons exist only after show(), so getButton would return null if this styling ran
        // before the dialog was shown.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorFade));
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        if (message != null) {
            message.setTextColor(getResources().getColor(R.color.colorPrimary));
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            message.setTypeface(faceBold);
        }
        if (titled != null) {
            titled.setTextColor(getResources().getColor(R.color.colorPrimary));
            titled.setTypeface(faceBold);
        }
        positiveButton.setTypeface(faceBold);
        negativeButton.setTypeface(faceReg);
        // Both buttons get full width and equal weight so they are laid out evenly and centered.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 8;
        layoutParams.gravity = Gravity.CENTER;
        negativeButton.setLayoutParams(layoutParams);
        positiveButton.setLayoutParams(layoutParams);
    }

    private void customDialog(String title, String desc, String doUpdate, String cancel) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(doUpdate, (dialogInterface, which) -> {
                    // Dialog type "1" opens the configured URI, "2" sends an SMS with the
                    // configured body; adObj is known non-null here because this dialog is only
                    // built from checkForCustomDialog.
                    if (adObj.getDialog().getType().equals("1")) {
                        utils.openSpecificUrl(mainActivity, adObj.getDialog().getIntent_uri());
                    }
                    if (adObj.getDialog().getType().equals("2")) {
                        utils.sendSMS(mainActivity, adObj.getDialog().getIntent_body());
                    }
                })
                .setNegativeButton(cancel, (dialogInterface, which) -> {
                    if (adObj != null) {
                        // Cancel closes the app only when the dialog is marked forced.
                        if (adObj.getDialog().isForce()) {
                            dialogInterface.dismiss();
                            finishAffinity();
                        }
                    }
                })
                .setCancelable(false)
                .show();
        Typeface faceBold = ResourcesCompat.getFont(this, R.font.bold);
        Typeface faceReg = ResourcesCompat.getFont(this, R.font.meduim);
        TextView message = dialog.findViewById(android.R.id.message);
        TextView titled = dialog.findViewById(R.id.alertTitle);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorFade));
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        if (message != null) {
            message.setTextColor(getResources().getColor(R.color.colorPrimary));
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            message.setTypeface(faceBold);
        }
        if (titled != null) {
            titled.setTextColor(getResources().getColor(R.color.colorPrimary));
            titled.setTypeface(faceBold);
        }
        positiveButton.setTypeface(faceBold);
        negativeButton.setTypeface(faceReg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 8;
        layoutParams.gravity = Gravity.CENTER;
        negativeButton.setLayoutParams(layoutParams);
        positiveButton.setLayoutParams(layoutParams);
    }

    private int appVersionCode() {
        // Returns 0 when the package lookup fails, so any positive remote version then counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void checkNewVersion() throws PackageManager.NameNotFoundException {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        // Stored in the field so onPostExecute can compare it on the main thread once the fetch
        // finishes.
        versionCode = info.versionCode;

        // The fetch runs on AsyncTask's default serial executor; its result arrives in
        // onPostExecute.
        new FetchAppVersionFromGooglePlayStore().execute();
    }

    private class FetchAppVersionFromGooglePlayStore extends AsyncTask<String, Void, String> {

        // Reads the version shown next to "Current Version" on the store page; "0" if not found.
        @Override
        protected String doInBackground(String... urls) {
            String newVersion = "0";
            final String package_name = mainActivity.getPackageName();
            try {
                // The store page is requested in English so the "Current Version" label can be
                // matched; a timeout or network error falls back to "0".
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + package_name + "&hl=en")
                        .timeout(5000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        // Each sibling overwrites newVersion, so the last sibling of the last
                        // matching element wins.
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "" + e.getMessage());
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String versionText) {
            try {
                // The text must be a plain integer; a dotted version name such as "1.2" makes
                // parseInt throw, which is logged and shows no dialog. Example: installed 12, page
                // text "13" shows the update dialog; "0" never does.
                if (!TextUtils.isEmpty(versionText)) {
                    int newVersion = Integer.parseInt(versionText);
                    if (versionCode < newVersion) {
                        forceUpdateDialog(
                                getString(R.string.update_title),
                                getString(R.string.force_update),
                                getString(R.string.update_now),
                                getString(R.string.later));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }

    private void checkForNewVersion() {
        if (adObj != null) {
            // Type "1" prefers Play's in-app update on API 21 and above, and on older devices
            // falls back to comparing the version code with the config's last store version.
            if (adObj.getAutoUpdate().getType().equals("1")) {
                if (Build.VERSION.SDK_INT >= 21) {
                    checkInAppUpdateAvailability();
                } else if (appVersionCode() < Integer.parseInt(adObj.getAutoUpdate().getLast_playstore_version())) {
                    forceUpdateDialog(
                            adObj.getAutoUpdate().getDialog_title(),
                            adObj.getAutoUpdate().getDialog_description(),
                            adObj.getAutoUpdate().getButton_ok_text(),
                            adObj.getAutoUpdate().getButton_cancel_text());
                }
            }
            // Type "2" always uses the version comparison and the config's dialog texts, e.g.
            // installed 12 and remote "14" shows the dialog.
            if (adObj.getAutoUpdate().getType().equals("2")) {
                if (appVersionCode() < Integer.parseInt(adObj.getAutoUpdate().getLast_playstore_version())) {
                    forceUpdateDialog(
                            adObj.getAutoUpdate().getDialog_title(),
                            adObj.getAutoUpdate().getDialog_description(),
                            adObj.getAutoUpdate().getButton_ok_text(),
                            adObj.getAutoUpdate().getButton_cancel_text());
                }
            }
        } else {
            // Without remote config the store page is scraped instead.
            try {
                checkNewVersion();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkForCustomDialog() {
        if (adObj != null) {
            // Type "0" disables the custom dialog entirely.
            if (!adObj.getDialog().getType().equals("0")) {
                int skipCount = spManager.loadPreferencesInt(SPManager.CUSTOM_DIALOG_SKIP_COUNT);
                // Counts connected launches; the dialog shows once the count exceeds skip_count
                // and the count then restarts at 0. With skip_count 2, launches 1 and 2 are
                // skipped and launch 3 shows it.
                spManager.savePreferencesInt(SPManager.CUSTOM_DIALOG_SKIP_COUNT, skipCount + 1);
                if (spManager.loadPreferencesInt(SPManager.CUSTOM_DIALOG_SKIP_COUNT) >
                        adObj.getDialog().getSkip_count()) {
                    spManager.savePreferencesInt(SPManager.CUSTOM_DIALOG_SKIP_COUNT, 0);
                    customDialog(
                            adObj.getDialog().getTitle(),
                            adObj.getDialog().getDescription(),
                            adObj.getDialog().getButton_text_ok(),
                            adObj.getDialog().getButton_text_cancel());
                }
            }
        }
    }

    private void checkInAppUpdateAvailability() {
        appUpdateManager = AppUpdateManagerFactory.create(mainActivity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Only this listener reacts to a flexible download finishing; it is registered just before
        // a flexible flow starts.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Flexible is tried before immediate, so an update allowing both runs in the
                // background with the install snackbar.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(exception ->
                Log.e(TAG, "checkInAppUpdateAvailability: " + exception.getMessage()));
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // No flexible download will start, so the listener is dropped at once instead of
            // waiting for onDestroy.
            unregisterInstallStateUpdListener();
        }
    }

    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // Stays until acted on; the action calls completeUpdate, which installs the downloaded
        // update and restarts the app.
        Snackbar snackbar = Snackbar.make(mLayout_main_act, getString(R.string.update_done), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.install), view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();

        // Unregistered after the first DOWNLOADED state so the snackbar is not raised again by
        // this listener.
        unregisterInstallStateUpdListener();
    }

    private void checkNewAppVersionState() {
        // appUpdateManager exists only after the in-app update path ran, so on other paths this
        // does nothing.
        if (appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {
                        // Covers a flexible download that finished while the activity was not in
                        // the foreground.
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdateAndUnregister();
                        }

                        // An immediate update that was interrupted is resumed by restarting its
                        // flow.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            startAppUpdateImmediate(appUpdateInfo);
                        }
                    });
        }
    }

    private void unregisterInstallStateUpdListener() {
        // Both may be null when the in-app path never ran, so both are checked before
        // unregistering.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayout_ad: {
                showBtnAds();
                break;
            }
            case R.id.mLayout_popup: {
                // The popup is anchored below the tapped view, shifted 80 pixels upward.
                popupDisplay().showAsDropDown(v, 0, -80);
                break;
            }
            case R.id.mLayout_search: {
                openSearchActivity();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        setupBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops playback and cancels the latest download, allowing its thread
        // to be interrupted.
        SoundManager.killMediaPlayer();
        if (soundTask != null) {
            soundTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is assigned in onCreate, which always precedes onResume; liked-section
        // visibility is refreshed on every return.
        if (myViewModel != null) {
            checkLikedList();
        }
        checkNewAppVersionState();
        checkSplashAd();
        // The banner is attached on each resume and removed again in onPause.
        setupBannerAd(
                mainActivity,
                findViewById(R.id.adView));
        Constants.NEW_SOUND = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so the update manager does not keep calling into a
        // destroyed activity.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(findViewById(R.id.adView));
    }

    @Override
    public void onPhraseItemClick(PhraseCategories phraseCategories, String phraseTitle) {
        openPhraseActivity(phraseCategories, phraseTitle);
    }

    @Override
    public void onEssentialItemClick(EssentialCategories essentialCategories, String essentialTitle) {
        openEssentialActivity(essentialCategories, essentialTitle);
    }

    @Override
    public void onItemClickEssential(String soundPath, int position, String lang) {
        // The shared fields must be set before setupDownload, which reads them; -1 is passed as
        // checkSplashSound's second argument.
        mSoundPath = soundPath;
        mSoundPosition = position;
        mSoundLang = lang;
        checkSplashSound(position, -1, lang);
        setupDownload(false);
    }

    @Override
    public void onEssentialSetLike(int like, int essentialId) {
        // 1 adds to favourites, any other value removes; the liked-list observers then refresh the
        // adapters.
        if (like == 1) {
            myViewModel.addEssentialToFavourite(essentialId);
        } else {
            myViewModel.removeEssentialFromFavourite(essentialId);
        }
    }

    @Override
    public void onItemClickPhrase(String soundPath, int position, String lang) {
        // Same flow as onItemClickEssential, routed to the liked-phrase adapter.
        mSoundPath = soundPath;
        mSoundPosition = position;
        mSoundLang = lang;
        checkSplashSound(position, -1, lang);
        setupDownload(true);
    }

    @Override
    public void onPhraseSetLike(int like, int phraseId) {
        if (like == 1) {
            myViewModel.addPhraseToFavourite(phraseId);
        } else {
            myViewModel.removePhraseFromFavourite(phraseId);
        }
    }

    @Override
    public void showAppBrainAdButton() {
        super.showAppBrainAdButton();
        // The ad-type layout is shown and hidden together with the superclass's ad button.
        mLayout_ad_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAppBrainAdButton() {
        super.hideAppBrainAdButton();
        mLayout_ad_type.setVisibility(View.GONE);
    }
}
