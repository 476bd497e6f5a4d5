/*
 * Declares only the constant mapKey, which is set to zero.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber;

public final class ConfirmNumberViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static final int mapKey = 0;
}
