package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple;

/**
 * Implemented by the component that onAttach casts to; inject fills the fields of
 * AuthSimpleDialog.
 */
public interface AuthSimpleDialog_GeneratedInjector {
  void inject(AuthSimpleDialog authSimpleDialog);
}
