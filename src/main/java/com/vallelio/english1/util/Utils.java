/*
 * Stateless helpers: the instance methods keep no fields, so any new Utils() behaves the same, and
 * the static ones read screen and package facts. Intent helpers catch only
 * ActivityNotFoundException, so a missing handler is logged or falls back instead of crashing;
 * other exceptions from startActivity still propagate.
 */
package com.vallelio.english1.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers shared by the activities: network and file checks, store and link intents, snackbars,
 * device and version facts.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Adds the language to the list kept for the position, creating the list on first use.
     */
    public void addToMap(int position, String lang, HashMap<Integer, List<String>> map) {
        // A duplicate language for one position is added again; lists keep insertion order, e.g.
        // addToMap(2, "fa", m) then addToMap(2, "fr", m) gives {2=[fa, fr]}.
        if (!map.containsKey(position)) {
            map.put(position, new ArrayList<>());
        }
        map.get(position).add(lang);
    }

    public String decodeBase64(String text) {
        // DEFAULT also accepts line breaks in the input; malformed Base64 throws
        // IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * SHA-1 of the app's signing certificate as upper-case hex, or null when there is none.
     */
    public String getCertificateSHA1Fingerprint(Context context) {
        try {
            // With several signers only the first signature is used.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            // Every failure, including a missing digest algorithm or package, ends in the catch
            // and returns null.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, negative bytes included (-1 gives "FF"), so a
                // 20-byte SHA-1 yields 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return null;
        }
    }

    public boolean isConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null with no active network; true only when that network is actually connected, not
        // merely connecting.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the file of that name is in the app's files directory.
     */
    public boolean isFileExist(String name, Context context) {
        // DownloadSoundTask writes into this same directory and deletes failed downloads, but the
        // file already exists while a download is still writing it.
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * Opens this app's store page in the store app, or in the browser when no store app is there.
     */
    public void openAppRating(Context context) {
        try {
            // The browser fallback is taken only when no app handles the market scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Going through openSpecificUrl means a missing browser is logged, not thrown.
            openSpecificUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public void openSpecificUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public void sendSMS(Context context, String body) {
        // Recipient comes from the Constants.SMSTO address; the text travels under the
        // Constants.SMS_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(Constants.SMSTO));
        intent.putExtra(Constants.SMS_body, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public void showSnackBar(View view, int stringRes, Context context) {
        // The string is resolved from the resource id with the given context; short duration.
        Snackbar.make(view, context.getString(stringRes), Snackbar.LENGTH_SHORT).show();
    }

    public static int getDeviceWidth(Context context) {
        // Raw pixels, not dp, and it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string on failure; a manifest without versionName can still make the
            // lookup return null.
            return "";
        }
    }
}
