package ru.galnelio.osnova.mvvm.fragment;

public interface BlackListFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills BlackListFragment's fields. Hilt_BlackListFragment
   * casts to it.
   */
  void inject(BlackListFragment blackListFragment);
}
