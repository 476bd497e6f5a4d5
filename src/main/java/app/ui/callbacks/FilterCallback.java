/*
 * Sends one fixed value to a one-argument callback, the value picked by filterType, and returns
 * Unit. Types 0 to 2 send an empty string and 3 sends the float 0. Type 4 sends a TextFieldValue
 * built from a null string with 0L and 7. Types 5 to 9 send a DiscoveryFilter date from ANY to
 * YEAR, 10 sends the RELEVANT sort, and any other value sends the DATE sort. The callback is an
 * untyped Function1, so it must accept the value type that its filterType sends.
 */
package app.ui.callbacks;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter;

public final class FilterCallback implements Function0 {
    /**
     * Fixed at construction, so a given instance sends the same value on every invoke.
     */
    public final int filterType;
    public final Function1 callBack;

    public FilterCallback(int filterType, Function1 callBack) {
        this.filterType = filterType;
        this.callBack = callBack;
    }

    @Override
    public final Object invoke() {
        switch (this.filterType) {
            case 0:
                // Types 0, 1 and 2 behave identically: each passes an empty string.
                this.callBack.invoke("");
                return Unit.INSTANCE;
            case 1:
                this.callBack.invoke("");
                return Unit.INSTANCE;
            case 2:
                this.callBack.invoke("");
                return Unit.INSTANCE;
            case 3:
                // The boxed float 0 is sent as an object, not as a primitive.
                Float amountToAddOrNull = Float.valueOf(0.0F);
                this.callBack.invoke(amountToAddOrNull);
                return Unit.INSTANCE;
            case 4:
                // A new TextFieldValue is built on every call, so each invoke sends a fresh
                // instance.
                TextFieldValue textFieldValue = new TextFieldValue((String) null, 0L, 7);
                this.callBack.invoke(textFieldValue);
                return Unit.INSTANCE;
            case 5:
                // Types 5 to 9 map in order to ANY, DAY, WEEK, MONTH and YEAR.
                DiscoveryFilter.Date date = DiscoveryFilter.Date.ANY;
                this.callBack.invoke(date);
                return Unit.INSTANCE;
            case 6:
                DiscoveryFilter.Date date2 = DiscoveryFilter.Date.DAY;
                this.callBack.invoke(date2);
                return Unit.INSTANCE;
            case 7:
                DiscoveryFilter.Date date3 = DiscoveryFilter.Date.WEEK;
                this.callBack.invoke(date3);
                return Unit.INSTANCE;
            case 8:
                DiscoveryFilter.Date date4 = DiscoveryFilter.Date.MONTH;
                this.callBack.invoke(date4);
                return Unit.INSTANCE;
            case 9:
                DiscoveryFilter.Date date5 = DiscoveryFilter.Date.YEAR;
                this.callBack.invoke(date5);
                return Unit.INSTANCE;
            case 10:
                DiscoveryFilter.Sort sort = DiscoveryFilter.Sort.RELEVANT;
                this.callBack.invoke(sort);
                return Unit.INSTANCE;
            default:
                // Default: DATE sort for 11 and for any value not matched above, including
                // negatives.
                DiscoveryFilter.Sort sort2 = DiscoveryFilter.Sort.DATE;
                this.callBack.invoke(sort2);
                return Unit.INSTANCE;
        }
    }
}
