/*
 * Runnable that forwards a stored session id and process state to one of two static GaugeManager
 * calls chosen by variant: 0 calls d, and any other value calls a. The arguments are fixed at
 * construction, so each run repeats the same call.
 */
package app.perf;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeTask implements Runnable {

    public final int variant;

    public final GaugeManager manager;

    public final String sessionId;

    public final ApplicationProcessState processState;

    public GaugeTask(GaugeManager gaugeManager, String sessionId, ApplicationProcessState applicationProcessState, int variant) {
        this.variant = variant;
        this.manager = gaugeManager;
        this.sessionId = sessionId;
        this.processState = applicationProcessState;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                GaugeManager.d(this.manager, this.sessionId, this.processState);
                return;
            default:
                GaugeManager.a(this.manager, this.sessionId, this.processState);
                return;
        }
    }
}
