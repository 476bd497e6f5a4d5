package ru.galnelio.feature_payment_api.model

/** The kind of payment, as the server names it. */
enum class PaymentType(val value: String) {
    DEFAULT("default"),
    TRIAL("trial"),
    GIFT("gift"),
}
