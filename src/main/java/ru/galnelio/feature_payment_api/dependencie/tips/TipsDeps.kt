package ru.galnelio.feature_payment_api.dependencie.tips

import ru.galnelio.feature_payment.Payment
import ru.galnelio.osnova.Main

/** Host activity and API url for the tips payment */
data class TipsDeps(
    val activity: Main,
    val url: String
) : Payment.Deps
