/*
 * Places one Placeable inside a Compose PlacementScope, passed as the argument to invoke. The mode
 * chosen at construction decides whether it is centred within a width and height or put at a fixed
 * offset. Every call returns Unit.
 */
package app.ui.callbacks3;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class CenteredPlacement implements Function1 {
    public final int mode;
    public final int offsetX;
    public final Placeable placeable;
    public final int offsetY;

    /**
     * Here the last int becomes the mode. With 0 the two ints are read as the available size, not as
     * a position.
     */
    public CenteredPlacement(Placeable placeable, int offsetX, int offsetY, int mode) {
        this.mode = mode;
        this.placeable = placeable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * This constructor always sets mode 0, so the two ints are treated as the size to centre
     * within.
     */
    public CenteredPlacement(int offsetX, int offsetY, Placeable placeable) {
        this.mode = 0;
        this.offsetX = offsetX;
        this.placeable = placeable;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                // centre the placeable inside the given width and height
                Placeable.PlacementScope centerScope = (Placeable.PlacementScope) value;
                Placeable target = this.placeable;
                int width = target.getWidth();
                // Half the leftover space, rounded by roundToInt. Width 100 with a 40-wide
                // placeable gives 30, and width 101 gives 30.5, which rounds to 31. A placeable
                // wider than the space gets a negative x, for example width 40 with a 100-wide
                // placeable gives -30. The y value below is computed the same way from offsetY and
                // the height.
                int x = MathKt.roundToInt((this.offsetX - width) / 2.0F);
                int height = target.getHeight();
                centerScope.place(target, x, MathKt.roundToInt((this.offsetY - height) / 2.0F), 0.0F);
                return Unit.INSTANCE;
            }
            
            case 1:
            // Mode 1 and any value other than 0 place the placeable at exactly (offsetX, offsetY)
            // with zIndex 0, with no size arithmetic.
            default:
                int left = this.offsetX;
                int top = this.offsetY;
                Placeable.PlacementScope scope = (Placeable.PlacementScope) value;
                scope.place(this.placeable, left, top, 0.0F);
                return Unit.INSTANCE;
        
        }
    }
}
