package ru.galnelio.osnova.mvvm.fragment;

import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment;

public interface EntryFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills EntryFragment's fields at attach time.
   */
  void inject(EntryFragment entryFragment);
}
