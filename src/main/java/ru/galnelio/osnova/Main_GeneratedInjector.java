package ru.galnelio.osnova;

/**
 * Hilt_Main casts the object from c0() to this type to inject a Main.
 */
public interface Main_GeneratedInjector {
  void injectMain(Main main);
}
