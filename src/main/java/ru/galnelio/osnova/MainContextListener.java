/*
 * Same listener shape for a Main activity: each context-available callback forwards to the held
 * activity's inject(), without using the Context argument.
 */
package ru.galnelio.osnova;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

class MainContextListener implements OnContextAvailableListener {
  public final Main activity;

  public MainContextListener(Main activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}
