/*
 * Routes many unrelated callback interfaces through one object. Each override casts the stored
 * target to the type it expects and, where a method serves several callers, branches on kind to
 * choose the behaviour. The pairing of kind and target is fixed at construction and never checked,
 * so a mismatched pair fails with ClassCastException only when the callback fires. Methods share
 * no mutable state: each call reads only target, kind and its own arguments. Several handlers hand
 * their work to the target view model's viewModelScope, so those effects happen after the call
 * returns.
 */
package app.callbacks5

import android.app.usage.UsageStatsManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.navigation.ActionOnlyNavDirections

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.G2
import io.appmetrica.analytics.impl.e6
import io.appmetrica.analytics.impl.i2_2

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountFragment
import ru.galnelio.feature_donation.mvvm.donationRegistration.DonationRegistrationFragment
import ru.galnelio.feature_nickname.mvvm.NicknameEditorFragment
import ru.galnelio.feature_notifications.bans.BannedContentFragment
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel
import ru.galnelio.osnova.mvvm.discovery.discoveryFeed.DiscoveryFeedViewModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchViewModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterFragment
import ru.galnelio.osnova.mvvm.model.subsiteRules.SubsiteRulesViewModel
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountModel
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteFragment
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import app.dispatch2.ActionDispatcher

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class MultiTargetCallback(val target: Any, val kind: Int) :
    WCompatUtil.OnApplyWindowInsets, OnSuccessListener<Any?>, OnFailureListener,
    Deferred.DeferredHandler<Any?>, FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback,
    Continuation<Any?, Any?>, OnHyperlinkLongClickListener, ProgressiveMediaExtractor.Factory,
    SynchronizationGuard.CriticalSection, WCompatUtil.OnLayoutParamsUpdate,
    TitleButtonEntityListItem.Listener, AccessibilityViewCommand, BinarySearchSeeker.SeekTimestampConverter {
    /**
     * The view argument is ignored; the result comes only from c() on the drag handle held in
     * target.
     */
    override fun d(view: View): Boolean = (target as BottomSheetDragHandleView).c()

    /**
     * The incoming task is never read, so the continuation acts the same whether the previous task
     * succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            7 -> run {
                // Kind 7 releases one count on the latch and yields a null result.
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
            // Kind 14 chains the task returned by the Callable; if call() returns anything other
            // than a Task, the cast throws inside the continuation.
            14 -> return (target as Callable<*>).call() as Task<*>
            else -> run {
                (target as Runnable).run()
                // Other kinds run the Runnable synchronously and return an already completed task
                // holding null.
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Both casts happen before G2.b is called, so a target that is not i2_2 or an input that is
     * not UsageStatsManager throws here.
     */
    override fun apply_2(input: Any?): Any? = G2.b(target as i2_2, input as UsageStatsManager)

    override fun onWaitFinished() {
        e6.a(target as e6)
    }

    override fun c(provider: Provider<Any?>) {
        // Logger.a is read once and shared by both branches.
        val logger = Logger.a
        when (kind) {
            3 -> run {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                // Kind 3 logs before storing, so the message appears even if provider.get() or the
                // cast then throws.
                logger.b("Crashlytics native component now available.", null)
                // A provider value that is not a CrashlyticsNativeComponent fails the cast before
                // anything is set on proxy.b.
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
                return
            }
            else -> run {
                // Other kinds register the listener through the provider's interop first and log
                // only after registration has returned.
                val listener = target as CrashlyticsRemoteConfigListener
                (provider.get() as FirebaseRemoteConfigInterop).a(listener)
                logger.b("Registering RemoteConfig Rollouts subscriber", null)
                return
            }
        }
    }

    override fun execute(): Any? = when (kind) {
        // Kinds 10 and 11 return whatever the store call yields; kind 12 and the default return
        // null.
        10 -> (target as ClientHealthMetricsStore).c()
        11 -> (target as EventStore).d()
        // Kind 12 calls i.a() on the uploader only for its effect.
        12 -> run {
            (target as Uploader).i.a()
            null
        }
        else -> run {
            val initializer = target as WorkInitializer
            // The default branch calls initializer.c.a once for each element of initializer.b.x(),
            // always with 1 as the second argument; an empty result does nothing.
            for (context in initializer.b.x()) {
                initializer.c.a(context, 1)
            }
            null
        }
    }

    override fun a(l: Long): Long {
        val metadata = target as FlacStreamMetadata
        // The multiplication is done in Long before dividing by 1000000. For example, l =
        // 2,000,000 and e = 44,100 give 88,200,000,000, which becomes 88,200 and is passed to
        // Util.j together with 0 and j - 1.
        return Util.j(l * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun onHyperlinkLongClick(hyperlink: Hyperlink) {
        when (kind) {
            8 -> run {
                val model = target as SubsiteRulesViewModel
                val url = hyperlink.url
                // Kind 8 copies the URL from a coroutine in the view model's scope, so the copy
                // happens after this callback returns.
                model.viewModelScope.launch {
                    model.copyToClipboard(url)
                }
                return
            }
            else -> run {
                val activity: OsnovaActivity = target as GalleryActivity
                val none = 0
                val isAnchor = hyperlink is Hyperlink.Anchor
                // Anchors are skipped entirely: nothing is copied and no toast is shown.
                if (!isAnchor) {
                    val url = hyperlink.url
                    val copied = ShareHelper.copyToClipboard(activity, url)
                    // Each hyperlink subtype picks a message and an icon resource. Mention reuses
                    // the URL-copied message and link icon, while Email and Hashtag share the
                    // copy2 icon.
                    val pair: Pair<Int, Int>
                    if (hyperlink is Hyperlink.WebUrl) {
                        pair = Pair(R.string.message_url_copied, R.drawable.osnova_theme_ic_link_copy)
                    } else if (hyperlink is Hyperlink.Email) {
                        pair = Pair(R.string.message_email_copied, R.drawable.osnova_theme_ic_copy2)
                    } else if (hyperlink is Hyperlink.Hashtag) {
                        pair = Pair(R.string.message_hashtag_copied, R.drawable.osnova_theme_ic_copy2)
                    } else if (hyperlink is Hyperlink.Mention) {
                        pair = Pair(R.string.message_url_copied, R.drawable.osnova_theme_ic_link_copy)
                    } else if (isAnchor) {
                        pair = Pair(none, none)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                    val messageRes = pair.first
                    val iconRes = pair.second
                    // No toast is shown when ShareHelper reports that the copy failed.
                    if (copied) {
                        activity.showToast(InAppToastView.Data(messageRes, iconRes))
                    }
                }
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Both kinds forward the result unchanged to the dispatcher, so kind has no effect here.
        val dispatcher: ActionDispatcher = target as ActionDispatcher
        when (kind) {
            1 -> run {
                dispatcher.invoke(result)
                return
            }
            else -> run {
                dispatcher.invoke(result)
                return
            }
        }
    }

    /**
     * The exception is never passed on; only whether a failure callback exists matters.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> run {
                // Kind 2 reads the Apple callback from the sign-in view model and other kinds from
                // PreferencesAccountModel; a null failureCallback makes the failure silent.
                val model = target as SignInSignUpViewModel
                val callback = model.socialsCallbacks.appleCallback
                val failureCallback = callback.failureCallback
                if (failureCallback != null) {
                    failureCallback.invoke()
                    return
                }
                return
            }
            else -> run {
                val model = target as PreferencesAccountModel
                val callback = model.socialsCallbacks.appleCallback
                val failureCallback = callback.failureCallback
                if (failureCallback != null) {
                    failureCallback.invoke()
                    return
                }
                return
            }
        }
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val anchorView = target as View
        val context: Context = view.context
        val params = anchorView.layoutParams as ViewGroup.MarginLayoutParams
        // getIdentifier returns 0 when no such dimen exists, which makes the height 0 and leaves
        // the 48dp floor in effect.
        val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val dimensionPixelSize = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        // Keep at least 48dp above the bottom edge even when no navigation bar height is reported.
        val minMargin = 48.dpToPxInt(context)
        // If 48dp converts to 96px, a reported 63px bar gives a margin of 96 and a 126px bar gives
        // 126.
        params.bottomMargin = if (dimensionPixelSize < minMargin) minMargin else dimensionPixelSize
        anchorView.layoutParams = params
        // Insets are returned as received, not consumed.
        return insets
    }

    override fun onUpdateLayoutParams(
        params: ViewGroup.MarginLayoutParams,
        insets: Insets,
        useInsets: Boolean,
        bottomOffset: Int,
        topInset: Int
    ) {
        // When useInsets is true, every branch sets bottomMargin to insets.d. Otherwise it uses
        // bottomOffset minus the bottom bar height truncated to Int; for example, 300 and 168.6px
        // give 132. Kinds differ only in which fragment supplies resources and in how topInset is
        // handled.
        when (kind) {
            16 -> run {
                val fragment = target as PlusMoreFragment
                params.bottomMargin = if (!useInsets) bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height)
                    .toInt() else insets.d
                // Kind 16 stores topInset in the fragment's retainedFlag instead of in topMargin.
                fragment.retainedFlag = topInset
                return
            }
            19 -> run {
                val fragment = target as DonationAmountFragment
                params.bottomMargin = if (useInsets) insets.d else bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                params.topMargin = topInset
                return
            }
            20 -> run {
                val fragment = target as NicknameEditorFragment
                params.bottomMargin = if (useInsets) insets.d else bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                params.topMargin = topInset
                return
            }
            21 -> run {
                val fragment = target as DiscoveryFilterFragment
                params.bottomMargin = if (useInsets) insets.d else bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                params.topMargin = topInset
                return
            }
            24 -> run {
                val fragment = target as PreferencesAccountDeleteFragment
                // Kind 24 leaves topMargin unchanged and ignores topInset.
                params.bottomMargin = if (!useInsets) bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt() else insets.d
                return
            }
            26 -> run {
                val fragment = target as DonationRegistrationFragment
                params.bottomMargin = if (useInsets) insets.d else bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                params.topMargin = topInset
                return
            }
            else -> run {
                // Any kind not listed above is treated as BannedContentFragment.
                val fragment = target as BannedContentFragment
                params.bottomMargin = if (useInsets) insets.d else bottomOffset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                params.topMargin = topInset
                return
            }
        }
    }

    override fun onEntityClick(key: String) {
        when (kind) {
            17 -> {
                val model = target as DiscoveryFeedViewModel
                // The hash comparisons only narrow the candidates. Each match is confirmed by an
                // equals check on the key, so an unknown key that happens to share a hash still
                // maps to null.
                val hashCode = key.hashCode()
                val directions: ActionOnlyNavDirections? = if (hashCode != -1990466002) {
                    if (hashCode != 896931256) {
                        if (hashCode == 917064197 && key == "topics_title_entity_key") {
                            ActionOnlyNavDirections(R.id.action_global_topics)
                        } else {
                            null
                        }
                    } else if (key == "blogs_title_entity_key") {
                        ActionOnlyNavDirections(R.id.action_global_top_users)
                    } else {
                        null
                    }
                } else if (key == "companies_title_entity_key") {
                    ActionOnlyNavDirections(R.id.action_global_companies)
                } else {
                    null
                }
                // Keys with no destination do nothing; navigation is launched in the view model's
                // scope rather than performed inline.
                if (directions != null) {
                    model.viewModelScope.launch {
                        model.navigate(directions)
                    }
                }
            }
            else -> {
                // Other kinds ignore the key and open the search filter on any entity click.
                val model = target as DiscoverySearchViewModel
                model.viewModelScope.launch {
                    model.openFilter()
                }
            }
        }
    }
}
