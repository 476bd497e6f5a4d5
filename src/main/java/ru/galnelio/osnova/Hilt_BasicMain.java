/*
 * Activity base that injects the instance as a BasicMain through the generated component, at most
 * once per instance, guarded by its flag.
 */
package ru.galnelio.osnova;

import ru.galnelio.osnova.view.activity.OsnovaActivity;

public abstract class Hilt_BasicMain extends OsnovaActivity {
  public boolean injected = false;

  public Hilt_BasicMain(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((BasicMain_GeneratedInjector) generatedComponent()).injectBasicMain((BasicMain) this);
    }
  }
}
