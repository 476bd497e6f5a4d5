/*
 * Builds a zero-argument callback that first runs the given function and then posts a dialog
 * action to the view model. Kind 0 posts ShowSelectImageDialog, and any other kind posts
 * ShowTakeImageDialog.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel;

public final class ImageDialogAction implements Function0
{
    public final int kind;
    public final Function0 function;
    public final EditPersonViewModel viewModel;

    public ImageDialogAction(Function0 function, EditPersonViewModel viewModel, int kind) {
        this.kind = kind;
        this.function = function;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The wrapped function runs before setValue, so its effects happen before the
                // action is published; if it throws, no action is posted.
                function.invoke();
                viewModel.action.setValue(EditPersonViewModel.Action.ShowSelectImageDialog.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                function.invoke();
                viewModel.action.setValue(EditPersonViewModel.Action.ShowTakeImageDialog.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
