/*
 * Connects DiscoveryFilterFragment to its Hilt component. On attach it wraps the host context
 * once, then gets the generated component from a lazily built manager and injects the fragment
 * through DiscoveryFilterFragment_GeneratedInjector. The same wrapper backs getContext, while the
 * layout inflater gets its own wrapper. A shared injected flag stops the two onAttach overloads
 * from injecting twice.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter;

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
 * Base class for {@link DiscoveryFilterFragment} that connects it to its Hilt component.
 */
public abstract class Hilt_DiscoveryFilterFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by initializeComponentContext and reused after that; null until the first attach
   * or getContext call that reaches initialization.
   */
  public ContextWrapper contextWrapper;

  /**
   * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning the
   * wrapper even once the base context is null.
   */
  public boolean contextFixApplied = false;

  /**
   * Volatile so the unlocked first read in componentManager sees a fully built instance.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before injecting, so whichever onAttach overload runs first injects and any later call
   * skips.
   */
  public boolean injected = false;

  public Hilt_DiscoveryFilterFragment() {
    super();
  }

  public Hilt_DiscoveryFilterFragment(final int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DiscoveryFilterFragment_GeneratedInjector) generatedComponent()).injectDiscoveryFilterFragment(((DiscoveryFilterFragment) this));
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
      ((DiscoveryFilterFragment_GeneratedInjector) generatedComponent()).injectDiscoveryFilterFragment(((DiscoveryFilterFragment) this));
    }
  }

  @Override
  public final Context getContext() {
    // With a null base context and the flag false this returns null; otherwise it builds the
    // wrapper if needed and returns it.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories and returns the factory it gives
    // back.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()) ;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only alongside wrapper creation, so the flag is fixed by the context present at first
      // initialization.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a fresh wrapper around the inflater instead of reusing contextWrapper.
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
