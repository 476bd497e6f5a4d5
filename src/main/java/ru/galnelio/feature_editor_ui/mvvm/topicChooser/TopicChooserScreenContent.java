/*
 * Supplies the body of the topic chooser screen as a two-argument function that takes a Composer
 * and an int of flags. It turns the view model's state and toolbarState into State holders with
 * FlowExtKt.c. It wraps the two callbacks it was constructed with, builds two more that are bound
 * to the view model, and passes everything to TopicChooserScreenKt.TopicChooserContent.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;
import androidx.lifecycle.compose.FlowExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.feature_editor_ui.ktx.RememberLambdaKt;
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserState;
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserToolbarState;

public final class TopicChooserScreenContent implements Function2 {
    public final Function1 onQueryChange;
    public final Function0 onBackClick;
    public final TopicChooserViewModel viewModel;

    /**
     * onQueryChange and onBackClick come from the caller. Only onFilteredTextChanged and
     * onSearchClicked are bound to the view model inside invoke.
     */
    public TopicChooserScreenContent(TopicChooserViewModel viewModel, Function1 onQueryChange, Function0 onBackClick) {
        this.viewModel = viewModel;
        this.onQueryChange = onQueryChange;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // Both holders are created on each run of the guarded branch. Their values are read
            // only at the call below, so the content receives the latest state and toolbar state
            // together.
            State state = FlowExtKt.c(this.viewModel.state, null, composer, 7);
            State toolbarState = FlowExtKt.c(this.viewModel.toolbarState, null, composer, 7);
            // These caller-supplied callbacks skip the check on the view model. They are passed
            // straight to the wrappers, because they do not depend on it.
            Function1 onQueryChange = RememberLambdaKt.rememberFunction1(composer, this.onQueryChange);
            Function0 onBackClick = RememberLambdaKt.rememberFunction0(this.onBackClick, composer);
            // Each callback is remembered until the view model instance changes.
            boolean invalid = composer.z(this.viewModel);
            Object remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                // The arity of 1 and the descriptor show that onFilteredTextChanged takes a single
                // String.
                remembered = new TopicChooserScreenKt$TopicChooserScreen$1$1$1(1, this.viewModel, TopicChooserViewModel.class, "onFilteredTextChanged", "onFilteredTextChanged(Ljava/lang/String;)V", 0);
                composer.q(remembered);
            }
            Function1 onFilteredTextChanged = RememberLambdaKt.rememberFunction1(composer, (Function1) (KFunction) remembered);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new TopicChooserScreenKt$TopicChooserScreen$1$2$1(0, this.viewModel, TopicChooserViewModel.class, "onSearchClicked", "onSearchClicked()V", 0);
                composer.q(remembered);
            }
            // The onSearchClicked reference is wrapped inline here rather than held in a local.
            // Positions in this call decide which callback goes to which parameter, so
            // onFilteredTextChanged and onQueryChange must not be swapped.
            TopicChooserScreenKt.TopicChooserContent(null, (TopicChooserState) state.getValue(), (TopicChooserToolbarState) toolbarState.getValue(), onFilteredTextChanged, onQueryChange, RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer), onBackClick, composer, 0);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
