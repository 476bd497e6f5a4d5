package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.mvvm.model.SubsiteInfoModel;

/**
 * Only modelFactory is written, directly, so the field cannot be private.
 */
public final class SubsiteInfoFragment_MembersInjector implements MembersInjector<SubsiteInfoFragment> {
  public static void injectModelFactory(SubsiteInfoFragment instance,
      SubsiteInfoModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
