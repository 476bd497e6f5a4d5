/*
 * Click handler for paying with a newly entered card. It reads the number, date and CVC from the
 * card editor, along with the save-card checkbox. It passes these to the fragment's view model,
 * shows the spinner layout, then starts the payment and observes the result with a
 * PaymentCardBottomHandler bound to the fragment.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments;

import android.view.View;

import app.payment.callbacks.PaymentCardBottomHandler;

import ru.galnelio.libs_velroVio.databinding.FragmentPaymentCardBottomBinding;
import ru.galnelio.libs_edit_card.EditCard;

public final class PaymentCardSubmitListener implements View.OnClickListener {
    public final FragmentPaymentCardBottomBinding binding;
    public final PaymentCardBottomFragment fragment;

    public PaymentCardSubmitListener(FragmentPaymentCardBottomBinding binding, PaymentCardBottomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentPaymentCardBottomBinding binding = this.binding;
        EditCard editCard = binding.newCardEditLayout.editCard;
        String number = editCard.getNumber();
        String date = editCard.getDate();
        String cvc = editCard.getCvc();
        boolean isChecked = binding.saveCardCheckbox.isChecked();
        PaymentCardBottomFragment fragment = this.fragment;
        // setNewCard runs before pay, which is given null instead of card details.
        fragment.getViewModel().setNewCard(number, date, cvc, isChecked);
        fragment.getBinding().spinnerLayout.rootView.setVisibility(View.VISIBLE);
        // Observing with the view lifecycle owner stops result delivery once the fragment's view
        // is destroyed.
        fragment.getViewModel().pay(null).observe(fragment.getViewLifecycleOwner(), new PaymentCardBottomFragment$sam$androidx_lifecycle_Observer$0(new PaymentCardBottomHandler(fragment, 4)));
    }
}
