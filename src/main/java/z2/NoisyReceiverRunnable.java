package z2;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

/**
 * Kind 0 registers the noisy-audio receiver, and any other kind unregisters it.
 */
public final class NoisyReceiverRunnable implements Runnable {
    // 0 registers the receiver, anything else unregisters it.
    public final int kind;
    public final AudioBecomingNoisyManager manager;

    public NoisyReceiverRunnable(AudioBecomingNoisyManager audioBecomingNoisyManager, int kind) {
        this.kind = kind;
        this.manager = audioBecomingNoisyManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The manager keeps its context and receiver to itself: it registers the receiver for
                // "android.media.AUDIO_BECOMING_NOISY" on its background thread, once while enabled.
                this.manager.setEnabled(true);
                break;
            default:
                this.manager.setEnabled(false);
                break;
        }
    }
}
