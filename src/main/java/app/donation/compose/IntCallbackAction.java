/*
 * Zero-argument action that calls the stored Function1 with the stored int, boxed as an Integer,
 * and returns Unit.
 */
package app.donation.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
  public final int kind;
  public final Function1 callback;
  public final int argument;

  public IntCallbackAction(int argument, int kind, Function1 callback) {
    this.kind = kind;
    this.callback = callback;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    // Both branches are identical, so kind has no effect on the call; the callback's return value
    // is discarded.
    switch (kind) {
      case 0:
        callback.invoke(Integer.valueOf(argument));
        return Unit.INSTANCE;
      default:
        callback.invoke(Integer.valueOf(argument));
        return Unit.INSTANCE;
    }
  }
}
