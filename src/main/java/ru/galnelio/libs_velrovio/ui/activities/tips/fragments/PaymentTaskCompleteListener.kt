/*
 * Decides what happens after a Google Pay task completes. A successful result is cast to
 * PaymentData and passed to the view model's payWithGooglePay, whose live data is observed by
 * PaymentInfoHandler on the fragment's view lifecycle while the spinner is shown. Failures split
 * three ways: resolvable errors launch the resolution through the fragment's intentSenderLauncher,
 * other API errors report their status, and anything else is reported as an internal error through
 * onGooglePayError.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import app.payment.callbacks.PaymentInfoHandler
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding

class PaymentTaskCompleteListener(
    val fragment: PaymentInfoFragment,
    val binding: FragmentPaymentInfoBinding
) : OnCompleteListener<Any?> {

    override fun onComplete(completedTask: Task<Any?>) {
        if (completedTask.isSuccessful) {
            // The cast assumes the task produces PaymentData; any other result type throws here.
            val result = completedTask.result as PaymentData
            // The spinner stays visible until the handler reacts to the payment live data.
            fragment.binding.spinnerLayout.root.visibility = View.VISIBLE
            val paymentLiveData = fragment.viewModel.payWithGooglePay(result)
            val paymentHandler = PaymentInfoHandler(fragment, 2)
            paymentLiveData.observe(fragment.viewLifecycleOwner, Observer {
                paymentHandler.invoke(it)
            })
        } else {
            // ResolvableApiException is a subclass of ApiException, so it must be matched first;
            // otherwise the resolution branch would never run.
            when (val exception = completedTask.exception) {
                is ResolvableApiException -> {
                    // Resolving the exception shows the resolution UI
                    val request = IntentSenderRequest.Builder(exception.status.resolution).build()
                    fragment.intentSenderLauncher.launch(request)
                }
                is ApiException -> {
                    // The API error's status code and message are passed through unchanged.
                    fragment.onGooglePayError(exception.statusCode, exception.message)
                }
                else -> {
                    // Unexpected non API exception
                    fragment.onGooglePayError(
                        ConnectionResult.INTERNAL_ERROR,
                        "Unexpected non API" +
                                " exception when trying to deliver the task result to an activity!"
                    )
                }
            }
        }

        // Allow user to interact with the button again
        binding.gpayButton.isClickable = true
    }
}
