package ru.galnelio.feature_donation.mvvm.donationAmount;

public interface DonationAmountFragment_GeneratedInjector {
    /**
     * Called at most once per fragment, from whichever onAttach runs first.
     */
    void injectFragment(DonationAmountFragment unsafeCasted);
}
