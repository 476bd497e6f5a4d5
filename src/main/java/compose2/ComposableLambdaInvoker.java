package compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays a six-argument ComposableLambdaImpl with arguments captured at construction. p3 is typed
 * Boolean and the rest are Object.
 */
public final class ComposableLambdaInvoker implements Function2 {
    public final ComposableLambdaImpl lambda;
    public final Object p1;
    public final Object p2;
    public final Boolean p3;
    public final Object p4;
    public final Object p5;
    public final Object p6;
    public final int changed;

    public ComposableLambdaInvoker(ComposableLambdaImpl composableLambdaImpl, Object obj, Object obj2, Boolean bool, Object obj3, Object obj4, Object obj5, int i) {
        this.lambda = composableLambdaImpl;
        this.p1 = obj;
        this.p2 = obj2;
        this.p3 = bool;
        this.p4 = obj3;
        this.p5 = obj4;
        this.p6 = obj5;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null second argument throws NullPointerException. Otherwise its value is ignored.
        obj2.getClass();
        // The OR forces bit 0 on whatever a returns: 6 becomes 7, and 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
        this.lambda.invoke(this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, composer, changed);
        return Unit.INSTANCE;
    }
}
