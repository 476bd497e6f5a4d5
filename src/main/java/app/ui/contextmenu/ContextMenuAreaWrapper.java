/*
 * Holds the arguments of one ContextMenuAreaKt.a call so that the call can be made again with
 * whatever Composer is supplied. The second argument to invoke is only cast and null-checked. The
 * flags value passed on always comes from the field set at construction, after setting bit 0 and
 * passing it through RecomposeScopeImplKt.a.
 */
package app.ui.contextmenu;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
   ContextMenuAreaWrapper

   Recomposition lambda that calls ContextMenuAreaKt.a again with the
   stored arguments and the stored flags ORed with 1.
 */

public final class ContextMenuAreaWrapper implements Function2 {

  /**
   * Both branches of invoke run the same steps, so the kind value does not change the outcome.
   */
  public final int kind;
  public final ContextMenuState state;
  public final Function0 onDismiss;
  public final Modifier modifier;
  public final Function1 content;
  /**
   * Fixed at construction, so every invoke on one instance passes the same value to
   * RecomposeScopeImplKt.a.
   */
  public final int flags;


  public ContextMenuAreaWrapper(final ContextMenuState state,
                                final Function0 onDismiss,
                                final Modifier modifier,
                                final Function1 content,
                                final int flag,
                                final int kind) {
    this.kind = kind;
    this.state = state;
    this.onDismiss = onDismiss;
    this.modifier = modifier;
    this.content = content;
    this.flags = flag;
  }

  @Override
  public final Object invoke(final Object composer, final Object flags) {

    switch(this.kind) {
      case 0:
          Composer cmp1 = (Composer)composer;
          ((Integer)flags).getClass();
          // OR with 1 only sets the lowest bit: a stored 6 becomes 7, and a stored 7 stays 7.
          int flag1 = this.flags | 1;

          int value = RecomposeScopeImplKt.a(flag1);
          ContextMenuAreaKt.a(state, onDismiss, modifier, content, cmp1, value);
          return Unit.INSTANCE;

     default:
          Composer cmp2 = (Composer)composer;
          ((Integer)flags).getClass();
          int flag2 = this.flags | 1;

          int value2 = RecomposeScopeImplKt.a(flag2);
          ContextMenuAreaKt.a(state, onDismiss, modifier, content, cmp2, value2);
          return Unit.INSTANCE;
      }
   }
}
