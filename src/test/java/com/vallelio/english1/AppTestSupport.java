/*
 * Base for the app's Robolectric tests. Before each test it nulls the static singletons and flags
 * the app keeps, then hooks player creation and media info so tests can see which MediaPlayer the
 * app made and what it points at. Tests may start a local HTTP server on the host and port of
 * APIClient.IP_CHECK_URL; it answers from the served map and can hold chosen paths until release
 * is counted down. step advances real and looper time together so work on other threads can post
 * back; idle and waitFor repeat it. query and execute go straight to the database
 * MyDatabase.getInstance returns, so reads see what the app wrote.
 */
package com.vallelio.english1;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.vallelio.english1.model.network.APIClient;
import com.vallelio.english1.model.sqlite.MyDatabase;
import com.vallelio.english1.util.AdMobManager;
import com.vallelio.english1.util.AppBrainManager;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.SPManager;
import com.vallelio.english1.util.SoundManager;
import com.vallelio.english1.view.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a clean start (the app keeps singletons in statics and Robolectric keeps one
 * class loader), the host's media info, a local server standing where the app's settings point,
 * and helpers to wait, find texts and read the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp-mdpi")
public abstract class AppTestSupport {

    /** The values of the lang column. */
    protected static final String PERSIAN = Constants.PERSIAN;
    protected static final String FRENCH = Constants.FRENCH;
    protected static final String ENGLISH = Constants.ENGLISH;

    /**
     * Set in startClean from RuntimeEnvironment; the context for prefs and the database.
     */
    protected Application app;
    protected HttpServer server;
    /**
     * Value written into each is_valid answer; false unless a test sets it before the request.
     */
    protected boolean ipValid;
    /**
     * Answer bodies keyed by request path without its leading slash; a path with no entry gets a
     * 404 with no body.
     */
    protected final Map<String, byte[]> served = new HashMap<>();
    /** Paths whose answer waits until release is counted down. */
    protected final Set<String> held = ConcurrentHashMap.newKeySet();
    /**
     * A CountDownLatch can't be reset, so once a test or stopServer counts it down, every held
     * path answers at once.
     */
    protected final CountDownLatch release = new CountDownLatch(1);
    /**
     * Each MediaPlayer created during this test, in creation order; lastPlayer reads the end.
     */
    protected final List<MediaPlayer> players = new ArrayList<>();
    protected final Map<MediaPlayer, ShadowMediaPlayer> playerShadows = new HashMap<>();

