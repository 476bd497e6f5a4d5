/*
 * Hilt base class for DonationAmountFragment. On attach it wraps the fragment's context, builds
 * the fragment component and injects the fragment once through the generated injector. Afterwards
 * getContext and onGetLayoutInflater hand out the wrapped context, and the view model factory is
 * routed through Hilt's fragment factory.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DonationAmountFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked first null check in componentManager sees a manager published
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    /**
     * Read from the base context when the wrapper is first made. When true, getContext keeps
     * returning the wrapper even after detach.
     */
    public boolean disableGetContextFix = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Creates the wrapper only once. Later attaches keep the first wrapper, which
     * onAttach(Activity) checks against the new activity.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With the fix enabled, a detached fragment with a null base context returns null instead
        // of a stale wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is handed to Hilt's fragment factory, which decides the factory
        // returned.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        // Fails when the fragment is attached to a different activity than its existing wrapper
        // came from, as happens with retained fragments.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The base Fragment's onAttach(Context) can also call this overload, so the flag keeps
        // injection to one call per instance.
        if (!this.injected) {
            this.injected = true;
            ((DonationAmountFragment_GeneratedInjector) generatedComponent()).injectFragment((DonationAmountFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((DonationAmountFragment_GeneratedInjector) generatedComponent()).injectFragment((DonationAmountFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the Hilt wrapper as their context instead
        // of the plain host context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Both constructors create the lock before any call to componentManager can need it.
     */
    public Hilt_DonationAmountFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public Hilt_DonationAmountFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }
}
