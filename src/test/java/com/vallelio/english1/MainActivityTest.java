/*
 * Covers the home screen: category lists and counts in Persian and French, the popup menu's
 * language, store and privacy entries, the two-tap back exit and the rating prompt driven by the
 * stored rate state, the fallback when ads don't fill, and dialogs described by a stored Ad. Ad
 * settings are written as JSON, parsed with Gson into Ad and stored through SPManager before home
 * starts, so home reads them as if delivered by the server.
 */
package com.vallelio.english1;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.appbrain.AppBrainBanner;
import com.google.gson.Gson;
import com.vallelio.english1.model.entity.Ad;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.view.activity.MainActivity;
import com.vallelio.english1.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    private MainActivity home(String language) {
        prefs().setCurrentLanguage(language);
        return start(MainActivity.class, new Intent());
    }

    private void storeAd(String json) {
        // Builds SPManager's instance for this test's application before the static setter is
        // used.
        prefs();
        SPManager.setAdObj(new Gson().fromJson(json, Ad.class));
    }

    @Test
    public void homeListsTheCategoriesWithTheirTitlesAndHidesTheEmptyLikedSections() {
        MainActivity main = home("fa");
        List<String> shown = texts(main.getWindow().getDecorView());

        List<String> essentialTitles = query("SELECT meaning FROM essential_categories_dictionary WHERE lang = ? ORDER BY priority", PERSIAN);
        List<String> phraseTitles = query("SELECT meaning FROM phrase_categories_dictionary WHERE lang = ? ORDER BY priority", PERSIAN);
        // The bundled data holds three essential categories.
        assertEquals(3, essentialTitles.size());
        assertTrue(shown.containsAll(essentialTitles));
        assertTrue(shown.containsAll(phraseTitles));
        // Count for the first category by priority; 12 words would show as "12 " followed by
        // R.string.word.
        String words = query("SELECT COUNT(*) FROM essentials WHERE category_id = (SELECT id FROM essential_categories ORDER BY priority LIMIT 1)").get(0);
        String phrases = query("SELECT COUNT(*) FROM phrases WHERE category_id = (SELECT id FROM phrase_categories ORDER BY priority LIMIT 1)").get(0);
        assertTrue(shown.contains(words + " " + main.getString(R.string.word)));
        assertTrue(shown.contains(phrases + " " + main.getString(R.string.phrase)));
        assertEquals(View.GONE, main.findViewById(R.id.mLayout_liked_essentials).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mLayout_liked_phrases).getVisibility());
        // The configuration's locale follows the stored language.
        assertEquals("fa", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Right to left, the first item sits right of the second, so its left edge is larger.
        assertTrue("essentials run right to left",
                row(main, R.id.mRecycler_essentials_cat, 0).getLeft() > row(main, R.id.mRecycler_essentials_cat, 1).getLeft());
    }

    @Test
    public void frenchHomeShowsFrenchTitlesWithoutCounts() {
        MainActivity main = home("fr");
        List<String> shown = texts(main.getWindow().getDecorView());

        assertTrue(shown.containsAll(query("SELECT meaning FROM phrase_categories_dictionary WHERE lang = ?", FRENCH)));
        // In French the counted label isn't shown.
        assertFalse(shown.contains(query("SELECT COUNT(*) FROM phrases WHERE category_id = (SELECT id FROM phrase_categories ORDER BY priority LIMIT 1)").get(0) + " " + main.getString(R.string.phrase)));
    }

    @Test
    public void theMenuLanguageSwitchStoresTheLanguageAndRecreatesHome() {
        MainActivity main = home("fa");
        main.findViewById(R.id.mLayout_popup).performClick();
        // The menu is a PopupWindow, reached through the application's shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.mLayout_language).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mLayout_en).performClick();
        dialog.findViewById(R.id.save_button).performClick();
        idle();

        assertEquals("fr", prefs().getCurrentLanguage());
        assertEquals(app.getString(R.string.s_source), Constants.ORIGIN_LANG);
        assertTrue(prefs().loadPreferencesBool(SPManager.RECREATE_MAIN));
        // isDestroyed shows the old instance was recreated.
        assertTrue("recreated", main.isDestroyed());
    }

    @Test
    public void theMenuOpensTheStoreAndThePrivacyPage() {
        MainActivity main = home("fa");
        main.findViewById(R.id.mLayout_popup).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mLayout_rate).performClick();
        // Rate opens this package's store page through the market scheme.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.mLayout_popup).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mLayout_privacy).performClick();
        assertEquals(main.getString(R.string.ppg), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnceWarnsAndTwiceExitsRaisingTheRateState() {
        MainActivity main = home("fa");
        // Kept to check that exiting adds exactly one.
        int rateState = prefs().getRateState();

        // The first back only shows the exit message.
        main.onBackPressed();
        idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.exit_app)));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(rateState + 1, prefs().getRateState());
    }

    @Test
    public void atRateStateThreeBackAsksForARatingAndFiveStarsOpenTheStore() {
        // Starting at RATE_COUNT, the next back shows the rating dialog instead of the warning and
        // lowers the state by one.
        prefs().setRateState(Constants.RATE_COUNT);
        MainActivity main = home("fa");

        main.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(Constants.RATE_COUNT - 1, prefs().getRateState());

        ((RatingBar) dialog.findViewById(R.id.mRating)).setRating(5f);
        // -1 is the state after a rating, for five stars here and three in the next test.
        assertEquals(-1, prefs().getRateState());
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsThankTheUserAndStopAsking() {
        prefs().setRateState(Constants.RATE_COUNT);
        MainActivity main = home("fa");
        main.onBackPressed();
        idle();

        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.mRating)).setRating(3f);
        // Three stars show the thanks text and start nothing.
        idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.rating_bar)));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(-1, prefs().getRateState());
    }

    @Test
    public void withNoAdFilledTheAdButtonAndBannerFallBackToAppBrainWithoutCrashing() {
        // Both ad networks on with a 500 ms timeout, and update and dialog types "0".
        prefs().setCurrentLanguage("fa");
        storeAd("{\"google_admob\": true, \"google_apbrain\": true, \"timeout\": 500,"
                + " \"autoUpdate\": {\"type\": \"0\"}, \"dialog\": {\"type\": \"0\"}}");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // peek leaves the intent in place for the start below.
        waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // SPLASH_AD_ACT at 2 and the failed interstitial status record that no ad filled under the
        // test runner.
        assertEquals(2, prefs().loadPreferencesInt(SPManager.SPLASH_AD_ACT));
        assertEquals(Constants.FAILED_INTER_STS, prefs().getLoadingInter());

        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The failed banner is replaced by an AppBrainBanner as adView's first child.
        assertTrue(Constants.BANNER_FAILED);
        assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof AppBrainBanner);

        // With no ad loaded, the ad button must neither start anything nor close home.
        main.findViewById(R.id.mLayout_ad).performClick();
        idle();
        assertFalse(Constants.BTN_AD_LOADED);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theServerDialogAppearsAfterItsSkipCountAndOpensItsUri() {
        // skip_count 1: the first home start shows nothing, the second shows the dialog and leaves
        // the stored skip count at 0.
        storeAd("{\"google_admob\": true, \"timeout\": 500, \"autoUpdate\": {\"type\": \"2\", \"last_playstore_version\": \"1\"},"
                + " \"dialog\": {\"type\": \"1\", \"skip_count\": 1, \"title\": \"Our other app\", \"description\": \"Try it\","
                + " \"button_text_ok\": \"Open\", \"button_text_cancel\": \"No\", \"intent_uri\": \"market://details?id=other.app\"}}");
        home("fa");
        // Null because no dialog has been shown yet in this test.
        assertNull("first start skipped", ShadowDialog.getLatestDialog());

        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Our other app"));
        assertEquals(0, prefs().loadPreferencesInt(SPManager.CUSTOM_DIALOG_SKIP_COUNT));

        // The positive button opens intent_uri.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=other.app", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aForcedUpdateClosesTheAppWhenDeclinedAndTheSmsDialogSendsItsBody() {
        // force with last_playstore_version 5 shows an update dialog whose cancel closes the app;
        // dialog type 2 with skip_count 0 shows the SMS dialog on the first start.
        storeAd("{\"timeout\": 500, \"autoUpdate\": {\"type\": \"2\", \"last_playstore_version\": \"5\", \"force\": true,"
                + " \"dialog_title\": \"Update please\", \"button_ok_text\": \"Update\", \"button_cancel_text\": \"Quit\"},"
                + " \"dialog\": {\"type\": \"2\", \"skip_count\": 0, \"title\": \"Tell a friend\", \"button_text_ok\": \"Send\","
                + " \"button_text_cancel\": \"No\", \"intent_body\": \"Learn English\"}}");
        MainActivity main = home("fa");

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown in order: the custom dialog first, the update second.
        assertEquals(2, dialogs.size());
        AlertDialog custom = (AlertDialog) dialogs.get(0);
        AlertDialog update = (AlertDialog) dialogs.get(1);
        assertTrue(texts(update.getWindow().getDecorView()).contains("Update please"));

        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent sms = shadowOf(main).getNextStartedActivity();
        // The SMS intent carries SMSTO as its data and intent_body under SMS_body.
        assertEquals(Constants.SMSTO, sms.getDataString());
        assertEquals("Learn English", sms.getStringExtra(Constants.SMS_body));

        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
