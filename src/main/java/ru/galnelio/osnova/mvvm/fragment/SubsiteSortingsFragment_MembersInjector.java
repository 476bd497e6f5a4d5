/*
 * Gives a SubsiteSortingsFragment its model factory. injectMembers fetches a factory from the
 * stored provider on every call and assigns it through the static setter. The setter writes the
 * field as is, with no null check, and can be used on its own.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.mvvm.model.SubsiteSortingsModel;

public final class SubsiteSortingsFragment_MembersInjector implements MembersInjector<SubsiteSortingsFragment> {
  private final Provider<SubsiteSortingsModel.Factory> modelFactoryProvider;

  public SubsiteSortingsFragment_MembersInjector(
      Provider<SubsiteSortingsModel.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsiteSortingsFragment instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectModelFactory(SubsiteSortingsFragment instance,
      SubsiteSortingsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
