/*
 * Creates threads named after the stored name, with behaviour chosen by variant. Variant 0 reads
 * Util.DEVICE before creating the thread. Any other variant raises the new thread's priority
 * instead.
 */
package app.media.misc;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int variant;
    public final String threadName;

    public NamedThreadFactory(String threadName, int variant) {
        this.variant = variant;
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.variant) {
            case 0:
                // Reading the static field makes sure Util is initialized.
                String unused = Util.DEVICE;
                return new Thread(runnable, this.threadName);
            default:
                Thread thread = new Thread(runnable, this.threadName);
                // 10 equals Thread.MAX_PRIORITY, and the JVM lowers it to the thread group's
                // maximum if that is smaller.
                thread.setPriority(10);
                return thread;
        }
    }
}
