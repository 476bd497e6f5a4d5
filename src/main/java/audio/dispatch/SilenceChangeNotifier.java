/*
 * Runnable that delivers one boolean to one of two targets. Variant 0 casts target to
 * AudioRendererEventListener.EventDispatcher and calls l on its listener. Any other variant casts
 * target to nc_2 and passes it, with the flag, to nc_2.a.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import io.appmetrica.analytics.impl.nc_2;

public final class SilenceChangeNotifier implements Runnable {
    public final int variant;
    public final Object target;
    public final boolean enabled;

    /**
     * Unlike the other notifiers, the variant comes first here. It must match the runtime type of
     * target, or run throws ClassCastException.
     */
    public SilenceChangeNotifier(int variant, Object target, boolean enabled) {
        this.variant = variant;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener audioRendererEventListener = ((AudioRendererEventListener.EventDispatcher) this.target).b;
                String utilValue = Util.a;
                audioRendererEventListener.l(this.enabled);
                return;
            default:
                nc_2.a((nc_2) this.target, this.enabled);
                return;
        }
    }
}
