/*
 * Drives the app from the manifest's launch intent to MainActivity and records each screen it
 * passes on standard output and as a PNG file. launch builds the first activity, then loops: show
 * records the current screen, idleUntil waits until that activity starts another, and launchNext
 * builds it, until the built activity is a MainActivity. It then waits for the first tab page,
 * idles a fixed time, records the main screen and prints the tab titles and each row of the first
 * page. show relies on collectTexts to gather visible text depth first.
 */
package com.soldavex.television;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soldavex.television.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): does what Android's launcher does. With the server stand-in
 * running, it opens the MAIN/LAUNCHER activity of the manifest, lets the main looper and the
 * network run, and builds each activity that the app starts until MainActivity is up; it prints
 * every screen and saves it as a PNG under target/screens/. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The component's class is loaded by reflection, so the first activity is whatever the
        // manifest declares; setup() takes it through create, start and resume and makes its
        // window visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Numbers the saved files in the order the screens appear, so the first one is written as
        // 1-<class name>.png.
        int screen = 1;
        while (!(activity instanceof MainActivity)) {
            show(activity, screen++);
            // The lambda below needs an effectively final copy, because activity is reassigned on
            // each pass.
            Activity current = activity;
            // If no activity is started within idleUntil's time limit, this throws an
            // AssertionError and the loop never reaches MainActivity.
            idleUntil("the app starts its next screen", () -> shadowOf(current).peekNextStartedActivity() != null);
            activity = launchNext(activity);
        }
        MainActivity main = (MainActivity) activity;
        idleUntil("the tabs are set", () -> page(main, 0) != null && page(main, 0).getView() != null);
        // 30 rounds of 100 ms of looper time plus 30 ms of real sleep give about 3 s of simulated
        // time and 0.9 s of wall time for background image loads to post back.
        for (int i = 0; i < 30; i++) {  // lets the channel images arrive
            idle(100);
            Thread.sleep(30);
        }
        // screen already holds the value after the last increment, so MainActivity gets the next
        // file number.
        show(main, screen);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText());
        System.out.println("  tabs: " + titles);
        RecyclerView rows = recycler(page(main, 0));
        // row measures and lays out the list on every call before it looks up the holder at
        // position i.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            System.out.println("  row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.txt_channel_name_item)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.txt_channel_cat_name_item)).getText());
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<CharSequence> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " shows " + texts);
        // The name joins the number and the simple class name, e.g. screen 2 of MainActivity gives
        // target/screens/2-MainActivity.png.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        // Under the w360dp-h640dp-xhdpi qualifier (2 px per dp) the decor view is 720 by 1280 px;
        // native graphics mode makes draw put real pixels in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private static void collectTexts(View view, List<CharSequence> texts) {
        // A hidden or gone view is skipped with its whole subtree, so text under an invisible
        // parent is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so the printed list holds only text a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
