/*
 * Compose content lambda for the nickname editor. Each call reads the current text, field state
 * and submitting flag from three State holders. It keeps one callback per view model action in the
 * composer and passes the values and callbacks to NicknameEditorScreenKt.NicknameEditorContent.
 * When the check at the top returns false, only composer.F() runs. Unit is returned in both cases.
 */
package ru.galnelio.feature_nickname.mvvm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_nickname.mvvm.model.NicknameFieldState;

public final class NicknameScreenContent implements Function2 {
   public final State<TextFieldValue> textValue;
   public final State<NicknameFieldState> fieldState;
   public final NicknameEditorViewModel viewModel;
   public final State<Boolean> isSubmitting;

   public NicknameScreenContent(NicknameEditorViewModel viewModel, MutableState<TextFieldValue> textValue, MutableState<NicknameFieldState> fieldState, MutableState<Boolean> isSubmitting) {
      this.viewModel = viewModel;
      this.textValue = textValue;
      this.fieldState = fieldState;
      this.isSubmitting = isSubmitting;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The first argument is bit 0 of changed. The second is false only when the low two bits
      // equal 2: changed = 2 gives false, while 0, 1 or 3 give true. The body runs only when this
      // call returns true.
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         OpaqueKey opaqueKey = ComposerKt.a_3;
         TextFieldValue text = (TextFieldValue)this.textValue.getValue();
         NicknameFieldState state = (NicknameFieldState)this.fieldState.getValue();
         // Unboxing throws NullPointerException if the state holds null.
         boolean submitting = (Boolean)this.isSubmitting.getValue();
         NicknameEditorViewModel viewModel = this.viewModel;

         // Each callback is remembered and recreated only when the view model instance changes.
         boolean viewModelChanged = composer.z(viewModel);
         Object onNicknameChanged = composer.x();
         if (viewModelChanged || onNicknameChanged == Composer.Companion.b) {
            // Arity 1 because onNicknameChanged takes a TextFieldValue. The name and JVM
            // descriptor strings identify the bound view model method.
            NicknameEditorScreenKt$NicknameEditorScreen$3$1$1 callback = new NicknameEditorScreenKt$NicknameEditorScreen$3$1$1(1, viewModel, NicknameEditorViewModel.class, "onNicknameChanged", "onNicknameChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V", 0);
            composer.q(callback);
            onNicknameChanged = callback;
         }

         boolean viewModelChangedForBack = composer.z(viewModel);
         Object onBackClicked = composer.x();
         if (viewModelChangedForBack || onBackClicked == Composer.Companion.b) {
            // Arity 0, since onBackClicked takes no arguments; the save callback below is built
            // the same way.
            NicknameEditorScreenKt$NicknameEditorScreen$3$2$1 callback = new NicknameEditorScreenKt$NicknameEditorScreen$3$2$1(0, viewModel, NicknameEditorViewModel.class, "onBackClicked", "onBackClicked()V", 0);
            composer.q(callback);
            onBackClicked = callback;
         }

         boolean viewModelChangedForSave = composer.z(viewModel);
         Object onSaveClicked = composer.x();
         if (viewModelChangedForSave || onSaveClicked == Composer.Companion.b) {
            onSaveClicked = new NicknameEditorScreenKt$NicknameEditorScreen$3$3$1(0, viewModel, NicknameEditorViewModel.class, "onSaveClicked", "onSaveClicked()V", 0);
            composer.q(onSaveClicked);
         }

         // The stored callbacks are cast to the function types the content expects: one taking a
         // TextFieldValue, and two taking nothing.
         NicknameEditorScreenKt.NicknameEditorContent(
            text,
            state,
            submitting,
            (Function1<? super TextFieldValue, Unit>)onNicknameChanged,
            (Function0<Unit>)onBackClicked,
            (Function0<Unit>)onSaveClicked,
            composer,
            0
         );
      } else {
         composer.F();
      }

      return Unit.INSTANCE;
   }
}
