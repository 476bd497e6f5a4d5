package ru.galnelio.feature_subsite.view;

/**
 * generatedComponent() is cast to this type so it can fill CoverView's injected members.
 */
public interface CoverView_GeneratedInjector {
  void inject(CoverView coverView);
}
