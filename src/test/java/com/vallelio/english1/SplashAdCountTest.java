/*
 * Tests that call MainActivity's checkSplashSound and checkSplashAct directly and read the
 * counters they store after each call.
 */
package com.vallelio.english1;

import android.content.Intent;

import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.view.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The counters behind the splash ad: every fifth new sound, and every other screen.
 */
public class SplashAdCountTest extends AppTestSupport {

    private int soundCount() {
        return prefs().loadPreferencesInt(SPManager.SPLASH_AD_SOUND);
    }

    @Test
    public void onlyNewItemsCountAndTheFifthShowsTheAdAndStartsAgain() {
        prefs().setCurrentLanguage("fa");
        MainActivity activity = start(MainActivity.class, new Intent());

        // The same item played twice adds only one to the count.
        activity.checkSplashSound(0, -1, "persian");
        activity.checkSplashSound(0, -1, "persian");
        assertEquals("a repeat does not count", 1, soundCount());
        // The same index in the other language, the second index slot, and index 1 are each new,
        // which brings the count to four.
        activity.checkSplashSound(0, -1, "english");
        activity.checkSplashSound(-1, 0, "persian");
        activity.checkSplashSound(1, -1, "persian");
        assertEquals(4, soundCount());

        // The fifth new item shows the ad and sets the counter back to 0.
        activity.checkSplashSound(2, -1, "persian");
        assertEquals("the fifth resets", 0, soundCount());
        // After the reset, the items already heard count again, so the record of heard items is
        // cleared as well.
        activity.checkSplashSound(0, -1, "persian");
        assertEquals("heard items count again", 1, soundCount());
    }

    @Test
    public void theScreenCounterAlternates() {
        prefs().setCurrentLanguage("fa");
        MainActivity activity = start(MainActivity.class, new Intent());
        // Starting from 1, each call flips the counter between 0 and 1.
        prefs().savePreferencesInt(SPManager.SPLASH_AD_ACT, 1);

        activity.checkSplashAct();
        assertEquals(0, prefs().loadPreferencesInt(SPManager.SPLASH_AD_ACT));
        activity.checkSplashAct();
        assertEquals(1, prefs().loadPreferencesInt(SPManager.SPLASH_AD_ACT));
    }
}
