/*
 * Base dialog fragment that gives AuthRequestDialog a Hilt fragment component and injects it. On
 * attach it wraps the host context once and checks that a reattach comes from the same activity.
 * It then casts the generated component to AuthRequestDialog_GeneratedInjector and injects this
 * dialog at most once. getContext, onGetLayoutInflater and the view model factory use the same
 * lazily created component manager.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest;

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

public abstract class Hilt_AuthRequestDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixEnabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set before inject is called, so a second attach never injects again, even if the first
     * inject threw.
     */
    public boolean injected = false;

    public Hilt_AuthRequestDialog() {
    }

    /**
     * Forwards a content layout id to DialogFragment.
     */
    public Hilt_AuthRequestDialog(int i) {
        super(i);
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read at the moment the wrapper is made, so it stays false until a
            // wrapper exists.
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
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When detached with the flag false this returns null like a plain fragment; otherwise the
        // wrapper made earlier is returned.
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
        // A repeat attach passes only if the existing wrapper leads back to this same activity; a
        // different activity fails the state check with the message shown.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        // The cast to AuthRequestDialog below throws ClassCastException unless this object is an
        // AuthRequestDialog.
        this.injected = true;
        ((AuthRequestDialog_GeneratedInjector) generatedComponent()).inject((AuthRequestDialog) this);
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
        // super.onAttach(context) reaches onAttach(Activity) when an activity hosts the fragment,
        // so injection normally happens there and this overload stops at the flag check.
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AuthRequestDialog_GeneratedInjector) generatedComponent()).inject((AuthRequestDialog) this);
    }
}
