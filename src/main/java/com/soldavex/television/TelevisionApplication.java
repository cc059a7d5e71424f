package com.soldavex.television;

import android.app.Application;

import com.squareup.picasso.Picasso;

/**
 * Gives Picasso the application context, since no content provider hands it one here.
 */
public class TelevisionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }
}
