package discoveryfilter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterScreenKt;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter;

/**
 * Renders DiscoveryFilterScreenContent with values fixed at construction. The sort, date, three
 * flags and seven actions are passed through in constructor order, so reordering constructor
 * arguments changes which action each slot receives.
 */
public final class DiscoveryFilterScreenInvoker implements Function2 {
    public final DiscoveryFilter.Sort sort;
    public final DiscoveryFilter.Date date;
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

    public DiscoveryFilterScreenInvoker(DiscoveryFilter.Sort sort, DiscoveryFilter.Date date, boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i) {
        this.sort = sort;
        this.date = date;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
        this.fifthAction = function05;
        this.sixthAction = function06;
        this.seventhAction = function07;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // obj2 is only null-checked: a null throws NullPointerException, and its value never
        // reaches the content.
        obj2.getClass();
        // The changed value comes from the constant 1 rather than from obj2, so it is the same on
        // every call.
        int changed = RecomposeScopeImplKt.a(1);
        DiscoveryFilterScreenKt.DiscoveryFilterScreenContent(this.sort, this.date, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, composer, changed);
        return Unit.INSTANCE;
    }
}
