/*
 * Runs one of several deferred callbacks selected by [kind], each casting the four untyped slots
 * to the types its branch needs. The branches detach a RecyclerView scroll listener and notify a
 * callback, replay movable content on a composer with its state swapped for the call, rebuild an
 * infinite-transition animation when its bounds change, store three specs on a SheetState, and
 * start a foreground service for a WorkManager work spec. Only that last branch returns null, and
 * every other branch returns Unit.
 */
package app.background.tasks

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.material3.SheetState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.newWakeLock
import kotlin.jvm.internal.Ref
import java.util.UUID

/**
 * Shared body for several deferred actions; [kind] selects which one runs.
 */
class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val scrolledByUser = first as Ref.BooleanRef
                val recyclerView = second as RecyclerView
                val listener = third as RecyclerView.OnScrollListener
                val onTargetVisible = fourth as Function0<*>
                // Does nothing when the shared flag is true. Otherwise the listener is detached
                // first and then the callback runs.
                if (!scrolledByUser.element) {
                    recyclerView.removeOnScrollListener(listener)
                    onTargetVisible.invoke()
                }
                return Unit
            }
            1 -> {
                val composer = first as GapComposer
                val changeList = second as ChangeList
                val reader = third as SlotReader
                val reference = fourth as MovableContentStateReference
                // Each field overwritten below is saved first and restored in a finally block,
                // innermost first. This returns the composer and writer to their prior state even
                // if i0 throws.
                val writer = composer.N
                val savedChangeList = writer.b
                try {
                    writer.b = changeList
                    val savedReader = composer.H
                    val savedCounts = composer.p
                    val savedProviderUpdates = composer.w
                    composer.p = null
                    composer.w = null
                    try {
                        composer.H = reader
                        val savedFlag = writer.e
                        try {
                            writer.e = false
                            // Passes the reference's a, g and b fields plus true to i0 while the
                            // replacement change list and reader are installed.
                            composer.i0(reference.a, reference.g, reference.b, true)
                        } finally {
                            writer.e = savedFlag
                        }
                    } finally {
                        composer.H = savedReader
                        composer.p = savedCounts
                        composer.w = savedProviderUpdates
                    }
                } finally {
                    writer.b = savedChangeList
                }
                return Unit
            }
            2 -> {
                val initialValue = first as Float
                val animationState = second as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val targetValue = third as Float
                val animationSpec = fourth as InfiniteRepeatableSpec<Float>
                // Float.equals compares boxed values, so NaN matches NaN and 0.0f differs from
                // -0.0f. With stored bounds 0 and 1, a call with 0 and 1 changes nothing. A call
                // with 0 and 2 stores the new bounds and builds a fresh TargetBasedAnimation from
                // the given spec.
                if (!initialValue.equals(animationState.a) || !targetValue.equals(animationState.b)) {
                    animationState.a = initialValue
                    animationState.b = targetValue
                    animationState.f = TargetBasedAnimation(animationSpec, Float.VectorConverter, initialValue, targetValue, null)
                    // These three flag writes happen only when a bound changed, so an unchanged
                    // call leaves them as they were.
                    animationState.`this$0`.b.value = true
                    animationState.g = false
                    animationState.h = true
                }
                return Unit
            }
            3 -> {
                val sheetState = first as SheetState
                val firstSpec = second as FiniteAnimationSpec<Float>
                val secondSpec = third as FiniteAnimationSpec<Float>
                val thirdSpec = fourth as FiniteAnimationSpec<Float>
                // The second, third and fourth slots go to e, f and c in that order.
                sheetState.e = firstSpec
                sheetState.f = secondSpec
                sheetState.c = thirdSpec
                return Unit
            }
            else -> {
                // Reached for kind 4 and any other value not matched above.
                val updater = first as WorkForegroundUpdater
                val id = second as UUID
                val foregroundInfo = third as ForegroundInfo
                val context = fourth as Context
                // Looks up the spec by the UUID's string form. A missing spec or one in a finished
                // state throws before any foreground work starts.
                val workSpecId = id.toString()
                val workSpec = updater.c.getWorkSpec(workSpecId)
                if (workSpec == null || workSpec.state.isFinished) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor: Processor = updater.b
                // Under processor.k, the wrapper is removed from g. If it is present, it is put
                // into f and its generational id and the ForegroundInfo are used to start a
                // foreground service. If no wrapper is found, this block starts nothing.
                synchronized(processor.k) {
                    Logger.e().f(Processor.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    val wrapper = processor.g.remove(workSpecId) as WorkerWrapper?
                    if (wrapper != null) {
                        // The wake lock is created and acquired only while processor.a is null, so
                        // later calls reuse the one already held.
                        if (processor.a == null) {
                            val wakeLock = newWakeLock(processor.b, "ProcessorForegroundLck")
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val foregroundIntent = SystemForegroundDispatcher.a(processor.b, wrapper.workSpec.generationalId(), foregroundInfo)
                        // ContextCompat calls startForegroundService on API 26 and later and
                        // startService below that.
                        ContextCompat.startForegroundService(processor.b, foregroundIntent)
                    }
                }
                // This notify intent is sent whether or not a wrapper was found above. It carries
                // the notification, its id, the service type, and the spec's id and generation as
                // extras.
                val generationalId = workSpec.generationalId()
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                intent.putExtra("KEY_GENERATION", generationalId.generation)
                context.startService(intent)
                return null
            }
        }
    }
}
