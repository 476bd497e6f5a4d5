/*
 * Serves two unrelated two-argument callbacks chosen by caseIndex. Case 0 reports a text layout's
 * line count, and any other value reads a donation result from a key and a Bundle. Both forward to
 * the same single-argument callback and return Unit.
 */
package lambdas

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult

class LineCountOrDonationResultLambda(
    private val caseIndex: Int,
    private val callback: Function1<Any?, Unit>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? = if (caseIndex == 0) {
        first as Density
        // The layout is fetched through the provider at call time; when it returns null, nothing
        // is sent.
        val textLayoutResult = (second as Function0<TextLayoutResult?>).invoke()
        textLayoutResult?.let {
            callback(it.lineCount)
        }
        Unit
    } else {
        first as String
        second as Bundle
        // API 33 (TIRAMISU) and later use the typed getter. Older versions use the untyped one
        // with a safe cast, so a missing value or one of another type gives null and the callback
        // is not called.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            second.getParcelable("donationAmountBundleKey", DonationAmountResult::class.java)
        } else {
            second.getParcelable<Parcelable>("donationAmountBundleKey") as? DonationAmountResult
        }
        if (result != null) {
            callback(result)
        }
        Unit
    }
}
