package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.SearchModel;
import ru.galnelio.osnova.util.device.Device;

/**
 * Configuration, device and modelFactory are set by separate calls. None depends on another, and
 * each overwrites its field without checking for null.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  public static void injectConfiguration(SearchFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectDevice(SearchFragment instance, Device device) {
    instance.device = device;
  }

  public static void injectModelFactory(SearchFragment instance,
      SearchModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
