/*
 * Tests a string against deepLink.b(): both kinds return true only when p1 is not contained in it,
 * because xor true negates the check.
 */
package nav.filters

import androidx.navigation.NavDeepLink

public class DeepLinkArgFilter(
  private val deepLink: NavDeepLink,
  private val kind: Int,
) : Function1<String, Boolean> {
  public override fun invoke(p1: String): Boolean = when (kind) {
    0 -> deepLink.b().contains(p1) xor true
    else -> deepLink.b().contains(p1) xor true
  }
}
