/*
 * Static wrapper that sets the allowed capture policy on an AudioAttributes.Builder, passing the
 * policy value through unchanged.
 */
package y2;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {
    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
