/*
 * Robolectric tests that start SearchActivity with the current language set to "fa", type into its
 * search field and compare the essential and phrase lists with rows read from the database through
 * query. The helpers work as a group: type sets the text and idles so the search has run, count
 * reads a list's adapter size, and pair joins a row's origin and destination texts. The sound test
 * also uses the shared server state: served holds the bytes per sound path, held holds a download
 * back, and release lets it go.
 */
package com.vallelio.english1;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.util.Constants;
import com.vallelio.english1.view.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTestSupport {

    /**
     * A list that has no adapter yet counts as zero, so an empty search can be checked without a
     * null adapter.
     */
    private static int count(SearchActivity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void type(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.mText_edit)).setText(text);
        // Idling after setText lets the search that the text starts finish before any list is
        // read.
        idle();
    }

    private static String pair(View row) {
        // Builds "origin / destination", the form the tests expect as the first entry of a
        // two-column query.
        return ((TextView) row.findViewById(R.id.mOrigin_txt)).getText() + " / " + ((TextView) row.findViewById(R.id.mDestination_txt)).getText();
    }

    @Test
    public void textFindsEssentialsAndPhrasesInEitherLanguageAndClearingEmptiesBoth() {
        prefs().setCurrentLanguage("fa");
        SearchActivity activity = start(SearchActivity.class, new Intent());

        // The first English meaning by id; the join below pairs it with the Persian meaning of the
        // same essential_id, Persian first because the origin language is "fa".
        String english = query("SELECT meaning FROM essential_dictionary WHERE lang = ? ORDER BY id LIMIT 1", ENGLISH).get(0);
        type(activity, english);
        List<String> wordPair = query("SELECT o.meaning, d.meaning FROM essential_dictionary o"
                + " JOIN essential_dictionary d ON d.essential_id = o.essential_id WHERE d.meaning = ? AND o.lang = ?", english, PERSIAN);
        // At least one row, not exactly one, since other entries can contain the same English
        // text.
        assertTrue(count(activity, R.id.mRecycler_search_essential) >= 1);
        assertEquals(wordPair.get(0), pair(row(activity, R.id.mRecycler_search_essential, 0)));

        // Searching a Persian phrase must match in the origin language too, and must give exactly
        // one phrase row.
        String persian = query("SELECT meaning FROM phrase_dictionary WHERE lang = ? ORDER BY id LIMIT 1", PERSIAN).get(0);
        type(activity, persian);
        List<String> phrasePair = query("SELECT o.meaning, d.meaning FROM phrase_dictionary o"
                + " JOIN phrase_dictionary d ON d.phrase_id = o.phrase_id WHERE o.meaning = ? AND d.lang = ?", persian, ENGLISH);
        assertEquals(1, count(activity, R.id.mRecycler_search_phrase));
        assertEquals(phrasePair.get(0), pair(row(activity, R.id.mRecycler_search_phrase, 0)));

        // An empty query empties both lists rather than listing everything.
        type(activity, "");
        assertEquals(0, count(activity, R.id.mRecycler_search_essential));
        assertEquals(0, count(activity, R.id.mRecycler_search_phrase));
    }

    @Test
    public void aSecondTapDuringADownloadLeavesTheFirstItemItsOwnSpinnerAndSound() throws Exception {
        prefs().setCurrentLanguage("fa");
        SearchActivity activity = start(SearchActivity.class, new Intent());
        type(activity, "e");
        View first = row(activity, R.id.mRecycler_search_essential, 0);
        View second = row(activity, R.id.mRecycler_search_essential, 1);
        // Each row's Persian sound path; distinct bytes per path tell the two downloads apart.
        String firstSound = essentialSound(first, PERSIAN), secondSound = essentialSound(second, PERSIAN);
        served.put(firstSound, new byte[]{1});
        served.put(secondSound, new byte[]{2});
        // The first download waits until release is counted down, so the second tap happens while
        // it is still running.
        held.add(firstSound);
        startServer();

        first.findViewById(R.id.mLayout_origin_sound).performClick();
        second.findViewById(R.id.mLayout_origin_sound).performClick();
        waitFor("the second sound", () -> lastPlayer() != null);
        release.countDown();
        // Two players mean the held download also played after the second, so the last player must
        // hold the first sound.
        waitFor("the first sound", () -> players.size() == 2);

        assertEquals(View.GONE, first.findViewById(R.id.mProgress_origin).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.mProgress_origin).getVisibility());
        // The saved file is named by the sound path with its slashes removed, inside the files
        // directory.
        assertEquals(DataSource.toDataSource(activity.getFilesDir() + "/" + firstSound.replace("/", "")), lastPlayer().getDataSource());
    }

    @Test
    public void textUnderThreeLettersReturnsAtMostTenRows() {
        prefs().setCurrentLanguage("fa");
        SearchActivity activity = start(SearchActivity.class, new Intent());

        type(activity, "e");
        // PERSIAN is bound twice, once for the outer lang and once inside IN (PERSIAN, ENGLISH),
        // so this counts entries whose meaning in either language contains "e".
        int matching = Integer.parseInt(query("SELECT COUNT(*) FROM essential_dictionary WHERE lang = ? AND essential_id IN"
                + " (SELECT essential_id FROM essential_dictionary WHERE lang IN (?, ?) AND meaning LIKE ?)", PERSIAN, PERSIAN, ENGLISH, "%e%").get(0));
        // The guard makes sure more rows match than the cap allows, so the count checked below is
        // the cap and not the data size.
        assertTrue("the data has more than ten matches for this test", 2 * matching > 10);
        // the limit counts rows, an origin and a destination row each
        assertEquals(Constants.SEARCH_LIMIT_LOW / 2, count(activity, R.id.mRecycler_search_essential));
    }
}
