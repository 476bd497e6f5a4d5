/*
 * Provider whose get returns a value chosen by the int fixed at construction: a new single-thread
 * scheduled executor, a GaugeManager value from c or b, an empty set, or null for codes 3 and 5
 * and for any code below 0 or above 5.
 */
package app.perf;

import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.concurrent.Executors;

public final class ProviderFactory implements Provider {

    public final int variant;

    public ProviderFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Each call makes a new executor, which the caller must shut down to release its
                // thread.
                return Executors.newSingleThreadScheduledExecutor();
            case 1:
                return GaugeManager.c();
            case 2:
                return GaugeManager.b();
            case 3:
                DefaultClock defaultClock = RemoteConfigComponent.j;
                return null;
            case 4:
                return Collections.EMPTY_SET;
            case 5:
                return null;
            default:
                Store store = FirebaseMessaging.m;
                return null;
        }
    }
}
