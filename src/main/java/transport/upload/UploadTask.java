/*
 * Performs one upload pass for a transport context. Under the uploader's SynchronizationGuard it
 * first runs a MultiTargetCallback built on the event store, then uploads at once if a network is
 * connected or runs ScheduleRetrySection if not. A SynchronizationException thrown inside the try
 * also schedules attempt + 1, but directly through WorkScheduler without the guard. onFinish runs
 * last in every case.
 */
package transport.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.callbacks5.MultiTargetCallback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadTask implements Runnable {
    public final com.google.android.datatransport.runtime.TransportContext context;
    public final int attempt;
    public final Runnable onFinish;
    public final Uploader uploader;

    public UploadTask(
            Uploader uploader,
            com.google.android.datatransport.runtime.TransportContext context,
            int attempt,
            Runnable onFinish) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        com.google.android.datatransport.runtime.TransportContext context = this.context;
        int attempt = this.attempt;
        Runnable onFinish = this.onFinish;

        Uploader uploader = this.uploader;
        SynchronizationGuard guard = uploader.f;

        try {
            EventStore eventStore = uploader.c;
            // A null store throws NullPointerException here, which is not caught, though the
            // finally block still runs onFinish.
            Objects.requireNonNull(eventStore);
            guard.b(new MultiTargetCallback(eventStore, 11));

            ConnectivityManager manager = (ConnectivityManager) uploader.a.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo may return null when no network is active, so null and a
            // disconnected network both take the retry branch.
            if (networkInfo != null && networkInfo.isConnected()) {
                uploader.a(context, attempt);
            } else {
                // No network: schedule another attempt later
                guard.b(new ScheduleRetrySection(uploader, context, attempt));
            }
        } catch (SynchronizationException e) {
            WorkScheduler workScheduler = uploader.d;
            workScheduler.a(context, attempt + 1);
        } finally {
            onFinish.run();
        }
    }
}
