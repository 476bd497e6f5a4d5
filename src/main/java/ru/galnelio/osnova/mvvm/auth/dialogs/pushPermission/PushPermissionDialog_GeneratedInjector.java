package ru.galnelio.osnova.mvvm.auth.dialogs.pushPermission;

/**
 * Implemented by the component that onAttach casts to; inject fills the fields of
 * PushPermissionDialog.
 */
public interface PushPermissionDialog_GeneratedInjector {
  void inject(PushPermissionDialog pushPermissionDialog);
}
