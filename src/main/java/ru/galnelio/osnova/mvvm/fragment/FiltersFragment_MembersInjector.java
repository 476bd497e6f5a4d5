/*
 * Provides a static setter that stores a FiltersModel.Factory in a FiltersFragment's modelFactory
 * field by direct assignment.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.mvvm.model.FiltersModel;

public final class FiltersFragment_MembersInjector implements MembersInjector<FiltersFragment> {
  public static void injectModelFactory(FiltersFragment instance,
      FiltersModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
