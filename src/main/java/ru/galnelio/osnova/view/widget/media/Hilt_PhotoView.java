/*
 * ConstraintLayout base for PhotoView, inflated with an AttributeSet, that has Hilt inject the
 * view during construction. The constructor casts generatedComponent() to
 * PhotoView_GeneratedInjector and injects itself. The ViewComponentManager behind both accessors
 * is created on first use and then shared.
 */
package ru.galnelio.osnova.view.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PhotoView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    /**
     * Lazily created by either accessor; stays null until the first call.
     */
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_PhotoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Injection is skipped in edit mode and when injected is already set. Setting the flag
        // first keeps a later call from injecting again.
        if (!isInEditMode() && !this.injected) {
            // Only PhotoView may extend this class; any other subclass fails the cast below with
            // ClassCastException.
            this.injected = true;
            ((PhotoView_GeneratedInjector) generatedComponent()).inject((PhotoView) this);
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
