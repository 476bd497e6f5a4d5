/*
 * Overrides inject() with its own flag and injects the instance as a Main; it never calls the
 * superclass's inject().
 */
package ru.galnelio.osnova;

public abstract class Hilt_Main extends BasicMain {
  public boolean injected2 = false;

  @Override
  public final void inject() {
    if (!injected2) {
      injected2 = true;
      ((Main_GeneratedInjector) generatedComponent()).injectMain((Main) this);
    }
  }
}
