/*
 * Shows the phrases of one phrase category passed in through the intent, with a header taken from
 * the category's first linked essential entry, and plays a phrase's sound when its row is tapped.
 * onCreate reads the category, loads its phrases through MyViewModel, then binds the views and
 * fills them, so the adapter exists before onResume first refreshes it. A tap stores the sound
 * path, row position and language in fields, and setupDownload either plays an already saved file
 * or starts a DownloadSoundTask whose callbacks drive the adapter's download and animation UI. The
 * static Constants.NEW_SOUND flag gates playback: setupDownload does nothing while it is true, the
 * task's start callback sets it, and finish, pause and setup clear it.
 */
package com.vallelio.english1.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.DownloadSoundTask;
import com.vallelio.english1.util.SoundManager;
import com.vallelio.english1.view.adapter.PhraseAdapter;
import com.vallelio.english1.viewmodel.MyViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhraseActivity extends MyActivity implements View.OnClickListener, PhraseAdapter.OnItemClickListener {

    public static final String TAG = PhraseActivity.class.getSimpleName();
    /**
     * Holds this activity so it can be passed as context, view model owner and listener.
     */
    private PhraseActivity phraseActivity;
    private PhraseCategories mPhraseCatObj;
    private List<EssentialDictionary> edSingle;
    private List<PhraseDictionary> pdList;
    private PhraseAdapter phraseAdapter;

    private LinearLayout mLayout_ad, mLayout_back, mLayout_ad_type;
    private TextView mText_essential_origin, mText_essential_destination, mText_seprator,mApp_bar_text;

    private String mPhraseTitle, mSoundPath, mSoundLang;
    private int mSoundPosition;


    private DownloadSoundTask soundTask;
    private RecyclerView mRecycler_phrases;
    private RelativeLayout mLayout_phrase_act;
    private ImageView mPhrase_image, mAd_image;
    private MyViewModel myViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase);
        phraseActivity = this;

        // The view model is scoped to this activity and supplies every database read and favourite
        // change below.
        myViewModel = ViewModelProviders.of(phraseActivity).get(MyViewModel.class);

        mPhraseTitle = getIntent().getStringExtra(Constants.PHRASE_TITLE);
        // The intent must carry a PhraseCategories under Constants.PHRASE_CAT, because the next
        // line and setupValues dereference it straight away.
        mPhraseCatObj = (PhraseCategories) getIntent().getSerializableExtra(Constants.PHRASE_CAT);
        // Two steps: the category id gives the phrase ids, and those give the phrase entries for
        // the origin and destination languages.
        pdList = myViewModel.getPhraseDictionaries(myViewModel.getPhrasesId(mPhraseCatObj.getId()), Constants.ORIGIN_LANG, Constants.DESTINATION_LANG);

        // initView must run first, since setupValues writes into the views it binds.
        initView();
        setupValues();
    }

    private void initView() {
        mApp_bar_text = findViewById(R.id.mApp_bar_text);
        mText_essential_destination = findViewById(R.id.mText_essential_destination);
        mText_essential_origin = findViewById(R.id.mText_essential_origin);
        mText_seprator = findViewById(R.id.mText_seprator);
        mRecycler_phrases = findViewById(R.id.mRecycler_phrases);
        mLayout_phrase_act = findViewById(R.id.mLayout_phrase_act);
        mLayout_ad = findViewById(R.id.mLayout_ad);
        mLayout_back = findViewById(R.id.mLayout_back);
        mPhrase_image = findViewById(R.id.mPhrase_image);
        mLayout_ad_type = findViewById(R.id.layout_ad_type);
        mAd_image = findViewById(R.id.mAd_image);
    }

    private void setupClickListener() {
        mLayout_back.setOnClickListener(phraseActivity);
        mLayout_ad.setOnClickListener(phraseActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSplashAd();
        setupBannerAd(phraseActivity, findViewById(R.id.adView));
        // Redraws every row each time the screen returns to the front; phraseAdapter is built
        // during onCreate, so it is never null here.
        phraseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(findViewById(R.id.adView));
        // Clearing the flag when leaving means a download that never reported its finish cannot
        // keep setupDownload blocked after the user comes back.
        Constants.NEW_SOUND = false;
    }

    private void setupValues() {
        // Starts from false so a true value left in the static flag does not swallow the first tap
        // on this screen.
        Constants.NEW_SOUND = false;
        checkSplashAct();

        changeStatusBarColor(ContextCompat.getColor(phraseActivity, R.color.colorPinkDark));
        setupClickListener();
        setupSingleEssential();
        mApp_bar_text.setText(mPhraseTitle);
        Picasso.with(phraseActivity)
                .load(Constants.ASSET_PICTURE_DIR + mPhraseCatObj.getImage())
                .into(mPhrase_image);
        setupPhraseRecycler();

        // With neither ad network enabled the ad button image is hidden; INVISIBLE still keeps its
        // space in the layout.
        if (!Constants.IS_GOOGLE_APPBRAIN && !Constants.IS_GOOGLE_ADMOB) {
            mAd_image.setVisibility(View.INVISIBLE);
        }
    }

    private void setupPhraseRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(phraseActivity);
        mRecycler_phrases.setLayoutManager(linearLayoutManager);
        // The adapter is given pdList as loaded in onCreate.
        phraseAdapter = new PhraseAdapter(phraseActivity, pdList);
        mRecycler_phrases.setAdapter(phraseAdapter);
        phraseAdapter.setOnItemClickListener(phraseActivity);
    }

    private void setupSingleEssential() {
        // Without linked essential ids the separator is hidden and the two header texts keep their
        // layout defaults.
        if (mPhraseCatObj.getEssential_cat_ids() != null) {
            mText_seprator.setVisibility(View.VISIBLE);
            String essential_cat_ids = mPhraseCatObj.getEssential_cat_ids();
            // Only the first id of the comma list is used: "12,40" loads entry 12.
            // Integer.parseInt throws if that first piece is not a plain integer.
            String[] ids = essential_cat_ids.split(",");
            edSingle = myViewModel.getSingleEssentialDictionary(myViewModel.getSingleEssentialId(Integer.parseInt(ids[0])), Constants.ORIGIN_LANG, Constants.DESTINATION_LANG);
            // Entries in the origin language fill the origin text and all others fill the
            // destination text; if a language has several entries, the last one wins.
            for (EssentialDictionary ed : edSingle) {
                if (ed.getLang().equals(Constants.ORIGIN_LANG)) {
                    mText_essential_origin.setText(ed.getMeaning());
                } else {
                    mText_essential_destination.setText(ed.getMeaning());
                }
            }
        } else {
            mText_seprator.setVisibility(View.INVISIBLE);
        }
    }

    private void setupDownload() {
        // While a download is marked in progress, the tap is ignored: nothing is played or
        // fetched.
        if (!Constants.NEW_SOUND) {
            try {
                // The saved file name is the path with every slash removed, so "/a/b.mp3" becomes
                // "ab.mp3"; playback below builds the same name under getFilesDir().
                if (!utils.isFileExist(mSoundPath.replace("/", ""), phraseActivity)) {
                    if (utils.isConnection(phraseActivity)) {
                        // The task gets the full URL first and the local file name second.
                        List<String> data = new ArrayList<>();
                        data.add(getString(R.string.url_sound) + mSoundPath);
                        data.add(mSoundPath.replace("/", ""));
                        soundTask = new DownloadSoundTask(new DownloadSoundTask.AsyncDLResponse() {

                            @Override
                            public void processFinish() {
                                Log.d("PLAYSOUND::", "progress finish " + mSoundPath);
                                // The flag is cleared before the UI and playback steps, so a
                                // playback error caught below still leaves later taps working.
                                Constants.NEW_SOUND = false;
                                // Uses the position and language in the fields when the download
                                // ends.
                                phraseAdapter.endDlUI(mSoundPosition, mSoundLang);
                                try {
                                    SoundManager.playSound(phraseActivity.getFilesDir() + "/" +
                                            mSoundPath.replace("/", ""));
                                    phraseAdapter.startScaleAnim(mSoundPosition, mSoundLang);
                                } catch (Exception e) {
                                    Log.e(TAG, "" + e.getMessage());
                                }
                            }

                            @Override
                            public void processStart() {
                                Log.d("PLAYSOUND::", "progress start " + mSoundPath);
                                // From here until the finish callback or onPause, setupDownload
                                // ignores further taps.
                                Constants.NEW_SOUND = true;
                                phraseAdapter.startDlUI(mSoundPosition, mSoundLang);
                            }

                        }, phraseActivity);//end of DownloadSoundTask
                        // THREAD_POOL_EXECUTOR lets the download run in parallel with other
                        // AsyncTasks instead of on the default serial executor.
                        soundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                    } else {
                        // With no connection nothing is fetched or played; only a snackbar is
                        // shown.
                        utils.showSnackBar(mLayout_phrase_act, R.string.error_connection, phraseActivity);
                    }
                } else {
                    // A file already on disk is played at once, with no download UI.
                    SoundManager.playSound(phraseActivity.getFilesDir() + "/" +
                            mSoundPath.replace("/", ""));
                    phraseAdapter.startScaleAnim(mSoundPosition, mSoundLang);
                }
            } catch (Exception e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }

    private void setupBannerAd() {
        RelativeLayout layout = findViewById(R.id.adView);

        // When both ad flags are true, AdMob is used.
        if (Constants.IS_GOOGLE_ADMOB) {
            setAdmobBanner(layout, phraseActivity);
        } else if (Constants.IS_GOOGLE_APPBRAIN) {
            setAppBrainBanner(phraseActivity, layout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayout_back:
                // The back layout acts like the system back button.
                onBackPressed();
                break;
            case R.id.mLayout_ad:
                showBtnAds();
                break;
        }
    }

    @Override
    public void onItemClickPhrase(String soundPath, int position, String lang) {
        this.mSoundPath = soundPath;
        this.mSoundPosition = position;
        this.mSoundLang = lang;

        checkSplashSound(-1, position, lang);
        setupDownload();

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
    protected void onStop() {
        super.onStop();
        // Stops playback and cancels the latest download; onPause has already run by now and
        // cleared NEW_SOUND.
        SoundManager.killMediaPlayer();
        if (null != soundTask) {
            soundTask.cancel(true);
        }
    }


    @Override
    public void showAppBrainAdButton() {
        super.showAppBrainAdButton();
        // Shows the extra ad type layout on top of the base class behaviour.
        mLayout_ad_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAppBrainAdButton() {
        super.hideAppBrainAdButton();
        // GONE, unlike INVISIBLE, also gives up the layout space.
        mLayout_ad_type.setVisibility(View.GONE);
    }
}
