/*
 * Runs one of several deferred tasks chosen by an integer kind, each acting on the single source
 * object given at construction, so one Callable class can serve many call sites. The caller must
 * pass a source whose runtime type matches the kind, because call() casts it without checking. Any
 * kind above 4 returns the source itself as an AssetFileDescriptor.
 */
package app.config.bridge;

import android.content.res.AssetFileDescriptor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import io.appmetrica.analytics.impl.T;
import io.appmetrica.analytics.impl.t0;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallableDispatcher implements Callable {

    // Selects which task this callable performs.
    public final int kind;
    /**
     * Target of the task; its expected type depends on kind, and a mismatch fails with
     * ClassCastException only when call() runs.
     */
    public final Object source;

    public CallableDispatcher(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() throws IOException {
        ConfigContainer configContainer;
        switch (this.kind) {
            case 0:
                return ((RemoteConfigComponent) source).c("firebase");
            case 1:
                ConfigStorageClient configStorageClient = (ConfigStorageClient) source;
                // Locking on the storage client keeps this read from interleaving with other
                // blocks synchronized on the same client.
                synchronized (configStorageClient) {
                    configContainer = null;
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = configStorageClient.a.openFileInput(configStorageClient.b);
                        int available = fileInputStream.available();
                        byte[] bytes = new byte[available];
                        fileInputStream.read(bytes, 0, available);
                        configContainer = ConfigContainer.a(new JSONObject(new String(bytes, "UTF-8")));
                    } catch (JSONException | FileNotFoundException unused) {
                        // A missing or unreadable file yields no stored config.
                    } catch (Throwable th) {
                        // Any other failure, including an IOException from read, closes the stream
                        // before rethrowing; the normal path closes it just below.
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        throw th;
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
                return configContainer;
            case 2:
                return T.e((T) source);
            case 3:
                return ((t0) source).p();
            case 4:
                WorkDatabase workDatabase = ((IdGenerator) source).a;
                Long storedId = workDatabase.B().b("next_alarm_manager_id");
                // A missing stored id starts the sequence at 0, and the stored long is narrowed to
                // int.
                int currentId = storedId != null ? (int) storedId.longValue() : 0;
                // Saves the next id and returns the current one, wrapping to 0 after
                // Integer.MAX_VALUE: stored 5 returns 5 and saves 6, while stored 2147483647
                // returns it and saves 0.
                workDatabase.B().a(new Preference((long) (currentId != Integer.MAX_VALUE ? currentId + 1 : 0), "next_alarm_manager_id"));
                return Integer.valueOf(currentId);
            default:
                return (AssetFileDescriptor) source;
        }
    }
}
