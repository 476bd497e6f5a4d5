/*
 * Combines two zero-argument functions into one that calls first, then second, and returns Unit;
 * both kind branches run the same sequence.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CombinedAction implements Function0
{
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public CombinedAction(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The calls run in order with no exception handling, so if first throws, second is
                // never called.
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }

            default: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
