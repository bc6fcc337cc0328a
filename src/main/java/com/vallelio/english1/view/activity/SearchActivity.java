/*
 * Live search over phrases and essential entries: each edit of the text field queries MyViewModel
 * for both kinds and shows the results in two RecyclerViews, and tapping a result plays its sound.
 * The two adapters are created on the first search and then only receive new lists, so they stay
 * null until the user has typed. A tap stores the sound path, position and language in fields and
 * calls setupDownload with a flag saying which adapter owns the row; it plays a saved file or
 * starts a DownloadSoundTask whose callbacks update that adapter. No busy flag is checked, so each
 * tap can start its own download, and soundTask only references the most recent one.
 */
package com.vallelio.english1.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.model.entity.PhraseDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.DownloadSoundTask;
import com.vallelio.english1.util.SoundManager;
import com.vallelio.english1.view.adapter.EssentialAdapter;
import com.vallelio.english1.view.adapter.PhraseAdapter;
import com.vallelio.english1.viewmodel.MyViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyActivity implements TextWatcher, View.OnClickListener, PhraseAdapter.OnItemClickListener, EssentialAdapter.OnItemClickListener {

    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Holds this activity for use as context, view model owner and listener.
     */
    private SearchActivity searchActivity;
    private LinearLayout mLayout_ad, mLayout_popup;
    private String mSoundPath,mSoundLang;
    private int mSoundPosition;

    private DownloadSoundTask soundTask;
    private RelativeLayout mLayout_search_act;
    private EditText mText_edit;
    private RecyclerView mRecycler_search_phrase, mRecycler_search_essential;
    /**
     * Stays null until the first text change creates it in doPhraseSearch.
     */
    private PhraseAdapter mAdapter_phrase;
    /**
     * Stays null until the first text change creates it in doEssentialSearch.
     */
    private EssentialAdapter mAdapter_essential;
    private ImageView mAd_image;
    private MyViewModel myViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchActivity = this;

        // The view model is scoped to this activity and runs both searches and the favourite
        // changes.
        myViewModel = ViewModelProviders.of(searchActivity).get(MyViewModel.class);

        initView();
        // initView must come first, since setupValues uses the views it binds.
        setupValues();
    }

    private void initView() {
        mLayout_search_act = findViewById(R.id.mLayout_search_act);
        mText_edit = findViewById(R.id.mText_edit);
        mRecycler_search_phrase = findViewById(R.id.mRecycler_search_phrase);
        mRecycler_search_essential = findViewById(R.id.mRecycler_search_essential);
        mLayout_ad = findViewById(R.id.mLayout_ad);
        mLayout_popup = findViewById(R.id.mLayout_popup);
        mAd_image = findViewById(R.id.mAd_image);
    }

    private void setupValues() {
        changeStatusBarColor(ContextCompat.getColor(searchActivity, R.color.colorYellowDark));
        setupClickListener();
        // Only layout managers are set here; the adapters are attached once the first search runs.
        setupSearchRecyclers();

        // With neither ad network enabled the ad button image is hidden while keeping its layout
        // space.
        if (!Constants.IS_GOOGLE_APPBRAIN && !Constants.IS_GOOGLE_ADMOB) {
            mAd_image.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSplashAd();
        setupBannerAd(searchActivity, findViewById(R.id.adView));
    }

    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(findViewById(R.id.adView));
    }

    private void setupClickListener() {
        // This activity is the TextWatcher, so every edit of the field runs onTextChanged.
        mText_edit.addTextChangedListener(searchActivity);
        mLayout_ad.setOnClickListener(searchActivity);
        mLayout_popup.setOnClickListener(searchActivity);
    }

    private void setupSearchRecyclers() {
        LinearLayoutManager layoutManagerPhrase = new LinearLayoutManager(searchActivity);
        mRecycler_search_phrase.setLayoutManager(layoutManagerPhrase);

        LinearLayoutManager layoutManagerEssential = new LinearLayoutManager(searchActivity);
        mRecycler_search_essential.setLayoutManager(layoutManagerEssential);
    }

    /**
     * isPhrase chooses which adapter gets the download and animation calls; it is final so the
     * callbacks can capture it.
     */
    private void setupDownload( final boolean isPhrase) {
        try {
            // The saved file name is the path with every slash removed, so "/a/b.mp3" becomes
            // "ab.mp3".
            if (!utils.isFileExist(mSoundPath.replace("/", ""), searchActivity)) {
                if (utils.isConnection(searchActivity)) {

                    // The task gets the full URL first and the local file name second.
                    List<String> data = new ArrayList<>();
                    data.add(getString(R.string.url_sound) + mSoundPath);
                    data.add(mSoundPath.replace("/", ""));

                    // The tapped item is kept for this download, so a newer tap in between does
                    // not redirect its UI calls and playback to that item.
                    final int position = mSoundPosition;
                    final String lang = mSoundLang, path = mSoundPath;
                    soundTask = new DownloadSoundTask(new DownloadSoundTask.AsyncDLResponse() {

                        @Override
                        public void processFinish() {
                            // Uses the captured isPhrase, position and lang rather than the
                            // fields, which a later tap may overwrite.
                            if (isPhrase) {
                                mAdapter_phrase.endDlUI(position, lang);
                            }else {
                                mAdapter_essential.endDlUI(position, lang);
                            }
                            try {

                                // Plays the captured path, so a newer tap cannot swap in another
                                // file.
                                SoundManager.playSound(searchActivity.getFilesDir() + "/" +
                                        path.replace("/", ""));

                                if (isPhrase) {
                                    mAdapter_phrase.startScaleAnim(position, lang);
                                }else {
                                    mAdapter_essential.startScaleAnim(position, lang);
                                }



                            } catch (Exception e) {
                                Log.e(TAG, "" + e.getMessage());
                            }
                        }

                        @Override
                        public void processStart() {
                            if (isPhrase) {
                                mAdapter_phrase.startDlUI(position, lang);
                            }else {
                                mAdapter_essential.startDlUI(position, lang);
                            }
                        }

                    }, searchActivity);//end of DownloadSoundTask
                    // Runs on the thread pool, so several downloads can be active at once;
                    // soundTask is replaced by each new one.
                    soundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                } else {
                    // With no connection nothing is fetched or played; only a snackbar is shown.
                    utils.showSnackBar(mLayout_search_act, R.string.error_connection, searchActivity);
                }
            } else {
                // A saved file plays at once, so the fields can be read directly here without
                // capturing them.
                SoundManager.playSound(searchActivity.getFilesDir() + "/" +
                        mSoundPath.replace("/", ""));

                if (isPhrase) {
                    mAdapter_phrase.startScaleAnim(mSoundPosition, mSoundLang);
                }else {
                    mAdapter_essential.startScaleAnim(mSoundPosition, mSoundLang);
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    private void setupBannerAd() {
        RelativeLayout layout = findViewById(R.id.adView);

        // When both ad flags are true, AdMob is used.
        if (Constants.IS_GOOGLE_ADMOB) {
            setAdmobBanner(layout, searchActivity);
        } else if (Constants.IS_GOOGLE_APPBRAIN) {
            setAppBrainBanner(searchActivity, layout);
        }


    }

    private void doPhraseSearch(String text, int limit) {

        Log.e(TAG, "doPhraseSearch: "+getPhraseSearchResult(text, limit).size());

        // The first call builds the adapter with the results and wires its listener; later calls
        // hand the new list to the same adapter through setLikedPdList.
        if (mAdapter_phrase == null) {
            mAdapter_phrase = new PhraseAdapter(searchActivity, getPhraseSearchResult(text, limit));//init and call getter setter
            mRecycler_search_phrase.setAdapter(mAdapter_phrase);
            mAdapter_phrase.setOnItemClickListener(searchActivity);
        } else {
            mAdapter_phrase.setLikedPdList(getPhraseSearchResult(text, limit));//just call getter setter
        }
    }

    private List<PhraseDictionary> getPhraseSearchResult(String text, int limit) {
        // Matches the text in the origin and destination languages, returning at most limit
        // entries.
        return myViewModel.getPhraseSearchResult(text, Constants.ORIGIN_LANG, Constants.DESTINATION_LANG, limit);
    }

    private void doEssentialSearch(String text, int limit) {
        // Same lazy pattern as doPhraseSearch, with setLikedEdList passing the new list on later
        // calls.
        if (mAdapter_essential == null) {
            mAdapter_essential = new EssentialAdapter(searchActivity, getEssentialSearchResult(text, limit), true);//init and call getter setter
            mRecycler_search_essential.setAdapter(mAdapter_essential);
            mAdapter_essential.setOnItemClickListener(searchActivity);
        } else {
            mAdapter_essential.setLikedEdList(getEssentialSearchResult(text, limit));//just call getter setter
        }
    }

    private List<EssentialDictionary> getEssentialSearchResult(String text, int limit) {
        // Matches the text in the origin and destination languages, returning at most limit
        // entries.
        return myViewModel.getEssentialSearchResult(text, Constants.ORIGIN_LANG, Constants.DESTINATION_LANG, limit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayout_ad:
                showBtnAds();
                break;
            case R.id.mLayout_popup:
                // The popup is anchored below the tapped view and raised by 80 pixels.
                popupDisplay().showAsDropDown(v, 0, -80);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field text instead of using s.
        String searchText = mText_edit.getText().toString();

        // Empty text clears both lists and skips the query. Only the phrase adapter is checked,
        // because the searches below create both adapters in the same call. If no search has run
        // yet, empty text falls through to a low-limit search for "".
        if (mAdapter_phrase != null && TextUtils.isEmpty(searchText)) {
            mAdapter_phrase.clearPhraseList();
            mAdapter_essential.clearEssentialList();
            return;
        }

        // Three or more characters use the high result limit, fewer use the low one: "ca" uses
        // SEARCH_LIMIT_LOW, "cat" uses SEARCH_LIMIT_HIGH.
        if (searchText.length() >= 3) {
            doEssentialSearch(searchText, Constants.SEARCH_LIMIT_HIGH);
            doPhraseSearch(searchText, Constants.SEARCH_LIMIT_HIGH);
        } else {
            doEssentialSearch(searchText, Constants.SEARCH_LIMIT_LOW);
            doPhraseSearch(searchText, Constants.SEARCH_LIMIT_LOW);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClickPhrase(String soundPath, int position, String lang) {
        // The fields are set before setupDownload, which reads them to build the URL and file
        // name.
        this.mSoundPath = soundPath;
        this.mSoundPosition = position;
        this.mSoundLang = lang;

        checkSplashSound(position, -1, lang);
        // true sends the download and animation calls to the phrase adapter.
        setupDownload(true);
    }

    @Override
    public void onPhraseSetLike(int like, int phraseId) {
        // A like value of 1 adds the phrase to favourites; any other value removes it.
        if (like == 1) {
            myViewModel.addPhraseToFavourite(phraseId);
        } else {
            myViewModel.removePhraseFromFavourite(phraseId);
        }
    }

    @Override
    public void onItemClickEssential(String soundPath, int position, String lang) {
        // The fields are set before setupDownload, which reads them to build the URL and file
        // name.
        this.mSoundPath = soundPath;
        this.mSoundPosition = position;
        this.mSoundLang = lang;

        checkSplashSound(position, -1, lang);
        // false sends the download and animation calls to the essential adapter.
        setupDownload(false);
    }

    @Override
    public void onEssentialSetLike(int like, int essentialId) {
        // A like value of 1 adds the entry to favourites; any other value removes it.
        if (like == 1) {
            myViewModel.addEssentialToFavourite(essentialId);
        } else {
            myViewModel.removeEssentialFromFavourite(essentialId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and cancels the download in soundTask, which is only the latest one
        // started.
        SoundManager.killMediaPlayer();
        if (null != soundTask) {
            soundTask.cancel(true);
        }
    }
}
