package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.mvvm.model.SubsiteEventsModel;

/**
 * Only modelFactory is written; a null argument is stored unchanged.
 */
public final class SubsiteEventsFragment_MembersInjector implements MembersInjector<SubsiteEventsFragment> {
  public static void injectModelFactory(SubsiteEventsFragment instance,
      SubsiteEventsModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
