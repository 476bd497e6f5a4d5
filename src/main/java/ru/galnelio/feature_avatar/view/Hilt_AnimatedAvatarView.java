/*
 * Base class that injects Hilt dependencies into AnimatedAvatarView while either constructor runs.
 * Both constructors call generatedComponent, which lazily creates one ViewComponentManager and
 * reuses it afterwards; componentManager shares that same lazy creation.
 */
package ru.galnelio.feature_avatar.view;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AnimatedAvatarView extends AvatarView implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so each instance is injected at most once.
     */
    public boolean injected;
    public ViewComponentManager viewComponentManager;

    public Hilt_AnimatedAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped when isInEditMode is true, as in the layout editor preview, so no injection
        // happens there.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((AnimatedAvatarView_GeneratedInjector) generatedComponent()).injectAnimatedAvatarView((AnimatedAvatarView) this);
        }
    }

    public Hilt_AnimatedAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((AnimatedAvatarView_GeneratedInjector) generatedComponent()).injectAnimatedAvatarView((AnimatedAvatarView) this);
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // Created on first use; both accessors check this field, so whichever runs first builds
        // the manager.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = new ViewComponentManager(this, false);
        }
        return this.viewComponentManager.generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        if (this.viewComponentManager == null) {
            this.viewComponentManager = new ViewComponentManager(this, false);
        }
        return this.viewComponentManager;
    }
}
