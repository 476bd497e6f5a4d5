package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment;
import ru.galnelio.osnova.mvvm.model.entry.EntryModel;
import ru.galnelio.osnova.util.device.Device;

/**
 * All three setters assign their argument directly, with no null check. The matching EntryFragment
 * fields must remain visible in this package.
 */
public final class EntryFragment_MembersInjector implements MembersInjector<EntryFragment> {
  public static void injectConfiguration(EntryFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(EntryFragment instance,
      EntryModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }

  public static void injectDevice(EntryFragment instance, Device device) {
    instance.device = device;
  }
}
