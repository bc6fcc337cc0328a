/*
 * Shows the words of one essential-word category in a grid and plays each word's sound on tap,
 * downloading the sound file first when it is not yet in app storage. onCreate reads the category
 * and title from the intent and asks MyViewModel for the category's dictionary entries. It then
 * binds the views and sets up the title, icon, grid and listeners. A tap stores the item's sound
 * path, position and language in fields, counts the play toward the splash ad, and setupDownload
 * reads those fields to play or fetch the file. Likes go to the view model, and leaving the screen
 * stops playback and cancels the latest download.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.DownloadSoundTask;
import com.vallelio.english1.util.RtlGridLayoutManager;
import com.vallelio.english1.util.SoundManager;
import com.vallelio.english1.view.adapter.EssentialAdapter;
import com.vallelio.english1.viewmodel.MyViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back and ad buttons and as the adapter's item listener, so
 * adapter callbacks arrive in onItemClickEssential and onEssentialSetLike below.
 */
public class EssentialActivity extends MyActivity implements View.OnClickListener, EssentialAdapter.OnItemClickListener
{

    private static final String TAG = EssentialActivity.class.getSimpleName();

    // fixed essential grid column number
    public final static int ESSENTIAL_COLUMNS = 2;

    //views
    private RecyclerView mRecycler_essentials;
    private LinearLayout mLayout_back, mLayout_ad_type , mLayout_ad;
    private RelativeLayout mLayout_essential_act;
    private TextView mApp_bar_text;
    private ImageView mAd_image, mEssential_image;

