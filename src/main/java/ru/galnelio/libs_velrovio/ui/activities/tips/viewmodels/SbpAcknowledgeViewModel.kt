/*
 * Polls networkClient.getPaymentSbpStatus and reports one AcknowledgeStatus through a LiveData
 * whose block runs on Dispatchers.IO. A Success or Failed status stops the polling at once and
 * emits SUCCESS or FAIL. If neither status arrives within maxAttempts polls, it emits TIMEOUT. On
 * Success it first saves the bank's schema to shared preferences.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import ru.galnelio.libs_velrovio.helpers.AcknowledgeStatus
import ru.galnelio.libs_velrovio.helpers.SbpHelper
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.network.models.PaymentStatusData
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.sharedPrefs

internal class SbpAcknowledgeViewModel : ViewModel() {

    private val maxAttempts = 2
    /**
     * The wait comes after every poll, including the last, so TIMEOUT arrives after about 2 × 10 s
     * = 20 s.
     */
    private val retryDelayMs = 10 * 1000L

    fun startAcknowledge(data: PaymentExternalData?, item: SbpHelper.SbpBank) = liveData(Dispatchers.IO) {
        for (i in 0 until maxAttempts) {
            val res = networkClient.getPaymentSbpStatus(data?.identifier)

            // A failed request or any other status skips to the wait and then polls again.
            if (res.succeed) {
                when (res.data?.getStatus()) {
                    PaymentStatusData.Status.Success -> {
                        // Remember the bank that completed the payment
                        val editor = sharedPrefs.prefs.edit()
                        editor.putString(sharedPrefs.KEY_SBP_SAVED_BANK, item.schema)
                        // commit writes synchronously, so the schema is stored before SUCCESS
                        // reaches observers.
                        editor.commit()
                        emit(AcknowledgeStatus.SUCCESS)
                        return@liveData
                    }
                    PaymentStatusData.Status.Failed -> {
                        emit(AcknowledgeStatus.FAIL)
                        return@liveData
                    }
                    else -> {}
                }
            }

            delay(retryDelayMs)
        }

        emit(AcknowledgeStatus.TIMEOUT)
    }
}
