/*
 * Declares the Hilt entry point in the service component through which an
 * EntriesSmallWidgetService gets its fields injected.
 */
package ru.galnelio.osnova.appwidget.small;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntriesSmallWidgetService.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
public interface EntriesSmallWidgetService_GeneratedInjector {
  void injectSmallWidgetService(EntriesSmallWidgetService entriesSmallWidgetService);
}
