/*
 * Static one-line wrappers around Android graphics and vibration calls, each of which needs API
 * level 29 or higher.
 */
package app.compat2;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.os.VibrationEffect;

public final class GraphicsVibrationCompat {
    public static void doNothing() {
    }

    public static VibrationEffect createClickVibration() {
        // 0 is VibrationEffect.EFFECT_CLICK, the platform's predefined click effect.
        return VibrationEffect.createPredefined(0);
    }

    public static BlendModeColorFilter createBlendModeFilter(int colorFilter, BlendMode blendMode) {
        return new BlendModeColorFilter(colorFilter, blendMode);
    }

    public static void setNodeScaleY(RenderNode node, float scaleY) {
        node.setScaleY(scaleY);
    }
}
