/*
 * Implements DebugOverlayInspector with an inspect that ignores the activity and does nothing.
 */
package ru.galnelio.app_debug_overlay_inspector_impl

import ru.galnelio.app_debug_overlay_inspector.DebugOverlayInspector
import ru.galnelio.osnova.view.activity.OsnovaActivity

class NoOpDebugOverlayInspector : DebugOverlayInspector {
    override fun inspect(activity: OsnovaActivity) = Unit
}
