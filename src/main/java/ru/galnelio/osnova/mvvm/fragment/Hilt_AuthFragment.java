/*
 * Gives a BaseFragment-based fragment Hilt member injection at attach time. Either onAttach
 * override calls injectIfNeeded, which wraps the context once and then injects through the
 * component cast to AuthFragment_GeneratedInjector. The component comes from a
 * FragmentComponentManager that is created lazily under componentLock.
 */
package ru.galnelio.osnova.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.galnelio.osnova.view.fragment.BaseFragment;

public abstract class Hilt_AuthFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Passes the layout resource id straight to BaseFragment; the constructor is package-private, so
   * only classes in this package can extend this class.
   */
  Hilt_AuthFragment(int layoutResID) {
    super(layoutResID);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both attach callbacks lead here; the null check on componentContext in injectIfNeeded stops
    // repeat calls from wrapping or injecting again.
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext)
        == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  private void injectIfNeeded() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    // Returns the Hilt wrapper, not the raw host context; before the first attach this is null.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a new wrapper on every call from the superclass inflater, then a LayoutInflater over
    // that wrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flipped before the component call, so a nested or repeated inject call becomes a no-op.
      injected = true;
      ((AuthFragment_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Lazily creates the component manager using double-checked locking.
  public final FragmentComponentManager componentManager(
      ) {
    if (componentManager  == null) {
      synchronized (componentLock) {
        if (componentManager  == null) {
          componentManager  = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager(
      ) {
    return new FragmentComponentManager(this);
  }
}
