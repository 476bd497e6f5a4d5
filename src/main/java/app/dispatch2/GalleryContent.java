/*
 * Supplies the Compose content of a GalleryActivity as a two-argument lambda taking a Composer and
 * an int of change bits. Branch 0 applies AppTheme with DarkColorScheme and passes it a new
 * branch-1 instance wrapped as a composable lambda. Branch 1 draws GalleryScreen with the
 * activity's view model. Each branch runs its body only when p returns true, and otherwise calls
 * F.
 */
package app.dispatch2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.core_theme.colorScheme.DarkColorSchemeKt;
import ru.galnelio.feature_gallery.GalleryActivity;
import ru.galnelio.feature_gallery.mvvm.GalleryScreenKt;
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel;

// Content of GalleryActivity: branch 0 wraps branch 1 in the dark theme, branch 1 shows the gallery screen.
public final class GalleryContent implements Function2 {
    public final GalleryActivity activity;
    /**
     * Only 0 is matched explicitly; 1 and every other value take the default branch, which draws
     * the screen.
     */
    public final int branch;

    public GalleryContent(final GalleryActivity activity, final int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final GalleryActivity activity = this.activity;
        final Composer composer = (Composer)o;
        final int changed = (Integer)o2;
        switch (this.branch) {
            default: {
                // p gets the low bit of changed and whether its low two bits differ from 2: for
                // changed = 2 the second argument is false, and for changed = 3 it is true.
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    GalleryScreenKt.GalleryScreen((GalleryViewModel)activity.viewModel.getValue(), composer, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    ThemeKt.AppTheme(DarkColorSchemeKt.DarkColorScheme, ComposableLambdaKt.b(1734070534, new GalleryContent(activity, 1), composer), composer, 48, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
