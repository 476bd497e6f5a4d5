/*
 * Two-argument function that replays a vertical staggered grid call. It keeps the state, slots
 * provider, modifier, padding, fling behavior, scroll flag, overscroll effect, both spacings, the
 * item content and two flag ints. invoke forwards them unchanged to LazyStaggeredGridKt.a, along
 * with the Composer and two recomputed flag values. All fields are final, so repeated invocations
 * make the same call.
 */
package ui.staggeredgrid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyGridStaggeredGridSlotsProvider;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StaggeredGridVerticalContent implements Function2 {
    public final LazyStaggeredGridState state;
    public final LazyGridStaggeredGridSlotsProvider slotsProvider;
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final Function1 content;
    /**
     * First flag word; invoke ORs in bit 0 before updating it.
     */
    public final int changed;
    /**
     * Second flag word; it passes through updateChangedFlags without the bit 0 change.
     */
    public final int changedFlags;

    public StaggeredGridVerticalContent(LazyStaggeredGridState lazyStaggeredGridState, LazyGridStaggeredGridSlotsProvider lazyGridStaggeredGridSlotsProvider, Modifier modifier, PaddingValues paddingValues, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, float horizontalSpacing, float verticalSpacing, Function1 content, int changed, int changedFlags) {
        Orientation orientation = Orientation.Vertical;
        this.state = lazyStaggeredGridState;
        this.slotsProvider = lazyGridStaggeredGridSlotsProvider;
        this.modifier = modifier;
        this.contentPadding = paddingValues;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Orientation orientation = Orientation.Vertical;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Example: changed 0 gives 0|1 = 1 before updating, and changed 6 gives 7. The second
        // word, if 0, is updated from 0.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // The horizontal spacing comes before the vertical one, as in the constructor. Swapping
        // the two would exchange the gaps without any type error, because both are floats.
        LazyStaggeredGridKt.a(this.state, this.slotsProvider, this.modifier, this.contentPadding, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.horizontalSpacing, this.verticalSpacing, this.content, composer, a, a2);
        return Unit.INSTANCE;
    }
}
