package ru.galnelio.osnova.view.widget.blocks;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.galnelio.osnova.view.widget.blocks.base.BlockView;

/**
 * Hilt base for AudioBlockView: injects the view's fields as soon as the view is constructed.
 */
public abstract class Hilt_AudioBlockView<T> extends BlockView<T> implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;
  private boolean injected;

  Hilt_AudioBlockView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inject();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    if (componentManager == null)
      componentManager = new ViewComponentManager(this, false);
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AudioBlockView_GeneratedInjector) generatedComponent()).injectAudioBlockView((AudioBlockView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
