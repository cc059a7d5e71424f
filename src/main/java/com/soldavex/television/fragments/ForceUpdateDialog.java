/*
 * A dialog with no title bar that only its two buttons can close: one opens the app's store rating
 * page through Utils.openAppRating and then closes the dialog, and the other just closes it.
 */
package com.soldavex.television.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.soldavex.television.R;
import com.soldavex.television.Utils.Utils;

public class ForceUpdateDialog extends Dialog {
    LinearLayout lUpdate_force, lCancel_force_update;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_force_update);
        // Back presses and taps outside the dialog are ignored, so the user has to press one of
        // the two buttons.
        setCancelable(false);

        lCancel_force_update = findViewById(R.id.lCancel_force_update);
        lUpdate_force = findViewById(R.id.lUpdate_force);

        lCancel_force_update.setOnClickListener(v -> {
            cancel();
        });

        lUpdate_force.setOnClickListener(v -> {
            Utils.openAppRating(getContext());
            cancel();
        });
    }
}
