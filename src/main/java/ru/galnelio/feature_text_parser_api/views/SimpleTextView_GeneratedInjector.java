package ru.galnelio.feature_text_parser_api.views;

/**
 * The object from Hilt_SimpleTextView.generatedComponent() is cast to this type, so it must
 * implement inject.
 */
public interface SimpleTextView_GeneratedInjector {
  void inject(SimpleTextView simpleTextView);
}
