package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.mvvm.model.SubsiteJobsModel;

/**
 * Writes modelFactory only; a repeated call replaces the earlier factory.
 */
public final class SubsiteJobsFragment_MembersInjector implements MembersInjector<SubsiteJobsFragment> {
  public static void injectModelFactory(SubsiteJobsFragment instance,
      SubsiteJobsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
