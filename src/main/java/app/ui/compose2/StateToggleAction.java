/*
 * Packs many small actions on one MutableState into a single Function0, chosen by kind. Most kinds
 * write a fixed true, false or null and return Unit. Kinds 0, 22 and 26 flip a stored Boolean.
 * Kinds 5, 8 and 9 instead read the state as a Function1 and return new lazy list, grid or
 * staggered grid interval content built from it. Every write goes to the state object passed at
 * construction.
 */
package app.ui.compose2;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountScreenKt;

/*
  StateToggleAction

  Updates or reads a MutableState; the action is chosen by kind.
 */

public final class StateToggleAction implements Function0 {

  /**
   * Any value outside 0 to 28 takes the default branch, which writes true.
   */
  public final int kind;
  /**
   * The stored type must fit the kind: a non-null Boolean for the toggles and a Function1 for
   * kinds 5, 8 and 9. Kinds that only write accept any stored type.
   */
  public final MutableState state;

  public StateToggleAction(final MutableState state, final int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
     switch(this.kind) {
       case 0:
         MutableState toggleState = this.state;
         // With false stored this writes true. A null value throws when unboxed, and a non-Boolean
         // value fails the cast.
         toggleState.setValue(!(Boolean)toggleState.getValue());
         return Unit.INSTANCE;

       case 1:
          TextStyle textStyle = DonationAmountScreenKt.amountTextStyle;
          this.state.setValue(Boolean.FALSE);
          return Unit.INSTANCE;

       case 2:
          this.state.setValue(null);
          return Unit.INSTANCE;

       case 3:
         MutableState clearedState = this.state;
         clearedState.setValue(null);
         return Unit.INSTANCE;

       case 4:
          MutableState resetState = this.state;
          resetState.setValue(null);
          return Unit.INSTANCE;

       case 5:
          MutableState listContentState = this.state;
          // Each call builds a new content object from the function stored at that moment, so a
          // later change to the state shows only in later calls.
          return new LazyListIntervalContent((Function1)listContentState.getValue());

       case 6:
          this.state.setValue(Boolean.FALSE);
          return Unit.INSTANCE;

       case 7:
          MutableState pendingState = this.state;
          pendingState.setValue(null);
          return Unit.INSTANCE;

       case 8:
          MutableState gridContentState = this.state;
          // Same pattern as kind 5, with the state's function wrapped as grid content.
          return new LazyGridIntervalContent((Function1)gridContentState.getValue());

       case 9:
          MutableState staggeredContentState = this.state;
          // Same pattern again, this time as staggered grid content.
          return new LazyStaggeredGridIntervalContent((Function1)staggeredContentState.getValue());

       case 10:
          MutableState selectedState = this.state;
          selectedState.setValue(null);
          return Unit.INSTANCE;

       case 11:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 12:
         MutableState currentState = this.state;
         currentState.setValue(null);
         return Unit.INSTANCE;

       case 13:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 14:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 15:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 16:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 17:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 18:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 19:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 20:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 21:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 22:
         MutableState object = this.state;
         // Same toggle as kind 0, so two calls in a row restore the original value.
         object.setValue(!(Boolean)object.getValue());
         return Unit.INSTANCE;

       case 23:
         this.state.setValue(Boolean.FALSE);
         return Unit.INSTANCE;

       case 24:
         this.state.setValue(Boolean.TRUE);
         return Unit.INSTANCE;

       case 25:
          this.state.setValue(Boolean.FALSE);
          return Unit.INSTANCE;

       case 26:
          MutableState flagState = this.state;
          // A third copy of the toggle, with the same null and type rules as kind 0.
          flagState.setValue(!(Boolean)flagState.getValue());
          return Unit.INSTANCE;

       case 27:
          this.state.setValue(Boolean.FALSE);
          return Unit.INSTANCE;

       case 28:
          this.state.setValue(Boolean.FALSE);
          return Unit.INSTANCE;

       // Covers kind 29 and every other unlisted value, including negatives.
       default:
          this.state.setValue(Boolean.TRUE);
          return Unit.INSTANCE;

     }
  }
}
