/*
 * Places measured staggered-grid items into a Placeable.PlacementScope, in one of two modes chosen
 * by which constructor was used. Mode 0 sets the scope's a flag, runs a mode-1 placer over the
 * same items, clears the flag, and then reads measureContext.a.u. Mode 1 walks every item and
 * every placeable in it. It computes each offset, directly or through the item's animation, adds
 * the context's i value, and places the placeable with or without the animation's graphics layer.
 */
package ui.staggeredgrid;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasuredItem;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntOffset;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StaggeredItemPlacer implements Function1 {
    /**
     * Set only by the constructors: 0 for (context, list, scope) and 1 for (list, context, scope).
     * Swapping the first two arguments picks the other mode.
     */
    public final int mode;
    public final LazyStaggeredGridMeasureContext measureContext;
    /**
     * Expected to hold only LazyStaggeredGridMeasuredItem instances; any other element fails the
     * cast in mode 1.
     */
    public final ArrayList items;
    public final LazyLayoutMeasureScope measureScope;

    public StaggeredItemPlacer(LazyStaggeredGridMeasureContext lazyStaggeredGridMeasureContext, ArrayList arrayList, LazyLayoutMeasureScope lazyLayoutMeasureScope) {
        this.mode = 0;
        this.measureContext = lazyStaggeredGridMeasureContext;
        this.items = arrayList;
        this.measureScope = lazyLayoutMeasureScope;
    }

    public StaggeredItemPlacer(ArrayList arrayList, LazyStaggeredGridMeasureContext lazyStaggeredGridMeasureContext, LazyLayoutMeasureScope lazyLayoutMeasureScope) {
        this.mode = 1;
        this.items = arrayList;
        this.measureContext = lazyStaggeredGridMeasureContext;
        this.measureScope = lazyLayoutMeasureScope;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch (this.mode) {
            case 0: {
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) scopeArg;
                LazyStaggeredGridMeasureContext lazyStaggeredGridMeasureContext = this.measureContext;
                // The inner placer shares this list, context and scope, so both modes see the same
                // items.
                StaggeredItemPlacer staggeredItemPlacer = new StaggeredItemPlacer(this.items, lazyStaggeredGridMeasureContext, this.measureScope);
                // The flag is true only while the inner pass places items, and is set back to
                // false as soon as it returns.
                placementScope.a = true;
                staggeredItemPlacer.invoke(placementScope);
                placementScope.a = false;
                lazyStaggeredGridMeasureContext.a.u.getValue();
                return Unit.INSTANCE;
            }
            default: {
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) scopeArg;
                ArrayList arrayList = this.items;
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    LazyStaggeredGridMeasuredItem lazyStaggeredGridMeasuredItem = (LazyStaggeredGridMeasuredItem) arrayList.get(index);
                    // Read once per item and used for every placeable of that item.
                    boolean lookingAhead = this.measureScope.y0();
                    boolean vertical = lazyStaggeredGridMeasuredItem.d;
                    // Integer.MIN_VALUE in o means the item still lacks that field, and the
                    // message is reported before any placing.
                    if (lazyStaggeredGridMeasuredItem.o == Integer.MIN_VALUE) {
                        InlineClassHelperKt.a("position() should be called first");
                    }
                    List<Placeable> placeables = lazyStaggeredGridMeasuredItem.c;
                    int placeableCount = placeables.size();
                    for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
                        Placeable placeable = placeables.get(placeableIndex);
                        // Example: with vertical true, p = 0 and placeable.b = 300, minOffset is
                        // -300. With vertical false, placeable.a is subtracted instead.
                        int minOffset = lazyStaggeredGridMeasuredItem.p - (vertical ? placeable.b : placeable.a);
                        int maxOffset = lazyStaggeredGridMeasuredItem.q;
                        long offset = lazyStaggeredGridMeasuredItem.t;
                        // Looked up per placeable by index and the item's b value; it may be null,
                        // in which case the placeable gets no layer and is placed plainly.
                        LazyLayoutItemAnimation lazyLayoutItemAnimation = lazyStaggeredGridMeasuredItem.j.a(placeableIndex, lazyStaggeredGridMeasuredItem.b);
                        GraphicsLayer graphicsLayer;
                        if (lazyLayoutItemAnimation != null) {
                            // r is written only on this path and read only on the other, so it
                            // carries the offset from this pass to the next non-lookahead one.
                            if (lookingAhead) {
                                lazyLayoutItemAnimation.r = offset;
                            } else {
                                long previousOffset = lazyLayoutItemAnimation.r;
                                LazyLayoutItemAnimation.s.getClass();
                                // The base is r unless r equals the class constant t, in which
                                // case the item's own offset is used. That base is then combined
                                // with the value held in q.
                                long animatedOffset = IntOffset.d(!IntOffset.b(previousOffset, LazyLayoutItemAnimation.t) ? lazyLayoutItemAnimation.r : offset,
                                        ((IntOffset) ((SnapshotMutableStateImpl) lazyLayoutItemAnimation.q).getValue()).a);
                                // Stop the placement animation when the item stays outside the visible bounds
                                if (lazyStaggeredGridMeasuredItem.g(offset) <= minOffset && lazyStaggeredGridMeasuredItem.g(animatedOffset) <= minOffset
                                        || lazyStaggeredGridMeasuredItem.g(offset) >= maxOffset && lazyStaggeredGridMeasuredItem.g(animatedOffset) >= maxOffset) {
                                    // Example: with minOffset -300, if g(offset) is -400 and
                                    // g(animatedOffset) is -350, both are at or below the bound
                                    // and b() runs. If g(animatedOffset) is -100, it does not.
                                    lazyLayoutItemAnimation.b();
                                }
                                // The animated value replaces the item's offset for the placement
                                // below, even when b() was just called.
                                offset = animatedOffset;
                            }
                            graphicsLayer = lazyLayoutItemAnimation.n;
                        } else {
                            graphicsLayer = null;
                        }
                        // Both the direct and the animated offsets get the context's i value
                        // applied here, just before placing.
                        long placeOffset = IntOffset.d(offset, this.measureContext.i);
                        // m is only recorded outside lookahead, so it holds the last offset
                        // actually placed with an animation present.
                        if (!lookingAhead && lazyLayoutItemAnimation != null) {
                            lazyLayoutItemAnimation.m = placeOffset;
                        }
                        // A layer exists only when an animation was found, so placeables without
                        // one go through the plain y call.
                        if (graphicsLayer != null) {
                            Placeable.PlacementScope.B(placementScope, placeable, placeOffset, graphicsLayer);
                        } else {
                            Placeable.PlacementScope.y(placementScope, placeable, placeOffset);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
