/*
 * Builds the media options dialog content in two nested layers selected by kind. Kind 0 wraps a
 * new instance of this class with kind 1 inside AppMaterialTheme. Kind 1 collects the dialog view
 * model's uiState into a MutableState and draws a clipped surface in the theme's surface colour,
 * whose inner content is MediaOptionsDialogContent given the dialog and that state. Both layers
 * read their flags from the second argument and draw nothing when composer.p returns false.
 */
package app.ui.permissions;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.unit.Dp;
import androidx.lifecycle.compose.FlowExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog;
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialogContent;

public final class MediaOptionsContent implements Function2 {
    public final int kind;
    public final MediaOptionsDialog dialog;

    /**
     * The same dialog is handed down to the kind 1 layer and to MediaOptionsDialogContent, so
     * every layer reads from this one dialog.
     */
    public MediaOptionsContent(MediaOptionsDialog mediaOptionsDialog, int kind) {
        this.kind = kind;
        this.dialog = mediaOptionsDialog;
    }

    // Kind 0 wraps the content in the app theme, any other kind draws the dialog surface.
    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        MediaOptionsDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Example: changed 2 calls composer.p(0, false) and changed 3 calls
                    // composer.p(1, true); a false result leads to composer.F() instead of any
                    // drawing. A second argument that is not an Integer throws ClassCastException.
                    if (composer.p(changed & 1, (changed & 3) != 2)) {
                        OpaqueKey opaqueKey = ComposerKt.a_3;
                        ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(1445586697, new MediaOptionsContent(dialog, 1), composer), composer, 48, 1);
                    } else {
                        composer.F();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    if (composer.p(changed & 1, (changed & 3) != 2)) {
                        OpaqueKey opaqueKey = ComposerKt.a_3;
                        // The state is created only inside the kind 1 layer, so it is collected
                        // when that layer draws, and it is handed to the dialog content rather
                        // than read here.
                        MutableState state = FlowExtKt.c(dialog.getViewModel().uiState, null, composer, 7);
                        Modifier modifier = SizeKt.p(Modifier.Companion);
                        Dp.Companion dpCompanion = Dp.Companion;
                        Modifier clipped = ClipKt.clip(modifier, RoundedCornerShapeKt.RoundedCornerShape(10));
                        SurfaceKt.a(clipped, null, AppTheme.colors(composer).getSurface(), 0L, 0.0F, 0.0F,
                                ComposableLambdaKt.b(112338916, new MediaOptionsDialogContent(dialog, state), composer),
                                composer, 12582912, 122);
                    } else {
                        composer.F();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
