package ru.galnelio.osnova.util.chrome;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Maintain custom Chrome Tabs connection in separate service
 */
public class KeepAliveService extends Service {
  /**
   * Every bind gets this same Binder, which offers no calls of its own.
   */
  private static final Binder binder = new Binder();

  @Override
  public IBinder onBind(final Intent intent) {
    return binder;
  }

}
