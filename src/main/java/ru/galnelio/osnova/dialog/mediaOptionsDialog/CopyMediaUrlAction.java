package ru.galnelio.osnova.dialog.mediaOptionsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

/**
 * Click handler taking an item index. It launches copyMediaUrl for that index in the view model's
 * scope and does no range check here.
 */
public final class CopyMediaUrlAction implements Function1 {
    public final MediaOptionsViewModel viewModel;

    public CopyMediaUrlAction(MediaOptionsViewModel mediaOptionsViewModel) {
        this.viewModel = mediaOptionsViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int index) {
        BuildersKt.c(this.viewModel.viewModelScope, null, null, new MediaOptionsViewModel$copyMediaUrl$1$1(this.viewModel, index, null), 3);
    }
}
