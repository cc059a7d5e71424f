/*
 * An AppCompat text view whose three constructors each finish by setting the medium-weight font
 * from the app's assets, so views inflated from XML and views built in code look the same.
 */
package com.soldavex.television.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context) {
        super(context);
        initial(context);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial(context);
    }

    private void initial(Context context) {
        // A new Typeface is built from the asset for each instance, and createFromAsset throws if
        // the path does not match a bundled file.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/AbdoMasterMedium.otf"));
    }

}
