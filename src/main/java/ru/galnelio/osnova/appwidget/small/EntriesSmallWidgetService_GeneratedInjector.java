package ru.galnelio.osnova.appwidget.small;

/**
 * Cast target for the service component; injectSmallWidgetService runs from onCreate before
 * super.onCreate.
 */
public interface EntriesSmallWidgetService_GeneratedInjector {
  void injectSmallWidgetService(EntriesSmallWidgetService entriesSmallWidgetService);
}
