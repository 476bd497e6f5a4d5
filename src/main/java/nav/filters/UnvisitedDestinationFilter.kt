/*
 * Tests a destination by the Int read from p1.b.e. Both kinds return true only when controller.m
 * has no entry with that key, because xor true negates containsKey; each call reads the map as it
 * is at that moment.
 */
package nav.filters

import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl

public class UnvisitedDestinationFilter(
  private val controller: NavControllerImpl,
  private val kind: Int,
) : Function1<NavDestination, Boolean> {
  public override fun invoke(p1: NavDestination): Boolean = when (kind) {
    0 -> {
      val destinationId: Int = p1.b.e
      controller.m.containsKey(destinationId) xor true
    }
    else -> {
      val destinationId: Int = p1.b.e
      controller.m.containsKey(destinationId) xor true
    }
  }
}
