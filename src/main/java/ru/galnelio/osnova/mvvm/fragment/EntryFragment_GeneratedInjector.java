package ru.galnelio.osnova.mvvm.fragment;

public interface EntryFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills EntryFragment's fields at attach time.
   */
  void inject(EntryFragment entryFragment);
}
