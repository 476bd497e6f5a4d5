/*
 * Builds the singleton coil image loader from the given context. Before builder.a() creates the
 * RealImageLoader, the builder gets one extra step: Unit is stored under the Extras.Key
 * SingletonImageLoaderKt.b through builder.c.
 */
package app.image.loader;

import android.content.Context;

import coil3.Extras;
import coil3.ImageLoader;
import coil3.RealImageLoader;
import coil3.SingletonImageLoader;
import coil3.SingletonImageLoaderKt;

import kotlin.Unit;

public final class DefaultImageLoaderFactory implements SingletonImageLoader.Factory {
    @Override
    public final RealImageLoader newImageLoader(Context context) {
        DefaultImageLoaderFactory defaultFactory = SingletonImageLoaderKt.a;
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        Extras.Key<Unit> key = SingletonImageLoaderKt.b;
        Unit unit = Unit.INSTANCE;
        builder.c.b(key, unit);
        return builder.a();
    }
}
