/*
 * Gives NicknameEditorFragment, which this class casts itself to, Hilt member injection and a
 * Hilt-aware context. One FragmentComponentManager is created lazily and backs generatedComponent.
 * On attach, the host context is wrapped once, and the first attach injects the fragment through
 * NicknameEditorFragment_GeneratedInjector. getContext, the layout inflater and the default
 * ViewModel factory all go through that component and wrapper.
 */
package ru.galnelio.feature_nickname.mvvm;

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

public abstract class Hilt_NicknameEditorFragment extends Fragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager cachedComponentManager;
   public boolean contextFixApplied = false;
   public ContextWrapper contextWrapper;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   public Hilt_NicknameEditorFragment() {
   }

   public Hilt_NicknameEditorFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the volatile field is read without the lock, then read again under
      // componentManagerLock. Racing callers still create just one manager, and later calls skip
      // synchronization.
      if (this.cachedComponentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.cachedComponentManager;
   }

   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Stores the FragmentGetContextFix flag for the base context. When it is true, getContext
         // keeps returning the wrapper even after super.getContext() becomes null.
         this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Context getContext() {
      // If the base context is gone and the flag is false, this returns null rather than the old
      // wrapper. Otherwise the wrapper is built on first need.
      if (super.getContext() == null && !this.contextFixApplied) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A wrapper left from an earlier attach must resolve to this same activity. Reattaching to a
      // different activity fails the check with the message below.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      // Both onAttach overloads share this flag, so injection runs on the first attach only. The
      // cast needs the runtime object to be a NicknameEditorFragment.
      if (!this.injected) {
         this.injected = true;
         ((NicknameEditorFragment_GeneratedInjector)this.generatedComponent()).injectFragment((NicknameEditorFragment)this);
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((NicknameEditorFragment_GeneratedInjector)this.generatedComponent()).injectFragment((NicknameEditorFragment)this);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views receive a context wrapped for this fragment instead of the plain inflater
      // context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
