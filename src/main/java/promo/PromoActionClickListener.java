/*
 * Routes a click on a promo list item to the listener through static ViewHolder helpers, passing
 * the clicked view along. Kind 0 reports a description click, and any other kind reports a
 * background click.
 */
package promo;

import android.view.View;

import ru.galnelio.feature_promo.ui.PromoListItem;

public final class PromoActionClickListener implements View.OnClickListener {
    /**
     * kind is fixed at construction, so each clickable view needs its own instance with the
     * matching value.
     */
    public final int kind;
    public final PromoListItem.Listener listener;

    public PromoActionClickListener(PromoListItem.Listener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PromoListItem.ViewHolder.onDescriptionClickEvent(listener, view);
                return;
            }

            default: {
                PromoListItem.ViewHolder.onBackgroundClickEvent(listener, view);
                return;
            }
        }
    }
}
