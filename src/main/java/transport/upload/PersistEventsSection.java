/*
 * Runs as a SynchronizationGuard critical section that hands a batch of events, and a computed
 * long value for a context, to the uploader's event store.
 */
package transport.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistEventsSection implements SynchronizationGuard.CriticalSection {

    public final Uploader uploader;
    public final Iterable events;
    public final com.google.android.datatransport.runtime.TransportContext context;
    public final long delayMs;

    public PersistEventsSection(Uploader uploader, Iterable events, com.google.android.datatransport.runtime.TransportContext context, long delayMs) {
        this.uploader = uploader;
        this.events = events;
        this.context = context;
        this.delayMs = delayMs;
    }

    @Override
    public Object execute() {
        Uploader uploader = this.uploader;
        EventStore eventStore = uploader.c;
        eventStore.U(events);
        // The events go to U before E0 receives uploader.g.a() plus delayMs; with a() at 1000 and
        // delayMs 500, E0 gets 1500, and the sum wraps on long overflow.
        eventStore.E0(uploader.g.a() + delayMs, context);
        return null;
    }
}
