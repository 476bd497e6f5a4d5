/*
 * Hilt base for a discovery fragment. It wraps the fragment's context and layout inflater so they
 * carry the fragment's component, and it creates that component lazily through a
 * FragmentComponentManager. It also layers Hilt's view model factory over the default one. Each
 * onAttach overload builds the context wrapper before it resolves the component, and does so once
 * per instance.
 */
package ru.galnelio.osnova.mvvm.discovery;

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

public abstract class Hilt_DiscoveryFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;

    /**
     * Holds the result of isFragmentGetContextFixDisabled and is set only together with
     * contextWrapper; getContext reads it once the base context is gone.
     */
    public boolean contextFixApplied;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards the attach block, because both onAttach overloads can run during one attach; it is
     * set before the component is read.
     */
    public boolean injected = false;

    public Hilt_DiscoveryFragment() {
        this.contextFixApplied = false;
    }

    public Hilt_DiscoveryFragment(int position) {
        super(position);
        this.contextFixApplied = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A first attach passes because no wrapper exists yet; a later attach to a different
        // activity than the wrapper's fails the check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Only the component and fragment types are checked here; nothing is injected.
            DiscoveryFragment_GeneratedInjector injector = (DiscoveryFragment_GeneratedInjector) generatedComponent();
            DiscoveryFragment fragment = (DiscoveryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Only the component and fragment types are checked here; nothing is injected.
            DiscoveryFragment_GeneratedInjector injector = (DiscoveryFragment_GeneratedInjector) generatedComponent();
            DiscoveryFragment fragment = (DiscoveryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        var standardInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context that carries its component.
        var contextWrapper = FragmentComponentManager.createContextWrapper(standardInflater, this);
        return standardInflater.cloneInContext(contextWrapper);
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless the flag is true. The flag is only set
        // along with the wrapper, so a true flag means the cached wrapper is returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the recheck under componentLock keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() { return componentManager().generatedComponent(); }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
