package ru.galnelio.osnova.mvvm.fragment;

public interface AuthFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills AuthFragment's fields. Hilt_AuthFragment casts to this
   * type.
   */
  void inject(AuthFragment authFragment);
}
