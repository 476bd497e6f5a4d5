/*
 * Performs injection for the gallery activity at most once, when the activity reports that its
 * context is available. The activity's injected flag guards it, and it fetches the generated
 * component from the activity, cast to the gallery injector type.
 */
package ru.galnelio.feature_gallery;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_GalleryActivity$1 implements OnContextAvailableListener {
    public final Hilt_GalleryActivity hiltActivity;

    public Hilt_GalleryActivity$1(Hilt_GalleryActivity galleryActivity) {
        this.hiltActivity = galleryActivity;
    }

    @Override
    public final void a(ComponentActivity componentActivity) {
        // The flag is set before the component is fetched, so a repeated callback returns early
        // even if the fetch below throws.
        if (this.hiltActivity.injected) {
            return;
        }
        this.hiltActivity.injected = true;
        GalleryActivity_GeneratedInjector injector = (GalleryActivity_GeneratedInjector) this.hiltActivity.generatedComponent();
        // Both casts throw ClassCastException if the generated component or the activity does not
        // have the expected type.
        GalleryActivity galleryActivity = (GalleryActivity) this.hiltActivity;
        injector.getClass();
    }
}
