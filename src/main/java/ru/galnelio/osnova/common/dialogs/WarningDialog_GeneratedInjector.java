package ru.galnelio.osnova.common.dialogs;

/**
 * Cast target for the fragment component, called once per dialog from the first onAttach.
 */
public interface WarningDialog_GeneratedInjector {
  void injectWarningDialog(WarningDialog warningDialog);
}