    //objects
    private EssentialCategories mEssentialCatObj;
    /**
     * mSoundPath and mSoundLang hold the most recent tap; onItemClickEssential sets them before
     * setupDownload reads them.
     */
    private String mEssentialTitle, mSoundPath, mSoundLang;
    private List<EssentialDictionary> edList;
    private EssentialAdapter essentialAdapter;
    /**
     * A reference to this activity, assigned first in onCreate and used as the context and
     * listener everywhere else.
     */
    private EssentialActivity essentialActivity;
    private MyViewModel myViewModel;
    /**
     * Holds only the latest download task, so onBackPressed cancels just that one.
     */
    private DownloadSoundTask soundTask;
    private int mSoundPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essential);
        essentialActivity = this;

        // prepare objects
        mEssentialCatObj = (EssentialCategories) getIntent().getSerializableExtra(Constants.ESSENTIAL_CAT);
        // The caller must supply the Constants.ESSENTIAL_CAT extra, because the next statement
        // calls getId on it with no null check.
        mEssentialTitle = getIntent().getStringExtra(Constants.ESSENTIAL_TITLE);

        // load essential words of the category
        myViewModel = ViewModelProviders.of(essentialActivity).get(MyViewModel.class);
        // Two lookups: the category id gives the essentials ids, which give the dictionary entries
        // for ORIGIN_LANG and DESTINATION_LANG. super.onCreate has already filled those statics
        // through checkConstantsValues.
        edList = myViewModel.getEssentialDictionaries(myViewModel.getEssentialsId(mEssentialCatObj.getId()), Constants.ORIGIN_LANG, Constants.DESTINATION_LANG);

        // initView has to run before setupValues, which uses the view fields it assigns.
        initView();
        setupValues();

    }


    // initial views
    private void initView()
    {

        mApp_bar_text = findViewById(R.id.mApp_bar_text);
        mRecycler_essentials = findViewById(R.id.mRecycler_essentials);
        mLayout_essential_act = findViewById(R.id.mLayout_essential_act);
        mLayout_ad = findViewById(R.id.mLayout_ad);
        mLayout_back = findViewById(R.id.mLayout_back);
        mEssential_image = findViewById(R.id.mEssential_image);
        mLayout_ad_type = findViewById(R.id.layout_ad_type);
        mAd_image = findViewById(R.id.mAd_image);
    }


    // set click listeners of back and ad buttons
    private void setupClickListener()
    {
        mLayout_back.setOnClickListener(essentialActivity);
        mLayout_ad.setOnClickListener(essentialActivity);
    }


    // set icon, change status bar color, setup recycler
    private void setupValues()
    {
        //check activity counter for splash ad
        checkSplashAct();

        // handle status bar color and setup clicklisreners
        changeStatusBarColor(ContextCompat.getColor(essentialActivity, R.color.colorGreenDark));
        // The listeners go on the back and ad layouts only here, once initView has found them.
        setupClickListener();

        //set appbar main text
        mApp_bar_text.setText(mEssentialTitle);

        // set icon
        Picasso.with(essentialActivity).load(Constants.ASSET_PICTURE_DIR + mEssentialCatObj.getSingle_image()).into(mEssential_image);

        //prepare recycler
        setupEssentialRecycler();

        // hide ad image when no ad network is enabled
        if (!Constants.IS_GOOGLE_APPBRAIN && !Constants.IS_GOOGLE_ADMOB){
            // INVISIBLE, unlike GONE, keeps the image's space in the layout.
            mAd_image.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onResume()
    {

        super.onResume();
        // setup banner ad
        checkSplashAd();
        // The banner is attached on every resume and removed again in onPause, so it does not
        // build up across pause/resume cycles.
        setupBannerAd(essentialActivity , findViewById(R.id.adView));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        adMobManager.removeBannerView(findViewById(R.id.adView));
    }


    // setup essential adapter and grid
    private void setupEssentialRecycler()
    {

        // The grid has ESSENTIAL_COLUMNS spans and horizontal orientation, and it is shown on the
        // dictionary list loaded in onCreate.
        RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(essentialActivity, ESSENTIAL_COLUMNS, RecyclerView.HORIZONTAL, false);
        mRecycler_essentials.setLayoutManager(gridLayoutManager);

        // prepare adapter
        essentialAdapter = new EssentialAdapter(essentialActivity, edList, false);
        mRecycler_essentials.setAdapter(essentialAdapter);

        // essential item clicklistener
        essentialAdapter.setOnItemClickListener(essentialActivity);

    }


    /**
     * Gets its input from the fields set by the last tap. The local file name is the sound path
     * with every "/" removed: "a/b.mp3" is stored as "ab.mp3" in getFilesDir(), while the URL is
     * url_sound followed by the unchanged "a/b.mp3".
     */
    private void setupDownload()
    {

        // Any exception while checking, downloading or playing is only logged, so a failed sound
        // leaves the screen usable.
        try {
            // download the sound if it does not exist, otherwise play it and animate text
            if (!utils.isFileExist(mSoundPath.replace("/", ""), essentialActivity))
            {
                    if (utils.isConnection(essentialActivity)) {

                        // Element 0 is the download URL and element 1 the local file name; the
                        // task is handed both in this order.
                        List<String> data = new ArrayList<>();

                        data.add(getString(R.string.url_sound) + mSoundPath);
                        data.add(mSoundPath.replace("/", ""));

                        // The tapped item is kept for this download, so a tap on another item
                        // during it does not make the callbacks update and play that newer item.
                        final int position = mSoundPosition;
                        final String lang = mSoundLang, path = mSoundPath;
                        // Each tap that needs a download creates a new task and overwrites
                        // soundTask.
                        soundTask = new DownloadSoundTask(new DownloadSoundTask.AsyncDLResponse() {
                            @Override
                            public void processFinish()
                            {
                                // Once the download ends, the adapter's download UI is cleared
                                // first, then the saved file is played and its text animated.
                                essentialAdapter.endDlUI(position, lang);

                                try {

                                    SoundManager.playSound(essentialActivity.getFilesDir() + "/" + path.replace("/", ""));
                                    essentialAdapter.startScaleAnim(position, lang);

                                } catch (Exception e) {
                                    Log.e(TAG, "" + e.getMessage());
                                }


                            }

                            @Override
                            public void processStart()
                            {

                                // Puts the adapter's download UI on the tapped item when the task
                                // starts.
                                essentialAdapter.startDlUI(position, lang);

                            }
                        }, essentialActivity);

                        // run asynk download task
                        soundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,data);


                    } else {
                        // no internet
                        utils.showSnackBar(mLayout_essential_act, R.string.error_connection, essentialActivity);
                    }

            } else
            {
                // The file is already stored, so it plays at once with no network check.
                SoundManager.playSound(essentialActivity.getFilesDir() + "/" + mSoundPath.replace("/", ""));
                essentialAdapter.startScaleAnim(mSoundPosition, mSoundLang);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());

        }
    }





    /**
     * Uses AdMob when it is enabled and falls back to AppBrain only if AdMob is off. With neither
     * enabled, no banner is set.
     */
    private void setupBannerAd()
    {
        RelativeLayout layout = findViewById(R.id.adView);
        if (Constants.IS_GOOGLE_ADMOB){
            setAdmobBanner(layout, essentialActivity);
        }else if (Constants.IS_GOOGLE_APPBRAIN){
            setAppBrainBanner(essentialActivity, layout);
        }
    }




    @Override
    public void onClick(View v)
    {
        // Clicks on views other than the back and ad layouts are ignored.
        switch (v.getId()) {
            case R.id.mLayout_back:
                onBackPressed();
                break;
            case R.id.mLayout_ad:
                showBtnAds();
                break;
        }
    }




    @Override
    public void onItemClickEssential(String soundPath, int position, String lang)
    {

        // All three fields are set before checkSplashSound and setupDownload, because
        // setupDownload reads nothing but these fields.
        mSoundPath = soundPath;
        mSoundPosition = position;
        mSoundLang =lang;

        //check content counter
        this.checkSplashSound(position, -1, lang);
        setupDownload();
    }


    @Override
    public void onEssentialSetLike(int like, int essentialId)
    {
        // A like value of 1 adds the word to favourites; any other value removes it.
        if(like == 1)
            myViewModel.addEssentialToFavourite(essentialId);

        else
            myViewModel.removeEssentialFromFavourite(essentialId);

    }


    @Override
    public void onBackPressed()
    {
        // The parent handles navigation first, then playback is stopped, and cancel(true) may
        // interrupt the running download thread.
        super.onBackPressed();

        // handle sound
        SoundManager.killMediaPlayer();

        // kill async download task
        if(soundTask != null)
            soundTask.cancel(true);

    }

    @Override
    public void showAppBrainAdButton()
    {
        super.showAppBrainAdButton();
        // Shows the ad-type layout when the parent's hook makes the AppBrain ad button visible.
        mLayout_ad_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAppBrainAdButton()
    {
        super.hideAppBrainAdButton();
        // GONE also takes the ad-type layout's space away.
        mLayout_ad_type.setVisibility(View.GONE);
    }


}
