/*
 * Answers questions about a MutableMultiplePermissionsState on each call, picked by kind, by
 * reading its list b and the list held in c. Kind 0 returns the not-granted permissions, kind 1 a
 * Boolean over grant status and the c list, and any other kind a Boolean built with
 * PermissionsUtilKt.b.
 */
package permissions.state

import com.google.accompanist.permissions.MutableMultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.PermissionsUtilKt

public class PermissionsCheck(
  private val permissionsState: MutableMultiplePermissionsState,
  private val kind: Int,
) : Function0<Any> {
  public override fun invoke(): Any = when (kind) {
    0 -> {
      // Permissions that are not granted.
      val permissions: Iterable<PermissionState> = permissionsState.b
      // Order follows b, and the list is empty when every permission is granted.
      val notGranted = ArrayList<PermissionState>()
      for (permission in permissions) {
        if (permission.status != PermissionStatus.Granted) {
          notGranted.add(permission)
        }
      }
      notGranted
    }
    1 -> {
      val permissions: List<PermissionState> = permissionsState.b
      // The checks short-circuit, so c.value is cast to List only when b is non-empty and some
      // permission is not granted.
      permissions.isEmpty() ||
        permissions.all { it.status == PermissionStatus.Granted } ||
        (permissionsState.c.value as List<*>).isEmpty()
    }
    else -> {
      val permissions: List<PermissionState> = permissionsState.b
      // Example: with one Granted permission and one for which PermissionsUtilKt.b is true, the
      // result is true; with only Granted permissions it is false, because the any check fails.
      permissions.isNotEmpty() &&
        permissions.any { PermissionsUtilKt.b(it.status) } &&
        permissions.all { it.status == PermissionStatus.Granted || PermissionsUtilKt.b(it.status) }
    }
  }
}
