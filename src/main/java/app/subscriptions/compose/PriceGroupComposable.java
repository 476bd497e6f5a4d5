/*
 * Compose lambda for a price group card, in two kinds that nest. Kind 0 wraps AppMaterialTheme
 * around a new kind-1 instance that carries the same state and view. Kind 1 clips a modifier to a
 * rounded shape, adds a border coloured from a resource, and draws PriceGroup with a Function1
 * built around the view. That function is rebuilt only when composerl.z(priceGroupView) returns
 * true or composerl.x() returns Composer.Companion.b; otherwise the value from x is reused.
 */
package app.subscriptions.compose;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.callbacks7.DispatchingFunction;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_subscriptions_impl.ui.PriceGroupView;
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupKt;
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupState;

public final class PriceGroupComposable implements Function2 {
  public final int kind;
  public final PriceGroupState priceGroupState;
  public final PriceGroupView priceGroupView;

  public PriceGroupComposable(PriceGroupState priceGroupState, PriceGroupView priceGroupView, int kind) {
    this.kind = kind;
    this.priceGroupState = priceGroupState;
    this.priceGroupView = priceGroupView;
  }

  @Override
  public final Object invoke(Object composer, Object i) {
    PriceGroupView priceGroupView = this.priceGroupView;
    PriceGroupState priceGroup = this.priceGroupState;
    Composer composerl = (Composer) composer;
    int t = ((Integer) i).intValue();
    switch (kind) {
      case 0:
        // Content runs only when composerl.p returns true. It receives bit 0 of the flags and
        // whether bits 0 and 1 together differ from 2; for example, flags of 2 give p(0, false).
        // Otherwise composerl.F is called and nothing is drawn.
        if (composerl.p(t & 1, (t & 3) != 2)) {
          OpaqueKey opaqueKey = ComposerKt.a_3;
          ThemeKt
              .AppMaterialTheme(null, ComposableLambdaKt.b(468348939, new PriceGroupComposable(priceGroup, priceGroupView, 1), composerl), composerl, 48, 1);
        } else {
          composerl.F();
        }

        return Unit.INSTANCE;

      default:
        // Kind 1 uses the same gate on the flags it receives from the theme's content call.
        if (composerl.p(t & 1, (t & 3) != 2)) {
          OpaqueKey opaqueKey2 = ComposerKt.a_3;
          RoundedCornerShape shape = RoundedCornerShapeKt.a(16);
          Modifier modifier = androidx.compose.foundation.BorderKt
              .a(ClipKt.a(Modifier.Companion, shape), 1, ColorResources_androidKt
                  .a(composerl, ru.artrobot.siliconrus.R.color.plus_advantages_container_border), shape);

          Dp.Companion companion = Dp.Companion;
          // z is checked before x is read, so a true result from z forces a rebuild even when x
          // already holds a usable value.
          boolean property = composerl.z(priceGroupView);
          Object is = composerl.x();
          if (!property) {
            Composer.Companion.getClass();
            // Reuse path: when z returned false and x gave something other than
            // Composer.Companion.b, that value is cast to Function1, passed straight to
            // PriceGroup, and the method returns early.
            if (is != Composer.Companion.b) {
              PriceGroupKt.PriceGroup(modifier, priceGroup, (Function1) is, composerl, 384);
              return Unit.INSTANCE;
            }
          }
          is = new DispatchingFunction(priceGroupView, 5);
          composerl.q(is);
          PriceGroupKt.PriceGroup(modifier, priceGroup, (Function1) is, composerl, 384);
        } else {
          composerl.F();
        }

        return Unit.INSTANCE;
    }
  }
}
