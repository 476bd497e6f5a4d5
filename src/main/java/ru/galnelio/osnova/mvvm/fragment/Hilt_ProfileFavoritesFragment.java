/*
 * Injects dependencies into ProfileFavoritesFragment and routes its context, inflater and default
 * ViewModel factory through its injection component. Construction only passes a layout id to
 * BaseFragment. The real setup starts at onAttach, where setupComponentContext() stores a wrapper
 * around the host context and calls inject(). inject() casts the component from the lazily built
 * FragmentComponentManager to ProfileFavoritesFragment_GeneratedInjector and passes this instance.
 * Because getContext() returns only the stored wrapper, it yields null before attachment. The null
 * check and the injected flag ensure injection happens once per instance.
 */
package ru.galnelio.osnova.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.galnelio.osnova.view.fragment.BaseFragment;

public abstract class Hilt_ProfileFavoritesFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Assigned once on first attach. Later attaches keep the original wrapper.
     */
    private ContextWrapper componentContext;

    /**
     * Stops inject() from running the injector more than once.
     */
    private boolean injected = false;

    /**
     * Volatile publication, so readers outside the lock see a complete manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Package-private: only subclasses in this package can forward a layout resource id to
     * BaseFragment.
     */
    Hilt_ProfileFavoritesFragment(int layout) {
        super(layout);
    }

    /**
     * Guarded by the null check, so only the first attach wraps the context and injects. The
     * wrapper is stored before inject() so getContext() works during injection.
     */
    private void setupComponentContext() {
        if ((componentContext == null)) {
            // Must read super.getContext(): this class's getContext() returns the field being set
            // here, which is still null.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    /**
     * Double-checked locking creates exactly one manager, even if two threads call this at once.
     */
    public final FragmentComponentManager componentManager() {
        if ((componentManager == null)) {
            synchronized (componentManagerLock) {
                if ((componentManager == null)) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook for a custom manager. Its result is cached by componentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Null until onAttach, because only the stored wrapper is returned.
     */
    @Override
    public Context getContext() {
        return componentContext;
    }

    /**
     * Hilt's fragment factory gets the superclass default factory as its delegate.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so nested calls exit early. A component
            // that lacks this injector interface makes the cast throw ClassCastException.
            injected = true;
            ((ProfileFavoritesFragment_GeneratedInjector) generatedComponent()).injectProfileFavoritesFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A no-op once componentContext is set, for example by onAttach(Activity) reached through
        // super.
        setupComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the cloned inflater's context with this fragment for all views inflated through
        // it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(cloned, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Read before setup assigns it: the first attach passes, later ones need
        // FragmentComponentManager.findActivity(wrappedContext) to be this exact activity.
        Preconditions.checkState((wrappedContext == null) || (FragmentComponentManager.findActivity(wrappedContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupComponentContext();
    }
}
