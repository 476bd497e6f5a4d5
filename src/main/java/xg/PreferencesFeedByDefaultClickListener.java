/*
 * Handles clicks in the default-feed preferences dialog. Kind 0 only calls h() on the dialog's
 * navigation controller. Any other kind first starts a coroutine in the view model's scope to
 * notify about the changed feed sorting configuration, then makes the same h() call.
 */
package xg;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultDialog;
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultViewModel;
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultViewModel$notifyAboutChangingFeedSortingConfiguration$$inlined$launchOnScope$default$1;

public final class PreferencesFeedByDefaultClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    public final PreferencesFeedByDefaultDialog dialog;

    public PreferencesFeedByDefaultClickListener(PreferencesFeedByDefaultDialog preferencesFeedByDefaultDialog, int kind) {
        this.kind = kind;
        this.dialog = preferencesFeedByDefaultDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentKt.findNavController(this.dialog).h();
                return;
            default:
                PreferencesFeedByDefaultDialog dialog = this.dialog;
                // The view model comes from the dialog's viewModel holder through getValue(). The
                // cast relies on that holder yielding a PreferencesFeedByDefaultViewModel.
                PreferencesFeedByDefaultViewModel preferencesFeedByDefaultViewModel = (PreferencesFeedByDefaultViewModel) dialog.viewModel.getValue();
                // Notify about the changed sorting configuration, then close the dialog.
                BuildersKt.b(ViewModelKt.getViewModelScope(preferencesFeedByDefaultViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PreferencesFeedByDefaultViewModel$notifyAboutChangingFeedSortingConfiguration$$inlined$launchOnScope$default$1(null,
                                preferencesFeedByDefaultViewModel));
                // The coroutine is only started, not awaited, so this call runs right after the
                // launch. The notification work is tied to the view model's scope rather than to
                // this click.
                FragmentKt.findNavController(dialog).h();
                return;
        }
    }
}
