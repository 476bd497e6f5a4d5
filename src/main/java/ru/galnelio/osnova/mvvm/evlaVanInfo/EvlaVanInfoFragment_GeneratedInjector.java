package ru.galnelio.osnova.mvvm.evlaVanInfo;

public interface EvlaVanInfoFragment_GeneratedInjector {
  /**
   * The fragment's generated component is cast to this type to inject fields.
   */
  void injectEvlaVanInfoFragment(EvlaVanInfoFragment unsafeCastedFragment);
}
