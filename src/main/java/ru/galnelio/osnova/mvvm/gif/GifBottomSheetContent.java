/*
 * Draws the GIF bottom sheet body for Compose as a two-argument function taking the Composer and
 * the changed-flags int. It reads the current GifState and builds or reuses five function
 * references bound to GifViewModel. It then passes them, with the shared staggered grid state, to
 * GifBottomSheetKt.GifContent. User actions therefore flow from GifContent straight into the view
 * model's handlers, and new state flows back in through the State field.
 */
package ru.galnelio.osnova.mvvm.gif;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.osnova.mvvm.gif.model.GifState;

public final class GifBottomSheetContent implements Function2 {
    public final LazyStaggeredGridState gridState;
    public final GifViewModel viewModel;
    public final State gifState;

    public GifBottomSheetContent(LazyStaggeredGridState lazyStaggeredGridState, GifViewModel gifViewModel, State state) {
        this.gridState = lazyStaggeredGridState;
        this.viewModel = gifViewModel;
        this.gifState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // The first argument is bit 0 of the flags, and the second is false only when the low two
        // bits equal 2. For example, flags 2 give 0 and false, while flags 3 give 1 and true. When
        // p returns false, the else branch calls F and GifContent is not called.
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // Reading the State's value inside this lambda makes a later change to it run the
            // lambda again, so GifContent always gets the newest GifState.
            GifState value = (GifState) this.gifState.getValue();
            GifViewModel viewModel = this.viewModel;

            // Each callback is remembered and recreated only when the view model instance changes
            boolean contentRequestedChanged = composer.z(viewModel);
            Object onContentRequested = composer.x();
            if (contentRequestedChanged || onContentRequested == Composer.Companion.b) {
                // Kotlin function reference: the leading 0 is the arity, and the "()V" descriptor
                // marks onContentRequested as taking no argument and returning void, which matches
                // the Function0 cast below.
                OnContentRequestedReference reference = new OnContentRequestedReference(0,
                        viewModel, GifViewModel.class, "onContentRequested", "onContentRequested()V", 0);
                composer.q(reference);
                onContentRequested = reference;
            }
            // The double cast only succeeds if the slot holds a reference of the matching arity,
            // which the branch above ensures by storing exactly that object.
            Function0 contentRequestedCallback = (Function0) (KFunction) onContentRequested;

            boolean bannerClickChanged = composer.z(viewModel);
            Object onBannerButtonClicked = composer.x();
            if (bannerClickChanged || onBannerButtonClicked == Composer.Companion.b) {
                OnBannerButtonClickedReference reference = new OnBannerButtonClickedReference(0,
                        viewModel, GifViewModel.class, "onBannerButtonClicked", "onBannerButtonClicked()V", 0);
                composer.q(reference);
                onBannerButtonClicked = reference;
            }
            Function0 bannerClickCallback = (Function0) (KFunction) onBannerButtonClicked;

            boolean searchTextChanged = composer.z(viewModel);
            Object onSearchTextChanged = composer.x();
            if (searchTextChanged || onSearchTextChanged == Composer.Companion.b) {
                // This reference and the next two have arity 1 and the (Ljava/lang/String;)V
                // descriptor, so each handler takes one String and is cast to Function1.
                OnSearchTextChangedReference reference = new OnSearchTextChangedReference(1,
                        viewModel, GifViewModel.class, "onSearchTextChanged", "onSearchTextChanged(Ljava/lang/String;)V", 0);
                composer.q(reference);
                onSearchTextChanged = reference;
            }
            Function1 searchTextCallback = (Function1) (KFunction) onSearchTextChanged;

            boolean gifClickChanged = composer.z(viewModel);
            Object onGifClick = composer.x();
            if (gifClickChanged || onGifClick == Composer.Companion.b) {
                OnGifClickReference reference = new OnGifClickReference(1,
                        viewModel, GifViewModel.class, "onGifClick", "onGifClick(Ljava/lang/String;)V", 0);
                composer.q(reference);
                onGifClick = reference;
            }
            Function1 gifClickCallback = (Function1) (KFunction) onGifClick;

            boolean gifLongClickChanged = composer.z(viewModel);
            Object onGifLongClick = composer.x();
            if (gifLongClickChanged || onGifLongClick == Composer.Companion.b) {
                OnGifLongClickReference reference = new OnGifLongClickReference(1,
                        viewModel, GifViewModel.class, "onGifLongClick", "onGifLongClick(Ljava/lang/String;)V", 0);
                composer.q(reference);
                onGifLongClick = reference;
            }
            Function1 gifLongClickCallback = (Function1) (KFunction) onGifLongClick;

            // The grid state passes through unchanged, so its scroll position belongs to whoever
            // built this object and survives recomposition of this content.
            GifBottomSheetKt.GifContent(null, value, this.gridState, contentRequestedCallback, bannerClickCallback,
                    searchTextCallback, gifClickCallback, gifLongClickCallback, composer, 0);
        } else {
            composer.F();
        }
        // Unit.INSTANCE is returned on both branches because the Function2 result carries no data.
        return Unit.INSTANCE;
    }
}
