/*
 * Base text view that has a Hilt view component inject the fields of SimpleTextView while it is
 * being constructed. Each constructor calls generatedComponent(). That call lazily creates one
 * ViewComponentManager, which componentManager() also returns. The component is cast to the
 * SimpleTextView injector, which injects this view.
 */
package ru.galnelio.feature_text_parser_api.views;

public abstract class Hilt_SimpleTextView extends androidx.appcompat.widget.AppCompatTextView implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public dagger.hilt.android.internal.managers.ViewComponentManager componentManager;
  public boolean injected;

  public Hilt_SimpleTextView(android.content.Context context, android.util.AttributeSet attrs) {
    super(context, attrs);
    // Inject once, and never inside the layout editor.
    if (!isInEditMode() && !injected) {
      // The cast of this below throws ClassCastException unless the concrete object is a
      // SimpleTextView.
      injected = true;
      ((ru.galnelio.feature_text_parser_api.views.SimpleTextView_GeneratedInjector) generatedComponent()).inject(((ru.galnelio.feature_text_parser_api.views.SimpleTextView) this));
    }
  }

  public Hilt_SimpleTextView(android.content.Context context, android.util.AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode() && !injected) {
      injected = true;
      ((ru.galnelio.feature_text_parser_api.views.SimpleTextView_GeneratedInjector) generatedComponent()).inject(((ru.galnelio.feature_text_parser_api.views.SimpleTextView) this));
    }
  }

  @Override
  public final java.lang.Object generatedComponent() {
    // Whichever of this method or componentManager() runs first creates the manager, so both
    // return the same single instance.
    if (componentManager == null) {
      componentManager = new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
    }
    return componentManager;
  }
}
