/*
 * Hooks Hilt injection into the preferences fragment's lifecycle. On attach, the host context is
 * wrapped with the fragment component and members are injected once; getContext and the layout
 * inflater then expose wrapped contexts, and the default ViewModel factory goes through Hilt's
 * fragment factory. Reattaching to a different activity is rejected.
 */
package ru.galnelio.osnova.view.fragment;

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

public abstract class Hilt_PreferencesFragment extends OsnovaPreferencesFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureContext() {
    // Both onAttach overloads can reach this during one attach; the null check makes later calls
    // skip both wrapping and injection.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    // Returns null until onAttach has run ensureContext, because the wrapper is only created
    // there.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check on the volatile field is the fast path; the locked recheck stops two
    // threads from building separate managers.
    if (componentManager == null)
      synchronized (componentLock) {
        if (componentManager == null)
          componentManager = createComponentManager();
      }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PreferencesFragment_GeneratedInjector)generatedComponent()).inject((PreferencesFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context paramContext) {
    super.onAttach(paramContext);
    ensureContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    // Builds the inflater from a component-aware wrapper around the superclass inflater, so views
    // inflated for this fragment get that context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(paramBundle), this));
  }

  @Override
  public void onAttach(Activity paramActivity) {
    super.onAttach(paramActivity);
    ContextWrapper contextWrapper = this.contextWrapper;
    boolean bool = true;
    // The wrapper is made only once, so a fragment reattached to another activity would keep one
    // tied to the old activity; that case fails the check below.
    if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != paramActivity)
      bool = false;
    Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
  }
}
