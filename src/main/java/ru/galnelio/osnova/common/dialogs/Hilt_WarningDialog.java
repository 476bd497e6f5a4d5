/*
 * Connects WarningDialog to Hilt's fragment component. On attach it builds a context wrapper for
 * this fragment, checks that the host activity has not changed, and injects the dialog's fields
 * once. getContext() and onGetLayoutInflater() return contexts wrapped for this fragment. The
 * default ViewModel factory is replaced by Hilt's fragment factory.
 */
package ru.galnelio.osnova.common.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_WarningDialog extends DialogFragment implements
    GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  /**
   * Holds whether FragmentGetContextFix reports the fix as disabled, read once when the wrapper is
   * built. When it is true, getContext() still returns the wrapper after the fragment's own
   * context becomes null.
   */
  public boolean contextFixed;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_WarningDialog() {
    super();
    contextFixed = false;
  }

  public Hilt_WarningDialog(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    contextFixed = false;
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With no host context and contextFixed false, null is returned instead of building a wrapper
    // around null.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this dialog receive a context wrapped for this fragment, so Hilt views
    // among them resolve against its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt view models created for this dialog are injected.
    // Other view models go to the wrapped factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Attaching a second time to a different activity fails this check, because the wrapper kept
    // from the first attach points at the old activity.
    Preconditions.checkState(contextWrapper == null
      || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initContextWrapper();
    // Both onAttach overloads share this flag, so an instance that goes through both is injected
    // only once.
    if (!injected) {
      injected = true;
      ((WarningDialog_GeneratedInjector) this.generatedComponent())
          .injectWarningDialog((WarningDialog) this);
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((WarningDialog_GeneratedInjector) this.generatedComponent())
          .injectWarningDialog((WarningDialog) this);
    }
  }
}
