/*
 * Drives the essential-word screen as reached from the Persian home: its title and rows against
 * the bundled database, playing a sound from the files directory or after downloading it from the
 * local server, the no-connection message, and the like toggle. Each test opens the category with
 * the lowest priority and compares views with values read by SQL.
 */
package com.vallelio.english1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.view.activity.EssentialActivity;
import com.vallelio.english1.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EssentialActivityTest extends AppTestSupport {

    /** Home, then a tap on its first essential category, as the user gets there. */
    private EssentialActivity openFirstCategory() {
        // The lookups here match origin texts under PERSIAN, so home must run in fa.
        prefs().setCurrentLanguage("fa");
        MainActivity main = start(MainActivity.class, new Intent());
        // The click only records the intent; Robolectric doesn't launch it, so it is taken from
        // the shadow and started by hand.
        row(main, R.id.mRecycler_essentials_cat, 0).performClick();
        return start(EssentialActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private String firstCategory() {
        // Lowest priority, matching row 0 of home's category list.
        return query("SELECT id FROM essential_categories ORDER BY priority LIMIT 1").get(0);
    }

    private String sound(EssentialActivity activity, int position, String lang) {
        return essentialSound(row(activity, R.id.mRecycler_essentials, position), lang);
    }

    private void assertPlaying(EssentialActivity activity, String sound) {
        ShadowMediaPlayer player = lastPlayer();
        assertNotNull("a player", player);
        // The expected file is the files directory plus the sound path with every slash removed,
        // e.g. "a/b.mp3" gives filesDir/ab.mp3.
        assertEquals(DataSource.toDataSource(activity.getFilesDir() + "/" + sound.replace("/", "")), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void anEssentialCategoryShowsItsTitleAndItsWordsOriginOverDestination() {
        EssentialActivity activity = openFirstCategory();

        // The title is the category's Persian meaning.
        assertEquals(query("SELECT meaning FROM essential_categories_dictionary WHERE category_id = ? AND lang = ?", firstCategory(), PERSIAN).get(0),
                ((TextView) activity.findViewById(R.id.mApp_bar_text)).getText().toString());
        // Each expected entry is "origin / destination", the form query joins columns with, so it
        // compares directly with the shown rows.
        List<String> expected = query("SELECT o.meaning, d.meaning FROM essential_dictionary o"
                + " JOIN essential_dictionary d ON d.essential_id = o.essential_id JOIN essentials e ON e.id = o.essential_id"
                + " WHERE e.category_id = ? AND o.lang = ? AND d.lang = ?", firstCategory(), PERSIAN, ENGLISH);
        List<String> shown = new ArrayList<>();
        // row needs each position laid out, which relies on the tall window set on the base class.
        for (int i = 0; i < expected.size(); i++) {
            View row = row(activity, R.id.mRecycler_essentials, i);
            shown.add(((TextView) row.findViewById(R.id.mOrigin_txt)).getText() + " / " + ((TextView) row.findViewById(R.id.mDestination_txt)).getText());
        }
        assertEquals(expected.size(), ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.mRecycler_essentials)).getAdapter().getItemCount());
        // containsAll ignores order, so the query needs no ORDER BY.
        assertTrue(shown.containsAll(expected));
    }

    @Test
    public void aSoundAlreadyInTheFilesDirectoryPlays() throws Exception {
        EssentialActivity activity = openFirstCategory();
        String sound = sound(activity, 0, PERSIAN);
        // Any bytes will do: the media info provider accepts a file by its path alone.
        Files.write(new File(activity.getFilesDir(), sound.replace("/", "")).toPath(), new byte[]{1, 2, 3});

        View row = row(activity, R.id.mRecycler_essentials, 0);
        row.findViewById(R.id.mLayout_origin_sound).performClick();

        assertPlaying(activity, sound);
        assertNotNull("the speaker pulses", row.findViewById(R.id.mSpeaker_origin).getAnimation());
        // A single play is expected to bring this counter to 1.
        assertEquals(1, prefs().loadPreferencesInt(SPManager.SPLASH_AD_SOUND));
    }

    @Test
    public void aMissingSoundIsDownloadedFromTheServerThenPlays() throws Exception {
        EssentialActivity activity = openFirstCategory();
        String sound = sound(activity, 1, ENGLISH);
        byte[] bytes = ("sound of " + sound).getBytes(StandardCharsets.UTF_8);
        // Served under the stored path with slashes; the file is saved with them removed.
        served.put(sound, bytes);
        startServer();
        File file = new File(activity.getFilesDir(), sound.replace("/", ""));

        View row = row(activity, R.id.mRecycler_essentials, 1);
        row.findViewById(R.id.mLayout_destination_sound).performClick();
        // A player appears only once the download has been written and playback begins.
        waitFor("the download", () -> lastPlayer() != null);

        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertPlaying(activity, sound);
        assertEquals(View.GONE, row.findViewById(R.id.mProgress_dest).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mSpeaker_destination).getVisibility());
    }

    @Test
    public void aFailedDownloadLeavesNoFileEndsTheSpinnerAndTheNextTapTriesAgain() throws Exception {
        EssentialActivity activity = openFirstCategory();
        String sound = sound(activity, 0, PERSIAN);
        // served is empty, so the server answers this sound with a 404.
        startServer();
        File file = new File(activity.getFilesDir(), sound.replace("/", ""));
        View row = row(activity, R.id.mRecycler_essentials, 0);

        row.findViewById(R.id.mLayout_origin_sound).performClick();
        // Checked right after the click, before the looper has run the answer.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mProgress_origin).getVisibility());
        waitFor("the spinner to end", () -> row.findViewById(R.id.mProgress_origin).getVisibility() == View.GONE);
        assertFalse(file.exists());
        // Either no player was made or the last one never reached STARTED.
        assertTrue("nothing played", players.isEmpty() || lastPlayer().getState() != ShadowMediaPlayer.State.STARTED);

        // The second tap must request the sound again rather than keep the failure.
        served.put(sound, new byte[]{7});
        row.findViewById(R.id.mLayout_origin_sound).performClick();
        waitFor("the second download", file::exists);
    }

    @Test
    public void withNoConnectionASnackbarSaysSo() {
        EssentialActivity activity = openFirstCategory();
        // A null active network stands for no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        row(activity, R.id.mRecycler_essentials, 0).findViewById(R.id.mLayout_origin_sound).performClick();
        idle();

        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.error_connection)));
        assertTrue(players.isEmpty());
    }

    @Test
    public void tappingTheHeartFlipsItUpdatesTheDatabaseAndHomeShowsTheLikedWord() {
        EssentialActivity activity = openFirstCategory();
        View row = row(activity, R.id.mRecycler_essentials, 0);
        String origin = ((TextView) row.findViewById(R.id.mOrigin_txt)).getText().toString();
        ImageView heart = row.findViewById(R.id.mEssential_like);
        // getCreatedFromResId gives the drawable resource the image was built from.
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.mLayout_like).performClick();

        assertEquals(R.drawable.liked, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Counts the dictionary rows sharing the tapped word's essential_id that are flagged
        // liked; the waits expect all three such rows to flip together.
        String likedRows = "SELECT COUNT(*) FROM essential_dictionary WHERE isLike = 1 AND essential_id ="
                + " (SELECT essential_id FROM essential_dictionary WHERE meaning = ?)";
        // The write lands later than the click, hence the wait.
        waitFor("the database", () -> query(likedRows, origin).get(0).equals("3"));

        // A new home instance reads the likes afresh.
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mLayout_liked_essentials).getVisibility());
        assertTrue(texts(main.findViewById(R.id.mRecycler_liked_essentials)).contains(origin));
        assertEquals(View.GONE, main.findViewById(R.id.mLayout_liked_phrases).getVisibility());

        // The first screen's row is still live; a second tap must restore the icon and clear all
        // three rows.
        row.findViewById(R.id.mLayout_like).performClick();
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitFor("the database", () -> query(likedRows, origin).get(0).equals("0"));
    }
}
