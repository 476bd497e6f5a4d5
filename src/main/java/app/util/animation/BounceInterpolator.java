package app.util.animation;

import android.view.animation.Interpolator;

import ru.galnelio.osnova.util.design.BounceBackItemTouchHelper;

public final class BounceInterpolator implements Interpolator {
    public final int kind;

    public BounceInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float f) {
        // Kind 0 eases in and any other kind eases out. Both keep 0 mapped to 0 and 1 mapped to 1.
        switch (kind) {
            // f^5 grows slowly at first: 0.5 maps to 0.03125.
            case 0: {
                BounceBackItemTouchHelper.Callback.Companion companion = BounceBackItemTouchHelper.Callback.Companion;
                // Quintic ease-in
                return f * f * f * f * f;
            }
            default: {
                BounceBackItemTouchHelper.Callback.Companion companion = BounceBackItemTouchHelper.Callback.Companion;
                // Quintic ease-out
                float f2 = f - 1.0f;
                // (f-1)^5 + 1 rises fast, then settles: 0.5 maps to 0.96875.
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
            }
        }
    }
}
