/*
 * Routes clicks from an AdultEntryView's buttons to the view's listener, with one callback per
 * kind: 0 calls onShowClick, 1 calls onAlwaysShowClick, 2 calls onBackClick, and any other value
 * calls onSettingsClick.
 */
package xh;

import android.view.View;

import ru.galnelio.osnova.view.widget.AdultEntryView;

public final class AdultEntryViewClickListener implements View.OnClickListener {
    // Selects which listener callback this click forwards to.
    public final int kind;
    public final AdultEntryView adultEntryView;

    public AdultEntryViewClickListener(AdultEntryView adultEntryView, int kind) {
        this.kind = kind;
        this.adultEntryView = adultEntryView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is read from the view at click time rather than captured at
                // construction, so a listener set or cleared later is respected. When it is null
                // the click does nothing.
                AdultEntryView.Listener listener = this.adultEntryView.listener;
                if (listener != null) {
                    listener.onShowClick();
                }
                return;
            case 1:
                AdultEntryView.Listener listener2 = this.adultEntryView.listener;
                if (listener2 != null) {
                    listener2.onAlwaysShowClick();
                }
                return;
            case 2:
                AdultEntryView.Listener listener3 = this.adultEntryView.listener;
                if (listener3 != null) {
                    listener3.onBackClick();
                }
                return;
            // Any kind other than 0, 1 or 2 lands here, so an unexpected value still triggers the
            // settings callback instead of being ignored.
            default:
                AdultEntryView.Listener listener4 = this.adultEntryView.listener;
                if (listener4 != null) {
                    listener4.onSettingsClick();
                }
                return;
        }
    }
}
