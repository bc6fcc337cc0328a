package com.vallelio.english1.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager that always lays items out right to left.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Always true, so the first item sits on the right even when the device language runs left to
     * right.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
