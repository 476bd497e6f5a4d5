package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class EntryNewFragment_MembersInjector implements MembersInjector<EntryNewFragment> {
  /**
   * Plain field write. EntryNewFragment.configuration must stay accessible from this package.
   */
  public static void injectConfiguration(EntryNewFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
