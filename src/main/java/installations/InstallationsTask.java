/*
 * Holds a FirebaseInstallations instance and a kind supplied at construction. When run, it reads
 * the static field m into an unused local and then calls b() on the held instance, on whichever
 * thread executes the Runnable.
 */
package installations;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runs a background step of {@link FirebaseInstallations}; every kind runs the same step.
 */
public final class InstallationsTask implements Runnable {
  public final int kind;

  public final FirebaseInstallations firebaseInstallations;

  /**
   * The second argument becomes kind, which the switch reads but never acts on.
   */
  public InstallationsTask(FirebaseInstallations firebaseInstallations, int switchingField) {
    this.kind = switchingField;
    this.firebaseInstallations = firebaseInstallations;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    FirebaseInstallations firebaseInstallations = this.firebaseInstallations;
    switch (kind) {
      case 0:
        {
          Object ignored = FirebaseInstallations.m;
          firebaseInstallations.b();
          return;
        }
      default:
        {
          Object ignored = FirebaseInstallations.m;
          firebaseInstallations.b();
          return;
        }
    }
  }
}
