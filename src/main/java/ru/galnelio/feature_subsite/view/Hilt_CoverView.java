/*
 * FrameLayout base that runs Hilt injection for CoverView from within its constructors. Both
 * constructors inject only outside edit mode and only once, using the component that comes from a
 * ViewComponentManager. That manager is created on first use by either generatedComponent or
 * componentManager, and both fill the same shared field.
 */
package ru.galnelio.feature_subsite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CoverView extends FrameLayout implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  /**
   * Set before inject is called, so injection happens at most once for each instance.
   */
  public boolean injected;

  public Hilt_CoverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Edit mode skips injection, so the view can be built without its component; the injected
    // members are then not set.
    if (!isInEditMode() && !injected) {
      injected = true;
      ((CoverView_GeneratedInjector) generatedComponent()).inject((CoverView) this);
    }
  }

  public Hilt_CoverView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode() && !injected) {
      injected = true;
      ((CoverView_GeneratedInjector) generatedComponent()).inject((CoverView) this);
    }
  }

  /**
   * @return The component managed by this.
   */
  @Override
  public final Object generatedComponent() {
    // Created on first use and then reused; the same lazy creation as in componentManager, so
    // whichever of the two is called first creates the manager.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  /**
   * @return The component manager, created on first use.
   */
  @Override
  public final GeneratedComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }
}
