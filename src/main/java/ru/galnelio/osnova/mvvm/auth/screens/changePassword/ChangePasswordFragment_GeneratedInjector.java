package ru.galnelio.osnova.mvvm.auth.screens.changePassword;

/**
 * Implemented by the component that onAttach casts to; inject fills the fields of
 * ChangePasswordFragment.
 */
public interface ChangePasswordFragment_GeneratedInjector {
  void inject(ChangePasswordFragment changePasswordFragment);
}
