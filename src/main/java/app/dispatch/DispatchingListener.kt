/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * and an integer kind, and every overridden method casts target to the type its callback needs and
 * forwards to it; kind picks the branch where one interface serves several callers. Most methods
 * are thin forwards. The Crashlytics ComponentFactory create is the large one: it builds the
 * crash-reporting core from container-supplied dependencies, reads build identifiers from
 * resources, loads settings and returns a FirebaseCrashlytics or null. Calls share no state beyond
 * the two constructor fields, so a wrong target and kind pairing fails with ClassCastException
 * only when the callback fires.
 */
package app.dispatch

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.ts.SeiReader
import androidx.navigationevent.OnBackCompletedFallback
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.common.collect.Maps
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.io.IOException
import java.lang.reflect.Constructor
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSent.EmailSentFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSignIn.EmailSignInFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSignUp.EmailSignUpFragment
import ru.galnelio.osnova.mvvm.fragment.userReactions.UserReactionsFragment
import ru.galnelio.osnova.mvvm.subsite.provider.SubsiteAvatarBottomSheetItemsProvider
import ru.galnelio.osnova.mvvm.subsite.provider.SubsiteCoverBottomSheetItemsProvider
import ru.galnelio.osnova.mvvm.subsiteSubscribers.SubsiteSubscribersFragment
import ru.galnelio.osnova.mvvm.subsiteSubscribers.SubsiteSubscribersViewModel
import ru.galnelio.osnova.view.listitem.entity.TextCloseIconEntityListItem
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2
import app.callbacks2.MappingCallback
import app.hash.MultiCallbackAdapter
import app.crashlytics.bridge.CrashlyticsBridge
import app.crashlytics.tasks.CrashlyticsSettingsTask
import app.media.misc.MultiAdapter
import app.notifications.callbacks.ScrollableNodeFilter

/**
 * One implementation shared by several callback interfaces: [kind] selects the behaviour
 * and [target] is the object that behaviour works on.
 */
class DispatchingListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
): OnBackCompletedFallback,
    ReorderingBufferQueue.OutputConsumer,
    Maps.EntryTransformer<Any?, Any?, Any?>,
    WCompatUtil.OnLayoutParamsUpdate,
    OnSuccessListener<Any?>,
    TextCloseIconEntityListItem.Listener,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    ObjectConstructor<Any?>,
    SwipeRefreshLayout2.OnRefreshListener,
    ListenerSet.Event<Any?>,
    SupportSQLiteOpenHelper.Factory,
    SuccessContinuation<Any?, Any?>,
    OnApplyWindowInsetsListener,
    ComponentFactory<Any?>,
    EventListener.Factory {

    /**
     * Matches a load-error callback shape but keeps only mediaLoadData, with kind 22. eventTime,
     * loadEventInfo, error and wasCanceled are dropped. invoke has no branch for 22, so this
     * instance takes its else branch and passes the MediaLoadData to AnalyticsListener.b.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(mediaLoadData, 22)

    /**
     * eventTime is discarded; target and kind behave exactly as in the primary constructor.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        target: Any?,
        kind: Int
    ) : this(target, kind)

    /**
     * Kind 6 goes to the avatar sheet callback; every other kind casts target to the cover sheet
     * callback.
     */
    override fun onClose() {
        when (kind) {
            6 -> (target as SubsiteAvatarBottomSheetItemsProvider.Callback).onAvatarBottomSheetDismiss()
            else -> (target as SubsiteCoverBottomSheetItemsProvider.Callback).onCoverBottomSheetDismiss()
        }
    }

    /**
     * target must be a CrashlyticsRegistrar. The start time taken here is compared at the end to
     * report slow initialisation, so the timed span covers all the work below.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        val registrar = target as CrashlyticsRegistrar
        val startupTime = System.currentTimeMillis()

        val firebaseApp = componentContainer.a(
            FirebaseApp::class.java
        )
        val firebaseInstallations = componentContainer.a(
            FirebaseInstallationsApi::class.java
        )
        val nativeComponent = componentContainer.h(
            CrashlyticsNativeComponent::class.java
        )
        val analyticsDeferredCon = componentContainer.h(
            AnalyticsConnector::class.java
        )
        val interopDeferred = componentContainer.h(
            FirebaseRemoteConfigInterop::class.java
        )
        val crashlyticsExecutor = componentContainer.e(registrar.a)
        val backgroundEventExecutor = componentContainer.e(registrar.b)
        val backgroundExecutor = componentContainer.e(registrar.c)

        firebaseApp.a()
        val applicationContext = firebaseApp.a
        val appPackageName = applicationContext.packageName
        Logger.a.d(
            "Initializing Firebase Crashlytics 20.0.3 for $appPackageName"
        )

        // crashlyticsExecutor and backgroundEventExecutor are combined into one workers object,
        // which CrashlyticsCore and the settings load both receive. backgroundExecutor is used
        // only to run the settings failure listener.
        val backgroundWorker = CrashlyticsWorkers(
            crashlyticsExecutor, backgroundEventExecutor
        )
        // The same FileStore and DataCollectionArbiter instances are handed to IdManager, the
        // sessions subscriber, CrashlyticsCore and SettingsController.
        val fileStore = FileStore(applicationContext)
        val dataCollectionArbiter = DataCollectionArbiter(firebaseApp)
        val idManager = IdManager(
            applicationContext,
            appPackageName,
            firebaseInstallations,
            dataCollectionArbiter
        )
        val nativeComponentDeferredProxy = CrashlyticsNativeComponentDeferredProxy(nativeComponent)
        val analyticsDeferredProxy = AnalyticsDeferredProxy(analyticsDeferredCon)
        val appQualitySessionsSubscriber = CrashlyticsAppQualitySessionsSubscriber(
            dataCollectionArbiter,
            fileStore
        )
        // The subscriber is given to FirebaseSessionsDependencies before the core is built, and
        // the same object is later passed to CrashlyticsCore as sessionsDependency.
        FirebaseSessionsDependencies.d(appQualitySessionsSubscriber)
        val interopDeferredProxy = RemoteConfigDeferredProxy(interopDeferred)
        val bridgeBackend = CrashlyticsBridge(analyticsDeferredProxy)
        val bridgeAnalyticsListener = CrashlyticsBridge(analyticsDeferredProxy)
        val sessionsDependency = appQualitySessionsSubscriber
        val crashlyticsCore = CrashlyticsCore(
            firebaseApp,
            idManager,
            nativeComponentDeferredProxy,
            dataCollectionArbiter,
            bridgeBackend,
            bridgeAnalyticsListener,
            fileStore,
            sessionsDependency,
            interopDeferredProxy,
            backgroundWorker
        )
        firebaseApp.a()
        val applicationId = firebaseApp.c.b
        // The first lookup result is kept unless it is 0, in which case the legacy build_id name
        // is tried. A nonzero result is then resolved through resources.getString; if both lookups
        // give 0, mappingFileId stays null and is still passed to AppData.
        val mappingFileId = CommonUtils.d(
            applicationContext,
            "com.google.firebase.crashlytics.mapping_file_id",
            "string"
        ).let {
            if (it == 0) CommonUtils.d(
                applicationContext,
                "com.crashlytics.android.build_id",
                "string"
            ) else it
        }.let {
            if (it != 0) applicationContext.resources.getString(it) else null
        }

        val buildIdInfoList = mutableListOf<BuildIdInfo>()
        val libId = CommonUtils.d(
            applicationContext,
            "com.google.firebase.crashlytics.build_ids_lib",
            "array"
        )
        val archId = CommonUtils.d(
            applicationContext,
            "com.google.firebase.crashlytics.build_ids_arch",
            "array"
        )
        val buildIdsId = CommonUtils.d(
            applicationContext,
            "com.google.firebase.crashlytics.build_ids_build_id",
            "array"
        )
        // The arrays are read only when all three lookups are nonzero. Otherwise the list stays
        // empty and the three values are logged.
        if (libId != 0 && archId != 0 && buildIdsId != 0) {
            val libs = applicationContext.resources.getStringArray(
                libId
            )
            val archs = applicationContext.resources.getStringArray(
                archId
            )
            val buildIds = applicationContext.resources.getStringArray(
                buildIdsId
            )
            // The arrays are paired by index, so all three must have the same length. For example,
            // sizes 2, 2 and 3 log "Lengths did not match: 2 2 3" and add no BuildIdInfo at all,
            // rather than a partial list.
            if (libs.size != buildIds.size || archs.size != buildIds.size) {
                Logger.a.b(
                    java.lang.String.format(
                        "Lengths did not match: %d %d %d",
                        *arrayOf(
                            Integer.valueOf(
                                libs.size
                            ),
                            Integer.valueOf(
                                archs.size
                            ),
                            Integer.valueOf(
                                buildIds.size
                            )
                        )
                    ),
                    null
                )
            } else {
                // Walks i from 0 to buildIds.size - 1 and joins the i-th lib, arch and build id.
                // With three entries in each array, three BuildIdInfo objects are added in
                // resource order.
                var i = 0
                while (true) {
                    if (i >= buildIds.size) {
                        break
                    }
                    buildIdInfoList.add(
                        BuildIdInfo(
                            libs[i],
                            archs[i],
                            buildIds[i]
                        )
                    )
                    i++
                }
            }
        } else {
            // Reached when any of the three values is 0. The log prints all three, so a 0 shows
            // which one was missing.
            Logger.a.b(
                java.lang.String.format(
                    "Could not find resources: %d %d %d",
                    *arrayOf(
                        Integer.valueOf(
                            libId
                        ),
                        Integer.valueOf(
                            archId
                        ),
                        Integer.valueOf(
                            buildIdsId
                        )
                    )
                ),
                null
            )
        }

        Logger.a.b(
            "Mapping file ID is: $mappingFileId",
            null
        )
        // Logs one line per collected entry; nothing is logged when the list is empty.
        for (buildIdInfo in buildIdInfoList) {
            Logger.a.b(
                "Build id for ${buildIdInfo.a} on ${buildIdInfo.b}: ${buildIdInfo.c}",
                null
            )
        }
        val developmentPlatformProvider = DevelopmentPlatformProvider(applicationContext)
        var crashlyticsFirebase: FirebaseCrashlytics? = null
        // Only PackageManager.NameNotFoundException from getPackageInfo is caught. In that case
        // crashlyticsFirebase stays null and create returns null, while any other exception
        // propagates to the container.
        try {
            val packageName = applicationContext.packageName
            val installerPackageName = idManager.d()
            val packageInfo = applicationContext.packageManager.getPackageInfo(
                packageName,
                0
            )
            // API 28 and later read the long version code; older releases fall back to the int
            // versionCode. Both are turned into strings for AppData and SettingsController.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
            // A manifest without versionName yields "0.0" instead of null.
            val versionName = packageInfo.versionName ?: "0.0"
            val appData = AppData(
                applicationId,
                mappingFileId,
                buildIdInfoList,
                installerPackageName,
                packageName,
                versionCode,
                versionName,
                developmentPlatformProvider
            )
            Logger.a.e("Installer package name is: $installerPackageName")
            val settingsController =
                SettingsController.a(
                    applicationContext,
                    applicationId,
                    idManager,
                    HttpRequestFactory(),
                    versionCode,
                    versionName,
                    fileStore,
                    dataCollectionArbiter
                )
            // The task result is not awaited here; only failures are observed, on
            // backgroundExecutor, through MultiCallbackAdapter(11).
            settingsController.d(backgroundWorker).addOnFailureListener(
                backgroundExecutor,
                MultiCallbackAdapter(11)
            )

            // The CrashlyticsSettingsTask is built and handed on through the core only when
            // crashlyticsCore.d(appData, settingsController) returns true. Otherwise the
            // FirebaseCrashlytics below is still created.
            if (crashlyticsCore.d(appData, settingsController)) {
                crashlyticsCore.o.a.b(
                    CrashlyticsSettingsTask(
                        crashlyticsCore,
                        settingsController,
                        0
                    )
                )
            }

            // Assigned only if every step in the try finished; this is the value create returns.
            crashlyticsFirebase = FirebaseCrashlytics(crashlyticsCore)

        } catch (e: PackageManager.NameNotFoundException) {
            Logger.a.c("Error retrieving app package info.", e)
        }
    
        // Elapsed milliseconds since startupTime. A start of 1000 and an end of 1020 give 20,
        // which exceeds 16 and is logged; exactly 16 is not logged.
        val finishTime = System.currentTimeMillis() - startupTime
    
        if (finishTime > 16L) {
            Logger.a.b(
                "Initializing Crashlytics blocked main for $finishTime ms",
                null
            )
        }
    
        return crashlyticsFirebase
    }

    /**
     * The key is ignored. Each entry value is passed through the MultiAdapter held in target, and
     * its result becomes the new value.
     */
    override fun transformEntry(
        key: Any?,
        value: Any?
    ): Any? { return (target as MultiAdapter).apply(value) }

    /**
     * Kind 9 expects target to be a Constructor; every other kind expects a Class.
     */
    override fun construct(): Any? {
        return when (kind) {
            9 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    /**
     * Each Call gets its own EventListener from _UtilJvmKt.b, always built from the same target
     * listener together with that call.
     */
    override fun create(call: Call): EventListener {
        return _UtilJvmKt.b(target as EventListener, call)
    }

    /**
     * A pull-to-refresh gesture is forwarded directly to the view model's refresh.
     */
    override fun onRefresh() {
        (target as SubsiteSubscribersViewModel).refresh()
    }

    /**
     * One inset value drives two views. If 24.dpToPxIntSystem() gives 72 and bottomInsets is 41,
     * the padding host gets height 113 and the snackbar host gets bottom padding 20, because
     * integer division truncates 41 / 2.
     */
    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val fragment = target as PromoInfoFragment
        val bottomInsets = windowInsets.e(519).d
        // binding!! throws NullPointerException when the fragment's binding is null, so this
        // listener must fire only while that binding is set.
        with(fragment.binding!!.contentPaddingBottomHostView) {
            layoutParams = layoutParams.apply {
                height = 24.dpToPxIntSystem() + bottomInsets
            }
        }
        // Only the bottom padding changes; the current left, top and right padding are passed back
        // unchanged.
        with(fragment.binding!!.snackbarHostView) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomInsets / 2
            )
        }
        // The insets are returned as received, not consumed or altered.
        return windowInsets
    }

    override fun onUpdateLayoutParams(
        layoutParams: ViewGroup.MarginLayoutParams,
        systemBarsInsets: Insets,
        isKeyboardVisible: Boolean,
        windowHeight: Int,
        statusBarHeight: Int,
    ) {
        // Kinds 5, 11, 19, 23 and the else branch use one formula on different fragment types.
        // Kind 3 also sets topMargin, and kind 13 ignores layoutParams entirely.
        when (kind) {
            3 -> {
                // With the keyboard visible the margin is systemBarsInsets.d. Otherwise it is
                // windowHeight minus the bottom bar dimension truncated by toInt: windowHeight
                // 2000 with a dimension of 56.7 gives 1944.
                layoutParams.bottomMargin = if (isKeyboardVisible) {
                    systemBarsInsets.d
                } else {
                    windowHeight - (target as EditorFragment).resources.getDimension(
                        R.dimen.osnova_theme_bottombar_height
                    ).toInt()
                }
                layoutParams.topMargin = statusBarHeight
            }
            5 -> layoutParams.bottomMargin = if (isKeyboardVisible) {
                systemBarsInsets.d
            } else {
                windowHeight - (target as UserReactionsFragment).resources.getDimension(
                    R.dimen.osnova_theme_bottombar_height
                ).toInt()
            }
            11 -> layoutParams.bottomMargin = if (isKeyboardVisible) {
                systemBarsInsets.d
            } else {
                windowHeight - (target as ChangePasswordFragment).resources.getDimension(
                    R.dimen.osnova_theme_bottombar_height
                ).toInt()
            }
            // Kind 13 sets the toolbar's top margin to statusBarHeight and its other three margins
            // to 0. The params are assigned back to the toolbar so the change is applied; changing
            // lp in place alone would not do that.
            13 -> (target as SubsiteSubscribersFragment).binding!!.let {
                val lp = it.toolbar.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(0, statusBarHeight, 0, 0)
                it.toolbar.layoutParams = lp
            }
            19 -> layoutParams.bottomMargin = if (isKeyboardVisible) {
                systemBarsInsets.d
            } else {
                windowHeight - (target as EmailSentFragment).resources.getDimension(
                    R.dimen.osnova_theme_bottombar_height
                ).toInt()
            }
            23 -> layoutParams.bottomMargin = if (isKeyboardVisible) {
                systemBarsInsets.d
            } else {
                windowHeight - (target as EmailSignInFragment).resources.getDimension(
                    R.dimen.osnova_theme_bottombar_height
                ).toInt()
            }
            else -> layoutParams.bottomMargin = if (isKeyboardVisible) {
                systemBarsInsets.d
            } else {
                windowHeight - (target as EmailSignUpFragment).resources.getDimension(
                    R.dimen.osnova_theme_bottombar_height
                ).toInt()
            }
        }
    }

    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration,
    ): SupportSQLiteOpenHelper {
        // A new configuration is built on target as Context. Only b and c are copied from the
        // incoming configuration, and d and e are forced to true, so any other incoming setting
        // does not reach the created helper.
        return FrameworkSQLiteOpenHelperFactory().g(
            SupportSQLiteOpenHelper.Configuration.Builder(
                target as Context
            ).run {
                b = configuration.b
                c = configuration.c
                d = true
                e = true
                build()
            }
        )
    }

    override fun consume(
        presentationTimeUs: Long,
        buffer: ParsableByteArray,
    ) {
        // Each reordered buffer goes to CeaUtil.a with its timestamp and the b field of the
        // SeiReader held in target.
        CeaUtil.a(presentationTimeUs, buffer, (target as SeiReader).b)
    }

    override fun invoke(
        listener: Any?,
    ) {
        // Kinds 14 and 15 treat the listener as a Player.Listener. Kinds 20, 21 and any other
        // value, including 22 from the load-error constructor, treat it as an AnalyticsListener.
        // target must match the type each branch casts it to.
        when (kind) {
            14 -> (listener as Player.Listener).A(target as CueGroup)
            15 -> (listener as Player.Listener).B(target as Metadata)
            20 -> (listener as AnalyticsListener).s(target as PlaybackException)
            21 -> (listener as AnalyticsListener).c(target as DecoderCounters)
            else -> (listener as AnalyticsListener).b(target as MediaLoadData)
        }
    }

    override fun onSuccess(result: Any?) {
        // Kind 4 forwards the task result to a MappingCallback; every other kind forwards it to a
        // ScrollableNodeFilter.
        when (kind) {
            4 -> (target as MappingCallback).invoke(result)
            26 -> (target as ScrollableNodeFilter).invoke(result)
            else -> (target as ScrollableNodeFilter).invoke(result)
        }
    }

    override fun then(
        input: Any?,
    ): Task<Any?> {
        // The incoming result is ignored. The continuation always returns an already completed
        // Task holding target, which may be null, cast to ConfigFetchHandler.FetchResponse.
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse?)
    }
}
