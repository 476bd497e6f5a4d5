/*
 * Hilt base class for PushSuggestionFragment, built on BaseBSDF. On the first attach it wraps the
 * host context and then injects the fragment once through the generated injector interface, using
 * a component manager that is created lazily. getContext and the layout inflater hand out the
 * wrapped context, and view model creation goes through Hilt's default fragment factories.
 */
package ru.galnelio.feature_push_dialog_impl.mvvm;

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

public abstract class Hilt_PushSuggestionFragment extends BaseBSDF implements GeneratedComponentManagerHolder {
    /**
     * Built once in initializeComponentContext and reused after that; it stays null until the
     * first attach or a getContext call that gets past its null check.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; getContext reads it when the base
     * context is null.
     */
    public boolean contextFixEnabled = false;
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Both onAttach overloads can run for a single attach, so this flag keeps injection to one
     * call per instance.
     */
    public boolean injected = false;
    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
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
        // The flag is set before inject runs, so any later onAttach call skips injection.
        if (!this.injected) {
            this.injected = true;
            ((PushSuggestionFragment_GeneratedInjector) generatedComponent()).inject((PushSuggestionFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            ViewComponentManager.FragmentContextWrapper contextWrapper2 = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapper = contextWrapper2;
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and contextFixEnabled false, this returns null. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper context, so views inflated for this fragment get the
        // fragment-scoped context.
        return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper2 = this.contextWrapper;
        // Fails when a wrapper already exists whose activity differs from the one now attaching,
        // meaning the same instance was reattached to another activity.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PushSuggestionFragment_GeneratedInjector) generatedComponent()).inject((PushSuggestionFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's getFragmentFactory and returns that result as the
        // factory for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
