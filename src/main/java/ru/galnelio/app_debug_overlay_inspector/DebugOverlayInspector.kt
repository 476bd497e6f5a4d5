/*
 * Declares one operation that receives an OsnovaActivity for inspection.
 */
package ru.galnelio.app_debug_overlay_inspector

import ru.galnelio.osnova.view.activity.OsnovaActivity

interface DebugOverlayInspector {
    fun inspect(activity: OsnovaActivity)
}
