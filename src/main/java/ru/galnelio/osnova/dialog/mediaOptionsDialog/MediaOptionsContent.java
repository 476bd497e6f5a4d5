/*
 * Compose content for the media options dialog. Each composition reads the current item list from
 * the dialog's state and takes the dialog's view model. It then draws MediaOptionsScreen with the
 * items and a click callback bound to the view model's onItemClicked. The callback object is
 * remembered through the composer and reused across compositions unless the check below asks for a
 * new one.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionsScreenKt;

public final class MediaOptionsContent implements Function2 {
    public final MediaOptionsDialog dialog;
    public final State mediaItems;

    public MediaOptionsContent(MediaOptionsDialog mediaOptionsDialog, MutableState mutableState) {
        this.dialog = mediaOptionsDialog;
        this.mediaItems = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int flags) {
        // The first argument is the lowest bit of flags; the second is whether the two low bits
        // differ from 2, so for flags 2 it is false. A false result calls composer.F and draws
        // nothing.
        if (!composer.p(flags & 1, (flags & 3) != 2)) {
            composer.F();
            return;
        }
        OpaqueKey key = ComposerKt.a_3;
        Dp.Companion dpCompanion = Dp.Companion;
        Modifier modifier = PaddingKt.h(Modifier.Companion, 0.0f, 4, 1);
        // Reading the state's value during composition ties this content to that state, so a new
        // list leads to recomposition.
        ImmutableList items = (ImmutableList) this.mediaItems.getValue();
        MediaOptionsViewModel viewModel = this.dialog.getViewModel();
        boolean changed = composer.z(viewModel);
        Object rememberedValue = composer.x();
        // A new reference is built and stored only when composer.z returns true for the view model
        // or the value from composer.x equals Composer.Companion.b; otherwise the stored one is
        // reused.
        if (changed || rememberedValue == Composer.Companion.b) {
            rememberedValue = new MediaOptionsDialog$onCreateView$1$1$1$1$1$1(1, viewModel, MediaOptionsViewModel.class, "onItemClicked", "onItemClicked(I)V", 0);
            composer.q(rememberedValue);
        }
        // Cast to KFunction and then to Function1, so the screen receives a one-argument callback
        // for onItemClicked, which takes an int per its descriptor.
        MediaOptionsScreenKt.MediaOptionsScreen(modifier, items, (Function1) ((KFunction) rememberedValue), composer, 6);
    }
}
