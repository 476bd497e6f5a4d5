package ru.galnelio.osnova.appwidget.small;

/**
 * Cast target for the receiver's component; injectSmallWidgetProvider fills the provider's
 * injected fields.
 */
public interface EntriesSmallWidgetProvider_GeneratedInjector {
  void injectSmallWidgetProvider(EntriesSmallWidgetProvider entriesSmallWidgetProvider);
}
