/*
 * Base FrameLayout that injects SocialAccountsView's members while it is being constructed: inject
 * reaches the view component through a lazily created ViewComponentManager and hands it this
 * instance cast to SocialAccountsView.
 */
package ru.galnelio.osnova.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SocialAccountsView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_SocialAccountsView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    // Called from the superclass constructor, so subclass field initializers and constructor code
    // run only after the members are set.
    inject();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null)
      componentManager = createComponentManager();
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // Once set, the flag turns further inject calls into no-ops.
    if (!injected) {
      injected = true;
      ((SocialAccountsView_GeneratedInjector)generatedComponent()).inject((SocialAccountsView)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
