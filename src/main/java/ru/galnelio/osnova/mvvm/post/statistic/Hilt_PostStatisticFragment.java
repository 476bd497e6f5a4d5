/*
 * Hilt base for PostStatisticFragment, built on BaseBSDF. A lazily created
 * FragmentComponentManager provides the generated component. A FragmentContextWrapper stands in
 * for the context that getContext returns and for the layout inflater's context. Both onAttach
 * overloads build the wrapper and, on the first attach only, set injected and cast the component
 * to PostStatisticFragment_GeneratedInjector. The default ViewModel factory is routed through
 * DefaultViewModelFactories.
 */
package ru.galnelio.osnova.mvvm.post.statistic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.galnelio.core_common.view.BaseBSDF;

public abstract class Hilt_PostStatisticFragment extends BaseBSDF implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Marked volatile so that, with the locked second check, a manager created on one thread is
     * visible to all others.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixed = false;
    /**
     * Shared monitor for building componentManager, so only one manager is ever created.
     */
    public final Object lock = new Object();
    public boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Once the manager exists the lock is never taken. Under the lock, the repeated null check
        // stops a second thread from replacing a manager that another thread has just built.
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
        // Runs its body only while no wrapper exists. contextFixed is fixed at that point from
        // FragmentGetContextFix.a applied to the base context.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With a null base context and contextFixed false, callers get null. In every other case
        // they get the wrapper, which is created here if needed.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new FragmentContextWrapper is made around the inflater on every call; contextWrapper
        // is not reused.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag flips before the casts, so attaching again through either overload skips this
        // block.
        if (!this.injected) {
            this.injected = true;
            PostStatisticFragment_GeneratedInjector injector = (PostStatisticFragment_GeneratedInjector) generatedComponent();
            PostStatisticFragment fragment = (PostStatisticFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Passes when the wrapper is still unset or when its activity matches the one attaching,
        // so a wrapper stays with a single activity.
        Preconditions.a(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PostStatisticFragment_GeneratedInjector injector = (PostStatisticFragment_GeneratedInjector) generatedComponent();
            PostStatisticFragment fragment = (PostStatisticFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory and this fragment go to
        // DefaultViewModelFactories.getFragmentFactory, and ViewModels are created by the factory
        // it returns.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
