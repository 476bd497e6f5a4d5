/*
 * Fetches the SBP bank list once and caches it in banks, which this object mutates only on the
 * main dispatcher.
 */
package ru.galnelio.libs_velrovio.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.network.ResultWrapper

object SbpHelper {

    val banks = ArrayList<SbpBank>()

    suspend fun payloadBankListIfNeeded() : ResultWrapper<Boolean> {
        // A non-empty cache returns at once; after a failure the list stays empty, so the next
        // call retries.
        if(banks.isNotEmpty()){
            return ResultWrapper.Success(true)
        }

        withContext(Dispatchers.Main) {
            banks.clear()
        }

        val result = networkClient.getSbpBankList()
        if (result !is ResultWrapper.Success) {
            return ResultWrapper.GenericError(null, "Impossible to payload SBP bank list.")
        }

        withContext(Dispatchers.Main) {
            banks.clear()
            banks.addAll(result.value.dictionary?.map { b -> SbpBank(b.bankName, b.schema, b.logoUrl) } ?: emptyList())
            if (banks.count() > 1) {
                // The descending sort puts names equal to the given string (case-insensitive)
                // first and null names last, and the stable sort keeps the rest in order.
                banks.sortByDescending { b -> b.name?.equals("Тинькофф", true) }
            }
        }

        return ResultWrapper.Success(true)
    }

    data class SbpBank(val name: String?, val schema: String?, val icon: String?)

}
