package ru.galnelio.osnova.dialog.mediaOptionsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


/**
 * Clipboard success callback taking the message's string resource; the view model shows it in a
 * snackbar.
 */
public final class CopyMediaUrlAction implements Function1<Integer, Unit> {
    public final MediaOptionsViewModel viewModel;

    public CopyMediaUrlAction(MediaOptionsViewModel mediaOptionsViewModel) {
        this.viewModel = mediaOptionsViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Integer messageRes) {
        this.viewModel.copyMediaUrl(messageRes);
        return Unit.INSTANCE;
    }
}
