/*
 * Static one-line wrappers around Android and Material calls. Each performs a single construction
 * or setter and keeps no state between calls.
 */
package app.callbacks;

import android.media.MediaMetadataRetriever;
import android.view.textclassifier.TextClassification;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewHelpers {

    public static MediaMetadataRetriever.BitmapParams createBitmapParams() {
        return new MediaMetadataRetriever.BitmapParams();
    }

    public static TextClassification.Request.Builder newClassificationRequestBuilder(
            int start, int end, CharSequence text) {
        // The method takes start and end before text, while the Builder takes text first, so the
        // two orders must not be mixed up.
        return new TextClassification.Request.Builder(text, start, end);
    }

    public static void noOp() {
    }

    public static void clearAmbientShadowColor(BottomAppBar bar) {
        // The colour 0 is a fully transparent ARGB int; the spot shadow helper below applies the
        // same value.
        bar.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(0);
    }
}
