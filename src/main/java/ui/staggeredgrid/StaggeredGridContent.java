/*
 * Two-argument function that replays a fixed-column staggered grid call. The constructor keeps
 * every argument and the caller's changed flags. invoke takes a Composer and passes the same
 * values, in the same order, to LazyStaggeredGridDslKt.a with recomputed flags. No field changes
 * after construction, so each invocation repeats an identical call.
 */
package ui.staggeredgrid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StaggeredGridContent implements Function2 {
    public final StaggeredGridCells.Fixed cells;
    public final Modifier modifier;
    public final LazyStaggeredGridState state;
    public final PaddingValues contentPadding;
    public final float spacing;
    public final Arrangement.Horizontal horizontalArrangement;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final Function1 content;
    /**
     * Flags from the original call. invoke sets bit 0 before updateChangedFlags, so 4 becomes 5
     * and 5 stays 5.
     */
    public final int changed;

    public StaggeredGridContent(StaggeredGridCells.Fixed staggeredGridCells$Fixed, Modifier modifier, LazyStaggeredGridState lazyStaggeredGridState, PaddingValues paddingValues, float spacing, Arrangement.Horizontal horizontal, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed) {
        this.cells = staggeredGridCells$Fixed;
        this.modifier = modifier;
        this.state = lazyStaggeredGridState;
        this.contentPadding = paddingValues;
        this.spacing = spacing;
        this.horizontalArrangement = horizontal;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The argument order matches the constructor's, with the composer and the recomputed flags
        // last. Reordering would hand values to the wrong parameters, since several share types,
        // such as the spacing and the boolean.
        LazyStaggeredGridDslKt.a(this.cells, this.modifier, this.state, this.contentPadding, this.spacing, this.horizontalArrangement, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, composer, a);
        return Unit.INSTANCE;
    }
}
