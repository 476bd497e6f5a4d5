package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.mvvm.model.SubsiteSortingsModel;

/**
 * Only modelFactory is set, and a null argument is stored unchanged.
 */
public final class SubsiteSortingsFragment_MembersInjector implements MembersInjector<SubsiteSortingsFragment> {
  public static void injectModelFactory(SubsiteSortingsFragment instance,
      SubsiteSortingsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
