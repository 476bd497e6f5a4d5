/*
 * Listener bound to one BasicMain activity; when the context-available callback fires, it calls
 * that activity's inject() and ignores the Context passed in.
 */
package ru.galnelio.osnova;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

class BasicMainContextListener implements OnContextAvailableListener {
  public final BasicMain activity;

  public BasicMainContextListener(BasicMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}
