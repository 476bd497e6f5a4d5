/*
 * Runs one step of a DashMediaSource on whatever thread executes it. Mode 0 calls C() and lets any
 * exception escape, while other modes call A(false).
 */
package app.media.dash;

import androidx.media3.exoplayer.dash.DashMediaSource;

import java.io.IOException;

// Runnable for DashMediaSource: mode 0 calls C(), any other mode calls A(false) and keeps a failure as an IOException.
public final class DashRetryTask implements Runnable {
    public final int mode;
    public final DashMediaSource mediaSource;

    public DashRetryTask(final DashMediaSource mediaSource, final int mode) {
        this.mode = mode;
        this.mediaSource = mediaSource;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final DashMediaSource mediaSource = this.mediaSource;
        switch (mode) {
            case 0: {
                mediaSource.C();
                return;
            }
            default: {
                try {
                    mediaSource.A(false);
                }
                catch (Exception e) {
                    mediaSource.C = new IOException((Throwable)e);
                }
                return;
            }
        }
    }
}
