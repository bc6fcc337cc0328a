/*
 * Stand-in for the AppBrain SDK (com.appbrain), which no registry here serves: only the members this
 * app calls. It loads no ad: a preload reports no fill on the main thread, and show shows nothing.
 */
package com.appbrain;

public class AdId {
    public static final AdId LEVEL_COMPLETE = new AdId();
}
