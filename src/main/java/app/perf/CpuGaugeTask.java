/*
 * Runnable that records one CPU reading into a CpuGaugeCollector: it passes the stored Timer to
 * the collector's b and, when that yields a non-null CpuMetricReading, appends it to the
 * collector's a. The variant code picks a branch, and every value runs the same sample-and-append
 * steps.
 */
package app.perf;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

public final class CpuGaugeTask implements Runnable {

    /**
     * Any value other than 0 takes the default branch.
     */
    public final int variant;

    public final CpuGaugeCollector collector;

    public final Timer timer;

    public CpuGaugeTask(CpuGaugeCollector cpuGaugeCollector, Timer timer, int variant) {
        this.variant = variant;
        this.collector = cpuGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                CpuGaugeCollector cpuGaugeCollector = this.collector;
                Timer sampleTimer = this.timer;
                AndroidLogger logger = CpuGaugeCollector.g;
                CpuMetricReading reading = cpuGaugeCollector.b(sampleTimer);
                // A null reading is dropped, so nothing is added to a on that run.
                if (reading != null) {
                    cpuGaugeCollector.a.add(reading);
                    return;
                }
                return;
            }
            default: {
                CpuGaugeCollector cpuGaugeCollector = this.collector;
                Timer sampleTimer = this.timer;
                AndroidLogger logger = CpuGaugeCollector.g;
                CpuMetricReading reading = cpuGaugeCollector.b(sampleTimer);
                if (reading != null) {
                    cpuGaugeCollector.a.add(reading);
                    return;
                }
                return;
            }
        }
    }
}
