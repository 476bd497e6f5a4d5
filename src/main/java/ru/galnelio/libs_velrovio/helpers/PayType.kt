package ru.galnelio.libs_velrovio.helpers

/**
 * The ways a tip can be paid.
 */
enum class PayType {
    CARD,
    GOOGLEPAY,
    SBP,
    TINKOFFPAY,
}
