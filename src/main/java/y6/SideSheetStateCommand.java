/*
 * Accessibility action that moves a Material side sheet to a fixed state. When the action is
 * performed, it sets the stored state on the behavior and reports success.
 */
package y6;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateCommand(SideSheetBehavior sideSheetBehavior, int state) {
        this.behavior = sideSheetBehavior;
        this.state = state;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(this.state);
        // Returns true whatever state results, so the action is always reported as handled.
        return true;
    }
}
