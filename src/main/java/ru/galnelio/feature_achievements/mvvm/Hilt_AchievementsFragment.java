/*
 * Attaches AchievementsFragment to Hilt. On attach it builds a context wrapper around the host
 * context and injects the fragment through the component of a lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out Hilt wrappers rather than
 * the raw context, and Hilt's fragment factory wraps the default ViewModel factory. The injected
 * flag limits injection to one call per instance, even if both onAttach overloads run.
 */
package ru.galnelio.feature_achievements.mvvm;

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

public abstract class Hilt_AchievementsFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix on the first wrap; when true, getContext keeps returning the
     * wrapper after the host context is gone instead of null.
     */
    public boolean contextFixed;
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_AchievementsFragment() {
        this.contextFixed = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public Hilt_AchievementsFragment(int layoutId) {
        super(layoutId);
        this.contextFixed = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AchievementsFragment_GeneratedInjector) generatedComponent()).inject((AchievementsFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity, because the
        // wrapper and the injected fields are tied to the first host; reattaching elsewhere fails
        // this check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AchievementsFragment_GeneratedInjector) generatedComponent()).inject((AchievementsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get an inflater whose context is a Hilt wrapper over the
        // original inflater's context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: only the first caller creates the manager, and later calls skip
        // the lock once the field is set.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before any attach, or after detach when the fix flag is false, there is no context, so
        // null is returned rather than a wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Runs once per instance: the wrapper keeps the context present at the first attach,
            // and later calls leave it unchanged.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
