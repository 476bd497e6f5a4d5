/*
 * Hilt entry point in the view component; the base view casts its component to this interface and
 * calls it to inject a SimpleTextView.
 */
package ru.galnelio.feature_text_parser_api.views;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SimpleTextView.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ViewComponent.class)
public interface SimpleTextView_GeneratedInjector {
  void inject(SimpleTextView simpleTextView);
}
