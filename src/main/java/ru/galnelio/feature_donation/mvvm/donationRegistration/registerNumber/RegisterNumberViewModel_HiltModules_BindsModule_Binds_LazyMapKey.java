/*
 * Declares only the constant mapKey, which is set to zero.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber;

public final class RegisterNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int mapKey = 0;
}
