/*
 * ConstraintLayout base for OsnovaToolbar that connects the view to Hilt's view component. The
 * constructor resolves OsnovaToolbar_GeneratedInjector from generatedComponent() once, outside
 * edit mode, guarded by the injected flag. The ViewComponentManager behind both accessors is
 * created lazily on the first call and then shared.
 */
package ru.galnelio.osnova.view.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_OsnovaToolbar extends ConstraintLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_OsnovaToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Even with nothing injected, this still forces the component to be built during
        // construction, except in edit mode.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            // Only resolves the injector; nothing is injected into this view
            OsnovaToolbar_GeneratedInjector injector = (OsnovaToolbar_GeneratedInjector) generatedComponent();
            OsnovaToolbar toolbar = (OsnovaToolbar) this;
            // getClass() throws NullPointerException if the component is null. The cast above
            // throws ClassCastException if the component does not implement
            // OsnovaToolbar_GeneratedInjector.
            injector.getClass();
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
