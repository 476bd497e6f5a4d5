/*
 * Receives the payment outcome for the subscription screen. On success it notifies the view model
 * first, then streams confetti over the whole window by attaching the fragment's confetti view to
 * the activity's decor view. On failure it logs the error and shows a toast through the view
 * model.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.plusmore

import android.view.ViewGroup
import android.widget.FrameLayout
import nl.dionsegijn.konfetti.models.Shape
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_payment.ProceedCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.feature_subscriptions_impl.exception.PaymentFailedException
import ru.galnelio.osnova.toast.InAppToast
import timber.log.Timber

internal class PlusMoreProceedCallback(
    private val fragment: PlusMoreFragment
) : ProceedCallback {

    override fun onPaymentSucceeded() {
        // Called before any view work, so the payment is recorded even when the confetti step
        // returns early. That happens when there is no activity or the decor view is not a
        // FrameLayout.
        fragment.viewModel.onPaymentCompleted()

        val parent = fragment.activity
            ?.window
            ?.decorView as? FrameLayout
            ?: return
        val confettiView = fragment.confettiView.apply {
            // Removed first because the same view may still be attached from an earlier success,
            // and addView throws for a view that already has a parent.
            parent.removeView(this)
            parent.addView(
                this,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        confettiView.build()
            .addColors(fragment.confettiColors)
            .setDirection(0.0, 359.0)
            .setSpeed(4.0F, 7.0F)
            .setTimeToLive(3000L)
            .addShapes(Shape.Circle, Shape.Square)
            .setPosition(-50.0F, parent.width + 50.0F, -50.0F, -50.0F)
            .streamFor(300, 3000L)
    }

    override fun onPaymentFailed(e: PaymentException) {
        fragment.viewModel.apply {
            // The original message is wrapped in PaymentFailedException for logging, and the user
            // sees a fixed failure toast.
            Timber.e(PaymentFailedException("Plus payment failed. Message: ${e.message}"))
            inAppToast.showToast(InAppToast.Data(R.string.plus_more_buy_failed))
        }
    }
}
