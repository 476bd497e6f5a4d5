/*
 * Declares a single method that injects fields into a NotificationsFragmentOld.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface NotificationsFragmentOld_GeneratedInjector {
  void injectNotificationsFragmentOld(NotificationsFragmentOld notificationsFragmentOld);
}
