package com.vallelio.english1.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that always lays items out right to left.
 */
public class RtlLinearLayoutManager extends LinearLayoutManager {

    public RtlLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
