/*
 * Captures an int and a long and, when invoked with a Composer, calls
 * DefaultTextContextMenuDropdownProvider_androidKt.b with them. The flags are derived from
 * changedBits with its lowest bit set, so 4 becomes 5.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextMenuAdapter implements Function2 {

    public final int caseIndex;
    public final int intArg;
    public final long longArg;
    public final int changedBits;

    /**
     * Parameter order differs from field order: caseIndex comes third and longArg last.
     */
    public TextMenuAdapter(int intArg, int changedBits, int caseIndex, long longArg) {
        this.caseIndex = caseIndex;
        this.intArg = intArg;
        this.longArg = longArg;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer $composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Both branches make the same call, so caseIndex does not change the result. The Integer
        // argument is unboxed, but its value is not used.
        switch (caseIndex) {
            case 0: {
                androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt.b(
                        intArg, longArg, $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                break;
            }
            default: {
                androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt.b(
                        intArg, longArg, $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
