/*
 * Runs the donation flow for a comment or post. showDonationFor checks sign-in, stores the
 * content, publishes a result key and opens the amount screen. handleAmountResult then creates a
 * bill for the stored content and runs its payment. When payment succeeds it applies the donation
 * and reports each outcome as a snackbar through the callback from requestDonation. State is kept
 * in plain mutable fields between calls, so showDonationFor must run before an amount result is
 * handled. openDonationFor only navigates to the donated-reactions screen and does not check
 * sign-in.
 */
package ru.galnelio.osnova.delegate.donation

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.feature_payment.ProceedCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.usecase.reactionDonation.ApplyDonationUseCase
import ru.galnelio.osnova.usecase.reactionDonation.CreateDonationUseCase

class DonationDelegateImpl @Inject constructor(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val auth: Auth,
    private val createDonation: CreateDonationUseCase,
    private val applyDonation: ApplyDonationUseCase,
    private val navigationBus: NavigationEventBus
): DonationDelegate {

    /**
     * Written by showDonationFor and read by handleAmountResult. It is never cleared, so a later
     * amount result reuses the last content that was shown.
     */
    private var pendingContent: DonationDelegate.DonationContent? = null

    private var donationAmount = 0
    /**
     * Replaced on each requestDonation. Every use is a safe call, so while this is null no
     * snackbar is shown and comments are not dismissed. The coroutines read it when they run, so
     * they use whichever callback is current at that moment.
     */
    private var callback: DonationDelegate.Callback? = null

    /**
     * Created with no replay and no buffer. A collector that subscribes after an emit never
     * receives that key.
     */
    private val sharedMessages = MutableSharedFlow<String>()
    override val messageFlow: Flow<String> = sharedMessages.asSharedFlow()

    override fun handleAmountResult(result: DonationAmountResult) {
        donationAmount = result.amount
        // An amount result that arrives before any content was shown is ignored, apart from
        // storing the amount.
        val content = pendingContent ?: return
        appScope.launch {
            val type = when (content) {
                is DonationDelegate.DonationContent.Comment -> {
                    CreateDonationUseCase.Params.Type.COMMENT
                }
                is DonationDelegate.DonationContent.Post -> {
                    CreateDonationUseCase.Params.Type.POST
                }
            }
            // If creating the bill fails, a snackbar appears with error_while_request as the
            // fallback text. If it succeeds, the bill's proceed runs the payment and reports back
            // through the ProceedCallback below.
            createDonation.executeCatching(CreateDonationUseCase.Params(content.id, result.amount, type)).fold(
                onSuccess = { bill ->
                    bill.proceed(object: ProceedCallback {

                        override fun onPaymentSucceeded() {
                            // Applying runs in its own coroutine, and the success snackbar is
                            // shown once it has finished.
                            appScope.launch {
                                val applyType = when (content) {
                                    is DonationDelegate.DonationContent.Comment -> {
                                        ApplyDonationUseCase.Params.Type.COMMENT
                                    }
                                    is DonationDelegate.DonationContent.Post -> {
                                        ApplyDonationUseCase.Params.Type.POST
                                    }
                                }
                                // Uses the same content id and result.amount as the create
                                // request, so the applied donation matches the bill that was paid.
                                applyDonation.executeCatching(ApplyDonationUseCase.Params(
                                    content.id,
                                    result.amount,
                                    applyType
                                )).fold(
                                    onSuccess = {
                                        val data = SnackbarData(context.createSnackbarItems(
                                            text = Text.Resource(R.string.subsite_donate_success_message),
                                            iconRes = R.drawable.ic_rouble_outline
                                        ).filterNotNull())
                                        callback?.showSnackbar(data)
                                    },
                                    onFailure = { error ->
                                        callback?.showSnackbar(error.toSnackbarData(
                                            context = context,
                                            fallback = R.string.error_while_sending_donation
                                        ))
                                    }
                                )
                                // Runs after the apply request whether it succeeded or failed.
                                // Only comments are dismissed; for posts the screen stays open.
                                if (content is DonationDelegate.DonationContent.Comment) {
                                    callback?.onDismiss()
                                }
                            }
                        }
    
                        // Shows a fixed error_while_sending_donation message and does not look at
                        // the exception. Unlike the success path, this runs directly in the
                        // callback and not in a coroutine.
                        override fun onPaymentFailed(e: PaymentException) {
                            val data = SnackbarData(context.createSnackbarItems(
                                text = Text.Resource(R.string.error_while_sending_donation)
                            ).filterNotNull())
                            callback?.showSnackbar(data)
                        }
    
                    })
                },
                onFailure = { error ->
                    callback?.showSnackbar(error.toSnackbarData(
                        context = context,
                        fallback = R.string.error_while_request
                    ))
                }
            )
        }
    }

    /**
     * The delegate argument is not used. Only the callback is stored, and it replaces any earlier
     * one.
     */
    override fun requestDonation(delegate: DonationDelegate, callback: DonationDelegate.Callback) {
        this.callback = callback
    }

    override fun openDonationFor(delegate: DonationDelegate, content: DonationDelegate.DonationContent) {
        // Navigation is posted on the Main dispatcher. This path needs no login and does not
        // change pendingContent.
        appScope.launch (Dispatchers.Main) {
            val type = when (content) {
                is DonationDelegate.DonationContent.Comment -> {
                    DonatedReactionsFragmentParam.Type.COMMENT
                }
                is DonationDelegate.DonationContent.Post -> {
                    DonatedReactionsFragmentParam.Type.POST
                }
            }
            val param = DonatedReactionsFragmentParam(
                id = content.id,
                type = type
            )
            val directions = GraphsDirections.toDonatedReactions(param)
            navigationBus.navigate(ScreenData.ByNavDirections(directions))
        }
    }

    override fun showDonationFor(delegate: DonationDelegate, content: DonationDelegate.DonationContent) {
        // Logged-out users are asked to sign in instead of going to the amount screen, and pendingContent keeps
        // its previous value.
        if (!auth.isLoggedIn()) {
            navigationBus.onAuthRequested()
            return
        }

        pendingContent = content
        // For content id 42 the key is "42-donationAmountResultKey". Showing the same content
        // again produces the same key.
        val resultKey = "${content.id}-donationAmountResultKey"
        GraphsDirections.toDonationAmount(DonationAmountParam(
            resultKey = resultKey,
            userId = content.userId.toLong(),
            doneButton = DonationAmountParam.DoneButton.NEXT
        )).also {
            // Emit and navigate run in order inside one coroutine, so navigation waits until emit
            // returns. Emit returns only after current subscribers take the key; with no
            // subscribers it returns at once and the key is lost.
            appScope.launch {
                sharedMessages.emit(resultKey)
                navigationBus.navigate(ScreenData.ByNavDirections(it))
            }
        }
    }

}
