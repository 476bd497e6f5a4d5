/*
 * ConstraintLayout base for VideoView that exposes a Hilt ViewComponentManager. The manager is
 * built on the first call to generatedComponent() or componentManager() and shared by both
 * afterwards. The constructor only forwards the context and attributes to ConstraintLayout and
 * reads neither the component nor the flag.
 */
package ru.galnelio.osnova.view.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VideoView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The null check makes the first caller create the manager; every later call reuses that
        // instance.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_VideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
