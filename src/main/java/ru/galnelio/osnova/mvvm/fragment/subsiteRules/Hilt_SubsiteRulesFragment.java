/*
 * Gives SubsiteRulesFragment its Hilt wiring. Attaching sets up a context wrapper, builds the
 * fragment component manager lazily and injects the fragment once through
 * SubsiteRulesFragment_GeneratedInjector. The same wrapper backs getContext, and each layout
 * inflater is cloned around a fresh wrapper. The default view model factory is wrapped by Hilt's.
 * Calls share three pieces of state: the wrapper, the manager and the injected flag.
 */
package ru.galnelio.osnova.mvvm.fragment.subsiteRules;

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

public abstract class Hilt_SubsiteRulesFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Built by the first initFragmentContext call and never reset here, so a detached and reattached
   * fragment keeps the wrapper made on its first attach.
   */
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public boolean contextFixApplied = false;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SubsiteRulesFragment() {
  }

  public Hilt_SubsiteRulesFragment(int contentLayoutId) {
    // The layout id goes to Fragment's constructor, which inflates that layout in the default
    // onCreateView.
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created before the injection step, so getContext during injection returns the
    // cached wrapper instead of building it late.
    initFragmentContext();
    if (!injected) {
      injected = true;
      ((SubsiteRulesFragment_GeneratedInjector) generatedComponent()).injectSubsiteRulesFragment((SubsiteRulesFragment) this);
    }
  }

  // Same as above, but for the superseded version of onAttach.
  @Override
  @SuppressWarnings("deprecation")
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initFragmentContext();
    if (!injected) {
      injected = true;
      ((SubsiteRulesFragment_GeneratedInjector) generatedComponent()).injectSubsiteRulesFragment((SubsiteRulesFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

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

  public final void initFragmentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Stores whether isFragmentGetContextFixDisabled is true for the base context; only when it
      // is true does getContext keep returning the wrapper after the base context goes null.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initFragmentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the base inflater in a new context wrapper and clones it, so views inflated
    // through the clone see the Hilt context while the base inflater stays unchanged.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models that Hilt does not provide fall back to the factory from the superclass, which
    // is passed in as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
