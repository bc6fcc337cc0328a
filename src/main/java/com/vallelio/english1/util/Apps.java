/*
 * Installs MultiDex when the application's base context is attached, so classes from secondary dex
 * files can load.
 */
package com.vallelio.english1.util;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class Apps extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
