/*
 * Lets a DaoQueryFunction serve as a java.util.function.Predicate by passing each tested item to
 * it.
 */
package app.ui.compose2;

import java.util.function.Predicate;

import app.lambdas.DaoQueryFunction;
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel;

/*
   Adapts a one-argument boolean function to java.util.function.Predicate.
 */

public final class PredicateAdapter implements Predicate {

  public final DaoQueryFunction filter;

  public PredicateAdapter(final DaoQueryFunction filter) {
    this.filter = filter;
  }


  @Override
  public final boolean test(final Object item) {
    final int cmp = GalleryViewModel.INITIAL_INDEX;
    // A null or non-Boolean result throws when it is cast and unboxed.
    return (Boolean) this.filter.invoke(item);
  }
}
