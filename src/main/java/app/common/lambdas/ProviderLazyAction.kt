/*
 * Computes one deferred value chosen by kind, reading target as a different type in each branch: a
 * value from an IntRect, a nav-graph-scoped view model, a reflective window extensions check, an
 * editor mode flow, a packed version number, or a Google Pay readiness query. A target of the
 * wrong type for its kind throws ClassCastException.
 */
package app.common.lambdas

import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.MutableLiveData
import androidx.navigation.navGraphViewModels
import androidx.window.SafeWindowExtensionsProvider
import androidx.window.core.Version
import androidx.window.reflection.ReflectionUtils
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.zzag
import dispatch.CallbackDispatcher
import java.lang.reflect.Modifier
import java.math.BigInteger
import org.json.JSONArray
import org.json.JSONException
import ru.galnelio.feature_editor_ui.delegate.editorTools.EditorToolsDelegateImpl
import ru.galnelio.libs_velrovio.gpay.GPayClient
import ru.galnelio.libs_velrovio.gpay.GPayHelper
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultDialog
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultDialogArgs
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultViewModel

class ProviderLazyAction(
    private val target: Any?,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as IntRect).c()
        // The view model is scoped to the nav graph whose id comes from the dialog's navigation
        // arguments.
        1 -> (target as PreferencesFeedByDefaultDialog).let { dialog -> dialog.navGraphViewModels<PreferencesFeedByDefaultViewModel>((dialog.navArgs.value as PreferencesFeedByDefaultDialogArgs).ownerNavGraphId).value }
        // loadClass and getDeclaredMethod throw if the class or method is absent, and nothing here
        // catches that. The result is true only when ReflectionUtils.a accepts the method with
        // WindowExtensions and the method is public.
        2 -> (target as SafeWindowExtensionsProvider).a.loadClass("androidx.window.extensions.WindowExtensionsProvider").getDeclaredMethod("getWindowExtensions").let { method -> ReflectionUtils.a(method, (target as SafeWindowExtensionsProvider).a.loadClass("androidx.window.extensions.WindowExtensions")) && Modifier.isPublic(method.modifiers) }
        // Throws IllegalArgumentException when modeFlow is null.
        3 -> requireNotNull((target as EditorToolsDelegateImpl).modeFlow)
        // Packs major, minor and patch into a single comparable number
        4 -> BigInteger.valueOf((target as Version).major.toLong()).shiftLeft(32).or(BigInteger.valueOf((target as Version).minor.toLong())).shiftLeft(32).or(BigInteger.valueOf((target as Version).patch.toLong()))
        else -> (target as GPayClient).let { client ->
            val data = MutableLiveData<Boolean>()
            val request = try {
                GPayHelper.f.apply {
                    put("allowedPaymentMethods", JSONArray().put(GPayHelper.a()))
                }
            } catch (e: JSONException) {
                null
            }
            // If building the JSON fails, false is posted through client.liveDataLazy and data is
            // returned without any payments call.
            if (request == null) {
                client.liveDataLazy.value.i(false)
                return@let data
            }
            // The request JSON travels as a string inside an IsReadyToPayRequest, and completion
            // is handed to a CallbackDispatcher holding the client.
            request.toString().let { requestString ->
                IsReadyToPayRequest().apply {
                    this.f = requestString
                }.let { isReadyToPayRequest ->
                    client.paymentsClient.doRead(TaskApiCall.a().run {
                        this.a = run {
                            zzag(isReadyToPayRequest)
                        }
                        this.d = 23705
                        this.a()
                    }).addOnCompleteListener(CallbackDispatcher(client, 21))

                }
            }
            data
        }
    }
}
