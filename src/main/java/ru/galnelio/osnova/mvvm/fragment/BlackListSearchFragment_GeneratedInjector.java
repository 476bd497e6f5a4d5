package ru.galnelio.osnova.mvvm.fragment;

public interface BlackListSearchFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills BlackListSearchFragment's fields.
   * Hilt_BlackListSearchFragment casts to it.
   */
  void inject(BlackListSearchFragment blackListSearchFragment);
}
