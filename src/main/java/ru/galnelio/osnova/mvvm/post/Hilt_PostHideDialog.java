/*
 * Hilt base for PostHideDialog that adds dependency injection to a DialogFragment. A lazily built
 * FragmentComponentManager supplies the generated component. A FragmentContextWrapper takes the
 * place of the fragment's context and of its layout inflater's context. On the first attach, the
 * component is cast to PostHideDialog_GeneratedInjector and injects the dialog, and the injected
 * flag stops any later injection on the same instance.
 */
package ru.galnelio.osnova.mvvm.post;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PostHideDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile, together with the double-checked lock, lets a manager built on one thread be seen
     * by the others.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixed = false;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_PostHideDialog() {
    }

    public Hilt_PostHideDialog(int i2) {
        super(i2);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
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

    public final void initContextWrapper() {
        // The wrapper is built once per instance. contextFixed keeps the result of
        // FragmentGetContextFix.a for the base context at that moment.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only while the base context is null and contextFixed is false. Otherwise it
        // returns the wrapper, building it on first use.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a fresh FragmentContextWrapper instead of reusing
        // contextWrapper.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag is set before injecting, so a second onAttach, through either overload, never
        // injects again.
        if (!this.injected) {
            this.injected = true;
            ((PostHideDialog_GeneratedInjector) generatedComponent()).injectPostHideDialog((PostHideDialog) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or when the wrapper's activity is the one
        // now attaching, which ties one wrapper to one activity.
        Preconditions.a(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PostHideDialog_GeneratedInjector) generatedComponent()).injectPostHideDialog((PostHideDialog) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory and this fragment to
        // DefaultViewModelFactories.getFragmentFactory, so ViewModels come from the factory it
        // returns.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
