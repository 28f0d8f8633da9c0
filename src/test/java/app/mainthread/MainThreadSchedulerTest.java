/*
 * Checks that work handed to the main-thread scheduler from a background thread runs only when the
 * main looper is driven, and on that looper's thread. It also checks that a delayed task disposed
 * before its time never runs, because a null entry in the list would show that it ran.
 */
package app.mainthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadSchedulerTest {
    @Test
    public void runsWorkOnTheMainThreadAndDisposedWorkNever() throws Exception {
        List<Thread> ran = new ArrayList<>();
        Thread background = new Thread(() -> {
            MainThreadScheduler.getMainThread().scheduleDirect(() -> ran.add(Thread.currentThread()));
            Disposable cancelled = MainThreadScheduler.getMainThread().createWorker()
                    .schedule(() -> ran.add(null), 10, TimeUnit.MILLISECONDS);
            cancelled.dispose();
        });
        background.start();
        background.join();
        // The background thread has already finished, yet the posted work waits until the main
        // looper is idled.
        assertFalse(ran.contains(Looper.getMainLooper().getThread()));
        // One second is far past the 10 ms delay, so the disposed task would have run by now if
        // disposing had not stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(List.of(Looper.getMainLooper().getThread()), ran);
    }
}
