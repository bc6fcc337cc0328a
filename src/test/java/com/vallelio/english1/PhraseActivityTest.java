package com.vallelio.english1;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.view.activity.MainActivity;
import com.vallelio.english1.view.activity.PhraseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhraseActivityTest extends AppTestSupport {

    private PhraseActivity openCategory(int position) {
        prefs().setCurrentLanguage("fa");
        MainActivity main = start(MainActivity.class, new Intent());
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

        String firstEssentialCategory = query("SELECT essential_cat_ids FROM phrase_categories WHERE id = ?", category).get(0).split(",")[0];
        List<String> essentials = query("SELECT o.meaning, d.meaning FROM essential_dictionary o"
                + " JOIN essential_dictionary d ON d.essential_id = o.essential_id JOIN essentials e ON e.id = o.essential_id"
                + " WHERE e.category_id = ? AND o.lang = ? AND d.lang = ?", firstEssentialCategory, PERSIAN, ENGLISH);
        View screen = activity.getWindow().getDecorView();
        assertTrue(essentials.contains(text(screen, R.id.mText_essential_origin) + " / " + text(screen, R.id.mText_essential_destination)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mText_seprator).getVisibility());
    }

    @Test
    public void aCategoryWithNoEssentialCategoryHidesTheHeaderEssential() {
        int position = Integer.parseInt(query("SELECT COUNT(*) FROM phrase_categories WHERE priority <"
                + " (SELECT priority FROM phrase_categories WHERE essential_cat_ids IS NULL)").get(0));
        PhraseActivity activity = openCategory(position);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mText_seprator).getVisibility());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.mText_essential_origin));
    }
}
