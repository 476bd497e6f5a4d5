/*
 * Captures one call to either GifBottomSheetKt.GifContent or GalleryScreenKt.GalleryContent and
 * makes it again when invoked with a composer. Each constructor fixes kind and maps its arguments
 * onto three untyped slots, a Function-typed slot and typed callback fields. invoke casts the
 * slots back according to kind and passes updateChangedFlags(1) as the changed mask.
 */
package app.gallery.compose;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_gallery.mvvm.GalleryScreenKt;
import ru.galnelio.feature_gallery.mvvm.model.GalleryState;
import ru.galnelio.osnova.mvvm.gif.GifBottomSheetKt;
import ru.galnelio.osnova.mvvm.gif.model.GifState;

/**
 * Recomposition entry for the gif grid (kind 0) or the gallery screen (kind 1).
 */
public final class GalleryComposableWrapper implements Function2 {
    public final int kind;
    /**
     * first to third hold the modifier, gif state and grid state for kind 0, and the gallery
     * state, pager state and Function2 content for kind 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 onClose;
    /**
     * Typed as kotlin.Function because it holds a Function0 for kind 0 and a Function1 for kind 1.
     * Each branch casts it to the type its constructor stored.
     */
    public final Function fourth;
    /**
     * onClose and onFirstChange to onThirdChange are set by both constructors and read without
     * casts. In GifContent, onClose comes before secondAction, while in GalleryContent it is the
     * last callback.
     */
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function1 onThirdChange;

    public GalleryComposableWrapper(Modifier modifier, GifState gifState, LazyStaggeredGridState gridState,
            Function0 onClose, Function0 secondAction, Function1 onFirstChange,
            Function1 onSecondChange, Function1 onThirdChange, int changed) {
        this.kind = 0;
        this.first = modifier;
        this.second = gifState;
        this.third = gridState;
        this.onClose = onClose;
        this.fourth = secondAction;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onThirdChange = onThirdChange;
    }

    public GalleryComposableWrapper(GalleryState galleryState, PagerState pagerState, Function2 content,
            Function1 onFirstChange, Function1 onSecondChange, Function1 onThirdChange,
            Function1 onFourthChange, Function0 onClose, int changed) {
        this.kind = 1;
        this.first = galleryState;
        this.second = pagerState;
        this.third = content;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onThirdChange = onThirdChange;
        this.fourth = onFourthChange;
        this.onClose = onClose;
    }

    /**
     * Both branches cast changed to Integer first, so a null value throws a NullPointerException
     * and another type a ClassCastException. The value itself is not read further.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // kind is final and set only to 0 or 1, so the default branch handles kind 1.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.first;
                GifState gifState = (GifState) this.second;
                LazyStaggeredGridState lazyStaggeredGridState = (LazyStaggeredGridState) this.third;
                Function0 secondAction = (Function0) this.fourth;
                ((Integer) changed).getClass();
                // The mask passed on is updateChangedFlags(1), built from the constant 1 with bit
                // 0 set, rather than from any captured value.
                GifBottomSheetKt.GifContent(modifier, gifState, lazyStaggeredGridState, this.onClose, secondAction, this.onFirstChange, this.onSecondChange, this.onThirdChange, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                GalleryState galleryState = (GalleryState) this.first;
                PagerState pagerState = (PagerState) this.second;
                Function2 content = (Function2) this.third;
                Function1 onFourthChange = (Function1) this.fourth;
                ((Integer) changed).getClass();
                GalleryScreenKt.GalleryContent(galleryState, pagerState, content, this.onFirstChange, this.onSecondChange, this.onThirdChange, onFourthChange, this.onClose, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
