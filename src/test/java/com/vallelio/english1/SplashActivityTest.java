/*
 * Robolectric tests of the splash screen's start-up: the language comes from stored preferences, a
 * choice dialog, or an IP check against the test server, and MainActivity starts only once the
 * timeout has passed. startedAfterTimeout first asserts that nothing has started yet, then
 * advances the main looper by the timeout and returns the next started intent. Starting the splash
 * also resets the rate state when the version code changes, and resets the splash ad counters on
 * every start.
 */
package com.vallelio.english1;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.view.activity.MainActivity;
import com.vallelio.english1.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestSupport {

    private int timeout() {
        // The timeout is a string resource read as milliseconds.
        return Integer.parseInt(app.getString(R.string.timeout));
    }

    private Intent startedAfterTimeout(SplashActivity splash) {
        // Checked before advancing the clock, so an early start fails the test.
        assertNull("waits for the timeout", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout()));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withAStoredLanguageTheSplashOpensHomeAfterTheTimeout() {
        prefs().setCurrentLanguage("fa");

        SplashActivity splash = start(SplashActivity.class, new Intent());

        // The null check covers the case where no dialog was ever made.
        assertFalse("no language dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Intent next = startedAfterTimeout(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With "fa" stored, the origin_lang resource reads "persian".
        assertEquals("persian", app.getString(R.string.origin_lang));
    }

    @Test
    public void firstRunWithNoIpAnswerAsksForTheLanguageUntilOneIsChosen() {
        // There is no stored language and no server is started, so the language dialog opens.
        SplashActivity splash = start(SplashActivity.class, new Intent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("language dialog", dialog.isShowing());
        RadioButton fa = dialog.findViewById(R.id.mRadio_fa);
        RadioButton en = dialog.findViewById(R.id.mRadio_en);

        // Saving with neither row chosen only shows the error toast and leaves the dialog open.
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.error_choose_language), ShadowToast.getTextOfLatestToast());
        assertTrue("stays", dialog.isShowing());

        // Tapping a row checks its radio button; tapping en and then fa must leave only fa
        // checked.
        dialog.findViewById(R.id.mLayout_en).performClick();
        dialog.findViewById(R.id.mLayout_fa).performClick();
        assertTrue(fa.isChecked());
        assertFalse("the other row unchecks", en.isChecked());

        dialog.findViewById(R.id.save_button).performClick();
        // Idling lets the save's work run before the dialog and preferences are read.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("fa", prefs().loadPreferencesStr(SPManager.CURRENT_LANGUAGE));
        assertEquals(app.getString(R.string.origin_lang), Constants.ORIGIN_LANG);
        assertEquals(MainActivity.class.getName(), startedAfterTimeout(splash).getComponent().getClassName());
    }

    @Test
    public void firstRunFromAValidIpGivesPersianWithNoDialog() throws Exception {
        // The server is told to answer that the address is valid.
        ipValid = true;
        startServer();

        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The IP answer arrives later, so the test polls until a language is stored.
        waitFor("the IP check", () -> !prefs().getCurrentLanguage().isEmpty());
        idle();

        assertEquals("fa", prefs().getCurrentLanguage());
        assertTrue(prefs().isValidIP());
        // No dialog was ever created on this path.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), startedAfterTimeout(splash).getComponent().getClassName());
    }

    @Test
    public void aNewVersionCodeResetsTheRateStateAndEveryStartResetsTheSplashAdCounters() {
        // A rate state of -1 and ad counters of 0 and 3 are stored before the first start.
        prefs().setCurrentLanguage("fr");
        prefs().setRateState(-1);
        prefs().savePreferencesInt(SPManager.SPLASH_AD_ACT, 0);
        prefs().savePreferencesInt(SPManager.SPLASH_AD_SOUND, 3);

        start(SplashActivity.class, new Intent());

        assertEquals(1, prefs().getRateState());
        // The first start stores version code 1 and, since that is new, puts the rate state back
        // to 1.
        assertEquals(1, prefs().getVersionCode());
        assertEquals(0, prefs().loadPreferencesInt(SPManager.SPLASH_AD_SOUND));

        prefs().setRateState(2);
        // A second start with the same version code must not reset a rate state of 2.
        start(SplashActivity.class, new Intent());
        assertEquals("same version keeps the rate state", 2, prefs().getRateState());
    }
}
