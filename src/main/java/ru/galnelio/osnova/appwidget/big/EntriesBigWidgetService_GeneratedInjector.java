package ru.galnelio.osnova.appwidget.big;

/**
 * Cast target for the service component; injectBigWidgetService runs from onCreate before
 * super.onCreate.
 */
public interface EntriesBigWidgetService_GeneratedInjector {
  void injectBigWidgetService(EntriesBigWidgetService entriesBigWidgetService);
}
