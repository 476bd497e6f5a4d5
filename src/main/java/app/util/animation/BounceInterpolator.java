/*
 * Shapes animation progress with quintic curves: kind 0 gives an ease-in that starts slowly, and
 * any other kind gives an ease-out that starts fast. Both map 0 to 0 and 1 to 1, so an animation
 * still begins and ends at its set values.
 */
package app.util.animation;

import android.view.animation.Interpolator;

import ru.galnelio.osnova.util.design.BounceBackItemTouchHelper;

public final class BounceInterpolator implements Interpolator {
    /**
     * Only 0 selects ease-in; every other value selects ease-out.
     */
    public final int kind;

    public BounceInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (kind) {
            // input^5 grows slowly at first: 0.5 maps to 0.03125.
            case 0: {
                BounceBackItemTouchHelper.Callback.Companion companion = BounceBackItemTouchHelper.Callback.Companion;
                // Quintic ease-in
                return input * input * input * input * input;
            }
            default: {
                BounceBackItemTouchHelper.Callback.Companion companion = BounceBackItemTouchHelper.Callback.Companion;
                // Quintic ease-out
                float shifted = input - 1.0f;
                // (input-1)^5 + 1 rises fast, then settles: 0.5 maps to 0.96875.
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
            }
        }
    }
}
