/*
 * Sets up Hilt injection for SubsiteSubscribersFragment. The first onAttach builds a context
 * wrapper from the host context, then casts the fragment component to
 * SubsiteSubscribersFragment_GeneratedInjector and injects the subclass. getContext returns that
 * wrapper instead of the host context, and the layout inflater is cloned into a wrapped context.
 * The default ViewModel factory is wrapped by Hilt's fragment factory. A single
 * FragmentComponentManager is created when first requested and then reused, while the injected
 * flag and cached contextWrapper carry state between attaches.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers;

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

public abstract class Hilt_SubsiteSubscribersFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Created at most once by componentManager(); volatile so a thread that sees it non-null also
   * sees the fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards injection so the fragment is injected only on its first attach, even if onAttach runs
   * again.
   */
  public boolean injected = false;

  public Hilt_SubsiteSubscribersFragment() {
    super();
  }

  public Hilt_SubsiteSubscribersFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked check keeps later calls lock-free, and the second check
    // inside componentLock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public ContextWrapper contextWrapper;

  public boolean contextFixApplied;

  /**
   * Creates the fragment's context wrapper if it does not exist yet.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context baseContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects a second attach to a different activity, because the cached wrapper still points at
    // the first one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((SubsiteSubscribersFragment_GeneratedInjector) generatedComponent()).inject(((SubsiteSubscribersFragment) this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((SubsiteSubscribersFragment_GeneratedInjector) generatedComponent()).inject(((SubsiteSubscribersFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
