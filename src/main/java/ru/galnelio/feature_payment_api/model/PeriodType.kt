package ru.galnelio.feature_payment_api.model

/** The subscription period, as the server names it. */
enum class PeriodType(val value: String) {
    MONTH("month"),
    YEAR("year"),
    THREE_MONTHS("3months"),
    SIX_MONTHS("6months"),
    TWELVE_MONTHS("12months"),
}
