/*
 * Handles both buttons of the simple auth dialog with one click listener, the action picked by an
 * int variant fixed at construction. On a click it reads the dialog's view model from its
 * viewModel holder. It then launches a coroutine in that view model's scope to run either the
 * confirm or the cancel handler, and dismisses the dialog. Launch returns without waiting for the
 * handler, so the dismiss call right after it does not wait for that work either.
 */
package app.auth.listeners;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialog;
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel;
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel$onCancelClick$$inlined$launchOnScope$default$1;
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel$onConfirmClick$$inlined$launchOnScope$default$1;

public final class AuthDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirm path; any other value, not only 1, selects cancel.
     */
    public final int variant;
    public final AuthSimpleDialog dialog;

    public AuthDialogClickListener(AuthSimpleDialog authSimpleDialog, int variant) {
        this.variant = variant;
        this.dialog = authSimpleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                AuthSimpleDialog authSimpleDialog = this.dialog;
                AuthSimpleDialogViewModel authSimpleDialogViewModel = (AuthSimpleDialogViewModel) authSimpleDialog.viewModel.getValue();
                // getClass() acts only as a null check: a null view model throws
                // NullPointerException here, before anything is launched or the dialog is
                // dismissed.
                authSimpleDialogViewModel.getClass();
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
                // The coroutine belongs to the view model's scope, not to the dialog, and starts
                // with the default start mode and an empty extra context.
                BuildersKt.launch(ViewModelKt.getViewModelScope(authSimpleDialogViewModel), emptyCoroutineContext, coroutineStart, new AuthSimpleDialogViewModel$onConfirmClick$$inlined$launchOnScope$default$1(null, authSimpleDialogViewModel));
                authSimpleDialog.dismiss();
                return;
            default:
                AuthSimpleDialog authSimpleDialog2 = this.dialog;
                AuthSimpleDialogViewModel authSimpleDialogViewModel2 = (AuthSimpleDialogViewModel) authSimpleDialog2.viewModel.getValue();
                authSimpleDialogViewModel2.getClass();
                EmptyCoroutineContext emptyCoroutineContext2 = EmptyCoroutineContext.INSTANCE;
                CoroutineStart coroutineStart2 = CoroutineStart.DEFAULT;
                BuildersKt.launch(ViewModelKt.getViewModelScope(authSimpleDialogViewModel2), emptyCoroutineContext2, coroutineStart2, new AuthSimpleDialogViewModel$onCancelClick$$inlined$launchOnScope$default$1(null, authSimpleDialogViewModel2));
                // As in the confirm path, dismiss runs right after launch and does not wait for
                // the cancel handler.
                authSimpleDialog2.dismiss();
                return;
        }
    }
}
