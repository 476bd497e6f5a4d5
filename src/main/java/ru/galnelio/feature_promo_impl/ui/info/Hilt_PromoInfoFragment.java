/*
 * Attaches Hilt dependency injection to the fragment. On attach it wraps the host context, then
 * injects the fragment once through the generated component. That component comes from a lazily
 * created FragmentComponentManager. getContext and onGetLayoutInflater hand out Hilt-wrapped
 * contexts, so code using them sees the component. ViewModels are created through Hilt's default
 * factory, wrapped around the base factory.
 */
package ru.galnelio.feature_promo_impl.ui.info;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.galnelio.core_common.view.BaseBSDF;

public abstract class Hilt_PromoInfoFragment extends BaseBSDF implements GeneratedComponentManagerHolder {
  /**
   * Set only in initContextWrapper, at the same time as componentContext, and read only by
   * getContext.
   */
  public boolean contextFixNeeded = false;
  public ContextWrapper componentContext;

  /**
   * volatile so that a thread passing the unsynchronized null check in componentManager sees a
   * fully constructed manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // This flag is shared with the Activity overload. Both overloads can run during one attach,
    // and the flag keeps injection to a single time.
    if (!injected) {
      injected = true;
      ((PromoInfoFragment_GeneratedInjector) generatedComponent()).injectPromoInfoFragment((PromoInfoFragment) this);
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when an existing wrapper belongs to a different activity,
    // because the wrapper is never rebuilt once set.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((PromoInfoFragment_GeneratedInjector) generatedComponent()).injectPromoInfoFragment((PromoInfoFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return cachedComponentManager;
  }

  public final void initContextWrapper() {
    // Only the first call creates the wrapper. Later calls keep it, including after the fragment
    // detaches and reattaches.
    if (this.componentContext == null) {
      Context baseContext = super.getContext();
      this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
      this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Not attached yet: only hand out the wrapper when the context fix allows it.
    if (super.getContext() == null && !this.contextFixNeeded) {
      // Before attach, and with the flag false, callers see the same null that an ordinary
      // fragment returns.
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through the cloned inflater gives the inflated views a context that carries this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
