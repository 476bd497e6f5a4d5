/*
 * Declares the Hilt entry point in the singleton component through which an
 * EntriesBigWidgetProvider gets its fields injected.
 */
package ru.galnelio.osnova.appwidget.big;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntriesBigWidgetProvider.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public interface EntriesBigWidgetProvider_GeneratedInjector {
  void injectBigWidgetProvider(EntriesBigWidgetProvider entriesBigWidgetProvider);
}
