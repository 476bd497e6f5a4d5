/*
 * Marker type injected by the donation use cases; it declares no methods.
 */
package ru.galnelio.domain_donation

interface DonationRepository
