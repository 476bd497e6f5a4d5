package z2;

import android.content.IntentFilter;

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
                AudioBecomingNoisyManager audioBecomingNoisyManager = this.manager;
                // Each registration needs a matching later unregister. Unregistering a receiver
                // that is not registered throws IllegalArgumentException.
                audioBecomingNoisyManager.a.registerReceiver(audioBecomingNoisyManager.b, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
                break;
            default:
                AudioBecomingNoisyManager manager = this.manager;
                manager.a.unregisterReceiver(manager.b);
                break;
        }
    }
}
