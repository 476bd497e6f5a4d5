/*
 * Stores the arguments of one call to an editor or donation composable and makes that call again
 * when Compose invokes this object with a composer. Each of the three constructors fixes kind at
 * 0, 1 or 2 and spreads its arguments over the shared fields. invoke switches on kind, casts the
 * generic fields back to the types that constructor stored, and calls EditQuizOption,
 * TopicChooserScreen or DonationAmountContent. The field each value lands in differs per
 * constructor, so the casts in each branch must stay in step with the matching constructor.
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
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountScreenKt;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo;
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState;
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserState;
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserToolbarState;

/**
 * Recomposition entry shared by several screens; the kind selects which composable is called again.
 */
public final class ScreenContentWrapper implements Function2 {
    public final int kind;
    /**
     * first to fourth are untyped slots whose contents depend on kind. Kind 0 stores the modifier,
     * option, firstAction and secondAction. Kind 1 stores the modifier, topic chooser state,
     * toolbar state and onTopicSelect. Kind 2 stores the user info, text, items and done button.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * onChange, onCancel and onConfirm are typed fields set by every constructor, so invoke reads
     * them without casts. Their argument positions differ per target: in TopicChooserScreen,
     * onTopicSelect sits between onChange and onCancel.
     */
    public final Function1 onChange;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final Object fourth;

    public ScreenContentWrapper(Modifier modifier, EditQuizButtonsState.Option option, Function1 onChange,
            Function0 onCancel, Function0 onConfirm, Function0 firstAction, Function0 secondAction, int changed) {
        this.kind = 0;
        this.first = modifier;
        this.second = option;
        this.onChange = onChange;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.third = firstAction;
        this.fourth = secondAction;
    }

    /**
     * Kind 1 keeps onTopicSelect in the untyped fourth slot rather than a typed field, so invoke
     * has to cast it back to Function1.
     */
    public ScreenContentWrapper(Modifier modifier, TopicChooserState topicChooserState,
            TopicChooserToolbarState topicChooserToolbarState,
            Function1 onChange, Function1 onTopicSelect, Function0 onCancel, Function0 onConfirm, int changed) {
        this.kind = 1;
        this.first = modifier;
        this.second = topicChooserState;
        this.third = topicChooserToolbarState;
        this.onChange = onChange;
        this.fourth = onTopicSelect;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    public ScreenContentWrapper(UserInfo userInfo, String text, ImmutableList items,
            DonationAmountParam.DoneButton doneButton, Function1 onChange, Function0 onCancel, Function0 onConfirm,
            int changed) {
        this.kind = 2;
        this.first = userInfo;
        this.second = text;
        this.third = items;
        this.fourth = doneButton;
        this.onChange = onChange;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    /**
     * Each branch casts the second argument to Integer before the call. A null value throws a
     * NullPointerException and another type throws a ClassCastException, so neither reaches the
     * composable.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // In every branch the changed mask passed on is updateChangedFlags(1), starting from the
        // constant 1 with only bit 0 set.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.first;
                EditQuizButtonsState.Option option = (EditQuizButtonsState.Option) this.second;
                Function0 firstAction = (Function0) this.third;
                Function0 secondAction = (Function0) this.fourth;
                ((Integer) changed).getClass();
                EditQuizScreenKt.EditQuizOption(modifier, option, this.onChange, this.onCancel, this.onConfirm,
                        firstAction, secondAction, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Modifier topicModifier = (Modifier) this.first;
                TopicChooserState topicChooserState = (TopicChooserState) this.second;
                TopicChooserToolbarState topicChooserToolbarState = (TopicChooserToolbarState) this.third;
                Function1 onTopicSelect = (Function1) this.fourth;
                ((Integer) changed).getClass();
                TopicChooserScreenKt.TopicChooserScreen(topicModifier, topicChooserState, topicChooserToolbarState,
                        this.onChange, onTopicSelect, this.onCancel, this.onConfirm,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // kind is final and the constructors set it only to 0, 1 or 2, so only instances built
            // by the donation constructor reach this branch.
            default:
                UserInfo userInfo = (UserInfo) this.first;
                String text = (String) this.second;
                ImmutableList items = (ImmutableList) this.third;
                DonationAmountParam.DoneButton doneButton = (DonationAmountParam.DoneButton) this.fourth;
                ((Integer) changed).getClass();
                DonationAmountScreenKt.DonationAmountContent(userInfo, text, items, doneButton,
                        this.onChange, this.onCancel, this.onConfirm,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
