/*
 * Provides Hilt setup for CommentNewFragment on top of BaseFragment. Attach wraps the host context
 * once and injects through the component, which the lazily built FragmentComponentManager supplies
 * and which is cast to CommentNewFragment_GeneratedInjector. getContext, the layout inflater and
 * the default ViewModel factory all go through Hilt helpers.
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

public abstract class Hilt_CommentNewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock used only by componentManager, so outside code cannot contend on it.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_CommentNewFragment(int layoutResID) {
    super(layoutResID);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Compares the activity behind the existing wrapper with the new one; a mismatch fails the
    // check with the given message instead of reusing the injected members.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext)
        == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  private void injectIfNeeded() {
    if (componentContext == null) {
      // A non-null wrapper means this fragment was already set up, so a second attach callback
      // does nothing.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A fresh wrapper around the superclass inflater is made on each call rather than reusing
    // componentContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the component is asked, so injection is attempted at most once per instance.
      injected = true;
      ((CommentNewFragment_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Binds the new manager to this fragment; it is reached at most once per instance through
    // componentManager.
    return new FragmentComponentManager(this);
  }
}
