/*
 * Fills an AboutFragment's configuration, subsiteDao and device fields from three Providers.
 * injectMembers pulls one value from each provider per call and hands it to the matching static
 * setter; the setters can also be called on their own.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.db.dao.SubsiteDao;
import ru.galnelio.osnova.util.device.Device;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<SubsiteDao> subsiteDaoProvider;

  private final Provider<Device> deviceProvider;

  public AboutFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<SubsiteDao> subsiteDaoProvider, Provider<Device> deviceProvider) {
    this.configurationProvider = configurationProvider;
    this.subsiteDaoProvider = subsiteDaoProvider;
    this.deviceProvider = deviceProvider;
  }

  /**
   * Order is configuration, then subsiteDao, then device; if a provider throws, the fields after
   * it are not set.
   */
  @Override
  public void injectMembers(AboutFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
    injectSubsiteDao(instance, subsiteDaoProvider.get());
    injectDevice(instance, deviceProvider.get());
  }

  /**
   * Writes straight to the field, so AboutFragment must keep it non-private within this package.
   */
  public static void injectConfiguration(AboutFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectSubsiteDao(AboutFragment instance, SubsiteDao subsiteDao) {
    instance.subsiteDao = subsiteDao;
  }

  public static void injectDevice(AboutFragment instance, Device device) {
    instance.device = device;
  }
}
