/*
 * Sets the model factory field of a SubsiteJobsFragment. Each injectMembers call reads the
 * provider given to the constructor and forwards the result to the static setter. The setter can
 * also be called with a factory the caller already has.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnelio.osnova.mvvm.model.SubsiteJobsModel;

public final class SubsiteJobsFragment_MembersInjector implements MembersInjector<SubsiteJobsFragment> {
  private final Provider<SubsiteJobsModel.Factory> modelFactoryProvider;

  public SubsiteJobsFragment_MembersInjector(
      Provider<SubsiteJobsModel.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsiteJobsFragment instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectModelFactory(SubsiteJobsFragment instance,
      SubsiteJobsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
