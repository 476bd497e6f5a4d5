package ru.galnelio.osnova.appwidget.big;

/**
 * Cast target for the receiver's component; injectBigWidgetProvider fills the provider's injected
 * fields.
 */
public interface EntriesBigWidgetProvider_GeneratedInjector {
  void injectBigWidgetProvider(EntriesBigWidgetProvider entriesBigWidgetProvider);
}
