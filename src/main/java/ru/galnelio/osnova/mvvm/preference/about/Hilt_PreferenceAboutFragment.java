/*
 * Prepares a fragment for dependency injection. componentManager lazily builds the fragment's
 * component. initContextWrapper wraps the host context once. On the first onAttach, the component
 * is cast to PreferenceAboutFragment_GeneratedInjector and used to inject the
 * PreferenceAboutFragment subclass. getContext, inflated views and default view model creation all
 * go through that wrapper or component, and the attach check rejects reuse under a different
 * activity.
 */
package ru.galnelio.osnova.mvvm.preference.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PreferenceAboutFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in componentManager never sees a half-built manager from
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixNeeded = false;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null is returned only while the host context is absent and the fix flag is false; with
        // the flag true, the wrapper built earlier keeps being returned after the host context is
        // gone.
        if (super.getContext() == null && !this.contextFixNeeded) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: only the first callers take the lock, and the inner check stops
        // two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper != null) {
            return;
        }
        this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

    public Hilt_PreferenceAboutFragment() {
    }

    public Hilt_PreferenceAboutFragment(int i) {
        super(i);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never rebuilt, so attaching again under a different activity fails here
        // instead of leaving the fragment tied to the old one.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Both onAttach overloads may run for a single attach; the flag keeps injection to once
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((PreferenceAboutFragment_GeneratedInjector) generatedComponent()).injectPreferenceAboutFragment((PreferenceAboutFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PreferenceAboutFragment_GeneratedInjector) generatedComponent()).injectPreferenceAboutFragment((PreferenceAboutFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned around a fresh wrapper so views inflated for this fragment can
        // reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
