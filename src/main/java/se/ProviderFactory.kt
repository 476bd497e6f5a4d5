/*
 * Maps an integer kind to a value on each invoke: list adapters, paging adapters that allow state
 * restoration, a unique tag string, fixed UI values, network clients, reflectively found database
 * methods, or values held by TipsManager. Adapter and client kinds build new objects on every
 * call, so no two callers share an instance. Any kind not listed falls to the else branch, which
 * builds the same paging adapter as kind 10. Kind 2 always throws, and kinds 27 and 28 throw when
 * the TipsManager field is null.
 */
package se

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.IntOffset
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import coil3.network.CacheStrategy
import coil3.network.okhttp.internal.CallFactoryNetworkClient
import java.lang.reflect.Method
import java.util.UUID
import okhttp3.OkHttpClient
import ru.galnelio.libs_velrovio.TipsManager
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.adapter.paging.PagingListAdapter

/** Shared provider; [kind] selects which value is produced. */
class ProviderFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit
            1 -> ListAdapter()
            2 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> ListAdapter()
            9 -> ListAdapter()
            // ALLOW lets RecyclerView restore saved layout state on the next layout pass, without
            // waiting for the data to arrive.
            10 -> PagingListAdapter().apply {
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
            }
            11 -> ListAdapter()
            // The random UUID makes each call's string distinct, even for the same kind.
            12 -> "SearchHashtagFragment-" + UUID.randomUUID()
            13 -> ListAdapter()
            14 -> ListAdapter()
            15 -> null
            16 -> Unit
            // Hidden SQLiteDatabase method, looked up reflectively; null when unavailable.
            17 -> try {
                // isAccessible must be set before the non-public method can be invoked; any
                // Throwable from the lookup becomes null instead of propagating.
                SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply { isAccessible = true }
            } catch (ignored: Throwable) {
                null
            }
            // beginTransaction on the type returned by the thread session method.
            18 -> try {
                (FrameworkSQLiteDatabase.e as Lazy<Method?>).value?.returnType?.getDeclaredMethod(
                    "beginTransaction",
                    Int::class.java,
                    SQLiteTransactionListener::class.java,
                    Int::class.java,
                    CancellationSignal::class.java
                )
            } catch (ignored: Throwable) {
                // Reached when no beginTransaction takes that parameter list or the lookup fails;
                // a null lazy value already yields null without throwing.
                null
            }
            19 -> ListAdapter()
            20 -> CacheStrategy.DEFAULT
            21 -> ListAdapter()
            22 -> SolidColor(Color(0x4DFFEB3B))
            23 -> null
            24 -> IntOffset.Zero
            25 -> IntOffset.Zero
            // A new OkHttpClient per call means each client gets its own connection pool and
            // dispatcher.
            26 -> CallFactoryNetworkClient(OkHttpClient())
            // The !! throws NullPointerException if TipsManager has not been given this value yet.
            27 -> TipsManager.networkClient!!
            28 -> TipsManager.sharedPrefs!!
            else -> PagingListAdapter().apply {
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
            }
        }
    }
}
