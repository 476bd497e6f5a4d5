package ru.galnelio.feature_payment_api.dependencie

import androidx.activity.ComponentActivity
import ru.galnelio.feature_payment.Payment

/** The activity whose result launcher shows the payment form. */
class PaymentDeps(val activity: ComponentActivity) : Payment.Deps
