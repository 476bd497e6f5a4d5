/*
 * Runnable that records one memory reading into a MemoryGaugeCollector: it passes the stored Timer
 * to the collector's method b and, when that yields a non-null AndroidMemoryReading, appends it to
 * the collector's field b. The variant code picks a branch, and every value runs the same
 * sample-and-append steps.
 */
package app.perf;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

public final class MemoryGaugeTask implements Runnable {

    /**
     * Any value other than 0 takes the default branch.
     */
    public final int variant;

    public final MemoryGaugeCollector collector;

    public final Timer timer;

    public MemoryGaugeTask(MemoryGaugeCollector memoryGaugeCollector, Timer timer, int variant) {
        this.variant = variant;
        this.collector = memoryGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                MemoryGaugeCollector memoryGaugeCollector = this.collector;
                Timer sampleTimer = this.timer;
                AndroidLogger logger = MemoryGaugeCollector.f;
                AndroidMemoryReading reading = memoryGaugeCollector.b(sampleTimer);
                // A null reading is dropped, so nothing is added to the field b on that run.
                if (reading != null) {
                    memoryGaugeCollector.b.add(reading);
                    return;
                }
                return;
            }
            default: {
                MemoryGaugeCollector memoryGaugeCollector = this.collector;
                Timer sampleTimer = this.timer;
                AndroidLogger logger = MemoryGaugeCollector.f;
                AndroidMemoryReading reading = memoryGaugeCollector.b(sampleTimer);
                if (reading != null) {
                    memoryGaugeCollector.b.add(reading);
                    return;
                }
                return;
            }
        }
    }
}
