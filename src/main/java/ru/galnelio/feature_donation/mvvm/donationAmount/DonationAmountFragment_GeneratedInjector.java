/*
 * Hilt entry point in the fragment component; Hilt_DonationAmountFragment casts its component to
 * it and calls injectFragment once.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DonationAmountFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface DonationAmountFragment_GeneratedInjector {
    void injectFragment(DonationAmountFragment unsafeCasted);
}
