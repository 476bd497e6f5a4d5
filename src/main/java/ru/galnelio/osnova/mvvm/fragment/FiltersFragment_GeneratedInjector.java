package ru.galnelio.osnova.mvvm.fragment;

public interface FiltersFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills FiltersFragment's fields at attach time.
   */
  void inject(FiltersFragment filtersFragment);
}
