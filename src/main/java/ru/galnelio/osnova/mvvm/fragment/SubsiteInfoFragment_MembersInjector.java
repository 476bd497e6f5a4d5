/*
 * Stores a SubsiteInfoModel factory in a SubsiteInfoFragment: injectMembers takes a value from the
 * stored provider on each call and hands it to the static setter. The setter writes the field
 * directly and may also be used alone.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.mvvm.model.SubsiteInfoModel;

public final class SubsiteInfoFragment_MembersInjector implements MembersInjector<SubsiteInfoFragment> {
  private final Provider<SubsiteInfoModel.Factory> modelFactoryProvider;

  public SubsiteInfoFragment_MembersInjector(Provider<SubsiteInfoModel.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsiteInfoFragment instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }
  public static void injectModelFactory(SubsiteInfoFragment instance,
      SubsiteInfoModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
