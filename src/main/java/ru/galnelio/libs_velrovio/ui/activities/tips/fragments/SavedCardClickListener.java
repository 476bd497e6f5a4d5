/*
 * Click handler for paying with a stored card. It hands the card data and id to the view model,
 * shows the spinner layout, then starts the payment. The result is observed the same way as on the
 * new-card submit path, with a PaymentCardBottomHandler bound to the fragment.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments;

import android.view.View;

import app.payment.callbacks.PaymentCardBottomHandler;

import ru.galnelio.libs_velrovio.models.CardData;

public final class SavedCardClickListener implements View.OnClickListener {
    public final CardData cardData;
    public final String cardId;
    public final PaymentCardBottomFragment fragment;

    public SavedCardClickListener(PaymentCardBottomFragment fragment, CardData cardData, String cardId) {
        this.fragment = fragment;
        this.cardData = cardData;
        this.cardId = cardId;
    }

    @Override
    public final void onClick(View view) {
        PaymentCardBottomFragment fragment = this.fragment;
        // Stores the chosen card before pay, which receives null instead of card details.
        fragment.getViewModel().setSavedCard(this.cardData, this.cardId);
        fragment.getBinding().spinnerLayout.rootView.setVisibility(View.VISIBLE);
        fragment.getViewModel().pay(null).observe(fragment.getViewLifecycleOwner(), new PaymentCardBottomFragment$sam$androidx_lifecycle_Observer$0(new PaymentCardBottomHandler(fragment, 4)));
    }
}
