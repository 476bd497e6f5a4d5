package ru.galnelio.osnova.common.dialogs;

/**
 * Cast target for the fragment component, called once per dialog from the first onAttach.
 */
public interface MessageDialog_GeneratedInjector {
  void injectMessageDialog(MessageDialog messageDialog);
}
