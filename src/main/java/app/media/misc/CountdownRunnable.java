/*
 * Runnable that passes its payload to the handler's b method, gated by the handler's shared f
 * counter. Variant 0 only checks f; any other variant decrements f first and forwards when the
 * decrement reaches zero.
 */
package app.media.misc;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class CountdownRunnable implements Runnable {
    public final int variant;
    public final BackgroundThreadStateHandler handler;
    public final Object payload;

    public CountdownRunnable(BackgroundThreadStateHandler backgroundThreadStateHandler, Object payload, int variant) {
        this.variant = variant;
        this.handler = backgroundThreadStateHandler;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                BackgroundThreadStateHandler backgroundThreadStateHandler = this.handler;
                // Variant 0 leaves f untouched and forwards only while f is exactly zero.
                if (backgroundThreadStateHandler.f == 0) {
                    backgroundThreadStateHandler.b(this.payload);
                    break;
                }
                break;
            default:
                BackgroundThreadStateHandler backgroundThreadStateHandler2 = this.handler;
                // Example: with f at 2, the first run leaves 1 and does nothing, and the second
                // leaves 0 and calls b. Starting from 0, f becomes -1 and b is skipped.
                int i = backgroundThreadStateHandler2.f - 1;
                backgroundThreadStateHandler2.f = i;
                if (i == 0) {
                    backgroundThreadStateHandler2.b(this.payload);
                    break;
                }
                break;
        }
    }
}
