/*
 * Gives EntriesBigWidgetService a ServiceComponentManager that is built on first use, and injects
 * the service's fields once in onCreate before the RemoteViewsService setup runs.
 * generatedComponent() goes through componentManager(), so whichever is called first creates the
 * manager.
 */
package ru.galnelio.osnova.appwidget.big;

import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_EntriesBigWidgetService extends RemoteViewsService
    implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked under the lock so concurrent callers share one manager. The volatile field
    // makes the finished instance visible to other threads.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final void onCreate() {
    if (!injected) {
      // The flag is set before injecting, so a repeat onCreate on this instance does not inject
      // again.
      injected = true;
      ((EntriesBigWidgetService_GeneratedInjector) generatedComponent())
          .injectBigWidgetService((EntriesBigWidgetService) this);
    }
    super.onCreate();
  }
}
