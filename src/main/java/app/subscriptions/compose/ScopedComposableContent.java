/*
 * Compose restart lambda that calls one of three composables again with captured arguments. The
 * constructor that built it decides which one: the Function2 constructor gives kind 2
 * (PredictiveBackHandlerKt.a), the three-argument Modifier constructor gives kind 0 (CheckBox),
 * and the four-argument one gives kind 1 (ListMarker). Each call takes the composer from the first
 * argument and only unboxes the second.
 */
package app.subscriptions.compose;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_post.ui.block.ListBlockKt;
import ru.galnelio.feature_subscriptions_impl.ui.CheckBoxKt;

public final class ScopedComposableContent implements Function2 {

  public final int kind;
  public final boolean enabled;
  public final int changed;
  /**
   * Holds a Modifier for kinds 0 and 1 and a Function2 for kind 2. invoke casts it according to
   * kind, so each constructor must keep this pairing.
   */
  public final Object content;

  public ScopedComposableContent(boolean enabled, Function2 content, int changed) {
    this.kind = 2;
    this.enabled = enabled;
    this.content = content;
    this.changed = changed;
  }

  public ScopedComposableContent(Modifier content, boolean enabled, int changed) {
    this.kind = 0;
    this.content = content;
    this.enabled = enabled;
    this.changed = changed;
  }

  /**
   * The kind field is set to 1 here whatever value the last parameter carries; that parameter is
   * not stored.
   */
  public ScopedComposableContent(Modifier content, int changed, boolean enabled, int kind) {
    this.kind = 1;
    this.content = content;
    this.changed = changed;
    this.enabled = enabled;
  }

  @Override
  public final Object invoke(Object composer, Object i) {
    switch (kind) {
      case 0:
        Modifier modifier = (Modifier) content;
        Composer composerw = (Composer) composer;
        ((Integer) i).intValue();
        // changed | 1 sets bit 0; for example, 4 becomes 5 before RecomposeScopeImplKt.a receives
        // it.
        int iw = RecomposeScopeImplKt.a(changed | 1);
        CheckBoxKt.CheckBox(modifier, enabled, composerw, iw);
        return Unit.INSTANCE;

      case 1:
        Modifier modifier2 = (Modifier) content;
        Composer composer1 = (Composer) composer;
        ((Integer) i).intValue();
        // Here changed is passed to ListMarker as an ordinary argument, and the flags given to
        // RecomposeScopeImplKt.a are the constant 7.
        int j = RecomposeScopeImplKt.a(7);
        ListBlockKt.ListMarker(modifier2, changed, enabled, composer1, j);
        return Unit.INSTANCE;

      default:
        Function2 content = (Function2) this.content;
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // Same flag handling as kind 0: bit 0 of changed is set, and the result goes to
        // PredictiveBackHandlerKt.a with enabled and the content.
        int j2 = RecomposeScopeImplKt.a(changed | 1);
        PredictiveBackHandlerKt.a(enabled, content, composer2, j2);
        return Unit.INSTANCE;

    }
  }
}
