package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.VotersModel;

/**
 * Two independent direct field writes with no null checks. A later call overwrites the earlier
 * value.
 */
public final class VotersFragment_MembersInjector implements MembersInjector<VotersFragment> {
  public static void injectConfiguration(VotersFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(VotersFragment instance,
      VotersModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
