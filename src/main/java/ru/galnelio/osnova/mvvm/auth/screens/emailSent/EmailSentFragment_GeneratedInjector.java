package ru.galnelio.osnova.mvvm.auth.screens.emailSent;

/**
 * Implemented by the component that onAttach casts to; inject fills the fields of
 * EmailSentFragment.
 */
public interface EmailSentFragment_GeneratedInjector {
  void inject(EmailSentFragment emailSentFragment);
}
