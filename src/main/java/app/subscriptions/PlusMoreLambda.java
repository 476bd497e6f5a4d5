/*
 * Supplies one of three objects for PlusMoreFragment through a single Function0, and the kind
 * fixed at construction picks which one. Kind 0 builds a new KonfettiView on the fragment's
 * context. Kind 1 resolves four colour resources into Integer values and passes them to
 * CollectionsKt.Q. Any other kind wraps the fragment in a new
 * PlusMoreFragment$proceedCallback$2$1. Kinds 0 and 1 call requireContext, which throws while the
 * fragment has no context.
 */
package app.subscriptions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import nl.dionsegijn.konfetti.KonfettiView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment;
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment$proceedCallback$2$1;

/*
  PlusMoreLambda

  Creates the konfetti view, the konfetti colour list or the proceed
  callback for PlusMoreFragment, depending on kind.
 */

public final class PlusMoreLambda implements Function0 {

  /**
   * Only 0 and 1 have their own branches; every other value, negatives included, falls to the
   * callback branch.
   */
  public final int kind;
  public final PlusMoreFragment fragment;

  public PlusMoreLambda(final PlusMoreFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {

    switch(kind) {
      case 0:
        PlusMoreFragment target = fragment;

        Context context = target.requireContext();
        return new KonfettiView(context);

      case 1:
        PlusMoreFragment host = fragment;
        Context first = host.requireContext();
        int color = ContextCompat.getColor(first, R.color.konfetti_yellow);

        Context second = host.requireContext();
        int color2 = ContextCompat.getColor(second, R.color.konfetti_orange);

        Context third = host.requireContext();
        int color3 = ContextCompat.getColor(third, R.color.konfetti_pink);

        Context forth = host.requireContext();
        int color4 = ContextCompat.getColor(forth, R.color.konfetti_purple);

        // The colours stay in the order yellow, orange, pink, purple, and a new array is built on
        // each call.
        return CollectionsKt.Q(new Integer[]{color, color2, color3, color4});

     default:
        return new PlusMoreFragment$proceedCallback$2$1(fragment);
   }
  }
}
