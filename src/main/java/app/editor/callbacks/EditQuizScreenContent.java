/*
 * Holds every argument of one EditQuizScreen call so that the call can be made again when Compose
 * invokes this object with a composer. The constructor only stores values. invoke checks the
 * changed argument, derives a new changed mask from the captured one, and calls EditQuizScreen
 * with the stored arguments in their original order, plus the composer and both masks.
 */
package app.editor.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizScreenKt;

/**
 * Recomposition entry that calls the quiz editor screen again with the captured arguments.
 */
public final class EditQuizScreenContent implements Function2 {
    public final Modifier modifier;
    public final String label;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final boolean isReadOnly;
    public final ImmutableList items;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onSave;
    public final Function1 onTitleChange;
    public final Function0 onDelete;
    public final Function0 onAdd;
    public final Function2 content;
    public final Function1 onOptionChange;
    public final Function0 onClose;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    /**
     * Changed-state mask captured from the original call. invoke forces bit 0 on before passing it
     * through updateChangedFlags.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public EditQuizScreenContent(Modifier modifier, String label, boolean isEnabled, boolean isLoading,
            boolean isReadOnly, ImmutableList items, Function1 onSelect,
            Function0 onBack, Function0 onSave, Function1 onTitleChange,
            Function0 onDelete, Function0 onAdd, Function2 content,
            Function1 onOptionChange, Function0 onClose, Function1 onFirstChange,
            Function1 onSecondChange, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.label = label;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.isReadOnly = isReadOnly;
        this.items = items;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onTitleChange = onTitleChange;
        this.onDelete = onDelete;
        this.onAdd = onAdd;
        this.content = content;
        this.onOptionChange = onOptionChange;
        this.onClose = onClose;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The second argument must be an Integer: the first statement casts it and throws if it is
     * null or of another type. Its value is never read afterwards, because the masks come only
     * from the captured fields.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // ORing in 1 sets bit 0 whatever was captured. For example, a captured mask of 6 becomes 7
        // before updateChangedFlags adjusts it.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The default mask is passed on as captured: it marks parameters, not changed states.
        int updatedDefaultFlags = this.defaultFlags;
        // Argument order must match EditQuizScreen's parameter list exactly, with the composer and
        // both masks last. Swapping two same-typed callbacks, such as two of the Function1 or
        // Function0 slots, would still compile but wire the wrong handler.
        EditQuizScreenKt.EditQuizScreen(this.modifier, label, this.isEnabled, isLoading, isReadOnly, items,
                onSelect, onBack, onSave, onTitleChange, onDelete, onAdd,
                content, onOptionChange, this.onClose, onFirstChange, onSecondChange,
                (Composer) composer, updatedChangedFlags, updatedDefaultFlags);
        return Unit.INSTANCE;
    }
}
