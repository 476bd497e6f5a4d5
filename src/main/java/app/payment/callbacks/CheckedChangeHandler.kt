/*
 * Routes a CompoundButton check change to one of five handlers chosen by kind, casting target to
 * the type that kind expects; a mismatched target fails with ClassCastException on the first
 * change.
 */
package app.payment.callbacks

import android.widget.CompoundButton
import app.compose.lambda.DispatchLambda
import com.google.android.material.chip.Chip
import ru.cloudpayments.sdk.ui.dialogs.PaymentOptionsFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment
import ru.galnelio.osnova.view.widget.preference.PreferenceItemSwitch

/**
 * Selection switch change listener.
 * Used in:
 *  - [PaymentInfoFragment];
 *  - [PreferenceItemSwitch];
 *  - [PaymentOptionsFragment];
 *  - [Chip];
 *  - [DispatchLambda].
 */
class CheckedChangeHandler(val target: Any?, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (kind) {

            0 -> {
                val fragment = target as PaymentInfoFragment
                // The new checked value is not passed on; only the fragment method is called.
                fragment.updateTipsInfoSubtitle()
            }

            1 -> {
                val item = target as PreferenceItemSwitch
                val listener = item.onCheckedChange
                val key = item.key
                // When the listener does not handle the change, it is saved or reverted
                if (!(listener.invoke(isChecked) as Boolean)) {
                    if (!key.isNullOrEmpty()) {
                        item.prefs.putBoolean(key, isChecked)
                    } else {
                        buttonView.isChecked = !isChecked
                    }
                }
            }

            2 -> PaymentOptionsFragment.E0(target as PaymentOptionsFragment, buttonView, isChecked)

            3 -> {
                val chip = target as Chip
                // j receives the chip itself and i the reporting button, j first; either one may
                // be null and is then skipped.
                chip.j?.onCheckedChanged(chip, isChecked)
                chip.i?.onCheckedChanged(buttonView, isChecked)
            }

            else -> {
                val action = target as DispatchLambda
                // Only changes that arrive while the view reports pressed are forwarded.
                if (buttonView.isPressed) {
                    action.invoke(buttonView, isChecked)
                }
            }
        }
    }
}
