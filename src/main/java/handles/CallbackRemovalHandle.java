/*
 * Undoes a registration when disposed, choosing by kind. Kind 0 detaches a callback from the
 * MulticastFileObserver stored under a path, then drops and stops that observer once it has no
 * callbacks left. Any other kind cancels a posted Runnable by calling removeCallbacks on the
 * HandlerContext's c field.
 */
package handles;

import androidx.datastore.core.MulticastFileObserver;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class CallbackRemovalHandle implements DisposableHandle {
    public final int kind;
    public final Object target;
    public final Object callback;

    public CallbackRemovalHandle(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        switch (this.kind) {
            case 0:
                String path = (String) this.target;
                Function1 callback = (Function1) this.callback;
                // The lookup, the removal and the map update run together under the lock on
                // MulticastFileObserver.c. A path that is not in the map, or a callback that was
                // already removed, changes nothing.
                synchronized (MulticastFileObserver.c) {
                    MulticastFileObserver.b.getClass();
                    LinkedHashMap linkedHashMap = MulticastFileObserver.d;
                    MulticastFileObserver multicastFileObserver = (MulticastFileObserver) linkedHashMap.get(path);
                    if (multicastFileObserver != null) {
                        multicastFileObserver.a.remove(callback);
                        if (multicastFileObserver.a.isEmpty()) {
                            linkedHashMap.remove(path);
                            multicastFileObserver.stopWatching();
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            default:
                ((HandlerContext) this.target).c.removeCallbacks((Runnable) this.callback);
                return;
        }
    }
}
