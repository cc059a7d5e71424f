package com.soldavex.television.Utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of channels laid out from right to left.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
