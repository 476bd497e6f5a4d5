/*
 * Ties dependency setup of the activity to the moment a context becomes available. The activity
 * registers this listener in its constructor, and the listener runs the setup at most once per
 * activity through the injected flag the activity holds.
 */
package ru.galnelio.osnova.debugScreens;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ListItemDebugActivity$1 implements OnContextAvailableListener {
    public final Hilt_ListItemDebugActivity activity;

    public Hilt_ListItemDebugActivity$1(Hilt_ListItemDebugActivity hilt_ListItemDebugActivity) {
        this.activity = hilt_ListItemDebugActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_ListItemDebugActivity hilt_ListItemDebugActivity = this.activity;
        if (hilt_ListItemDebugActivity.injected) {
            return;
        }
        // Set before the component is requested, so any later callback returns at the check above.
        hilt_ListItemDebugActivity.injected = true;
        // nothing is injected; the component is only created and checked
        ListItemDebugActivity_GeneratedInjector injector = (ListItemDebugActivity_GeneratedInjector) hilt_ListItemDebugActivity.generatedComponent();
        // The cast on the line above throws ClassCastException if the component does not implement
        // the injector interface.
        injector.getClass();
    }
}
