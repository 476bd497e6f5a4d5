package app.media.misc;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread it makes shares the same fixed name, and Util is read before each one is built.
 */
public final class AudioReleaseThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Reading the static field makes sure Util is initialized.
        String unused = Util.DEVICE;
        return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
    }
}
