/*
 * Base activity that gives the screen built on it a Hilt activity component. The constructor
 * registers a context listener that runs setup once. componentManager lazily creates one
 * ActivityComponentManager, which generatedComponent, the view model factory and onCreate all
 * share. onCreate takes the saved-state holder from that manager and keeps it so onDestroy can
 * clear it.
 */
package ru.galnelio.osnova.debugScreens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.Objects;

public abstract class Hilt_ListItemDebugActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile, so a thread that reads a non-null manager outside the lock also sees it fully
     * built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Written by the context listener and never reset, so only the first callback does the setup.
     */
    public boolean injected = false;

    public Hilt_ListItemDebugActivity() {
        addOnContextAvailableListener(new Hilt_ListItemDebugActivity$1(this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second read under the lock stops two threads that both saw null from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory from ComponentActivity; requireNonNull throws
        // NullPointerException if that factory is null instead of passing null on.
        return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(defaultViewModelProviderFactory));
    }

    @Override // android.app.Activity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = holder;
        // Extras are set only while the holder has neither extras nor a handle, so a holder that
        // is already filled is left alone.
        if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when the activity is destroyed before onCreate stored the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
