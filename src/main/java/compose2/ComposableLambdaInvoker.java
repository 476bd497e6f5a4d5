package compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays a six-argument ComposableLambdaImpl with arguments captured at construction. arg3 is typed
 * Boolean and the rest are Object.
 */
public final class ComposableLambdaInvoker implements Function2 {
    public final ComposableLambdaImpl lambda;
    public final Object arg1;
    public final Object arg2;
    public final Boolean arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final int changed;

    public ComposableLambdaInvoker(ComposableLambdaImpl lambda, Object arg1, Object arg2, Boolean arg3, Object arg4, Object arg5, Object arg6, int changed) {
        this.lambda = lambda;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // A null second argument throws NullPointerException. Otherwise its value is ignored.
        changedArg.getClass();
        // The OR forces bit 0 on whatever updateChangedFlags returns: 6 becomes 7, and 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
        this.lambda.invoke(this.arg1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, composer, changed);
        return Unit.INSTANCE;
    }
}
