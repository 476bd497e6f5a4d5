/*
 * Turns embed block callbacks into work on the shared EntryModel, each one launched in the model's
 * viewModelScope. Reply clicks emit the target entry or subsite id into the model's flows, where
 * observers pick them up. Adult-content callbacks either reset the stored entry state or pass the
 * approval to a separate function. The blur toggle calls the API on the IO dispatcher and runs the
 * view's callback on Main only if the call succeeds. Any failure is mapped to an
 * OsnovaResultError, and its message is emitted as a toast.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import app.blocks.view.BlurContentCallback
import app.ui.callbacks5.CallbackDispatcher
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView
import ru.galnelio.osnova.view.widget.notification.InAppToastView

class EntryEmbedListener(private val model: EntryModel) : EmbedBlockView.Listener {

    override fun onReplyEntry(entryId: Int) {
        model.viewModelScope.launch {
            // The EntryKey carries only the id and an empty string, and Action.NONE and null fill
            // the remaining EntryObject fields.
            model.entryFlow.emit(EntryObject(EntryKey(entryId, ""), Action.NONE, null))
        }
    }

    override fun onReplySubsite(subsiteId: Int) {
        model.viewModelScope.launch {
            model.subsiteFlow.emit(subsiteId)
        }
    }

    override fun onBlurContentStateChangedEmbed(callback: BlurContentCallback) {
        // The request's result is never read; getting past the call without an exception is what
        // counts as success.
        model.viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing user id is sent as -1.
                val postResult = model.api.methods().subsiteUpdateBlurNsfw(false, model.auth.userId ?: -1)

                // The view callback runs on the Main dispatcher, and only when the request did not
                // throw.
                withContext(Dispatchers.Main) { callback() }
            } catch (t: Throwable) {
                // Any branch may yield null, and the elvis below then builds a fallback error with
                // code -1 and the throwable's localized message.
                val error = when (t) {
                    is ServiceException -> OsnovaResultError(OsnovaError(t.error?.code), t.message)
                    is HttpException -> try {
                        val responseBody = t.response()?.raw()?.request?.url.toString()

                        // This Gson registers default-0 adapters for both the boxed and primitive
                        // forms of Int, Long and Double, and uses identity naming so JSON keys
                        // match field names exactly.
                        GsonBuilder()
                            .apply {
                                registerTypeAdapter(String::class.java, StringAdapter())
                                registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                                registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
                                registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                                registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
                                registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                                registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
                                registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                                setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            }
                            .create()
                            .let {
                                // A bare Retrofit instance is passed only because
                                // responseBodyConverter requires one, and the converter parses the
                                // HTTP error body as OsnovaResultError.
                                GsonConverterFactory.create(it)
                                    .responseBodyConverter(
                                        OsnovaResultError::class.java,
                                        arrayOf(),
                                        Retrofit.Builder().baseUrl("https://test.com").build()
                                    ) as Converter<ResponseBody, *>
                            }
                            .let {
                                // A missing error body gives null, and any parse failure is caught
                                // below as null, so both cases end in the fallback error.
                                t.response()?.errorBody()?.let { body -> it.convert(body) as OsnovaResultError }
                            }
                    } catch (e: Throwable) {
                        null
                    }
                    is IOException -> OsnovaResultError().also {
                        it.message = "Ошибка при получении данных"
                        it.error = OsnovaError().also { error -> error.code = -1; error.info = OsnovaErrorInfo() }
                    }
                    else -> null
                } ?: OsnovaResultError().also {
                    it.message = t.localizedMessage
                    it.error = OsnovaError().also { error -> error.code = -1; error.info = OsnovaErrorInfo() }
                }


                // Falls back to the error_while_request string resource when the error has no
                // message.
                val toast = InAppToastView.Data(error.message ?: R.string.error_while_request)
                model.toastFlow.emit(toast)
            }
        }
    }

    override fun onHideAdultBlurEmbed(entryId: Int) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // The stored state of the entry is reset on the IO dispatcher.
            model.entriesRepo.resetEntryState(entryId)
        }
    }

    override fun onAdultApproveClickEmbed(dispatcher: CallbackDispatcher) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // This call has the named parameters model and dispatcher, which the one-parameter
            // override lacks, so it resolves to another onAdultApproveClickEmbed and does not
            // recurse.
            onAdultApproveClickEmbed(
                model = model,
                dispatcher = dispatcher,
            )
        }
    }

}
