/*
 * Routes the outcome of a Google Play services Task to the static RemoteConfigManager.a or .b,
 * together with the stored manager. A failure passes the exception, and a success passes the
 * result cast to Boolean.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallbacks implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager manager;

    public RemoteConfigCallbacks(RemoteConfigManager remoteConfigManager) {
        this.manager = remoteConfigManager;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        RemoteConfigManager.a(this.manager, exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        // A result that is not a Boolean throws ClassCastException here.
        RemoteConfigManager.b(this.manager, (Boolean) result);
    }
}
