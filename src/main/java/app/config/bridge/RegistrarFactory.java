/*
 * Builds a Firebase component from a ComponentContainer, with the stored kind choosing which one
 * and the stored qualifier passed along. Kinds 0 and 2, and any kind outside 0 to 2, delegate to
 * static helpers on the remote config, messaging and performance registrars. Kind 1 constructs a
 * DefaultHeartBeatController directly.
 */
package app.config.bridge;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RegistrarFactory implements ComponentFactory {

    // Selects which component this factory creates.
    public final int kind;
    public final Qualified qualifier;

    public RegistrarFactory(Qualified qualifier, int kind) {
        this.kind = kind;
        this.qualifier = qualifier;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        int selected = this.kind;
        Qualified qualified = this.qualifier;
        switch (selected) {
            case 0:
                return RemoteConfigRegistrar.a(qualified, componentContainer);
            case 1:
                // Every constructor argument is drawn from the container, and the Executor is the
                // value requested with the stored qualifier.
                return new DefaultHeartBeatController(componentContainer.a(Context.class), componentContainer.a(FirebaseApp.class).f(), componentContainer.c(Qualified.a(HeartBeatConsumer.class)), componentContainer.f(UserAgentPublisher.class), (Executor) componentContainer.e(qualified));
            case 2:
                return FirebaseMessagingRegistrar.a(qualified, componentContainer);
            default:
                // Any kind other than 0, 1 or 2 falls through to the performance registrar.
                return FirebasePerfRegistrar.b(qualified, componentContainer);
        }
    }
}
