/*
 * Injects EntriesSmallWidgetProvider's fields on the first broadcast it receives, using the
 * application-level component reached through the context. Every broadcast, the first included,
 * then continues into AppWidgetProvider's normal dispatch.
 */
package ru.galnelio.osnova.appwidget.small;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_EntriesSmallWidgetProvider extends AppWidgetProvider {
  public volatile boolean injected = false;
  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // The volatile flag lets later broadcasts skip the lock. The recheck inside the lock keeps two
    // simultaneous broadcasts from both injecting.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((EntriesSmallWidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
            .injectSmallWidgetProvider((EntriesSmallWidgetProvider) this);
          injected = true;
        }
      }
    }
    super.onReceive(context, intent);
  }
}
