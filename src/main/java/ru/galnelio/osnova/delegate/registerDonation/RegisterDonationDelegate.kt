package ru.galnelio.osnova.delegate.registerDonation

/** Opens donation registration when the user may register, or says why not. */
interface RegisterDonationDelegate {
    fun handleDonationRegistration()
}
