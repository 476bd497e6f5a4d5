package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.BlacklistSearchModel;

public final class BlackListSearchFragment_MembersInjector implements MembersInjector<BlackListSearchFragment> {
  /**
   * Stores into the field named factory. The fragment must keep that name and package-level access
   * for this to compile.
   */
  public static void injectModelFactory(BlackListSearchFragment instance,
      BlacklistSearchModel.Factory factory) {
    instance.factory = factory;
  }

  public static void injectConfiguration(BlackListSearchFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
