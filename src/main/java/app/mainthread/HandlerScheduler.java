/*
 * Runs RxJava work on the thread of one Android Handler by acting as a Scheduler. Each task is
 * passed through RxJavaPlugins.onSchedule and wrapped in a ScheduledRunnable. That wrapper is both
 * the callback posted to the Handler and the Disposable handed back, so disposing it removes it
 * from the Handler queue. Each worker tags its messages with itself, so one dispose call on the
 * worker drops all of its pending messages at once.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
            // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms, and anything under
            // one millisecond is posted with no delay.
            this.handler.postDelayed(scheduled, unit.toMillis(delay));
            return scheduled;
        }
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                // A disposed worker accepts no new work and returns an already-disposed handle, so
                // callers still get something they can dispose.
                return Disposables.disposed();
            } else {
                Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
                ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
                Message message = Message.obtain(this.handler, scheduled);
                // The worker itself becomes the message token, which lets dispose remove every
                // message this worker queued with a single call.
                message.obj = this;
                this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                // Disposed while the message was being posted: take it back out again.
                if (this.disposed) {
                    this.handler.removeCallbacks(scheduled);
                    return Disposables.disposed();
                }
                return scheduled;
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Drops every still-queued message whose obj is this worker; a task that is already
            // running is not interrupted.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            // Any Throwable from the task goes to the RxJava global error handler instead of
            // propagating out of the Looper's dispatch loop.
            try {
                this.runnable.run();
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }

        }
    }
}
