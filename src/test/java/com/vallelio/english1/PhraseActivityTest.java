/*
 * Tests the phrase screen opened from a home category row: its title, its phrase rows, the header
 * essential drawn from the first id in the category's essential_cat_ids, a liked phrase's download
 * spinner on home, and a download that ends after its row was recycled. Expected values come from
 * SQL on the bundled database.
 */
package com.vallelio.english1;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.view.activity.MainActivity;
import com.vallelio.english1.view.activity.PhraseActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhraseActivityTest extends AppTestSupport {

    private PhraseActivity openCategory(int position) {
        prefs().setCurrentLanguage("fa");
        MainActivity main = start(MainActivity.class, new Intent());
        // List positions follow priority order.
        row(main, R.id.mRecycler_phrases_cat, position).performClick();
        return start(PhraseActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPhraseCategoryShowsItsPhrasesAndAnEssentialOfItsFirstEssentialCategory() {
        PhraseActivity activity = openCategory(0);
        String category = query("SELECT id FROM phrase_categories ORDER BY priority LIMIT 1").get(0);

        assertEquals(query("SELECT meaning FROM phrase_categories_dictionary WHERE category_id = ? AND lang = ?", category, PERSIAN).get(0),
                text(activity.getWindow().getDecorView(), R.id.mApp_bar_text));
        List<String> expected = query("SELECT o.meaning, d.meaning FROM phrase_dictionary o"
                + " JOIN phrase_dictionary d ON d.phrase_id = o.phrase_id JOIN phrases p ON p.id = o.phrase_id"
                + " WHERE p.category_id = ? AND o.lang = ? AND d.lang = ?", category, PERSIAN, ENGLISH);
        RecyclerView phrases = activity.findViewById(R.id.mRecycler_phrases);
        assertEquals(expected.size(), phrases.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            View row = row(activity, R.id.mRecycler_phrases, i);
            shown.add(text(row, R.id.mOrigin_txt) + " / " + text(row, R.id.mDestination_txt));
        }
        assertTrue(shown.containsAll(expected));

        // essential_cat_ids is comma-separated and the header uses its first id, e.g. "4,7" gives
        // category 4.
        String firstEssentialCategory = query("SELECT essential_cat_ids FROM phrase_categories WHERE id = ?", category).get(0).split(",")[0];
        List<String> essentials = query("SELECT o.meaning, d.meaning FROM essential_dictionary o"
                + " JOIN essential_dictionary d ON d.essential_id = o.essential_id JOIN essentials e ON e.id = o.essential_id"
                + " WHERE e.category_id = ? AND o.lang = ? AND d.lang = ?", firstEssentialCategory, PERSIAN, ENGLISH);
        View screen = activity.getWindow().getDecorView();
        // The header shows one essential of that category, so membership is checked, not a
        // particular word.
        assertTrue(essentials.contains(text(screen, R.id.mText_essential_origin) + " / " + text(screen, R.id.mText_essential_destination)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mText_seprator).getVisibility());
    }

    /** The sound path of the phrase shown at that row, in the origin language. */
    private String originSound(View row) {
        // get(0) takes the first phrase with that Persian meaning.
        return query("SELECT sound FROM phrase_dictionary WHERE meaning = ? AND lang = ?", text(row, R.id.mOrigin_txt), PERSIAN).get(0);
    }

    @Test
    public void aLikedPhraseHeardOnHomeShowsItsDownloadOnHomeAfterAPhraseScreenWasOpened() {
        PhraseActivity phrases = openCategory(0);
        // Likes the first phrase so home gets a liked-phrases row.
        row(phrases, R.id.mRecycler_phrases, 0).findViewById(R.id.mLayout_like).performClick();
        waitFor("the like", () -> !query("SELECT id FROM phrase_dictionary WHERE isLike = 1").isEmpty());
        // A new home lists the liked phrase; a phrase screen is then opened from it while home
        // stays alive.
        MainActivity main = start(MainActivity.class, new Intent());
        row(main, R.id.mRecycler_phrases_cat, 0).performClick();
        start(PhraseActivity.class, shadowOf(main).getNextStartedActivity());

        // The liked row belongs to home, whose views still exist after the phrase screen started.
        View liked = row(main, R.id.mRecycler_liked_phrases, 0);
        liked.findViewById(R.id.mLayout_origin_sound).performClick();

        // No server runs, so the download is only under way: spinner shown, speaker hidden.
        assertEquals(View.VISIBLE, liked.findViewById(R.id.mProgress_origin).getVisibility());
        assertEquals(View.GONE, liked.findViewById(R.id.mSpeaker_origin).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h500dp-mdpi")
    public void aDownloadEndingAfterItsRowWasScrolledAwayTouchesNoOtherRow() throws Exception {
        // Moves every phrase into the first category so its list outgrows the short window.
        execute("UPDATE phrases SET category_id = (SELECT id FROM phrase_categories ORDER BY priority LIMIT 1)");
        PhraseActivity activity = openCategory(0);
        RecyclerView list = activity.findViewById(R.id.mRecycler_phrases);
        View first = row(activity, R.id.mRecycler_phrases, 0);
        String sound = originSound(first);
        served.put(sound, new byte[]{1});
        // The server holds this answer until release is counted down.
        held.add(sound);
        startServer();

        first.findViewById(R.id.mLayout_origin_sound).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.mProgress_origin).getVisibility());
        // no cached holders, so rows scrolled away are reused at once, as in a longer list
        list.setItemViewCacheSize(0);
        // Scrolls one row's height at a time to the end, letting layout run between steps.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, first.getHeight());
            idle();
        }
        // An adapter position above 0 shows the holder was rebound to a later row.
        assertTrue("the first row's holder now shows another row", list.getChildViewHolder(first).getAdapterPosition() > 0);
        // The rebound row must not show the first row's spinner.
        assertEquals(View.GONE, first.findViewById(R.id.mProgress_origin).getVisibility());

        release.countDown();
        // The player appears once the held answer is written and played.
        waitFor("the download", () -> lastPlayer() != null);
        // No visible row gets a spinner back from the late result.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.mProgress_origin).getVisibility());
        }
    }

    @Test
    public void aCategoryWithNoEssentialCategoryHidesTheHeaderEssential() {
        // Position of the category whose essential_cat_ids is NULL: the number of categories
        // before it by priority, e.g. two earlier gives position 2.
        int position = Integer.parseInt(query("SELECT COUNT(*) FROM phrase_categories WHERE priority <"
                + " (SELECT priority FROM phrase_categories WHERE essential_cat_ids IS NULL)").get(0));
        PhraseActivity activity = openCategory(position);

        // INVISIBLE keeps the separator's space while hiding it; the header text stays empty.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mText_seprator).getVisibility());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.mText_essential_origin));
    }
}
