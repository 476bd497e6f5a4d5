/*
 * Sets the model factory of a SubsiteEventsFragment. injectMembers asks the provider passed to the
 * constructor for a factory on every call and stores it with the static setter. The setter can
 * also be called directly with a factory the caller already holds.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.mvvm.model.SubsiteEventsModel;

public final class SubsiteEventsFragment_MembersInjector implements MembersInjector<SubsiteEventsFragment> {
  private final Provider<SubsiteEventsModel.Factory> modelFactoryProvider;

  public SubsiteEventsFragment_MembersInjector(
      Provider<SubsiteEventsModel.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsiteEventsFragment instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectModelFactory(SubsiteEventsFragment instance,
      SubsiteEventsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
