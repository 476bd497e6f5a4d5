package ru.galnelio.domain_donation.usecase.exceptions

/** The amount is below the minimum donation. */
class DonationTooSmallException : Exception()

/** The amount is above the maximum donation. */
class DonationTooBigException : Exception()
