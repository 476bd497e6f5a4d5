/*
 * Packs three captured objects and a kind into one object that implements several callback
 * interfaces from media, data transport, Play services tasks, jsoup and AppMetrica, so many call
 * sites reuse the same class. Each interface method casts the three fields to the types it
 * expects, so an instance is only meaningful for the callback it was built for. Only then(Task)
 * consults kind: branch 0 compares fetched and activated remote config containers, branch 1 opens
 * the realtime config HTTP connection, and any other kind forwards a task's outcome into a
 * TaskCompletionSource.
 */
package app.config.bridge;

import android.app.ActivityManager;
import android.util.Log;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.screenshot.impl.a0_2;
import io.appmetrica.analytics.screenshot.impl.d0;
import io.appmetrica.analytics.screenshot.impl.m_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

public final class ContextualCallback implements Continuation, OnSuccessListener, SynchronizationGuard.CriticalSection, Consumer, NodeVisitor, FunctionWithThrowable {

    // Selects which of the continuation branches this instance runs.
    public final int kind;
    /**
     * The three fields hold different types per callback; accept, for example, expects an event
     * dispatcher, a media period id and load data, in that order.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ContextualCallback(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void accept(Object otherObject) {
        // The listener comes from the argument, while the period id, load data and the
        // dispatcher's a field all come from the captured fields.
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.primary;
        MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.secondary;
        MediaLoadData mediaLoadData = (MediaLoadData) this.tertiary;
        ((MediaSourceEventListener) otherObject).b(eventDispatcher.a, mediaPeriodId, mediaLoadData);
    }

    @Override
    public Object apply_2(Object otherObject) {
        return a0_2.a((d0) this.primary, (a0_2) this.secondary, (m_2) this.tertiary, (ActivityManager) otherObject);
    }

    @Override
    public void b(Node node, int depth) {
        Evaluator evaluator = (Evaluator) this.primary;
        Element element = (Element) this.secondary;
        Elements elements = (Elements) this.tertiary;
        // Text, comment and other non-element nodes are skipped, and depth is not used, so
        // matching does not depend on tree position.
        if (!(node instanceof Element)) {
            return;
        }
        Element candidate = (Element) node;
        // Each visited element is tested against the captured root element, and matches are
        // appended to the captured list in the order the traversal reaches them.
        if (evaluator.a(element, candidate)) {
            elements.add(candidate);
        }
    }

    @Override
    public Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.primary;
        TransportContext transportContext = (TransportContext) this.secondary;
        EventInternal eventInternal = (EventInternal) this.tertiary;
        // Both calls run inside the guard's critical section, d.N0 before a.a, and null is
        // returned because no value is needed.
        defaultScheduler.d.N0(transportContext, eventInternal);
        defaultScheduler.a.a(transportContext, 1);
        return null;
    }

    @Override
    public void onSuccess(Object otherObject) {
        RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler = (RolloutsStateSubscriptionsHandler) primary;
        Task task = (Task) secondary;
        RolloutsStateSubscriber rolloutsStateSubscriber = (RolloutsStateSubscriber) tertiary;
        // The success value is cast but otherwise unused; the container that gets published comes
        // from the captured task instead.
        ConfigContainer configContainer = (ConfigContainer) otherObject;
        try {
            ConfigContainer configContainer2 = (ConfigContainer) task.getResult();
            // A null result from the captured task publishes nothing; otherwise the converted
            // state is handed to the subscriber through a BoundRunnable run on executor c.
            if (configContainer2 != null) {
                RolloutsState rolloutsState = rolloutsStateSubscriptionsHandler.b.a(configContainer2);
                rolloutsStateSubscriptionsHandler.c.execute(new app.config.tasks.BoundRunnable(rolloutsStateSubscriber, rolloutsState, 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            // The exception is logged and swallowed, so onSuccess returns normally.
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    @Override
    public Object then(Task task) {
        Task result;
        int selected = this.kind;
        Object first = this.primary;
        Object second = this.secondary;
        Object third = this.tertiary;
        switch (selected) {
            case 0:
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) first;
                Task fetchedTask = (Task) second;
                Task activatedTask = (Task) third;
                // A failed fetch, or one with a null result, resolves to false without looking at
                // the activated config.
                if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                    ConfigContainer fetchedContainer = (ConfigContainer) fetchedTask.getResult();
                    if (activatedTask.isSuccessful()) {
                        ConfigContainer activatedContainer = (ConfigContainer) activatedTask.getResult();
                        // Equal c fields on the fetched and activated containers mean there is
                        // nothing new, so false is returned; a failed activated task skips this
                        // check and proceeds.
                        if (activatedContainer != null && fetchedContainer.c.equals(activatedContainer.c)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    // Otherwise the fetched container is passed to d.d, and that task is continued
                    // on executor b with an AdapterFactory built from the same
                    // FirebaseRemoteConfig.
                    result = firebaseRemoteConfig.d.d(fetchedContainer).continueWith(firebaseRemoteConfig.b, new AdapterFactory(firebaseRemoteConfig));
                    break;
                } else {
                    result = Tasks.forResult(Boolean.FALSE);
                    break;
                }
            case 1:
                ConfigRealtimeHttpClient configRealtimeHttpClient = (ConfigRealtimeHttpClient) first;
                Task tokenTask = (Task) second;
                Task installationIdTask = (Task) third;
                int[] table = ConfigRealtimeHttpClient.s;
                result = null;
                // The token task is checked first, so when both tasks fail, the reported error is
                // the token failure.
                if (!tokenTask.isSuccessful()) {
                    result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                } else if (!installationIdTask.isSuccessful()) {
                    result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.getException()));
                } else {
                    URL url = null;
                    HttpURLConnection httpURLConnection;
                    try {
                        try {
                            url = new URL(configRealtimeHttpClient.c(configRealtimeHttpClient.n));
                        } catch (MalformedURLException e2) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed");
                        }
                        // Opening the connection and passing it, with the installation id and
                        // token, to i happen in one try, so any IOException becomes a failed task
                        // holding a client exception.
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        String token = ((InstallationTokenResult) tokenTask.getResult()).a();
                        configRealtimeHttpClient.i(httpURLConnection, (String) installationIdTask.getResult(), token);
                    } catch (IOException e) {
                        return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                    }
                    // This branch returns directly, so the shared return after the switch is
                    // reached only from case 0.
                    result = Tasks.forResult(httpURLConnection);
                }
                return result;
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) second;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) third;
                // The outcome is copied with the try variants, so whichever source completes the
                // TaskCompletionSource first wins, and later attempts are ignored.
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                } else if (atomicBoolean.getAndSet(true)) {
                    cancellationTokenSource.cancel();
                }
                // The returned task is always an already-completed null result, whatever outcome
                // was mirrored.
                return Tasks.forResult(null);
        }
        return result;
    }
}
