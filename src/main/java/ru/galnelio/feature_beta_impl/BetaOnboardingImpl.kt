/*
 * Declares an empty onboarding type exposed by the beta contract.
 */
package ru.galnelio.feature_beta_impl

class BetaOnboardingImpl