    @Before
    public void startClean() throws Exception {
        // With each instance field nulled, the next getInstance builds a new object for this
        // test's application. The names must match the private static fields, or getDeclaredField
        // throws and the test fails before it runs.
        setStatic(SPManager.class, "myInstance", null);
        setStatic(AdMobManager.class, "mInstance", null);
        setStatic(AppBrainManager.class, "mInstance", null);
        setStatic(AppBrainManager.class, "isLoaded", false);
        setStatic(MyDatabase.class, "instance", null);
        // the factory keeps the first test's application, and with it that test's database
        setStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        setStatic(com.squareup.picasso.Picasso.class, "singleton", null);
        SoundManager.killMediaPlayer();
        MyActivity.adObj = null;
        MyActivity.adMobManager = null;
        MyActivity.appBrainManager = null;
        // Static settings the app reads, reset so values from an earlier test in the same class
        // loader don't carry over.
        Constants.ORIGIN_LANG = null;
        Constants.DESTINATION_LANG = null;
        Constants.NEW_SOUND = false;
        Constants.BTN_AD_LOADED = false;
        Constants.BANNER_FAILED = false;
        Constants.IS_GOOGLE_ADMOB = false;
        Constants.IS_GOOGLE_APPBRAIN = false;
        app = RuntimeEnvironment.getApplication();
        // the host's part: media info for the files that are there, as a phone can play only those
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // listFiles returns null when the directory can't be read; that case is treated as
            // empty.
            File[] files = app.getFilesDir().listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (DataSource.toDataSource(file.getPath()).equals(dataSource)) {
                    // A 1000 ms clip that prepares with no delay.
                    return new ShadowMediaPlayer.MediaInfo(1000, 0);
                }
            }
            return null;
        });
        // Each player is recorded with its shadow so tests can check its data source and state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            playerShadows.put(player, shadow);
        });
    }

    @After
    public void stopServer() {
        // Releases any request still held so its handler thread can finish; stop(0) doesn't wait
        // for open exchanges.
        release.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    protected SPManager prefs() {
        return SPManager.getInstance(app);
    }

    /** A server on this machine where APIClient.IP_CHECK_URL and R.string.url_sound point. */
    protected void startServer() throws Exception {
        // Host and port come from the check URL, so the app's requests to that address reach this
        // server; a URL without a port gives -1, which InetSocketAddress rejects.
        URI uri = URI.create(APIClient.IP_CHECK_URL);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            // A request for /a/b.mp3 looks up "a/b.mp3" in held and served.
            String path = exchange.getRequestURI().getPath().substring(1);
            if (held.contains(path)) {
                try {
                    // Waits at most 10 seconds; after that the answer goes out even if release was
                    // never counted down.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // is_valid is built from ipValid on each request, e.g. {"is_valid": false}; every
            // other path comes from served.
            byte[] body = path.equals("is_valid")
                    ? ("{\"is_valid\": " + ipValid + "}").getBytes(StandardCharsets.UTF_8) : served.get(path);
            // Length -1 tells HttpServer there is no body, as the 404 needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        // With a thread pool, a held request blocks only its own thread while other paths are
        // still answered.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible; idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper as time passes, letting background work post its results. */
    protected void idle() {
        // Five steps: about 100 ms of real time and 250 ms of looper time.
        for (int i = 0; i < 5; i++) {
            step();
        }
    }

    protected void step() {
        try {
            // The real sleep gives threads outside the main looper time to finish; idleFor then
            // moves the clock 50 ms and runs what they posted.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        // Up to 200 steps, about 4 s real and 10 s of looper time; the condition is checked before
        // each step, so one already true returns at once.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            step();
        }
        fail("timed out waiting for " + what);
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews with text count, subclasses such as buttons included; children of a
        // hidden group are still visited, but their own isShown check drops them.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static View row(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // Throws NullPointerException when the position has no laid-out holder, e.g. a row
        // scrolled out of view.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows read with plain SQL from the database the app opened, their columns joined by " / ". */
    protected List<String> query(String sql, String... args) {
        List<String> rows = new ArrayList<>();
        // Going through the open helper reads the same file the app writes; try-with-resources
        // closes the cursor.
        try (Cursor cursor = MyDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString gives null for a NULL column and String.join writes it as "null",
                    // so a row (3, NULL) becomes "3 / null".
                    columns.add(cursor.getString(i));
                }
                rows.add(String.join(" / ", columns));
            }
        }
        return rows;
    }

    /** The sound path, in that language, of the word shown in a row whose origin text is Persian. */
    protected String essentialSound(View row, String lang) {
        String origin = ((TextView) row.findViewById(R.id.mOrigin_txt)).getText().toString();
        // Self-join on essential_id: o is the entry whose Persian meaning matches the row, d the
        // same entry in lang; get(0) throws when nothing matches and takes the first row when
        // several do.
        return query("SELECT d.sound FROM essential_dictionary d JOIN essential_dictionary o ON o.essential_id = d.essential_id"
                + " WHERE o.meaning = ? AND o.lang = ? AND d.lang = ?", origin, PERSIAN, lang).get(0);
    }

    protected void execute(String sql, Object... args) {
        MyDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    protected ShadowMediaPlayer lastPlayer() {
        return players.isEmpty() ? null : playerShadows.get(players.get(players.size() - 1));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
