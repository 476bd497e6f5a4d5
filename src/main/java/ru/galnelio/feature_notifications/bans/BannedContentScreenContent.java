/*
 * Compose content lambda for the banned-content screen. It reads the title and parsed text from
 * the view model's state holders and the screen state from its own State. Together with a stored
 * back callback, these go to BannedContentScreenKt.BannedContentBody. When the check at the top
 * returns false, only composer.F() runs, and Unit is returned either way.
 */
package ru.galnelio.feature_notifications.bans;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_notifications.bans.model.BannedContentState;

public final class BannedContentScreenContent implements Function2 {
   public final State<BannedContentState> contentState;
   public final BannedContentViewModel viewModel;

   public BannedContentScreenContent(BannedContentViewModel viewModel, MutableState<BannedContentState> contentState) {
      this.viewModel = viewModel;
      this.contentState = contentState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // Bit 0 of changed is the first argument. The second is false only for low bits equal to 2:
      // changed = 2 gives false, while 0, 1 or 3 give true.
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         OpaqueKey opaqueKey = ComposerKt.a_3;
         BannedContentViewModel viewModel = this.viewModel;
         // These casts require titleState and parsedTextState to hold SnapshotMutableStateImpl instances;
         // any other State type fails here.
         String title = (String)((SnapshotMutableStateImpl)viewModel.getTitleState()).getValue();
         AnnotatedString parsedText = (AnnotatedString)((SnapshotMutableStateImpl)viewModel.getParsedTextState()).getValue();
         // Read on every call so the body gets the latest screen state.
         BannedContentState content = (BannedContentState)this.contentState.getValue();

         // The back callback is remembered and recreated only when the view model instance changes.
         boolean viewModelChanged = composer.z(viewModel);
         Object onBackClicked = composer.x();
         if (viewModelChanged || onBackClicked == Composer.Companion.b) {
            // Arity 0, with the name and descriptor pointing at the view model's onBackClicked()V.
            BannedContentScreenKt$BannedContentScreen$3$1$1 callback = new BannedContentScreenKt$BannedContentScreen$3$1$1(0, viewModel, BannedContentViewModel.class, "onBackClicked", "onBackClicked()V", 0);
            composer.q(callback);
            onBackClicked = callback;
         }

         BannedContentScreenKt.BannedContentBody(
            title, parsedText, content, (Function0<Unit>)onBackClicked, composer, 0
         );
      } else {
         composer.F();
      }

      return Unit.INSTANCE;
   }
}
