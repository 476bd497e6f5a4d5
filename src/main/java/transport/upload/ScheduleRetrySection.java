/*
 * Asks the uploader's WorkScheduler for a later run of a context as a SynchronizationGuard
 * critical section, returning null because no result is needed.
 */
package transport.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleRetrySection implements SynchronizationGuard.CriticalSection {
    public final com.google.android.datatransport.runtime.TransportContext context;
    public final int attempt;
    public final Uploader uploader;

    public ScheduleRetrySection(Uploader uploader, com.google.android.datatransport.runtime.TransportContext context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        WorkScheduler workScheduler = uploader.d;
        // The attempt count is raised by one before scheduling, so attempt 2 is passed on as 3;
        // Integer.MAX_VALUE would wrap to a negative value.
        workScheduler.a(context, attempt + 1);
        return null;
    }
}
