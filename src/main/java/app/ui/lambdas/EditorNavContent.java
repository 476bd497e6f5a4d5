/*
 * Builds the editor's composable entry point in two layers, chosen by kind. Kind 0 wraps AppTheme
 * around a new instance of this class with kind 1. That inner instance creates a navigation
 * controller and hosts the editor's navigation graph on it. Both layers share the same fragment,
 * which the graph builder also receives.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment;
import ru.galnelio.feature_editor_ui.navigation.Screen;

public final class EditorNavContent implements Function2 {
    public final int kind;
    public final EditorFragment fragment;

    public EditorNavContent(EditorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        EditorFragment fragment = this.fragment;
        boolean forced = false;
        // kind selects the layer: 0 is the themed wrapper, and every other value, including the 1
        // built just below, runs the navigation host.
        switch (i) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    // The inner content is wrapped by ComposableLambdaKt.b under the fixed key
                    // -2147451838 together with the composer. AppTheme gets null as its first
                    // argument and the constants 48 and 1.
                    ThemeKt.AppTheme(null, ComposableLambdaKt.b(-2147451838, new EditorNavContent(fragment, 1), composer), composer, 48, 1);
                } else {
                    composer.F();
                }
                return Unit.a;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = (Integer) changedArg;
                // forced is always false here, so this condition is the same low-bit check as in
                // case 0.
                if (composer2.p(intValue2 & 1, (intValue2 & 3) != 2 ? true : forced)) {
                    OpaqueKey opaqueKey2 = ComposerKt.a_3;
                    NavHostController navController = NavHostControllerKt.a(new Navigator[0], composer2);
                    Screen.Destination[] destinations = Screen.Destination.$VALUES;
                    // The graph builder, a ComposeCallbackLambda over fragment and navController,
                    // is rebuilt when composer.z reports either one as changed, or when the slot
                    // still equals Composer.Companion.b.
                    boolean changed = composer2.z(fragment) | composer2.z(navController);
                    Object graphBuilder = composer2.x();
                    if (changed || graphBuilder == Composer.Companion.b) {
                        graphBuilder = new ComposeCallbackLambda(0, fragment, navController);
                        composer2.q(graphBuilder);
                    }
                    // The start route string carries three placeholders: postId, selectedTopicId
                    // and repostOriginalPostId.
                    NavHostKt.b(navController, "editor/{postId}/{selectedTopicId}/{repostOriginalPostId}", null, null, null, null, null, null, (Function1) graphBuilder, composer2, 48, 1020);
                } else {
                    composer2.F();
                }
                return Unit.a;
        }
    }
}
