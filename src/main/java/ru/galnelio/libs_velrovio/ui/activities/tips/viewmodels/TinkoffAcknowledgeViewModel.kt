/*
 * Polls networkClient.getPaymentTinkoffStatus up to maxAttempts times, 10 s apart. It emits
 * SUCCESS or FAIL as soon as the status shows one of them, and TIMEOUT otherwise. Unlike
 * SbpAcknowledgeViewModel, it needs non-null data and saves nothing on success.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import ru.galnelio.libs_velrovio.helpers.AcknowledgeStatus
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.network.models.PaymentStatusData
import ru.galnelio.libs_velrovio.networkClient

internal class TinkoffAcknowledgeViewModel : ViewModel() {

    private val maxAttempts = 2
    private val retryDelayMs = 10 * 1000L

    /**
     * Each call builds a new LiveData that emits at most one value, because every emit is followed
     * by a return or by the end of the block.
     */
    fun startAcknowledge(data: PaymentExternalData) = liveData(Dispatchers.IO) {
        for (i in 0 until maxAttempts) {
            val res = networkClient.getPaymentTinkoffStatus(data.identifier)

            // A failed request or a pending status waits retryDelayMs before the next try, and the
            // final wait delays TIMEOUT to about 20 s.
            if (res.succeed) {
                when (res.data?.getStatus()) {
                    PaymentStatusData.Status.Success -> {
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
