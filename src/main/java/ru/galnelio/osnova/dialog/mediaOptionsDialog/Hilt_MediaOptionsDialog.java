/*
 * Base dialog fragment that attaches a Hilt fragment component. On attach it builds a context
 * wrapper around the host context once and requests the component a single time. getContext and
 * onGetLayoutInflater hand out wrapped contexts tied to that component. componentManager lazily
 * creates the one FragmentComponentManager that generatedComponent and the view model factory
 * share.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MediaOptionsDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Set only in ensureContextWrapper, from isFragmentGetContextFixDisabled, so it can be true
     * only once a wrapper exists.
     */
    public boolean contextFixEnabled = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MediaOptionsDialog() {
    }

    /**
     * Passes a content layout resource id on to DialogFragment.
     */
    public Hilt_MediaOptionsDialog(int i) {
        super(i);
    }

    public final void ensureContextWrapper() {
        // The body runs once; later calls keep the first wrapper even if super.getContext() has
        // since changed.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views it inflates get a context tied
        // to this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: after detach, super.getContext() is null. With the flag false this returns
        // null. With it true, the wrapper built earlier is returned, because the flag is never
        // true without one.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Fails with the message when a wrapper already exists for a different activity, as when a
        // retained fragment is reattached elsewhere.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // nothing is injected; the component is only created and checked
        MediaOptionsDialog_GeneratedInjector injector = (MediaOptionsDialog_GeneratedInjector) generatedComponent();
        injector.getClass();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Fragment.onAttach(Context) calls onAttach(Activity) when the host has an activity. That
        // overload has then already done the check and setup, so the flag below makes this pass
        // return early.
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // nothing is injected; the component is only created and checked
        MediaOptionsDialog_GeneratedInjector injector = (MediaOptionsDialog_GeneratedInjector) generatedComponent();
        injector.getClass();
    }
}
