/*
 * Gives MusicService, a media3 MediaSessionService, Hilt injection. A ServiceComponentManager is
 * created once on first request, and onCreate casts its component to
 * MusicService_GeneratedInjector and injects the service.
 */
package ru.galnelio.osnova.service;

import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MusicService extends MediaSessionService implements GeneratedComponentManagerHolder {

  public volatile ServiceComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate() {
    // Injection happens before super.onCreate(), so injected fields are already set when the
    // parent's creation work runs. The flag keeps a repeated call from injecting again.
    if (!injected) {
      injected = true;
      ((MusicService_GeneratedInjector) generatedComponent()).inject(((MusicService) this));
    }
    super.onCreate();
  }
}
