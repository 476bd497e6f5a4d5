/*
 * Backs a developer screen whose actions each launch a coroutine. They clear all or selected Room
 * tables, time a few API calls, refresh user info, cycle the dynamic accent color, query FCM token
 * details, send GET/POST requests through Retrofit and trace a subscription use case. Results
 * reach the UI through two shared flows: responseInfo carries parsed token details, or null on
 * failure, and snackbarList carries lists of snackbar elements. Selective deletion depends on the
 * caller first setting flags in bools, whose positions line up with the table names in booleans.
 */
package ru.galnelio.osnova.mvvm.model

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit

import javax.inject.Inject

import kotlin.system.exitProcess

import timber.log.Timber
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarButtonElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarCountDownTimerElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarIconElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.color.Color as CoreColor
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_subscriptions_impl.usecase.GetPlusSubscriptionInfoUseCase
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.DebugService
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.util.LOG

/**
 * Hilt supplies every constructor argument, and they are kept as public properties so each action
 * can reach the database, network, auth and color resources directly.
 */
@HiltViewModel
class DevModel @Inject constructor(
    val context: Context,
    val appDatabase: AppDatabase,
    val gson: Gson,
    val api: API,
    val retrofitV2: Retrofit,
    val preferenceStorage: PreferenceStorage,
    val auth: Auth,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    val getPlusSubscriptionUseCase: GetPlusSubscriptionInfoUseCase
) : ViewModel() {
    /**
     * Created with no replay and no extra buffer, so emit suspends until every current collector
     * takes the value, and a value emitted while nothing collects is dropped. Collectors must
     * subscribe before getFirebaseInfo runs.
     */
    val responseInfo = MutableSharedFlow<FirebaseResponseInfo?>()

    /**
     * Has the same no-replay behaviour as responseInfo; each emitted list describes one snackbar,
     * and elements are shown in list order.
     */
    val snackbarList = MutableSharedFlow<List<SnackbarElement<*>>>()
    /**
     * Table names read by dropTables by index: flag i in bools selects the name at position i
     * here, so the two arrays must stay aligned when either is edited.
     */
    val booleans: Array<String> = arrayOf(
        "Singles",
        "Attaches",
        "Blocks",
        "Entries",
        "MessengerAuthors",
        "MessengerChannels",
        "MessengerMessages",
        "MessengerChannelSettings",
        "Subsites",
        "Comments",
        "Voters",
        "Notifications",
        "Mentions",
        "ConsolidationItemPositions",
        "Reposts",
        "Timeout",
        "Drafts",
        "PagingRemoteKeys",
        "NotificationsCount"
    )
    /**
     * All flags start false, so dropTables deletes nothing until a caller sets some of them.
     */
    val bools: BooleanArray = BooleanArray(24)
    /**
     * Read once when the view model is built; later login or logout does not change this value.
     */
    val isLoggedIn: Boolean = auth.isLoggedIn()
    /**
     * A single trace object is created at construction and reused by traceGettingPlusDataTime.
     */
    val trace = FirebasePerformance.getInstance().newTrace("get_plus_data_trace")

    /**
     * Runs on Dispatchers.Default because Room rejects clearAllTables on the main thread.
     */
    fun dropAppDatabase() {
        viewModelScope.launch(Dispatchers.Default) {
            appDatabase.clearAllTables()
        }
    }

    /**
     * Collects the names whose flag is set, then deletes every row from each of them in one write
     * transaction. For example, with only bools[0] and bools[3] true, it runs DELETE FROM Singles
     * and DELETE FROM Entries together.
     */
    fun dropTables() {
        viewModelScope.launch(Dispatchers.Default) {
            val tableList = mutableListOf<String>()
            var count = 0

            // count is advanced before use, so count - 1 is the zero-based index of the current
            // flag.
            for (table in bools) {
                count += 1

                if (bools[count - 1]) tableList.add(
                    booleans[count - 1]
                )
            }

            // Wrapping the deletes in one transaction means the selected tables are emptied
            // together as a single commit.
            appDatabase.openHelper.writableDatabase.beginTransaction()
            tableList.forEach { table ->
                appDatabase.openHelper.writableDatabase.execSQL("DELETE FROM $table")
            }
            // Marks the transaction as successful; endTransaction then commits the deletes,
            // whereas ending without this mark would roll them back.
            appDatabase.openHelper.writableDatabase.setTransactionSuccessful()
            appDatabase.openHelper.writableDatabase.endTransaction()
        }
    }

    /**
     * Times one subscriptions request for a fixed subsite and logs the elapsed milliseconds; the
     * response itself is discarded.
     */
    fun podpiski() {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchTime = System.currentTimeMillis()
            val start = System.currentTimeMillis()
            api.methodsV2.subsiteSubscriptions(
                subsiteId = 83231,
                lastId = 0,
                lastSortingValue = 0.0
            )
            val succeedTime = System.currentTimeMillis()
            Timber.d("FETCH post TIME: ${succeedTime - start}")
        }
    }

    /**
     * Works like podpiski but times the subscribers request; it logs under the same message text.
     */
    fun podpis4iki() {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchTime = System.currentTimeMillis()
            val start = System.currentTimeMillis()
            api.methodsV2.subsiteSubscribers(
                subsiteId = 299382,
                lastId = 0,
                lastSortingValue = 0.0
            )
            val succeedTime = System.currentTimeMillis()
            Timber.d("FETCH post TIME: ${succeedTime - start}")
        }
    }

    /**
     * Times a comments request for one fixed content id with hotness sorting and logs the elapsed
     * milliseconds.
     */
    fun kommentPodPostom() {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchTime = System.currentTimeMillis()
            val start = System.currentTimeMillis()
            api.methodsV2.comments(
                contentId = 178792,
                sorting = "hotness"
            )
            val succeedTime = System.currentTimeMillis()
            Timber.d("FETCH post TIME: ${succeedTime - start}")
        }
    }

    /**
     * Times a content request for one fixed id and logs the elapsed milliseconds.
     */
    fun dannieOPoste() {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchTime = System.currentTimeMillis()
            val start = System.currentTimeMillis()
            api.methodsV2.content(
                id = 178875
            )

            val succeedTime = System.currentTimeMillis()
            Timber.d("FETCH post TIME: ${succeedTime - start}")
        }
    }

    /**
     * Delegates to Auth on the IO dispatcher.
     */
    fun updateUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            auth.updateUserInfo()
        }
    }

    /**
     * Cycles the accent color of the current dynamic color variant through four colors, one every
     * 1500 ms, so a full cycle takes 6000 ms. The loop has no exit, and because it runs in a fresh
     * CoroutineScope rather than viewModelScope, clearing the view model does not end it.
     */
    fun dynamicColorsFlashing() {
        CoroutineScope(Dispatchers.IO).launch {
            val colors = listOf(
                "#021aee",
                "#d602ee",
                "#ee0290",
                "#ee6002"
            )

            while (true) {
                for (color in colors) {
                    // The color prototype is changed on the main thread, and the variant is read
                    // again on each step so a theme switch is picked up on the next color.
                    withContext(Dispatchers.Main) {
                        val manifestVariant = dynamicColors.variant
                        dynamicColors.getPrototype(manifestVariant).accent = Color.parseColor(color)
                    }

                    kotlinx.coroutines.delay(1500)
                }
            }
        }
    }

    /**
     * The annotation only silences the IDE warning about the blocking Tasks.await and execute
     * calls, which run on the IO dispatcher.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun getFirebaseInfo(key: String) {
        // Fetches the current FCM token, asks the instance ID info endpoint about it using the
        // trimmed key as authorization, and emits the parsed JSON. Any failure along the way,
        // whether awaiting the token, the network call or parsing, emits null instead.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val messagingToken = FirebaseMessaging.getInstance().token
                // Blocks this IO thread until the token task finishes, so result can be read on
                // the next line.
                Tasks.await(messagingToken)
                val tokenResult = messagingToken.result

                val apiKey = key.trim()
                val client = OkHttpClient()

                val request: Request = Request.Builder()
                    .url("https://iid.googleapis.com/iid/info/$tokenResult?details=true")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", "key=$apiKey")
                    .build()

                /** Получение информации о FCM токене. */
                val call = client.newCall(request)
                // execute is synchronous and returns only after the whole response is available.
                val response = call.execute()

                val json = response.body?.string()
                // A response without a body emits nothing, so collectors see no value at all
                // rather than null.
                if (json != null) {
                    responseInfo.emit(
                        gson.fromJson(
                            json,
                            FirebaseResponseInfo::class.java
                        )
                    )
                }
            } catch (e: Throwable) {
                responseInfo.emit(null)
            }
        }
    }

    /**
     * Gson target for the token info reply; fields are filled by reflection through their
     * serialized names, and all of them stay null when the JSON lacks them.
     */
    class FirebaseResponseInfo {
        @SerializedName("applicationVersion")
        private val applicationVersion: String? = null

        @SerializedName("application")
        private val application: String? = null

        @SerializedName("authorizedEntity")
        private val authorizedEntity: String? = null

        @SerializedName("appSigner")
        private val appSigner: String? = null

        @SerializedName("platform")
        private val platform: String? = null

        @SerializedName("scope")
        private val scope: String? = null

        /**
         * Gson reads this field through RawJsonAdapter instead of its default handling for
         * strings.
         */
        @JsonAdapter(RawJsonAdapter::class)
        @SerializedName("rel")
        private val rel: String? = null
        fun getRel(): String? {
            return rel
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is FirebaseResponseInfo) return false
            // Compares the seven fields in declaration order and returns false at the first pair
            // that differs.
            return if (applicationVersion != o.applicationVersion) false else if (application != o.application) false else if (authorizedEntity != o.authorizedEntity) false else if (appSigner != o.appSigner) false else if (platform != o.platform) false else if (scope != o.scope) false else rel == o.rel
        }

        /**
         * Folds the seven field hashes with multiplier 31, counting null as 0; an instance with
         * every field null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = applicationVersion?.hashCode() ?: 0
            result = 31 * result + (application?.hashCode()
                ?: 0)
            result = 31 * result + (authorizedEntity?.hashCode()
                ?: 0)
            result = 31 * result + (appSigner?.hashCode()
                ?: 0)
            result = 31 * result + (platform?.hashCode()
                ?: 0)
            result = 31 * result + (scope?.hashCode()
                ?: 0)
            result = 31 * result + (rel?.hashCode()
                ?: 0)
            return result
        }

        override fun toString(): String {
            return "FirebaseResponseInfo(applicationVersion=" + applicationVersion + ", application=" + application + ", authorizedEntity=" + authorizedEntity + ", appSigner=" + appSigner + ", platform=" + platform + ", scope=" + scope + ", rel=" + rel + ")"
        }
    }

    /**
     * runCatching yields either the Retrofit result or the thrown exception, and whichever it is
     * is turned into text and shown as a snackbar.
     */
    fun getV2(url: String) {
        viewModelScope.launch {
            DebugService()
            val response = runCatching { retrofitV2.create(DebugService.Methods::class.java).get(url) }.getOrElse { it }
            showSnackbarMessage("$response")
        }
    }

    /**
     * Same flow as getV2, using the POST method of the debug service.
     */
    fun postV2(url: String) {
        viewModelScope.launch {
            DebugService()
            val response = runCatching { retrofitV2.create(DebugService.Methods::class.java).post(url) }.getOrElse { it }
            showSnackbarMessage("$response")
        }
    }

    /**
     * Runs the subscription use case once and discards its value.
     */
    fun testFunctionToTrace() {
        viewModelScope.launch {
            getPlusSubscriptionUseCase.executeCatching(Unit).valueOrNull()
        }
    }

    /**
     * Starts the shared trace, runs the use case, adds 1 to either the success or the failure
     * metric, then stops the trace, so the trace duration covers the use case call.
     */
    fun traceGettingPlusDataTime() {
        viewModelScope.launch {
            trace.start()
            val result = getPlusSubscriptionUseCase.executeCatching(Unit)
            if (result.isSuccess()) {
                trace.incrementMetric("request_success_trace", 1)
            } else {
                trace.incrementMetric("request_failure_trace", 1)
            }
            trace.stop()
        }
    }

    /**
     * Builds a text element, adds a restart button when needRebootButton is true, and emits the
     * list as one snackbar.
     */
    fun showSnackbarMessage(message: String, needRebootButton: Boolean = false) {
        viewModelScope.launch {
            val list = buildList {
                add(SnackbarTextElement(SnackbarTextElement.Data(createPlain(message))))

                if (needRebootButton)
                    add(
                        SnackbarButtonElement(
                            SnackbarButtonElement.Data(
                                text = Text.Resource(R.string.settings_common_developer_mode_reboot_now),
                                color = CoreColor.Resource(R.color.ui_negative),
                                listener = {
                                    val packageManager: PackageManager = context.packageManager
                                    val intent = packageManager.getLaunchIntentForPackage(
                                        context.packageName
                                    )
                                    val componentName = intent?.component
                                    val mainIntent = Intent.makeRestartActivityTask(componentName)
                                    context.startActivity(mainIntent)
                                    exitProcess(0)
                                }
                            )
                        )
                    )
            }

            snackbarList.emit(list)
        }
    }

    /**
     * Shows four sample snackbars in a row, emitting one list and then waiting 5500 ms before the
     * next, so the last one appears about 16.5 s after the first.
     */
    fun showSnackbars() {
        viewModelScope.launch {
            val listOfRectangels = listOf(
                SnackbarIconElement(
                    SnackbarIconElement.Data.UrlIcon(
                        size = 30.dpToPxInt(context)
                    )
                ),
                SnackbarTextElement(
                    SnackbarTextElement.Data(
                        text = createPlain("Иконка приложения изменена на Основная.")
                    )
                )
            )

            snackbarList.emit(listOfRectangels)
            delay(5500)

            val list = listOf(
                SnackbarIconElement(
                    SnackbarIconElement.Data.ResourceIcon(
                        icon = R.drawable.osnova_theme_ic_link_copy,
                        color = ContextCompat.getColor(context, android.R.color.white),
                        position = SnackbarElement.Position.LEFT,
                        size = 20.dpToPxInt(context)
                    )
                ),
                SnackbarTextElement(
                    SnackbarTextElement.Data(
                        text = createPlain("Ссылка скопирована.")
                    )
                )
            )

            snackbarList.emit(list)
            delay(5500)

            // The undo button takes its color from the accent of the DARK variant, read when this
            // list is built.
            val list2 = listOf(
                SnackbarCountDownTimerElement(
                    SnackbarCountDownTimerElement.Data()
                ),
                SnackbarTextElement(
                    SnackbarTextElement.Data(
                        text = createPlain("Пост скрыт из всех лент.")
                    )
                ),
                SnackbarButtonElement(
                    SnackbarButtonElement.Data(
                        text = createPlain("Отменить"),
                        color = CoreColor.Raw(dynamicColors.getPrototype(ColorResources.Variants.DARK).accent)
                    )
                )
            )

            snackbarList.emit(list2)
            delay(5500)

            val list3 = listOf(
                SnackbarCountDownTimerElement(
                    SnackbarCountDownTimerElement.Data()
                ),
                SnackbarTextElement(
                    SnackbarTextElement.Data(
                        text = createPlain("Все посты сообщества скрыты.")
                    )
                ),
                SnackbarButtonElement(
                    SnackbarButtonElement.Data(
                        text = createPlain("Отменить"),
                        color = CoreColor.Raw(dynamicColors.getPrototype(ColorResources.Variants.DARK).accent)
                    )
                )
            )

            snackbarList.emit(list3)
        }
    }

}
