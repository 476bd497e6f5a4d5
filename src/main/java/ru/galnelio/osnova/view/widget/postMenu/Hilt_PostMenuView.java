/*
 * ConstraintLayout base for PostMenuView that has Hilt inject the view from either of its two
 * constructors. Each constructor casts generatedComponent() to PostMenuView_GeneratedInjector and
 * injects itself before the subclass body runs. One ViewComponentManager, created lazily by
 * whichever accessor is called first, backs both accessors.
 */
package ru.galnelio.osnova.view.widget.postMenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PostMenuView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    /**
     * Null until the first accessor call; shared by generatedComponent() and componentManager().
     */
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_PostMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Both constructors use the same guard. Injection is skipped in edit mode, and the flag is
        // set before inject so it runs at most once.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((PostMenuView_GeneratedInjector) generatedComponent()).inject((PostMenuView) this);
        }
    }

    /**
     * Also passes the style attribute int to ConstraintLayout; injection works exactly as in the
     * two-argument form.
     */
    public Hilt_PostMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (!isInEditMode() && !this.injected) {
            // The cast to PostMenuView throws ClassCastException if a different class extends this
            // base.
            this.injected = true;
            ((PostMenuView_GeneratedInjector) generatedComponent()).inject((PostMenuView) this);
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
