/*
 * Declares the Hilt entry point in the service component through which an EntriesBigWidgetService
 * gets its fields injected.
 */
package ru.galnelio.osnova.appwidget.big;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntriesBigWidgetService.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
public interface EntriesBigWidgetService_GeneratedInjector {
  void injectBigWidgetService(EntriesBigWidgetService entriesBigWidgetService);
}
