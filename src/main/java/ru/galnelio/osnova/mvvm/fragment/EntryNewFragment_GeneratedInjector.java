package ru.galnelio.osnova.mvvm.fragment;

public interface EntryNewFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills EntryNewFragment's fields at attach time.
   */
  void inject(EntryNewFragment entryNewFragment);
}
