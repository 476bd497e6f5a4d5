/*
 * Hilt base for the discovery feed fragment. On first attach it injects the fragment's
 * dependencies through DiscoveryFeedFragment_GeneratedInjector, taken from a fragment component
 * that FragmentComponentManager creates lazily. The context and layout inflater it exposes are
 * wrapped so they carry that component, and view models default to Hilt's factory. The wrapper is
 * built before injection, so injected code can already reach it.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed;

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

public abstract class Hilt_DiscoveryFeedFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixApplied;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Keeps injection to one run per instance even when both onAttach overloads fire for one attach.
   */
  public boolean injected = false;

  public Hilt_DiscoveryFeedFragment() {
    contextFixApplied = false;
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((DiscoveryFeedFragment_GeneratedInjector) generatedComponent()).inject((DiscoveryFeedFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Attaching again to a different activity than the existing wrapper's fails here; the first
    // attach passes because the wrapper is still null.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((DiscoveryFeedFragment_GeneratedInjector) generatedComponent()).inject((DiscoveryFeedFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // Once the base context is gone, null is returned unless the flag is true. The flag only
    // becomes true after the wrapper is built, so in that case the cached wrapper is returned.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile read avoids locking after creation, and the recheck under componentLock ensures
    // a single manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater cachedInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflation gets a clone bound to a wrapper that carries the component.
    return cachedInflater.cloneInContext(FragmentComponentManager.createContextWrapper(cachedInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
