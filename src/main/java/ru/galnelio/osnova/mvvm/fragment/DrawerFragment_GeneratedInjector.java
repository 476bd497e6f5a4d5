package ru.galnelio.osnova.mvvm.fragment;

public interface DrawerFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills DrawerFragment's fields at attach time.
   */
  void inject(DrawerFragment drawerFragment);
}
