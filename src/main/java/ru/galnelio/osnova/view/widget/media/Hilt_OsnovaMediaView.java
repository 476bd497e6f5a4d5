/*
 * ConstraintLayout base for OsnovaMediaView that has Hilt fill the view's members in the
 * constructor, before the subclass body runs. The constructor gets
 * OsnovaMediaView_GeneratedInjector by casting generatedComponent() and passes itself to inject.
 * Both accessors lazily create and then share one ViewComponentManager, so calling either one
 * first is fine.
 */
package ru.galnelio.osnova.view.widget.media;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_OsnovaMediaView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    /**
     * Null until generatedComponent() or componentManager() first runs; both reuse it afterwards.
     */
    public ViewComponentManager componentManager;
    /**
     * Guards against a second inject call on the same instance.
     */
    public boolean injected;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_OsnovaMediaView(Context context) {
        super(context);
        // As the generated view bases do: injected once, before the OsnovaMediaView constructor body, never
        // in edit mode.
        if (!isInEditMode() && !this.injected) {
            // Set before inject, so injection happens at most once. The cast to OsnovaMediaView
            // throws ClassCastException for any other subclass.
            this.injected = true;
            ((OsnovaMediaView_GeneratedInjector) generatedComponent()).inject((OsnovaMediaView) this);
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
