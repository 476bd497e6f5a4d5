/*
 * Wraps a no-argument callback so that calling the wrapper returns a result picked by the integer
 * kind fixed at construction. Every branch except kind 11 invokes the callback itself and then
 * returns a constant. Kind 11 instead hands the callback object to Handshake.a and returns that
 * call's result. Every kind other than 7, 8 and 11 returns Unit.INSTANCE, including any value
 * outside 0 to 19.
 */
package app.editor.callbacks;

import androidx.compose.material3.ModalBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;


/**
 * Runs the wrapped callback; kinds 7 and 8 report the event as handled.
 */
public final class CallbackRunner implements Function0 {
    /**
     * Selects the branch in invoke. It is final, so an instance always behaves the same way. No
     * range check is made: a negative or large value takes the default branch.
     */
    public final int kind;
    public final Function0 callback;

    public CallbackRunner(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, kind 8 runs the callback and yields Boolean.TRUE, kind 3 runs it and yields
        // Unit.INSTANCE, and kind 25 falls through to default and also yields Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                float f = ModalBottomSheetKt.a;
                this.callback.invoke();
                return Boolean.TRUE;
            case 8:
                this.callback.invoke();
                return Boolean.TRUE;
            case 9:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                // This is the only branch that does not call the callback directly. The callback
                // object is passed to Handshake.a, and that call's result is returned unchanged,
                // so its type need not match the constants returned elsewhere.
                return Handshake.a(this.callback);
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
