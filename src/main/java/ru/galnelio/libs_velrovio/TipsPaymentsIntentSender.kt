/*
 * Activity result contract that opens PaymentTipsActivity with a Config and reports whether the
 * payment succeeded.
 */
package ru.galnelio.libs_velrovio

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.galnelio.libs_velrovio.ui.activities.tips.PaymentTipsActivity

class TipsPaymentsIntentSender : ActivityResultContract<Config, Boolean>() {

    override fun createIntent(context: Context, input: Config): Intent {
        return Intent(context, PaymentTipsActivity::class.java).apply {
            putExtra("EXTRA_CONFIG", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // resultCode is not consulted, and a missing intent or extra yields false.
        return intent?.getBooleanExtra("PAYMENT_RESULT", false) ?: false
    }
}
