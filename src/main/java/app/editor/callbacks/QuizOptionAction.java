/*
 * Binds a one-argument callback to a quiz option, so that calling the wrapper passes the option's
 * id to the callback and returns Unit.INSTANCE. The id is read at call time, not at construction,
 * so it reflects the option object when invoked.
 */
package app.editor.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState;

/**
 * Passes the option's id to the callback; every kind behaves the same.
 */
public final class QuizOptionAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final EditQuizButtonsState.Option option;

    public QuizOptionAction(Function1 callback, EditQuizButtonsState.Option option, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.option = option;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // option must be non-null by the time of the call, or getId throws a
                // NullPointerException.
                this.callback.invoke(this.option.getId());
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.option.getId());
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.option.getId());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.option.getId());
                return Unit.INSTANCE;
        }
    }
}
