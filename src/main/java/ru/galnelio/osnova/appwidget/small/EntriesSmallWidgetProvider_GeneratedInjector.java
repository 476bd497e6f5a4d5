/*
 * Declares the Hilt entry point in the singleton component through which an
 * EntriesSmallWidgetProvider gets its fields injected.
 */
package ru.galnelio.osnova.appwidget.small;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntriesSmallWidgetProvider.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public interface EntriesSmallWidgetProvider_GeneratedInjector {
  void injectSmallWidgetProvider(EntriesSmallWidgetProvider entriesSmallWidgetProvider);
}
