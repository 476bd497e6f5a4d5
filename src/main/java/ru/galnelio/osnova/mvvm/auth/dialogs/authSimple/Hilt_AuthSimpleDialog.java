/*
 * Base for AuthSimpleDialog that joins it to a Hilt fragment component. On attach it builds a
 * context wrapper once, then injects the subclass once through AuthSimpleDialog_GeneratedInjector,
 * using a lazily created component manager. getContext and the layout inflater hand out the
 * wrapper instead of the raw host context, so lookups resolve through this fragment's component.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_AuthSimpleDialog extends DialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Built once by initContextWrapper and kept across attaches, which is why onAttach(Activity)
     * checks that it still belongs to the same activity.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds isFragmentGetContextFixDisabled; while true, getContext keeps returning the wrapper
     * after the host context is gone.
     */
    public boolean contextFixApplied = false;


    /**
     * Volatile so the unlocked null check in componentManager sees a fully built instance.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before inject runs, so the other onAttach overload, which the fragment library can call
     * during the same attach, does not inject twice.
     */
    public boolean injected = false;

    /**
     * Default constructor for AuthSimpleDialog.
     */
    public Hilt_AuthSimpleDialog() {
        super();
    }

    /**
     * @param contentLayoutId layout resource passed on to the dialog fragment
     */
    public Hilt_AuthSimpleDialog(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper left from an earlier attach points at a different activity, since
        // the cached wrapper and injected fields would still refer to the old host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((AuthSimpleDialog_GeneratedInjector) generatedComponent()).inject((AuthSimpleDialog) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((AuthSimpleDialog_GeneratedInjector) generatedComponent()).inject((AuthSimpleDialog) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a fragment-aware wrapper, so views inflated for this dialog
        // reach the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Nullable
    public final Context getContext() {
        // Before the first attach, or after detach while the flag is false, there is no host
        // context, so null is returned rather than the cached wrapper.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so view models requested from this dialog can be created
        // through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }
}
