package ru.galnelio.osnova.mvvm.fragment;

public interface AboutFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills AboutFragment's fields. Hilt_AboutFragment casts to
   * this type.
   */
  void inject(AboutFragment aboutFragment);
}
