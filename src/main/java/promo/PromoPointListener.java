/*
 * Adapts promo item events to a one-argument function bound to a listener and a post id. Kind 0
 * expects a Point and returns onPointerPressEvent's result; any other kind expects a View and
 * returns onAvatarClickEvent's result.
 */
package promo;

import android.graphics.Point;
import android.view.View;

import kotlin.jvm.functions.Function1;

import ru.galnelio.feature_promo.ui.PromoListItem;

public final class PromoPointListener implements Function1 {
    public final int kind;
    public final PromoListItem.Listener listener;
    public final long postId;

    public PromoPointListener(PromoListItem.Listener listener, long postId, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.postId = postId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0 : {
                long j = postId;
                // The argument's type must match the kind; a View under kind 0, or a Point under
                // any other kind, throws ClassCastException.
                Point point = (Point) value;
                return PromoListItem.ViewHolder.onPointerPressEvent(listener, j, point);
            }

            default: {
                long j = postId;
                View view = (View) value;
                return PromoListItem.ViewHolder.onAvatarClickEvent(listener, j, view);
            }
        }
    }
}
