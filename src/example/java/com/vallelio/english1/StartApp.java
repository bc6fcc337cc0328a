/*
 * Drives the app's screens inside a simulated Android runtime and records what each one shows.
 * start() resolves the launcher intent, then polls in steps that advance the main looper's
 * simulated clock, switching to each newly started activity and capturing each newly shown dialog.
 * Every capture first goes through settle() so work posted back to the main thread lands, then
 * show() gathers the visible texts and draws the root view into a PNG numbered by the shared shot
 * counter. The run ends after QUIET_MS of simulated time with no new screen.
 */
package com.vallelio.english1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part, with Robolectric as the host: starts the manifest's launcher activity, lets the
 * main looper run and the clock pass, starts each activity the app asks for with its intent, and
 * for each screen prints its visible texts and writes a PNG under target/screens/. It stops when
 * the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Simulated time added by each looper idle; both the polling loop and settle() step by this
     * amount.
     */
    private static final long STEP_MS = 100;
    /**
     * Simulated quiet time after which start() stops; with 100 ms steps that is 30 polls in a row
     * with nothing new.
     */
    private static final long QUIET_MS = 3000;
    /**
     * Relative to the working directory of the test run; start() creates it before show() writes
     * the first file.
     */
    private final File screens = new File("target/screens");
    /**
     * Pre-incremented in show(), so the first screen is number 01 and header and file name always
     * carry the same number.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Must happen before the first FileOutputStream in show(); the result is ignored, so an
        // existing directory is fine.
        screens.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Null when the manifest has no launcher entry, and launch() then fails on getComponent().
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = launch(intent);
        Dialog shownDialog = null;
        // Counts simulated ms since the last new activity or dialog; either one resets it to 0.
        long quiet = 0;
        while (quiet < QUIET_MS) {
            // A real sleep gives background threads, which the simulated clock does not drive,
            // time to post their results before the looper runs.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            quiet += STEP_MS;
            // getNextStartedActivity consumes the intent it returns, so each started activity is
            // launched once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A new activity takes precedence over a dialog in the same step; the dialog can still
            // be captured in a later step if it is still the latest and showing.
            if (next != null) {
                activity = launch(next);
                quiet = 0;
            } else if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                // Remembering the captured dialog keeps the same showing dialog from being
                // captured again on every later step.
                shownDialog = dialog;
                settle();
                // Named after the activity beneath it, e.g. "dialog over MainActivity" becomes the
                // file 03-dialog_over_MainActivity.png when shot is 3.
                show("dialog over " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                quiet = 0;
            }
        }
        System.out.println("The app waits for the user: " + activity.getClass().getSimpleName());
    }

    /**
     * The intent must name a component whose class is an Activity subclass: an implicit intent
     * fails on getComponent() and any other class fails in asSubclass. setup() runs create, start
     * and resume and makes the window visible, so the decor view has a size when show() draws it.
     */
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs before show() so data posted back by background work is already in the printed and
        // drawn views.
        settle();
        Activity activity = controller.get();
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets background work (database, network, pictures) post its results as the clock passes. */
    private void settle() throws InterruptedException {
        // Ten rounds of 50 ms real sleep and 100 ms simulated time, about 0.5 s real and 1 s
        // simulated per call.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    private void show(String name, View root) throws IOException {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + (++shot) + ": " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A view not yet laid out has width or height 0, which createBitmap rejects; Math.max
        // turns that into a 1-pixel side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Only spaces are replaced; other characters of the name go into the file name as they
        // are.
        File file = new File(screens, String.format("%02d-%s.png", shot, name.replace(' ', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Subclasses such as Button and EditText count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, so texts appear in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
