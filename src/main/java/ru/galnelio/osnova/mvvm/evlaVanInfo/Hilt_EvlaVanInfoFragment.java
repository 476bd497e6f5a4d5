/*
 * Links EvlaVanInfoFragment to its Hilt component. The first attach wraps the host context, builds
 * the component manager on demand, and injects the fragment through
 * EvlaVanInfoFragment_GeneratedInjector. The wrapper is then returned by getContext, and each
 * inflated layout uses its own wrapper. The injected flag keeps injection to one run across both
 * onAttach overloads.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for {@link EvlaVanInfoFragment} that connects it to its Hilt component.
 */
public abstract class Hilt_EvlaVanInfoFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until initializeComponentContext first runs, then remains the same instance.
   */
  public ContextWrapper contextWrapper;

  /**
   * Stores isFragmentGetContextFixDisabled for the first context seen; when true, getContext
   * returns the wrapper even after the base context becomes null.
   */
  public boolean contextFixApplied = false;

  /**
   * Volatile so the check outside the lock in componentManager never sees a partly constructed
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flipped before the injector call, so an attach through the other overload does not inject
   * again.
   */
  public boolean injected = false;

  public Hilt_EvlaVanInfoFragment() {
    super();
  }

  public Hilt_EvlaVanInfoFragment(final int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((EvlaVanInfoFragment_GeneratedInjector) generatedComponent()).injectEvlaVanInfoFragment(((EvlaVanInfoFragment) this));
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);

    // Attaching again is only allowed to the same activity
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((EvlaVanInfoFragment_GeneratedInjector) generatedComponent()).injectEvlaVanInfoFragment(((EvlaVanInfoFragment) this));
    }
  }

  @Override
  public final Context getContext() {
    // For a null base context, the flag decides: false returns null, true falls through and
    // returns the existing or newly made wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass default factory to DefaultViewModelFactories and uses its result as
    // this fragment's default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed only when the wrapper is created, from the same base context.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater itself in a new component context on every call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
