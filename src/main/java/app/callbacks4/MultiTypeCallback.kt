/*
 * Bundles many unrelated callbacks into one class that implements thirteen listener, continuation
 * and factory interfaces. Each instance holds a numeric kind and two untyped slots, target and
 * arg, and every override casts those slots to the types it needs. Where one interface serves
 * several uses (Task continuations, critical sections, future resolvers, completion listeners),
 * the override switches on kind, and its else branch catches every value not matched. The creator
 * must pair kind, target and arg with the interface the instance is registered under, because a
 * mismatch only shows up as a ClassCastException when the callback fires.
 */
package app.callbacks4

import android.content.Intent
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.work.DirectExecutor
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import app.background.tasks.DeferredAction
import app.media.misc.NotifyClickAction
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient
import futures.FlagSettingListener
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.M9
import io.appmetrica.analytics.impl.Ye
import ru.galnelio.feature_mediapicker_impl.MediaPickerBottomSheetDialogFragment
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.feature_text_parser_impl.annotatedString.AnnotatedStringProvider
import ru.galnelio.feature_toggles.Feature
import ru.galnelio.feature_toggles.UpdatePolicy
import ru.galnelio.feature_toggles_impl.TogglesImpl
import ru.galnelio.osnova.di.impl.markwonPlugins.LinkClickResolverImpl
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One callback object serving several listener interfaces; [kind] selects the behaviour
 * where an interface is shared by more than one use.
 */
