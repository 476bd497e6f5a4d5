package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.SubsitesByTagModel;

/**
 * Configuration and modelFactory are written by separate calls, in no required order. Each field
 * must stay visible within this package.
 */
public final class SubsitesByTagFragment_MembersInjector implements MembersInjector<SubsitesByTagFragment> {
  public static void injectConfiguration(SubsitesByTagFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(SubsitesByTagFragment instance,
      SubsitesByTagModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
