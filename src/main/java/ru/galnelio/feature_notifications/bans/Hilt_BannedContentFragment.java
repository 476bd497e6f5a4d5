/*
 * Gives BannedContentFragment, the type this class casts itself to, Hilt injection and a
 * Hilt-wrapped context. generatedComponent relies on a single lazily built
 * FragmentComponentManager. Attaching wraps the host context once, and the first attach injects
 * members through BannedContentFragment_GeneratedInjector. Context lookups, layout inflation and
 * default ViewModel creation all pass through that component or wrapper.
 */
package ru.galnelio.feature_notifications.bans;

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

public abstract class Hilt_BannedContentFragment extends Fragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager cachedComponentManager;
   public boolean contextFixApplied = false;
   public ContextWrapper contextWrapper;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   public Hilt_BannedContentFragment() {
   }

   public Hilt_BannedContentFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // The volatile field is checked once without locking and again inside componentManagerLock.
      // Concurrent first calls therefore still yield one shared manager.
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
         // Saves whether FragmentGetContextFix reports the fix disabled for this context. If so,
         // getContext returns the wrapper even once the base context is null.
         this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Context getContext() {
      // A detached fragment with the flag false yields null, not a stale wrapper. Any other case
      // builds the wrapper lazily if needed.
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
      // Any existing wrapper must lead back to the activity now attaching. A different activity
      // trips the check and throws with the message below.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      // Shared by both onAttach overloads, so only the first attach injects. The cast fails unless
      // the object is a BannedContentFragment.
      if (!this.injected) {
         this.injected = true;
         ((BannedContentFragment_GeneratedInjector)this.generatedComponent()).injectFragment((BannedContentFragment)this);
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((BannedContentFragment_GeneratedInjector)this.generatedComponent()).injectFragment((BannedContentFragment)this);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this inflater see the fragment's wrapped context rather than the raw
      // one.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
