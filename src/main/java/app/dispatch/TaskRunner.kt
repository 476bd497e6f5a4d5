/*
 * TaskRunner packs many deferred single-call jobs into one Runnable: kind chooses the branch in
 * run, target is the object acted on, and value is the argument handed to it. Each branch casts
 * both to the types it expects, so a mismatched pair throws ClassCastException only when run
 * executes, not at construction. Most branches forward one event, update or cancellation to a
 * media, WorkManager, analytics or UI callback. Kind 26 instead runs a periodic cleanup of cached
 * rows in a Room database. Kinds above 28, and negative ones, fall to the final video-size branch.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.VideoSize
import androidx.media3.common.util.BackgroundThreadStateHandler
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.CodecParameters
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.CancelWorkRunnable

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler

import io.appmetrica.analytics.impl.Fg
import io.appmetrica.analytics.impl.G0
import io.appmetrica.analytics.impl.U
import io.appmetrica.analytics.impl.Yb
import io.appmetrica.analytics.impl.ug_2
import io.appmetrica.analytics.impl.vg
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.File
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

import app.media.functions.StateUpdateFunction
import app.media.misc.CountdownRunnable
import ru.galnelio.osnova.db.AppRoomBuilder

class TaskRunner(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : Runnable {
    override fun run() {
        // These local copies let each branch's as-casts smart-cast the names for the rest of that
        // branch.
        val phase = value
        val target = target
        when (kind) {
            0 -> ComponentActivity.n(target as ComponentActivity, phase as OnBackPressedDispatcher)
            1 -> {
                target as ViewTransition; phase as Array<View>
                // A tag id of -1 is skipped. Otherwise every view has tag p set to the current
                // System.nanoTime() and tag q cleared to null.
                if (target.p != -1) phase.forEach { it.setTag(target.p, System.nanoTime()) }
                if (target.q != -1) phase.forEach { it.setTag(target.q, null) }
            }
            2 -> {
                target as DispatchQueue; phase as Runnable
                // check throws IllegalStateException with this message when offer returns false,
                // so a() runs only after the runnable is queued.
                check(target.d.offer(phase)) { "cannot enqueue any more runnables" }
                target.a()
            }
            3 -> {
                target as BackgroundThreadStateHandler<Any?>; phase as StateUpdateFunction
                // The new state is stored in e before the task is built, so it is kept even when
                // the handler's thread has died and nothing is posted.
                val state = phase.apply(target.e)
                target.e = state
                val task = CountdownRunnable(target, state, 1)
                val handler = target.b
                // Only post while the handler's thread is still running
                if (handler.looper.thread.isAlive) handler.k(task)
            }
            4 -> {
                target as SettableFuture<*>; phase as ListenableFuture<*>
                // Passes cancellation on without interrupting a running computation, and only if
                // target is already cancelled when this runs.
                if (target.isCancelled) phase.cancel(false)
            }
            5 -> PlayerView.a(target as PlayerView, phase as Bitmap)
            6 -> (target as ResourcesCompat.FontCallback).c(phase as Typeface)
            // While the lock on k is held, every listener in j receives the finished id with
            // false.
            7 -> synchronized(((target as Processor).k)) { (target.j as ArrayList<ExecutionListener>).forEach { it.onExecuted(phase as WorkGenerationalId, false) } }
            // Kinds 8 to 12 each hand one metrics event type to the matching report method on d.
            8 -> (((target as MediaMetricsListener).d).reportTrackChangeEvent(phase as TrackChangeEvent))
            9 -> (((target as MediaMetricsListener).d).reportNetworkEvent(phase as NetworkEvent))
            10 -> (((target as MediaMetricsListener).d).reportPlaybackErrorEvent(phase as PlaybackErrorEvent))
            11 -> (((target as MediaMetricsListener).d).reportPlaybackMetrics(phase as PlaybackMetrics))
            12 -> (((target as MediaMetricsListener).d).reportPlaybackStateEvent(phase as PlaybackStateEvent))
            13 -> (((target as TimeLimiter).b.a(phase as StartStopToken, 3)))
            // Only the entry's key is used as the handler; its value is ignored.
            14 -> (((target as MutableMap.MutableEntry<*, *>).key as EventHandler<Any?>).handle(phase as Event<Any?>))
            15 -> (target as AudioRendererEventListener.EventDispatcher).b.onAudioDecoderReleased(phase as String)
            16 -> (target as AudioRendererEventListener.EventDispatcher).b.s(phase as CodecParameters)
            17 -> G0.a(target as G0, phase as PluginErrorDetails)
            18 -> Yb.a(target as Yb, phase as U)
            19 -> ug_2.a(target as vg, phase as Fg)
            20 -> vg.b(target as Fg, phase as Throwable)
            21 -> (target as MediaCodecRenderer).C_2.set((target as MediaCodecRenderer).O(phase as FormatHolder, ((target as MediaCodecRenderer).w), 0))
            // Every listener, in list order, receives the same tracker value e.
            22 -> (target as List<ConstraintListener<Any?>>).forEach { it.onConstraintChanged((phase as ConstraintTracker<*>).e) }
            23 -> (target as Consumer<MediaSourceEventListener>).accept(phase as MediaSourceEventListener)
            24 -> (CancelWorkRunnable.a(target as WorkManagerImpl, (phase as UUID).toString()))
            // Passing false tells JobScheduler that the job need not be rescheduled.
            25 -> (target as JobInfoSchedulerService).jobFinished((phase as JobParameters), false)
            26 -> {
                target as AppRoomBuilder; phase as SupportSQLiteDatabase
                val ctx = target.context
                // A closed database is left untouched, and the clean time is not updated.
                if (!phase.isOpen) return
                val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                // With no saved time, the default of 0 makes the seven-day test false, so the
                // first run always cleans.
                val lastClean = prefs.getLong("DB_OSNOVA_ROOM_LAST_CLEAN_TIME", 0L)
                val dbSize = try {
                    val file = File(phase.path)
                    // The size is counted in whole megabytes and truncated: 525,000,000 bytes is
                    // about 500.7 MB and becomes 500, which does not count as past 500. If reading
                    // the size throws, 0 is used, so only the time rule can start a clean.
                    file.length().div(1024 * 1024)
                } catch (e: Exception) {
                    0L
                }
                // Purge cached rows once a week or when the database grows past 500 MB
                if (System.currentTimeMillis() < lastClean + TimeUnit.DAYS.toMillis(7) && dbSize <= 500) return
                val tagsToDelete = listOf("")
                val commentTagPrefixes = listOf("comments-entry-", "comments-favorite-", "comments-subsite-")
                val listTagPrefixes = listOf(
                    "SearchModel-search-", "subsite-entries-", "entries-reactions-", "entries-favorite-",
                    "entries-search-", "SearchModel-users", "SearchModel-sections", "SearchModel-companies"
                )

                // o() is paired with J() in the finally block. F() is reached only when every
                // delete and the preference write finished without throwing.
                phase.o()
                try {
                    // Comment-scoped prefixes are purged from Comments, Subsites, Entries and
                    // Attaches.
                    for (tagPrefix in commentTagPrefixes) {
                        // After formatting, %% becomes %, giving for example DELETE FROM Comments
                        // WHERE inAppTagName LIKE 'comments-entry-' || '%', which removes every
                        // row whose tag starts with that prefix.
                        var sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Comments", "inAppTagName", tagPrefix)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Subsites", "inAppTagName", tagPrefix)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Entries", "inAppTagName", tagPrefix)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Attaches", "inAppTagName", tagPrefix)
                        phase.r(sql)
                    }

                    // List prefixes are purged from Entries, from Subsites and, by its entryTag
                    // column, from Blocks; Comments and Attaches are not touched here.
                    for (tagPrefix in listTagPrefixes) {
                        var sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Entries", "inAppTagName", tagPrefix)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Blocks", "entryTag", tagPrefix)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s LIKE '%s' || '%%'", "Subsites", "inAppTagName", tagPrefix)
                        phase.r(sql)
                    }

                    // These statements use = rather than LIKE, so only exact tag values are
                    // removed, across all five tables.
                    for (tag in tagsToDelete) {
                        var sql = String.format("DELETE FROM %s WHERE %s = '%s'", "Comments", "inAppTagName", tag)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s = '%s'", "Subsites", "inAppTagName", tag)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s = '%s'", "Entries", "inAppTagName", tag)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s = '%s'", "Attaches", "inAppTagName", tag)
                        phase.r(sql)
                        sql = String.format("DELETE FROM %s WHERE %s = '%s'", "Blocks", "entryTag", tag)
                        phase.r(sql)
                    }

                    // Save the clean time
                    val saveCleanTime: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)
                    val prefsCleanEdit: SharedPreferences.Editor = saveCleanTime.edit()
                    // The time is saved only after all deletes succeed, so a delete that throws
                    // leaves the old time in place and the next run tries again. apply writes the
                    // value in the background.
                    prefsCleanEdit.putLong("DB_OSNOVA_ROOM_LAST_CLEAN_TIME", System.currentTimeMillis())
                    prefsCleanEdit.apply()
                    phase.F()
                } finally {
                    phase.J()
                }
            }
            27 -> {
                (target as VideoSink.Listener).onVideoSizeChanged(phase as VideoSize)
            }
            // Every kind not matched above, such as 29 or -1, reaches the else branch, which
            // forwards the VideoSize to b.onVideoSizeChanged.
            28 -> (target as VideoRendererEventListener.EventDispatcher).b.b(phase as CodecParameters)
            else -> (target as VideoRendererEventListener.EventDispatcher).b.onVideoSizeChanged(phase as VideoSize)
        }
    }
}
