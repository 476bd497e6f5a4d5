/*
 * Wraps a target object and a numeric tag as a no-argument function whose call performs one of
 * many unrelated small jobs. The jobs include building a navigation controller, running a
 * callback, reading a stored value and assembling an image memory cache. Each call casts the
 * target to the type its branch needs, so a target of the wrong type fails with a
 * ClassCastException. Branches done only for their side effects return Unit, and the rest return
 * the object they built or read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.durationScale
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.SheetState
import androidx.compose.material3.SliderState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.invalidateDraw
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.InvalidationTracker
import androidx.room.SharedSQLiteStatement

import coil3.ImageLoader
import coil3.memory.MemoryCache
import coil3.memory.RealMemoryCache
import coil3.memory.RealStrongMemoryCache
import coil3.memory.RealWeakMemoryCache

import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.accompanist.drawablepainter.`DrawablePainter$callback$2$1`
import com.google.firebase.sessions.UuidGenerator

import dagger.hilt.android.lifecycle.withCreationCallback

import java.io.File
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable

import kotlinx.coroutines.CoroutineScope

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.internal.ResourceFileSystem
import okio.internal.openZip

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.fragment.ktx.setFragmentResult
import ru.galnelio.feature_achievements.view.SubsiteAchievementsView
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_gallery.GalleryActivity
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel
import ru.galnelio.feature_nickname.mvvm.NicknameEditorFragment
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.mvvm.auth.screens.emailSignUp.EmailSignUpFragment
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchFragment
import ru.galnelio.osnova.mvvm.model.notifications.NotificationsModel
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountFragment
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.view.widget.comments.CommentInputView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView
import ru.galnelio.osnova.view.widget.media.VideoView
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

import app.dispatch.StateSaver
import app.dispatch2.ActionDispatcher
import app.memory.MemoryLimitProvider

/** Runs one of several deferred actions on [target]; [tag] selects which one. */
class DispatchingLambda(val target: Any?, val tag: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Tags 0 to 28 have their own branches; any other value, negative ones included, falls to
        // the else branch, which expects an ImageLoader.Builder.
        when (tag) {
            0 -> {
                val fragment = target as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // Navigators are added before the saved controller state is restored and before
                // any graph is set, so the restored back stack and the graph can use them.
                val controller = NavHostController(context)
                controller.setLifecycleOwner(fragment)
                controller.setViewModelStore(fragment.viewModelStore)
                controller.navigatorProvider.addNavigator(
                    DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                )
                val id = fragment.id
                // Fall back to the default container when the fragment has no usable id
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                controller.navigatorProvider.addNavigator(
                    FragmentNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId)
                )
                // Saved controller state is restored before setGraph, so the later graph call can
                // pick up the restored back stack instead of starting fresh.
                val controllerState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (controllerState != null) {
                    controller.restoreState(controllerState)
                }
                // A provider is registered under the key that was just consumed, so a later save
                // of this registry under that key goes through the StateSaver built around the
                // controller.
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:navControllerState", StateSaver(controller, 2))
                // A graph id from saved state overwrites the fragment's graphId, so it takes
                // priority over the id in the arguments.
                val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.graphId = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", StateSaver(fragment, 3))
                val graphId = fragment.graphId
                // If neither saved state nor arguments give a non-zero graph id, no graph is set.
                // Start-destination arguments are used only on the arguments path.
                if (graphId != 0) {
                    controller.setGraph(controller.navInflater.inflate(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        controller.setGraph(controller.navInflater.inflate(argumentGraphId), startArgs)
                    }
                }
                return controller
            }
            1 -> {
                val painter = target as DrawablePainter
                return `DrawablePainter$callback$2$1`(painter)
            }
            2 -> {
                val generator = target as UuidGenerator
                // Returns the generated UUID in its standard string form.
                return generator.next().toString()
            }
            3 -> {
                val fragment = target as EmailSignUpFragment
                // The back tap is tracked before navigating back, so the event is sent even if
                // leaving the screen tears the fragment down.
                fragment.analyticsManager.track(AnalyticsEvent.Auth.EmailSignUp.BackTap)
                fragment.goBack()
                return Unit
            }
            4 -> {
                val view = target as CommentInputView
                return OsnovaMenu(view)
            }
            5 -> {
                // The target string is used as the deep link's URI pattern.
                val deepLink = target as String
                val builder = NavDeepLink.Builder()
                builder.setUriPattern(deepLink)
                val link = builder.build()
                return link
            }
            6 -> {
                val activity = target as GalleryActivity
                // Returns creation extras for the activity that carry an ActionDispatcher
                // callback.
                return activity.defaultViewModelCreationExtras.withCreationCallback(ActionDispatcher(activity, 0))
            }
            7 -> {
                val node = target as AndroidRippleNode
                // Asks Compose to redraw the ripple node.
                node.invalidateDraw()
                return Unit
            }
            8 -> {
                val notifications = target as NotificationsModel
                val latest = notifications.notificationRepository.storage
                return latest.read()
            }
            9 -> {
                val error = target as OsnovaExceptionV3
                // Returns whatever originalOrDefault gives for this error.
                return error.originalOrDefault()
            }
            10 -> {
                val scope = target as CoroutineScope
                // Reads the motion duration scale from the coroutine context; Compose reports 1
                // when the context holds no scale element.
                return scope.coroutineContext.durationScale
            }
            11 -> {
                val state = target as SeekableTransitionState<*>
                val transition = state.transition
                // With no transition attached, the total duration is set to 0 nanoseconds.
                state.totalDurationNanos = if (transition != null) transition.totalDurationNanos else 0L
                return Unit
            }
            12 -> {
                val state = target as SheetState
                return state.c
            }
            13 -> {
                val state = target as SliderState
                val gatewayValue = state.isDragging
                // The finish callback runs only once dragging has stopped, and only if one is set.
                if (!gatewayValue) {
                    state.onValueChangeFinished?.invoke()
                }
                return Unit
            }
            14 -> {
                val resourceFileSystem = target as ResourceFileSystem
                val classLoader = resourceFileSystem.classLoader
                val systemFileSystem = resourceFileSystem.systemFileSystem
                // The empty resource name lists the class loader's root locations. Only file: URLs
                // are kept, each paired with the system file system and its local path.
                var enumeration = classLoader.getResources("")
                var list = Collections.list(enumeration)
                val filtered = ArrayList<Pair<FileSystem, Path>>()
                var idx1 = 0
                val idx2 = list.size
                while (idx1 < idx2) {
                    val resource = list[idx1]
                    val pathPair = if (resource.protocol != "file") null else {
                        val resolved = File(resource.toURI()).toOkioPath()
                        Pair(systemFileSystem, resolved)
                    }
                    if (pathPair != null) filtered.add(pathPair)
                    idx1++
                }
                // Each manifest found marks an archive on the class path, which is opened as a zip
                // file system rooted at ResourceFileSystem.ROOT.
                enumeration = classLoader.getResources("META-INF/MANIFEST.MF")
                list = Collections.list(enumeration)
                val enumList = ArrayList<Pair<ZipFileSystem, Path>>()
                var zipEntries = 0
                val zipTotal = list.size
                while (zipEntries < zipTotal) {
                    val zipUrl = list[zipEntries]
                    val strUrl = zipUrl.toString()
                    // Only jar:file: URLs are handled. sep is the last "!", so for
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" substring(4, sep) gives
                    // "file:/a/b.jar".
                    val sep = if (!strUrl.startsWith("jar:file:")) -1 else strUrl.lastIndexOf("!")
                    val zipEntry = if (sep == -1) null else {
                        // Strip the "jar:" prefix and the in-archive suffix to get the archive file
                        val stripped = strUrl.substring(4, sep)
                        val uri = URI.create(stripped)
                        val rootPath = File(uri).toOkioPath()
                        val zipFileSystem = openZip(rootPath, systemFileSystem, okio.internal.a_2())
                        val root = ResourceFileSystem.ROOT
                        Pair(zipFileSystem, root)
                    }
                    if (zipEntry != null) enumList.add(zipEntry)
                    zipEntries++
                }
                // Archive roots come first in the result, followed by directory roots, so lookups
                // that walk the list try archives first.
                val zipMap = enumList + filtered
                return zipMap
            }
            15 -> {
                val view = target as SubsiteAchievementsView
                var cb = view.callbacks
                // Closing happens only when callbacks are attached; otherwise nothing happens.
                if (cb != null) cb.onClose()
                return Unit
            }
            16 -> {
                val activity = target as FragmentActivity
                // The "package:" URI points the settings screen at this app's own details page.
                val uri = Uri.parse("package:" + activity.packageName)
                val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                settingsIntent.addCategory("android.intent.category.DEFAULT")
                // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
                // activity. The intent is only returned here, not started.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return settingsIntent
            }
            17 -> {
                val view = target as SubstrateMediaView
                // Shows the media container by making it visible.
                view.container.visibility = View.VISIBLE
                return Unit
            }
            18 -> {
                val view = target as VideoView
                val preference = view.preferenceStorage
                // Returns the video preference read from the view's preference storage.
                return preference.videoPreference()
            }
            19 -> {
                val vm = target as GalleryViewModel
                // Passes 0.0f to the view model's back handler.
                vm.onBackClicked(0.0f)
                return Unit
            }
            20 -> {
                val fragment = target as DiscoverySearchFragment
                // Refreshes the search screen through its view model.
                fragment.getViewModel().refresh()
                return Unit
            }
            21 -> {
                val requester = target as FocusRequester
                // Asks Compose to move input focus to the component tied to this requester.
                requester.requestFocus()
                return Unit
            }
            22 -> {
                val fragment = target as NicknameEditorFragment
                val spec = Bundle(0)
                // Sends an empty bundle under "nicknameResultKey", so a listener learns only that
                // the editor finished, with no data attached.
                fragment.setFragmentResult("nicknameResultKey", spec)
                return Unit
            }
            23 -> {
                val fragment = target as PreferencesAccountFragment
                val model = fragment.getViewModel()
                // Tells the account settings view model that the nickname edit succeeded.
                model.onEditNicknameSuccess()
                return Unit
            }
            24 -> {
                val tracker = target as InvalidationTracker
                // Returns true when either check on the database holds, and false only when s() is
                // true and v() is false.
                if (!tracker.database.s() || tracker.database.v()) {
                    return true
                }
                val status = false
                return status
            }
            25 -> {
                val runnable = target as Runnable
                // Runs the wrapped Runnable; its exceptions pass straight to the caller.
                runnable.run()
                return Unit
            }
            26 -> {
                val callable = target as Callable<*>
                // Returns the Callable's result unchanged; its exceptions also pass straight to
                // the caller.
                return callable.call()
            }
            27 -> {
                val statement = target as SharedSQLiteStatement
                val raw = statement.b()
                return raw
            }
            28 -> {
                val pair = target as Pair<*, *>
                // Wraps the pair in a read-only list with exactly one element.
                return listOf(pair)
            }
            else -> {
                val lambda = target as ImageLoader.Builder
                var launch = MemoryCache.Builder()
                val context = lambda.application
                // The memory cache gets 20% of the limit computed by MemoryLimitProvider, or 15%
                // on a low-RAM device.
                var coreVal = 0.2
                try {
                    // If the ActivityManager is missing, the !! throws and the catch keeps the 0.2
                    // default, as it does for any other lookup failure.
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)
                    if (manager!!.isLowRamDevice()) coreVal = 0.15
                } catch (ex: Exception) {
                    // ignore
                }
                // The factor must lie between 0.0 and 1.0 inclusive; both 0.2 and 0.15 pass.
                if (!(0.0 <= coreVal) || !(coreVal <= 1.0)) throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                launch.maxSizeBytesFactory = MemoryLimitProvider(context, coreVal)
                // One weak cache instance is shared by the strong cache and the combined cache
                // that wraps them both.
                val revoked = RealWeakMemoryCache()
                val sizeProvider = launch.maxSizeBytesFactory
                if (sizeProvider == null) throw IllegalStateException("maxSizeBytesFactory == null")
                // The size factory's result is read as a Number and converted to a byte count for
                // the strong cache.
                val sizeVal = (sizeProvider.invoke() as Number).toLong()
                val weak = RealStrongMemoryCache(sizeVal, revoked)
                val memoryCache = RealMemoryCache(weak, revoked)
                return memoryCache
            }
        }
    }
}
