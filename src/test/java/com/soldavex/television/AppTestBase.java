/*
 * Shared setup and helpers for Robolectric tests of the app. Before each test the stub server is
 * started; after each test the process-wide singletons are cleared by reflection, so the next test
 * starts from nothing. startApp builds SplashActivity, waits with idleUntil until it starts
 * another activity, builds that one with launchNext and waits until the first tab page has a view.
 * page, recycler and row reach into MainActivity's pager and lists, and setOnline sets the shadow
 * connectivity state. All idling runs through the main looper's shadow, which also moves the
 * simulated clock.
 */
package com.soldavex.television;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.television.activities.MainActivity;
import com.soldavex.television.activities.SplashActivity;
import com.soldavex.television.catche.DataBase;
import com.soldavex.television.fragments.CategoryFrag;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, from its launcher activity, with the server stand-in serving;
 * each activity that the app starts is built the way the system would build it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        // start rewrites the allow list to admit loopback callers on every call and launches a
        // process only when none is alive.
        StubServer.start();
    }

    /** Leaves the process-wide objects as a new process would find them. */
    @After
    public void resetProcess() throws Exception {
        // With the static singleton cleared, the next use of Picasso builds a new instance for the
        // next test's application.
        setStatic(Picasso.class, "singleton", null);
        DataBase dataBase = (DataBase) getStatic(DataBase.class, "INSTANCE");
        // The database is closed before its reference is dropped, so its connection does not
        // outlive the test; the reference is null when no test opened it.
        if (dataBase != null) dataBase.close();
        setStatic(DataBase.class, "INSTANCE", null);
        MainActivity.mainActivity = null;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 s of wall time. Each round runs 100 ms of simulated looper time, then
        // sleeps 10 ms of real time so background threads can post their results.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * idle(0) runs only the tasks that are already due, without moving the clock.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the launcher activity and follows the app until MainActivity is up. */
    protected static MainActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil("the splash starts MainActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The cast throws a ClassCastException if the splash starts anything other than
        // MainActivity.
        MainActivity main = (MainActivity) launchNext(splash);
        idleUntil("the tabs are set", () -> page(main, 0) != null && page(main, 0).getView() != null);
        return main;
    }

    /** Builds the activity that the given one started last, as the system would. */
    protected static Activity launchNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, unlike the peek used while
        // waiting, so each started intent is launched only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built with the intent it was started with, so its getIntent() and
            // extras match what the caller sent.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the work the new activity posted while it was set up.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes an AssertionError, which fails the test instead of
            // forcing a checked exception on every caller.
            throw new AssertionError(e);
        }
    }

    /** The built page at that tab position, or null. */
    protected static CategoryFrag page(MainActivity main, int position) {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewpager);
        // With no adapter the tabs are not set yet, so no page can exist.
        if (pager.getAdapter() == null) return null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Tags are matched on ':' plus the position. For position 1, a tag ending in ':11'
            // does not match, because the colon must come right before the digits. The cast fails
            // if a fragment of another type matches.
            if (fragment.getTag() != null && fragment.getTag().endsWith(":" + position)) return (CategoryFrag) fragment;
        }
        return null;
    }

    protected static RecyclerView recycler(CategoryFrag page) {
        // requireView throws if the page has no view yet, so callers first wait for
        // page(...).getView().
        return page.requireView().findViewById(R.id.channels_recycler);
    }

    /** The row view at that adapter position, laid out. */
    protected static View row(RecyclerView recycler, int position) {
        // An exact 720 by 8000 px size lets the list bind many more rows than a screen would hold.
        // Without this layout pass, findViewHolderForAdapterPosition finds no holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 8000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // Reports a connected Wi-Fi network; the null set in the else branch means there is no
            // active network.
            shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that class itself, and setAccessible opens
        // private ones; a null target means a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
