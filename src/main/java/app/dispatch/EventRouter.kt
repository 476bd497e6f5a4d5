/*
 * Routes lifecycle events to one of six behaviours chosen by the selector fixed at construction,
 * casting target and argument to the types that branch expects. Each call reads only the
 * constructor values, the event and its source; any state carried between events lives in the cast
 * objects, such as the flag on the controller's queue in branch 1. A selector paired with the
 * wrong object types fails with ClassCastException at the first event, not at construction.
 */
package app.dispatch

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import app.compat.StateAwareObserver
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.Job

/**
 * Lifecycle observer whose behaviour is selected by [selector]; [target] and
 * [argument] are the objects the chosen branch works on.
 */
class EventRouter(
    val selector: Int,
    val target: Any,
    val argument: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (selector) {
            0 -> ComponentActivity.r(target as OnBackPressedDispatcher, argument as ComponentActivity, source, event)
            1 -> {
                val controller = target as LifecycleController
                val job = argument as Job
                // A destroyed owner ends the link for good: the job is cancelled, controller.a()
                // runs, and the return skips the state comparison below.
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    job.cancel(null)
                    controller.a()
                    return
                }
                val currentState = source.lifecycle.currentState
                val state = controller.b
                val dispatchQueue = controller.c
                // Lifecycle.State is an ordered enum, so with controller.b at STARTED an owner at
                // CREATED sets the queue's a flag; a later event at STARTED or RESUMED finds the
                // flag set, clears it and calls the queue's a(), unless the queue's b flag is set,
                // in which case it throws instead.
                if (currentState.compareTo(state) < 0) {
                    dispatchQueue.a = true
                } else if (dispatchQueue.a) {
                    if (dispatchQueue.b) {
                        throw IllegalStateException("Cannot resume a finished dispatcher")
                    }
                    dispatchQueue.a = false
                    dispatchQueue.a()
                }
            }

            2 -> {
                val target = target as FragmentNavigator
                val entry = argument as NavBackStackEntry
                // On resume the entry is completed only if it is still in target.b().e; on destroy
                // below it is completed unconditionally. The log text is built only when
                // FragmentNavigator.n() returns true.
                if (event == Lifecycle.Event.ON_RESUME && (target.b().e.value).contains(entry)) {
                    if (FragmentNavigator.n()) {
                        "Marking transition complete for entry $entry due to fragment $source view lifecycle reaching RESUMED".also {
                            Log.v(
                                "FragmentNavigator",
                                it
                            )
                        }
                    }
                    target.b().b(entry)
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (FragmentNavigator.n()) {
                        "Marking transition complete for entry $entry due to fragment $source view lifecycle reaching DESTROYED".also {
                            Log.v(
                                "FragmentNavigator",
                                it
                            )
                        }
                    }
                    target.b().b(entry)
                }
            }

            3 -> {
                val event2 = target as Lifecycle.Event
                val permissionStateList = argument as List<MutablePermissionState>
                // Refreshes only when this event matches the one given at construction, and only
                // for permissions not already granted; an empty list does nothing.
                if (event == event2) {
                    for (mutablePermissionState in permissionStateList) {
                        if (mutablePermissionState.status != PermissionStatus.Granted) {
                            val status = mutablePermissionState.b()
                            (mutablePermissionState.d as SnapshotMutableStateImpl<PermissionStatus>).value = status
                        }
                    }
                }
            }

            4 -> {
                val menuHostHelper = target as MenuHostHelper
                val menuProvider = argument as MenuProvider
                // The provider is handed to menuHostHelper.c on ON_DESTROY; every other event is
                // ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.c(menuProvider)
                }
            }

            else -> {
                // Any selector outside 0 to 4, including negatives, lands here.
                val navBackStackEntry = target as NavBackStackEntry
                val stateAwareObserver = argument as StateAwareObserver
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navBackStackEntry.h.k.c(stateAwareObserver)
                }
            }
        }
    }
}
