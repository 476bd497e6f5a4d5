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

/**
 * Holds every argument of LazyStaggeredGridKt.a, with two flag words, so the call can be repeated
 * with a new composer. The fields are passed by position in declaration order.
 */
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
    public final int changed;
    public final int changedFlags;

    /**
     * horizontalSpacing and verticalSpacing are both floats. Swapping f and f2 would still compile
     * but pass the spacings reversed.
     */
    public StaggeredGridVerticalContent(LazyStaggeredGridState lazyStaggeredGridState, LazyGridStaggeredGridSlotsProvider lazyGridStaggeredGridSlotsProvider, Modifier modifier, PaddingValues paddingValues, FlingBehavior flingBehavior, boolean z, OverscrollEffect overscrollEffect, float f, float f2, Function1 function1, int i, int i2) {
        Orientation orientation = Orientation.Vertical;
        this.state = lazyStaggeredGridState;
        this.slotsProvider = lazyGridStaggeredGridSlotsProvider;
        this.modifier = modifier;
        this.contentPadding = paddingValues;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = z;
        this.overscrollEffect = overscrollEffect;
        this.horizontalSpacing = f;
        this.verticalSpacing = f2;
        this.content = function1;
        this.changed = i;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Orientation orientation = Orientation.Vertical;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 set. For example, changed 4 becomes 5, while
        // changedFlags 4 reaches updateChangedFlags as 4.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        LazyStaggeredGridKt.a(this.state, this.slotsProvider, this.modifier, this.contentPadding, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.horizontalSpacing, this.verticalSpacing, this.content, composer, a, a2);
        return Unit.INSTANCE;
    }
}
