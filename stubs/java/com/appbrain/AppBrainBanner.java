// Stand-in for the AppBrain SDK (an ad service, not rebuilt here): only the members the app calls.
package com.appbrain;

import android.content.Context;
import android.view.View;

/**
 * A banner view that shows nothing and takes no room.
 */
public class AppBrainBanner extends View {

    public AppBrainBanner(Context context) {
        super(context);
    }

    /**
     * With no ad it takes no room in its container.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
