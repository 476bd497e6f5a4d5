/*
 * Runs one call on the uploader's event store for a context inside a SynchronizationGuard critical
 * section and hands back that call's result unchanged.
 */
package transport.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class StoreQuerySection implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Uploader uploader;
    public final com.google.android.datatransport.runtime.TransportContext context;

    public StoreQuerySection(Uploader uploader, com.google.android.datatransport.runtime.TransportContext context, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public Object execute() {
        // kind selects which event store query runs for the context
        switch (kind) {
            case 0: {
                com.google.android.datatransport.runtime.TransportContext context = this.context;
                // Only kind 0 reaches T, and its return value goes back unchanged to whoever runs
                // this section.
                return uploader.c.T(context);
            }
            default: {
                com.google.android.datatransport.runtime.TransportContext context = this.context;
                // Every kind other than 0, including negative ones, calls h0 instead, so kind 1
                // and kind 7 behave alike.
                return uploader.c.h0(context);
            }
        }
    }
}
