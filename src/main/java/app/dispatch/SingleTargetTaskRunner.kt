/*
 * Runs one deferred action, chosen by the kind fixed at construction, on a single target that each
 * branch casts to the type it needs. Most branches forward to one method of the target; the longer
 * ones reconcile process lifecycle counters, wrap accessibility work in trace sections, notify
 * listeners or release GL surfaces. The runner holds no mutable state of its own, so each run
 * repeats the branch against the target's current state, and a kind paired with the wrong target
 * type throws ClassCastException when run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.Activity
import android.os.Trace
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import io.appmetrica.analytics.impl.j2_2
import io.appmetrica.analytics.impl.p1_2
import io.appmetrica.analytics.impl.t0
import io.appmetrica.analytics.modulesapi.internal.client.ClientContext
import io.appmetrica.analytics.reporterextension.internal.ReporterExtensionClientModuleEntryPoint
import app.callbacks5.MultiTargetCallback
import app.listeners.CallbackAdapter
import app.listeners.TimedEventAdapter
import kotlinx.coroutines.Job
import ru.galnelio.libs_edit_card.CardBaseField
import ru.galnelio.libs_edit_card.EditCard
import ru.galnelio.osnova.util.BackgroundManager
import ru.galnelio.osnova.util.LOG
import ru.galnelio.osnova.view.widget.game.GameItem
import ru.galnelio.osnova.view.widget.messages.ChatToolbarV2
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

/**
 * Runnable whose behaviour is selected by [kind]; [target] is the object the
 * chosen branch works on.
 */
class SingleTargetTaskRunner(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ComponentDialog.a(this.target as ComponentDialog)
            1 -> {
                val quickActionPopup =
                    (this.target as AndroidTextContextMenuToolbarProvider).h
                // h may be null, in which case nothing is finished.
                quickActionPopup?.finish()
            }

            2 -> {
                val processLifecycleOwner = (this.target as ProcessLifecycleOwner)
                val registry = processLifecycleOwner.f
                // Pause is dispatched before stop so that c, set here, can satisfy the stop check
                // in the same run: with b and a both 0 the registry receives ON_PAUSE then ON_STOP
                // and d becomes true; with b at 1 and c still false, neither event is sent.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.d = true
                }
            }

            3 -> (this.target as DefaultTimeBar).f(false)
            4 -> (this.target as PlayerControlView).s()
            5 -> (this.target as PlayerView).invalidate()
            6 -> MaterialButton.a(this.target as MaterialButton)
            7 -> (this.target as MaterialBackOrchestrator).a(true)
            8 -> {
                // Only this branch accepts a null target; the safe call then skips cancellation.
                val job = this.target as Job?
                job?.cancel(null)
            }

            9 -> {
                val compat = this.target as AndroidComposeViewAccessibilityDelegateCompat
                // Each trace section closes in finally, so begin and end stay paired even if the
                // layout pass or the semantics check throws; J is cleared only after both
                // complete, so an exception leaves it set.
                Trace.beginSection("measureAndLayout")
                try {
                    val owner = compat.d
                    owner.a(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    compat.n()
                } finally {
                    Trace.endSection()
                }
                compat.J = false
            }

            10 -> {
                val collector = this.target as DefaultAnalyticsCollector
                val eventTime = collector.n0()
                // The same eventTime goes to B0 and to the adapter, together with the fixed values
                // 1028 and 15, before f.d() runs.
                collector.B0(eventTime, 1028, TimedEventAdapter(eventTime, 15))
                collector.f.d()
            }

            11 -> {
                val listenerSet = this.target as ListenerSet<*>
                listenerSet.f(
                    -1,
                    CallbackAdapter(20)
                )
            }

            12 -> RippleHostView.a(this.target as RippleHostView)
            13 -> (this.target as io.appmetrica.analytics.impl.e).a()
            14 -> j2_2.a(this.target as j2_2)
            // Unlike branch 16, the target here is an array passed to the static p1_2.a, not a
            // p1_2 instance.
            15 -> p1_2.a(this.target as Array<Any>)
            16 -> (this.target as p1_2).e()
            17 -> (this.target as t0).o()
            18 -> {
                val item = this.target as GameItem
                // ended is set before the outcome callback, so the callback sees the item as
                // ended; with no gameData or no action, nothing is reported.
                item.ended = true
                val gameData = item.gameData
                if (gameData != null) {
                    val action = gameData.action
                    action?.onOutcome(item.caught)
                }
            }

            19 -> {
                val initializer = this.target as WorkInitializer
                initializer.d.b(MultiTargetCallback(initializer, 13))
            }

            20 -> ReporterExtensionClientModuleEntryPoint.b(this.target as ClientContext)
            21 -> {
                val backgroundManager = this.target as BackgroundManager
                // The flag is set and the pending task cleared before listeners run, and each
                // listener's exception is caught, so one failure does not stop the rest from being
                // notified.
                backgroundManager.inBackground = true
                backgroundManager.pendingPauseTask = null
                val iterator = backgroundManager.listeners.iterator() // ArrayList<Listener>
                while (iterator.hasNext()) {
                    val listener = iterator.next() // Listener
                    try {
                        listener.onBackground()
                    } catch (e: Exception) {
                        e.toString()
                        LOG.level
                    }
                }
                LOG.level
            }

            22 -> {
                val viewBindingProperty = this.target as LifecycleViewBindingProperty
                viewBindingProperty.b()
            }

            23 -> ChatToolbarV2.runDeferred(this.target as ChatToolbarV2)
            24 -> (this.target as PlaybackVideoGraphWrapper).o--
            25 -> {
                val view = this.target as SphericalGLSurfaceView
                val surface = view.h
                // Listeners get G() only while a surface exists; then the texture and surface are
                // released and both fields are nulled, so a second run finds nothing to release.
                if (surface != null) {
                    val iterator = view.a.iterator()
                    while (iterator.hasNext()) {
                        val listener = iterator.next()
                        listener.G()
                    }
                }
                val surfaceTexture = view.g
                surfaceTexture?.release()
                if (surface != null) {
                    surface.release()
                }
                view.g = null
                view.h = null
            }

            26 -> OsnovaRecyclerView.runDeferred(this.target as OsnovaRecyclerView)
            // Puts the cursor after the last character; the cast earlier on this line lets
            // length() be called on target.
            27 -> (this.target as CardBaseField).setSelection(this.target.length())
            28 -> {
                val view = this.target as EditCard
                // The keyboard is hidden only when the context is an Activity, some view in it
                // holds focus and the input method service is available; flags of 0 ask for no
                // extra behaviour.
                val activity = view.getContext() as? Activity
                if (activity != null) {
                    val currentFocus = activity.currentFocus
                    val systemService = view.getContext()
                        .getSystemService("input_method") as InputMethodManager?
                    if (systemService != null && currentFocus != null) {
                        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    }
                }
            }

            else -> (this.target as CarouselLayoutManager).e1()
        }
    }
}
