/*
 * Supplies Compose content for a ReactionsView and for a graph label row, as lambdas taking a
 * Composer and change bits. Branch 0 wraps AppTheme around a new branch-1 instance that shares the
 * same list, view and value. Branch 1 draws Reactions from that list and the view's callbacks.
 * Branch 2, set by the Modifier constructor, recomposes xLabelRow with fixed flags and ignores the
 * second argument.
 */
package app.reaction.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_reaction.component.ReactionsKt;
import ru.galnelio.feature_reaction.model.ReactionCallbacks;
import ru.galnelio.feature_reaction.view.ReactionsView;
import ru.galnelio.feature_statistics.mvvm.components.GraphContentKt;

// Branches 0 and 1 are the themed reactions content of ReactionsView; branch 2 recomposes a graph label row.
public final class ReactionsContent implements Function2 {
    public final Object first;
    /**
     * Passed unchanged as the long argument of Reactions in branch 1 or of xLabelRow in branch 2.
     */
    public final long value;
    public final int branch;
    public final Object second;

    public ReactionsContent(final Modifier first, final ImmutableList list, final long value, final int n) {
        this.branch = 2;
        this.first = first;
        this.second = list;
        this.value = value;
    }

    /**
     * branch should be 0 or 1: any other value reaches the default, whose cast of the List to
     * Modifier fails.
     */
    public ReactionsContent(final List first, final ReactionsView second, final long value, final int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.branch) {
            // The flags are always updateChangedFlags(7), not derived from o2.
            default: {
                final Composer composer = (Composer)o;
                GraphContentKt.xLabelRow((Modifier)this.first, (ImmutableList)this.second, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
            case 1: {
                final List list = (List)this.first;
                final ReactionsView view = (ReactionsView)this.second;
                final Composer composer = (Composer)o;
                final int changed = (Integer)o2;
                // The body runs only when p, given the low bit of changed and whether its low two
                // bits differ from 2, returns true; otherwise F is called.
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    // The list is wrapped in a new ImmutableList on each run of the body.
                    final ImmutableList reactions = new ImmutableList<>(list);
                    final ReactionCallbacks callbacks = view.callbacks;
                    ReactionsKt.Reactions(null, this.value, reactions, callbacks, composer, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final List list = (List)this.first;
                final ReactionsView view = (ReactionsView)this.second;
                final Composer composer = (Composer)o;
                final int changed = (Integer)o2;
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    ThemeKt.AppTheme(null, ComposableLambdaKt.b(-640509363, new ReactionsContent(list, view, this.value, 1), composer), composer, 48, 1);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
