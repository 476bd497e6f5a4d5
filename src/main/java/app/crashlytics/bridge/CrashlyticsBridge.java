/*
 * Routes Crashlytics breadcrumb-handler registration and analytics events through an
 * AnalyticsDeferredProxy. Registration locks the proxy and hands the handler to its source b,
 * first also recording it in the proxy's list c while b is a DisabledBreadcrumbSource. Events go
 * straight to the proxy's a.
 */
package app.crashlytics.bridge;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

// implements BreadcrumbSource, AnalyticsEventLogger
public final class CrashlyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {
    public final AnalyticsDeferredProxy proxy;

    public CrashlyticsBridge(final AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void a(final BreadcrumbHandler breadcrumbHandler) {
        final AnalyticsDeferredProxy proxy = this.proxy;
        // Holding the proxy's monitor keeps the type check, the list add and the call on b as one
        // step against other code locked on the same proxy.
        synchronized (proxy) {
            if (proxy.b instanceof DisabledBreadcrumbSource) {
                proxy.c.add(breadcrumbHandler);
            }
            proxy.b.a(breadcrumbHandler);
        }
    }

    @Override
    public void b(Bundle bundle) {
        proxy.a.b(bundle);
    }
}
