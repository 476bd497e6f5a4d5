/*
 * One Function2 serves two roles, chosen by kind. Kind 0 runs block as composable content under
 * the given Composer. Any other kind asks block for a List, checks each element against the
 * SaverScope, and returns a copy.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.saveable.SaverScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
  ContentOrListSaverLambda

  Depending on kind, either runs a composable block or saves the list
  produced by the block through a SaverScope.
 */

public final class ContentOrListSaverLambda implements Function2 {

  public final int kind;
  public final Function2 block;

  public ContentOrListSaverLambda(final int kind, final Function2 block) {
    this.kind = kind;
    this.block = block;
  }

  @Override
  public final Object invoke(final Object arg1, final Object arg2) {
    switch (this.kind) {
      case 0:
        Composer composer =  (Composer)arg1;
        int changed = (Integer)arg2;
        // The low two bits of changed decide the first argument: changed = 2 gives false, while
        // changed = 3 or 0 gives true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
          Object key = ComposerKt.getInvocation();
          this.block.invoke(composer, 0);
        } else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      default:
        SaverScope scope =  (SaverScope) arg1;
        List items = (List)this.block.invoke(scope, arg2);
        int size = items.size();
        for (int i = 0; i < size; ++i) {
          Object item = items.get(i);
          // Null elements pass without a check; the first element the scope rejects stops saving
          // and reports its index.
          if (item != null && !scope.canBeSaved(item)) {
            String message = "item at index " + i + " can't be saved: " + item;
            throw new IllegalArgumentException(message.toString());
          }
        }
        // An empty list saves as null, not as an empty ArrayList.
        return !items.isEmpty() ? new ArrayList(items) : null;
    }
  }
}
