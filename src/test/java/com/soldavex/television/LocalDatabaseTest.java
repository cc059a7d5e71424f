/*
 * Tests the app when the stub server's validity check answers false for every caller. The
 * preferences then hold no channels or categories, and the pages show their rows from the local
 * database. The tests check the tab titles, the rows of the All and Sports pages and a row's click
 * toast. They also check that no thread throws when MainActivity is destroyed while a page's read
 * is held back on the disk executor.
 */
package com.soldavex.television;

import static com.soldavex.television.MainActivityTest.tabTitles;
import static com.soldavex.television.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soldavex.television.Utils.AppExecutors;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LocalDatabaseTest extends AppTestBase {

    /**
     * Set again before every test, since JUnit makes a new instance for each test method.
     */
    private MainActivity main;

    /** The server does not validate this machine's callers: the app starts on its local database. */
    @Before
    public void startUnvalidated() throws Exception {
        // The superclass @Before runs first, so the server is already up; this overwrites the
        // loopback list that start wrote, before the app asks.
        StubServer.allow(false);
        main = startApp();
    }

    private RecyclerView listOf(int position) throws InterruptedException {
        RecyclerView recycler = recycler(page(main, position));
        // The adapter is set only once the background read delivers its rows; until then the list
        // has none.
        idleUntil("the rows are read", () -> recycler.getAdapter() != null);
        return recycler;
    }

    @Test
    public void theAllPageListsEveryChannelWithItsCategory() throws Exception {
        SharedManager shared = new SharedManager(main);
        // These checks show the rows cannot come from stored server data.
        assertFalse(shared.isValidation());
        assertTrue(shared.getChannels().isEmpty());
        assertTrue(shared.getCats().isEmpty());
        assertEquals(List.of("All", "News", "Sports", "Music"), tabTitles(main));

        RecyclerView all = listOf(0);
        assertEquals(5, all.getAdapter().getItemCount());
        // Position 4 is the fifth and last of the five rows.
        View melody = row(all, 4);
        assertEquals("Melody", text(melody, R.id.channel_name));
        assertEquals("Music", text(melody, R.id.cat_name));

        melody.performClick();
        // The toast joins the channel name and its category with " - ".
        assertEquals("Melody - Music", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryPageListsOnlyItsOwnChannels() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 need not exist until the pager moves to it, so the test waits for its view.
        idleUntil("the Sports page", () -> page(main, 2) != null && page(main, 2).getView() != null);
        RecyclerView sports = listOf(2);
        assertEquals(2, sports.getAdapter().getItemCount());
        assertEquals("Goal TV", text(row(sports, 0), R.id.channel_name));
        assertEquals("Arena", text(row(sports, 1), R.id.channel_name));
        assertEquals("Sports", text(row(sports, 1), R.id.cat_name));
    }

    @Test
    public void leavingBeforeThePagesAreReadCrashesNothing() throws Exception {
        // Synchronized because the handler is called on whichever worker thread failed.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Failures are recorded instead of being handled by the default handler; the finally block
        // puts the old handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // A separate MainActivity that this test can destroy, apart from the one built in
            // @Before.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            ViewPager pager = controller.get().findViewById(R.id.viewpager);
            idleUntil("the tabs are set", () -> pager.getAdapter() != null);
            CountDownLatch reading = new CountDownLatch(1);
            // A task parked on the latch holds the disk executor, so the page read queued next
            // waits until after the activity is destroyed.
            AppExecutors.getInstance().getDiskIO().execute(() -> {
                try {
                    reading.await();
                } catch (InterruptedException ignored) {
                }
            });
            // Selecting tab 3 builds that page, which queues its read.
            pager.setCurrentItem(3);
            idle(0);
            // The activity goes through pause, stop and destroy while the read is still held back.
            controller.pause().stop().destroy();
            // Releases the parked task, so the read now runs against a destroyed activity.
            reading.countDown();

            CountDownLatch read = new CountDownLatch(1);
            AppExecutors.getInstance().getDiskIO().execute(read::countDown);
            // A new task that finishes within 10 s shows the executor has got past the held-back
            // read.
            assertTrue(read.await(10, TimeUnit.SECONDS));
            // A worker that threw reports it only after its replacement has taken the next task.
            Thread.sleep(500);
            // List.of() equals any empty list, so this passes only if no error was reported.
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
