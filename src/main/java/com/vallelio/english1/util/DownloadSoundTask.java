package com.vallelio.english1.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Downloads one sound into the files directory. The list holds the remote URL first and the local
 * file name second. A failed or cancelled download leaves no file behind, so the next tap tries
 * again.
 */
public class DownloadSoundTask extends AsyncTask<List<String>, Void, Void> {

    private static final String TAG = DownloadSoundTask.class.getSimpleName();
    private final AsyncDLResponse response;
    private final File filesDir;

    public DownloadSoundTask(AsyncDLResponse response, Context context) {
        this.response = response;
        // Only the files directory is kept, not the context, so a running download holds no
        // activity.
        this.filesDir = context.getFilesDir();
    }

    @Override
    protected void onPreExecute() {
        response.processStart();
    }

    @Override
    protected Void doInBackground(List<String>... lists) {
        // lists[0] needs at least two entries. Entry 0 is the URL, and entry 1 is a file name
        // resolved inside filesDir.
        File file = new File(filesDir, lists[0].get(1));
        boolean done = false;
        try (InputStream in = new URL(lists[0].get(0)).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int i;
            // Cancellation is checked before each read, so a cancel stops within one 4096-byte
            // chunk.
            while (!isCancelled() && (i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
            }
            // done is true only when the stream ended with no cancellation.
            done = !isCancelled();
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
        }
        // Also reached after an IOException on open, read or write, so a partial file is removed
        // in every failing case.
        if (!done) {
            file.delete();
        }
        return null;
    }

    /**
     * Called whether or not the download worked, so the caller always ends its progress UI.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        response.processFinish();
    }

    /**
     * AsyncTask calls processStart and processFinish on the main thread, so implementations may
     * update views.
     */
    public interface AsyncDLResponse {
        void processFinish();

        void processStart();
    }
}
