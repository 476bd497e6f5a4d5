/*
 * Hilt entry point in the view component whose inject method fills in CoverView's injected
 * members; Hilt_CoverView's constructors call it.
 */
package ru.galnelio.feature_subsite.view;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CoverView.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ViewComponent.class)
public interface CoverView_GeneratedInjector {
  void inject(CoverView coverView);
}
