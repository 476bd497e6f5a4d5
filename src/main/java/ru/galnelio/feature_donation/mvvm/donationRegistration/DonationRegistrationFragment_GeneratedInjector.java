/*
 * Hilt entry point, installed in the fragment component, through which the base fragment injects
 * DonationRegistrationFragment when it attaches.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DonationRegistrationFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface DonationRegistrationFragment_GeneratedInjector {
  void injectFragment(DonationRegistrationFragment donationRegistrationFragment);
}
