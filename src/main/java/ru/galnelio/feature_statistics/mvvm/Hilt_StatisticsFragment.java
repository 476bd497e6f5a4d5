/*
 * Hilt base class for StatisticsFragment, built on a plain Fragment. The first attach wraps the
 * host context and then injects the fragment once through the generated injector, using a
 * component manager created on first use. getContext and the layout inflater return the wrapped
 * context, and the default view model factory is routed through Hilt.
 */
package ru.galnelio.feature_statistics.mvvm;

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

public abstract class Hilt_StatisticsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once in initializeComponentContext and reused; it stays null until the first attach or
     * a getContext call that gets past its null check.
     */
    public ContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; getContext reads it when the
     * base context is null.
     */
    public boolean contextFixEnabled = false;
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Both onAttach overloads may run for a single attach; this flag makes injection happen once.
     */
    public boolean injected = false;
    public final Object componentManagerLock = new Object();

    public Hilt_StatisticsFragment() {
    }

    public Hilt_StatisticsFragment(int contentLayoutId) {
        // Hands the layout id to Fragment, which inflates that layout as the fragment's view.
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read avoids the lock once the manager exists, and
        // the check inside the lock keeps concurrent callers from creating two.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((StatisticsFragment_GeneratedInjector) generatedComponent()).inject((StatisticsFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            ContextWrapper contextWrapper2 = FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapper = contextWrapper2;
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no base context and contextFixEnabled is false. Otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this cloned inflater see the fragment-scoped wrapper context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Throws when an existing wrapper belongs to a different activity than the one attaching
        // now.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((StatisticsFragment_GeneratedInjector) generatedComponent()).inject((StatisticsFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's fragment factory, built around the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
