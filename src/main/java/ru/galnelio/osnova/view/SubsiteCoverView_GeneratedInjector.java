package ru.galnelio.osnova.view;

/**
 * Implemented by the object that generatedComponent() returns; inject() casts to it.
 */
public interface SubsiteCoverView_GeneratedInjector {
  void inject(SubsiteCoverView paramSubsiteCoverView);
}
