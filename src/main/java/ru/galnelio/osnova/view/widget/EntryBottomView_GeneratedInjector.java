package ru.galnelio.osnova.view.widget;

/**
 * Implemented by the object that generatedComponent() returns; inject() casts to it.
 */
public interface EntryBottomView_GeneratedInjector {
  void inject(EntryBottomView paramEntryBottomView);
}
