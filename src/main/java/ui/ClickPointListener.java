/*
 * Forwards a view click to a Kotlin callback and passes the stored Point as its only argument. The
 * Point is held by reference, so any change written into it before the click decides the value the
 * callback receives.
 */
package ui;

import android.graphics.Point;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickPointListener implements View.OnClickListener {
    // Distinguishes the call sites; both variants behave the same.
    public final int kind;
    /**
     * Untyped Function1, invoked with the Point; its return value is discarded.
     */
    public final Function1 callback;
    public final Point point;

    public ClickPointListener(Function1 callback, Point point, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.point = point;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.point);
                break;
            default:
                this.callback.invoke(this.point);
                break;
        }
    }
}
