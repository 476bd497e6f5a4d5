/*
 * A base activity for the gallery screen. Its constructor registers a listener that injects once
 * when the context becomes available. The component manager is created lazily under a lock and
 * serves both generatedComponent and the saved-state holder. getDefaultViewModelProviderFactory
 * wraps the superclass factory in a HiltViewModelFactory obtained through an entry point. onCreate
 * stores the holder, and onDestroy clears one of its fields.
 */
package ru.galnelio.feature_gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.Objects;

public abstract class Hilt_GalleryActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * It is volatile so that a thread passing the unlocked null check in componentManager sees a
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_GalleryActivity() {
        // The listener is registered in the constructor so that it is already in place when the
        // context becomes available.
        addOnContextAvailableListener(new Hilt_GalleryActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        DefaultViewModelFactories.InternalFactoryFactory factory = ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.a(DefaultViewModelFactories.ActivityEntryPoint.class,
                this)).getHiltInternalFactoryFactory();
        // Objects.requireNonNull throws a NullPointerException if the superclass returns no
        // default factory, and it does so before any Hilt factory is built.
        return new HiltViewModelFactory(factory.a, Objects.requireNonNull(defaultFactory), factory.b);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = holder;
        // Extras are handed to the holder only when both its a and b fields are null. A holder
        // that already has either field set is left unchanged.
        if (holder.b == null && holder.a == null) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The null check covers the case where onCreate never stored a holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer check avoids taking the lock once the manager exists. The inner check at the
        // next level stops two threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
