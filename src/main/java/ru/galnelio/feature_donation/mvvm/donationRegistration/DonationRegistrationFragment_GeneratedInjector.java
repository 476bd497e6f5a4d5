package ru.galnelio.feature_donation.mvvm.donationRegistration;

/**
 * Implemented by the component that c0() returns; both onAttach overloads cast to this.
 */
public interface DonationRegistrationFragment_GeneratedInjector {
  void injectFragment(DonationRegistrationFragment donationRegistrationFragment);
}
