/*
 * Handles the Google Pay activity result: only on RESULT_OK with a non-null intent does it read
 * the serialized PaymentData extra, show the fragment's spinner, and submit the data through the
 * view model, observing the outcome with PaymentInfoHandler.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import app.payment.callbacks.PaymentInfoHandler
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.wallet.PaymentData

internal class GooglePayResultCallback(private val fragment: PaymentInfoFragment) : ActivityResultCallback<ActivityResult> {

	override fun onActivityResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			val intent = result.data
			if (intent != null) {
				val bytes = intent.getByteArrayExtra("com.google.android.gms.wallet.PaymentData")
				// A missing extra leaves intentData null, and submitGooglePay is still called with
				// null.
				val intentData = bytes?.let { SafeParcelableSerializer.deserializeFromBytes(it, PaymentData.CREATOR) }
				fragment.apply {
					viewBinding.spinnerLayout.root.isVisible = true
					viewModel.submitGooglePay(intentData).observe(viewLifecycleOwner, PaymentInfoHandler(this, 2))
				}
			}
		}
	}
}
