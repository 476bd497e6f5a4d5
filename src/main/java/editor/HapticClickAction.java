/*
 * Wraps a HapticFeedback in a zero-argument callback that triggers the long-press haptic through
 * ComposeJava.performLongPress and returns Unit. Every kind, 0 through 8 and any other value,
 * takes the same action.
 */
package editor;

import androidx.compose.ui.hapticfeedback.HapticFeedback;

import app.compose.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HapticClickAction implements Function0<Unit>
{
    /**
     * kind only picks a switch branch; since all ten branches make the same call, any int,
     * including negatives, is accepted and behaves the same.
     */
    public final int kind;
    public final HapticFeedback haptic;

    public HapticClickAction(HapticFeedback haptic, int kind) {
        this.kind = kind;
        this.haptic = haptic;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                // The haptic passed in at construction is the one used, and the callback keeps a
                // reference to it for as long as the callback itself is held.
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 2: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 3: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 4: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 5: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 6: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 7: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            case 8: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
            default: {
                ComposeJava.performLongPress(haptic);
                return Unit.INSTANCE;
            }
        }
    }
}
