/*
 * Replays DiscoveryFilterScreenContent with a sort, a date, three flags and seven zero-argument
 * callbacks, all captured at construction, so the content can be composed again with identical
 * inputs. Each invoke casts its first argument to Composer and forwards every captured value in
 * constructor order.
 */
package discoveryfilter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterScreenKt;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter;

public final class DiscoveryFilterScreenInvoker implements Function2 {
    public final DiscoveryFilter.Sort sort;
    public final DiscoveryFilter.Date date;
    /**
     * The three flags, like the seven actions, reach the content in constructor order; swapping
     * two same-typed arguments would compile but silently pair them with the wrong parameters.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;

    public DiscoveryFilterScreenInvoker(DiscoveryFilter.Sort sort, DiscoveryFilter.Date date, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, int i) {
        this.sort = sort;
        this.date = date;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer, or the cast throws ClassCastException before anything is
        // composed.
        Composer composer = (Composer) composerArg;
        // changedArg is only null-checked: a null throws NullPointerException, and its value never
        // reaches the content.
        changedArg.getClass();
        // The changed value comes from the constant 1 rather than from changedArg, so it is the same on
        // every call.
        int changed = RecomposeScopeImplKt.a(1);
        // Arguments keep their constructor positions, with the composer and the fixed changed
        // value appended last.
        DiscoveryFilterScreenKt.DiscoveryFilterScreenContent(this.sort, this.date, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, composer, changed);
        return Unit.INSTANCE;
    }
}
