/*
 * Supplies the current string of an EditButtonViewModel's title state (variant 0) or, for any
 * other variant, its text state. Each call reads the state anew, so results follow later changes
 * to the view model.
 */
package app.ui.callbacks;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import kotlin.jvm.functions.Function0;

import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonViewModel;

public final class EditButtonTextGetter implements Function0 {
    public final int variant;
    public final EditButtonViewModel viewModel;

    public EditButtonTextGetter(EditButtonViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return (String) ((SnapshotMutableStateImpl) this.viewModel.getTitleState()).getValue();
            default:
                return (String) ((SnapshotMutableStateImpl) this.viewModel.getTextState()).getValue();
        }
    }
}
