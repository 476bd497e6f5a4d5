/*
 * Keeps one MutablePermissionState in step with Compose, picked by the constructor used. Kind 0
 * ignores its argument and copies the status returned by permissionState.b() into the snapshot
 * state d. Writing that state lets Compose readers of it see the new status. Kind 1 hands the
 * launcher to the state and returns the object built around the state, which the caller gets as
 * the result of the call.
 */
package permissions.state

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.SnapshotMutableStateImpl
import com.google.accompanist.permissions.`MutableMultiplePermissionsStateKt$rememberMutablePermissionsState$lambda$14$lambda$13$$inlined$onDispose$1`
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus

internal class PermissionStatusRefresher(
    private val permissionState: MutablePermissionState,
    private val kind: Int,
    private val launcher: ManagedActivityResultLauncher<*, *>? = null,
) : Function1<Any?, Any> {
    /**
     * The secondary constructors pick the kind; kind 1 keeps the launcher to hand to the state.
     */
    constructor(permissionState: MutablePermissionState) : this(permissionState, 0)
    /**
     * Only this constructor stores a launcher; kind 0 leaves it null and never reads it.
     */
    constructor(permissionState: MutablePermissionState,
        launcher: ManagedActivityResultLauncher<*, *>) : this(permissionState, 1, launcher)

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            // The status is computed afresh on every call, so calling again after a permission
            // change updates the stored value.
            val status: PermissionStatus = permissionState.b()
            @Suppress("UNCHECKED_CAST")
            (permissionState.d as SnapshotMutableStateImpl<PermissionStatus>).value = status
            // Unit is returned because the function type requires a result even though only the
            // state write matters.
            Unit
        }
        else -> {
            // The state requests the permission through this launcher until the effect is disposed.
            @Suppress("UNCHECKED_CAST")
            permissionState.launcher = launcher as ActivityResultLauncher<String>?
            `MutableMultiplePermissionsStateKt$rememberMutablePermissionsState$lambda$14$lambda$13$$inlined$onDispose$1`(permissionState)
        }
    }
}