class MultiTypeCallback(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : SuccessContinuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>, Continuation<Any?, Any?>,
    ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>, Deferred.DeferredHandler<Any?>,
    ComponentFactory<Any?>, ActivationBarrierCallback, Consumer<Any>, SynchronizationGuard.CriticalSection<Any?>,
    OnApplyWindowInsetsListener, LinkInteractionListener, OnCompleteListener<Any?> {

    /**
     * Fixes kind to 2 and stores an executor and a function; attachCompleter's else branch casts
     * exactly these two slots, so instances built this way run the function on the executor.
     */
    constructor(executor: Executor, function: Function0<*>) : this(2, executor, function)

    /**
     * Ignores the incoming result. It stores a completed task wrapping the container from arg as
     * the cache client's c, under the client's monitor, and returns another completed task with
     * the same container, so readers of c and the caller see one value; a null container is
     * wrapped as a null result.
     */
    override fun then(result: Any?): Task<Any?> {
        val cachedTask = target as ConfigCacheClient
        val configContainer = arg as ConfigContainer?
        synchronized(cachedTask) {
            cachedTask.c = Tasks.forResult(configContainer)
        }
        return Tasks.forResult<Any?>(configContainer)
    }

    /**
     * Kind 4 records the fetch outcome, kind 5 chains a fetch with custom headers, and any other
     * kind processes the real-time connection task held in arg; that last branch does not read the
     * task parameter.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val fetchHandler = target as ConfigFetchHandler
                val startTime = arg as Date?
                if (task.isSuccessful) {
                    val prefsClient = fetchHandler.h
                    synchronized(prefsClient.b) {
                        prefsClient.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", startTime!!.time).apply()
                    }
                } else {
                    val exception = task.exception
                    // A failed task with no exception leaves the stored status untouched;
                    // throttling is stored as 2 and any other exception as 1.
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val prefsClient = fetchHandler.h
                            synchronized(prefsClient.b) {
                                prefsClient.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val prefsClient = fetchHandler.h
                            synchronized(prefsClient.b) {
                                prefsClient.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The incoming task is returned unchanged, so the chain continues with the
                // original result or failure after the status is written.
                return task
            }
            5 -> {
                val fetchHandler = target as ConfigFetchHandler
                val customHeaders = arg as HashMap<String, String>
                // Passes the finished task, 0 and the header map from arg to the handler's b;
                // whatever b returns becomes this continuation's result.
                return fetchHandler.b(task, 0, customHeaders)
            }
            else -> {
                val connectionTask = target as ConfigRealtimeHttpClient
                val httpURLConnectionTask = arg as Task<*>
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var httpStatus: Int? = null

                try {
                    // A failed connection task is turned into an IOException so it takes the same
                    // catch path as a stream failure.
                    if (httpURLConnectionTask.isSuccessful) {
                        connectionTask.f = httpURLConnectionTask.result as HttpURLConnection?
                        inputStream = connectionTask.f.inputStream
                        errorStream = connectionTask.f.errorStream
                        val status = connectionTask.f.responseCode
                        httpStatus = status
                        // Only status 200 sets c_2 to 8 under the client's lock, calls q.e and
                        // builds and starts g; other statuses fall through to finally with
                        // httpStatus already recorded.
                        if (status == 200) {
                            synchronized(connectionTask) {
                                connectionTask.c_2 = 8
                            }
                            connectionTask.q.e(
                                0,
                                ConfigSharedPrefsClient.f
                            )
                            connectionTask.g = connectionTask.j(connectionTask.f)
                            connectionTask.g.c()
                        }
                    } else {
                        throw IOException(
                            httpURLConnectionTask.exception
                        )
                    }
                } catch (e: IOException) {
                    // When e is set, the failure only sets c_2 to 8; otherwise it is logged and
                    // left to the retry handling in finally.
                    if (connectionTask.e) {
                        synchronized(connectionTask) {
                            connectionTask.c_2 = 8
                        }
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    // Runs on success and failure alike, so both streams are handed to b even when
                    // still null and the b flag is cleared under the lock.
                    connectionTask.b(inputStream, errorStream)
                    synchronized(connectionTask) { connectionTask.b = false }
                    // An attempt is retryable when e is false and either no status was read or d
                    // accepts the status. For example, an IOException before any response leaves
                    // httpStatus null, so with e false the attempt counts as retryable.
                    val retryable = !(connectionTask.e ||
                            httpStatus != null && !ConfigRealtimeHttpClient.d(httpStatus))
                    if (retryable) {
                        // A retryable attempt records the current time through k before h runs.
                        connectionTask.k(Date(System.currentTimeMillis()))
                    }

                    // Retryable attempts and 200 responses both end in h. A status that d rejects
                    // is reported through g as a server exception: 403 takes its message from f
                    // applied to the error stream, while another code such as 404 gets the
                    // formatted text ending in "HTTP status code: 404".
                    if (retryable || httpStatus == 200) {
                        connectionTask.h()
                    } else if (httpStatus != null) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            httpStatus
                        )
                        val errorMessage =
                            if (httpStatus == 403) ConfigRealtimeHttpClient.f(connectionTask.f.errorStream) else message
                        connectionTask.g(
                            FirebaseRemoteConfigServerException(
                                httpStatus!!,
                                errorMessage,
                                0
                            )
                        )
                    }
                }
                // Both connection fields are cleared after every attempt, and the continuation
                // resolves with a completed null task, so an IOException is absorbed here rather
                // than failing the returned task.
                connectionTask.f = null
                connectionTask.g = null
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Runs as the iteration-finished event: the collected flags are wrapped with the collector's e
     * into an Events object and passed, together with the possibly null player from arg, to each
     * AnalyticsListener.
     */
    override fun invoke(listener: Any, flags: FlagSet?) {
        val analyticsCollector = target as DefaultAnalyticsCollector
        val player = arg as Player?
        listener as AnalyticsListener
        listener.onEvents(player, AnalyticsListener.Events(flags, analyticsCollector.e))
    }

    /**
     * Forwards the dispatcher's a and b plus the possibly null MediaLoadData from arg to the
     * listener's e0.
     */
    override fun accept(newPipelineSource: Any) {
        val eventDispatcher = target as MediaSourceEventListener.EventDispatcher
        val mediaLoadData = arg as MediaLoadData?
        val mediaSourceEventListener = newPipelineSource as MediaSourceEventListener
        mediaSourceEventListener.e0(eventDispatcher.a, eventDispatcher.b, mediaLoadData)
    }

    /**
     * Wraps the real factory (component.f) in a trace section named by target; the finally makes
     * endSection run even when creation throws, keeping begin and end calls balanced.
     */
    override fun create(container: ComponentContainer): Any? {
        val componentName = target as String
        val component = arg as Component<*>
        return try {
            Trace.beginSection(componentName)
            component.f.create(container)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Fans one provider out to two handlers, target first and then arg; if the first throws, the
     * second is not called.
     */
    override fun handle(provider: Provider<Any?>) {
        val h1 = target as Deferred.DeferredHandler<Any?>
        val h2 = arg as Deferred.DeferredHandler<Any?>
        h1.handle(provider)
        h2.handle(provider)
    }

    /**
     * Nothing happens unless the metadata is clickable and the annotation is a URL; a null URL is
     * ignored too, and any other parsed hyperlink goes to the resolver.
     */
    override fun onClick(link: LinkAnnotation) {
        val linksMetadata = target as HtmlLinksMetadata
        val annotatedStringProvider = arg as AnnotatedStringProvider
        if (linksMetadata.clickable && link is LinkAnnotation.Url) {
            val urlString = link.url
            if (urlString != null) {
                val hyperlink = Hyperlink.fromUrl(urlString)
                if (hyperlink !is Hyperlink.Anchor) { // Check if hyperlink is not an anchor before processing
                    (annotatedStringProvider.linkClickResolver as LinkClickResolverImpl).openLink(
                        hyperlink
                    )
                }
            }
        }
    }

    /**
     * Ignores v and works on the view from target. The b and d values of the requested insets are
     * stored on the fragment as top and bottom insets. The view's margins keep left and right, set
     * top to zero and set bottom to d, and the insets are returned unchanged, so they are not
     * consumed here.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val view = target as View
        val fragment = arg as MediaPickerBottomSheetDialogFragment
        val layoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        val barInsets = insets.getInsets(519)
        fragment.topInset = barInsets.b
        fragment.bottomInset = barInsets.d
        layoutParams.setMargins(
            layoutParams.leftMargin, 0,
            layoutParams.rightMargin, barInsets.d
        )
        view.layoutParams = layoutParams
        return insets
    }

    /**
     * Kind 13 passes the events in arg to uploader.c.p. Any other kind reports each dropped count
     * from the map through i.h, one call per key with the same reason; for example {x=3} yields a
     * single call with 3L and backend x.
     */
    override fun execute(): Any? {
        when (kind) {
            13 -> {
                val uploader = target as Uploader
                val iterable = arg as Iterable<PersistedEvent?>
                uploader.c.p(iterable)
                return null
            }
            else -> {
                val clientHealthMetrics = target as Uploader
                val droppedEvents = arg as HashMap<String, Int>
                for ((key, value) in droppedEvents) {
                    val reason =
                        LogEventDropped.Reason.INVALID_PAYLOD
                    val backendName = key
                    clientHealthMetrics.i.h(value.toLong(), reason, backendName)
                }
                return null
            }
        }
    }

    /**
     * Both branches create an AtomicBoolean that is shared by a FlagSettingListener registered on
     * completer.c and a NotifyClickAction queued on the executor, so both see the same flag. Kind
     * 1 uses a serial executor and returns a fixed label; any other kind returns Unit.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (kind) {
            1 -> {
                val serialExecutor = target as SerialExecutor
                val future = arg as DeferredAction
                val isComplete = AtomicBoolean(false)
                val cancellationFuture = FlagSettingListener(isComplete, 0)
                val unused = completer.c
                // When completer.c is null, no listener is attached, but the action is still
                // queued.
                if (unused != null) {
                    unused.addListener(
                        cancellationFuture,
                        DirectExecutor.INSTANCE
                    )
                }
                serialExecutor.execute(
                    NotifyClickAction(
                        isComplete,
                        completer,
                        future,
                        5
                    )
                )
                "setForegroundAsync"
            }
            else -> {
                val setExecutor = target as Executor
                val map = arg as Function0<*>
                val isComplete = AtomicBoolean(false)
                val future = FlagSettingListener(isComplete, 1)
                val unused = completer.c
                if (unused != null) {
                    unused.addListener(future, DirectExecutor.INSTANCE)
                }
                setExecutor.execute(
                    NotifyClickAction(
                        isComplete,
                        completer,
                        map
                    )
                )
                Unit
            }
        }
    }

    /**
     * Per-listener event: calls d on each AnalyticsListener with the event time from target and
     * the possibly null load data from arg.
     */
    override fun invoke(p1: Any) {
        val eventTime = target as AnalyticsListener.EventTime
        val mediaLoadData = arg as MediaLoadData?
        p1 as AnalyticsListener
        p1.d(eventTime, mediaLoadData)
    }

    /**
     * Kind 18 hands the intent in arg to the service's a; any other kind applies a remote config
     * update to the toggles.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            18 -> {
                val firebaseService = target as EnhancedIntentService
                val intent = arg as Intent
                firebaseService.a(intent)
            }
            else -> {
                val configUpdate = target as ConfigUpdate
                val togglesImpl = arg as TogglesImpl
                if (task.isSuccessful) {
                    Timber.Forest.a("Activating new remote values got successfully.")
                    val updatedKeys = configUpdate.updatedKeys
                    // Only keys already present in features are refreshed. Each one gets the new
                    // remote value, keeps its previous update policy and notifies that key's
                    // listener, if any, after the map is updated. For example, updated keys {x, y}
                    // with only x known replace and notify x alone.
                    for (key in updatedKeys) {
                        val oldFeature = togglesImpl.features[key] ?: continue
                        val updatePolicy = UpdatePolicy.IMMEDIATELY
                        val value = TogglesImpl.toSerializable(togglesImpl.remoteConfig.g.b(key))
                        togglesImpl.features.put(
                            key,
                            Feature(key, value, oldFeature.updatePolicy)
                        )
                        togglesImpl.listeners[key]?.onFeatureUpdated()
                    }
                } else {
                    // A failed activation is only logged; features and listeners stay as they
                    // were.
                    Timber.Forest.a("Activating new values got unsuccessfully.")
                }
            }
        }
    }

    /**
     * Passes both slots, cast and possibly null, to Ye.a.
     */
    override fun onWaitFinished() {
        Ye.a(target as Ye?, arg as M9?)
    }
}
