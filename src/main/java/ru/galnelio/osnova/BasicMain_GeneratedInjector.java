package ru.galnelio.osnova;

/**
 * Hilt_BasicMain casts the object from c0() to this type, so that object must implement it.
 */
public interface BasicMain_GeneratedInjector {
  void injectBasicMain(BasicMain basicMain);
}
