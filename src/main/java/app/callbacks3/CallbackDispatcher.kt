/*
 * Runs one of many callback behaviours chosen by an integer kind fixed at construction. Each call
 * casts the captured target and the single argument to the types that kind expects, then acts on
 * them. Side-effect branches return Unit, while others return a built value: a view model, a
 * formatted string, a Boolean, a WebView or a replacement SessionData. No state is kept beyond the
 * two constructor values, so calls can come in any order. The file-level suppression lets the
 * branches reach library members that Kotlin's visibility rules would normally hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks3

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.content.MediaType
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerModifierKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.`BasicTextContextMenuProviderKt$basicTextContextMenuProvider$lambda$1$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.EditCommand
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.google.firebase.sessions.SessionData
import com.google.firebase.sessions.SessionDataSerializer
import app.payment.callbacks.PaymentSbpClickListener
import app.callbacks.NavigatorCallback
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListViewModel
import ru.galnelio.feature_analytics.AnalyticsEvent.Auth.RestorePassword.CloseTap
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenResult
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryViewModel
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding
import ru.galnelio.libs_velrovio.helpers.AcknowledgeStatus
import ru.galnelio.libs_velrovio.helpers.replaceFragment
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.ui.activities.tips.PaymentTipsActivity
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentErrorFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSbpFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentTinkoffAcknowledgeFragment
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSent.EmailSentFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSignUp.EmailSignUpFragment
import ru.galnelio.osnova.mvvm.fragment.subsiteRules.SubsiteRulesFragment
import ru.galnelio.osnova.mvvm.fragment.userReactions.UserReactionsFragment
import ru.galnelio.osnova.mvvm.model.entry.EntryModel
import ru.galnelio.osnova.mvvm.preference.specialAbilities.PreferencesSpecialAbilitiesFragment
import ru.galnelio.osnova.mvvm.subsiteSubscribers.SubsiteSubscribersFragment
import ru.galnelio.osnova.mvvm.topBlogs.TopBlogsFragment
import ru.galnelio.osnova.mvvm.topics.TopicsFragment
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * An instance never changes its target or kind, so it always runs the same branch. Callers must
 * pair each kind with the matching target type and pass the matching argument, because every
 * branch uses a plain `as` cast and a mismatch throws ClassCastException.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val f = target as PreferencesSpecialAbilitiesFragment
                // The Boolean from popBackStack is discarded, so the caller gets Unit whether or
                // not a destination was popped. Kinds 0, 4, 7, 11, 21, 22, 24 and 27 all behave
                // this way for their own fragment types.
                f.findNavController().popBackStack()
                return Unit
            }
            1 -> {
                val t = target as TextContextMenuBuilderScope
                (p1 as TextContextMenuBuilderScope.() -> Unit)(t)
                return Unit
            }
            2 -> {
                val t = target as EditButtonViewModel
                // With no block, the branch returns before touching the repository or the actions,
                // so no result is published and the screen stays open.
                val id = t.block?.id ?: return Unit
                // The Remove(id) result is stored in the shared repository before NavigateBack is
                // emitted, so it is already in place when the back navigation is requested.
                t.buttonRepository.screenResult.value = EditButtonScreenResult.Remove(id)
                t.mutableActions.value = EditButtonViewModel.Action.NavigateBack
                return Unit
            }
            3 -> {
                val param = target as PostSummaryParam
                val factory = p1 as PostSummaryViewModel.Factory
                // The created view model is returned to the caller instead of Unit. The parameter
                // comes from the captured target and the factory from the argument.
                return factory.create(param)
            }
            4 -> {
                val f = target as SubsiteRulesFragment
                f.findNavController().popBackStack()
                return Unit
            }
            5 -> {
                val t = target as BasicTextContextMenuProvider
                val scope = p1 as DisposableEffectScope
                return `BasicTextContextMenuProviderKt$basicTextContextMenuProvider$lambda$1$0$$inlined$onDispose$1`(t)
            }
            6 -> {
                val a = target as PaymentTipsActivity
                val response = p1 as BasicResponse<*>
                // The error fragment replaces the current one on either failure. For example, a
                // response with isSucceed true but null data still shows PaymentErrorFragment. A
                // succeeded response with data changes nothing.
                if (!response.isSucceed || response.data == null) a.replaceFragment(PaymentErrorFragment())
                return Unit
            }
            7 -> {
                val f = target as UserReactionsFragment
                f.findNavController().popBackStack()
                return Unit
            }
            8 -> {
                // True when there is no bundle or it lacks the key.
                val ref = target as Ref.ObjectRef<*>
                val key = p1 as String
                // If the element is non-null but not a Bundle, the cast throws ClassCastException
                // instead of returning a result.
                return !((ref.element as Bundle?)?.containsKey(key) ?: false)
            }
            9 -> {
                val d = target as SerialDescriptorImpl
                val i = p1 as Int
                return "${d.f[i]}: ${d.g[i].i()}"
            }
            10 -> {
                val f = target as ChangePasswordFragment
                // CloseTap is logged only outside restoring mode, but the back stack is popped in
                // both modes.
                if (!f.args.restoring.get()) f.analyticsManager.logEvent(CloseTap)
                f.findNavController().popBackStack()
                return Unit
            }
            11 -> {
                val f = target as SubsiteSubscribersFragment
                f.findNavController().popBackStack()
                return Unit
            }
            12 -> {
                val conn = target as RecordingInputConnection
                conn.b(p1 as EditCommand)
                return Unit
            }
            13 -> {
                val node = target as TextFieldCoreModifierNode
                val fieldPosition = p1 as LayoutCoordinates
                // A null value falls back to Rect.Zero, so the toolbar computation still receives
                // bounds. A null from node.s.d() is handled differently: error() throws
                // IllegalStateException with that message.
                val boundsInRoot = node.u.y.value as Rect? ?: Rect.Zero
                val fieldBounds = node.s.d() ?: error("Required value was null.")
                return TextContextMenuToolbarHandlerModifierKt.b(boundsInRoot, fieldBounds, fieldPosition)
            }
            14 -> {
                val provider = target as () -> Iterable<MediaType>
                val event = p1 as DragAndDropEvent
                val description = event.a.clipDescription
                // The drop is accepted as soon as one media type equals MediaType.d or its
                // representation is among the clip's MIME types. An empty iterable gives false.
                // The provider is invoked on every event, so each drop is judged against whatever
                // it returns at that moment.
                return provider().any { acceptedMediaType ->
                    acceptedMediaType == MediaType.d || description.hasMimeType(acceptedMediaType.representation)
                }
            }
            15 -> {
                val serializer = target as ObjectSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.b = serializer.b
                return Unit
            }
            16 -> {
                val d = target as PluginGeneratedSerialDescriptor
                val i = p1 as Int
                // Builds the same "left: right" format as kind 9, but the right side comes from
                // d.h(i) rather than direct indexing.
                return "${d.e[i]}: ${d.h(i).i()}"
            }
            17 -> {
                val pageClient = target as WebViewClient
                val context = p1 as Context
                // A new WebView is built on every call, and all WebViews built through this
                // instance share the one captured client.
                val webView = WebView(context)
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webView.layoutParams = layoutParams
                // An ARGB value of 0 is fully transparent, so whatever lies behind the view shows
                // through wherever the page draws nothing.
                webView.setBackgroundColor(0)
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                webView.isScrollbarFadingEnabled = true
                webView.webViewClient = pageClient
                // JavaScript and DOM storage are on, file and content URL access are off, and
                // mixed content is refused, so an HTTPS page does not load HTTP subresources. With
                // zoom support and built-in controls both off, the user can neither pinch-zoom nor
                // see zoom buttons.
                webView.settings.apply {
                    @SuppressLint("SetJavaScriptEnabled")
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = false
                    allowContentAccess = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    setSupportZoom(false)
                    builtInZoomControls = false
                    displayZoomControls = false
                }
                // The view is returned unattached, and the caller is responsible for adding it to
                // a layout.
                return webView
            }
            18 -> {
                val b = target as FragmentPaymentInfoBinding
                val visible = p1 as Boolean
                // GONE, unlike INVISIBLE, removes the button from layout so it takes no space.
                b.gpayButton.visibility = if (visible) View.VISIBLE else View.GONE
                return Unit
            }
            19 -> {
                val f = target as PaymentSbpFragment
                val status = p1 as AcknowledgeStatus?
                when (status) {
                    AcknowledgeStatus.NEED_INSTALL -> {
                        f.listener?.onSbpOpenApp()
                        // The dialog is dismissed even when listener is null. The state-loss
                        // variant does not throw if the fragment's state has already been saved.
                        f.dismissAllowingStateLoss()
                    }
                    AcknowledgeStatus.NOT_FOUND -> {
                        f.listener?.onSbpRetry()
                        f.dismissAllowingStateLoss()
                    }
                    AcknowledgeStatus.TIMEOUT -> {
                        // TIMEOUT hides every other panel, shows only the timeout view and leaves
                        // the fragment open. Each TIMEOUT installs a fresh kind-2
                        // PaymentSbpClickListener on the button, replacing any earlier one.
                        with(f.viewBinding) {
                            banksRecyclerView.visibility = View.GONE
                            emptyBanksView.visibility = View.GONE
                            notInstalledBankView.visibility = View.GONE
                            inProgressView.visibility = View.GONE
                            savedBankLayout.visibility = View.GONE
                            bankOpeningLayout.visibility = View.GONE
                            timeoutView.visibility = View.VISIBLE
                            timeoutButton.setOnClickListener(PaymentSbpClickListener(f, 2))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            20 -> {
                val f = target as PaymentTinkoffAcknowledgeFragment
                val status = p1 as AcknowledgeStatus?
                when (status) {
                    AcknowledgeStatus.FOUND -> f.listener?.onTinkoffOpenApp()
                    AcknowledgeStatus.NEED_INSTALL -> f.listener?.onTinkoffRetry()
                    AcknowledgeStatus.NOT_FOUND -> f.listener?.onTinkoffRetry()
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            21 -> {
                val f = target as EmailSentFragment
                f.findNavController().popBackStack()
                return Unit
            }
            22 -> {
                val f = target as TopBlogsFragment
                f.findNavController().popBackStack()
                return Unit
            }
            23 -> {
                val userId = target as Long?
                val factory = p1 as AchievementListViewModel.Factory
                // A null userId is passed unchanged into the List parameter.
                return factory.create(AchievementsFragmentParam.List(userId))
            }
            24 -> {
                val f = target as TopicsFragment
                f.findNavController().popBackStack()
                return Unit
            }
            25 -> {
                val navigator = target as FragmentNavigator
                val backStackEntry = p1 as NavBackStackEntry
                // Only builds and returns a kind-2 NavigatorCallback bound to this navigator and
                // entry, and nothing runs until that callback is invoked.
                return NavigatorCallback(2, navigator, backStackEntry)
            }
            26 -> {
                val serializer = target as SessionDataSerializer
                val exception = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                // The exception is logged and not rethrown, and a fresh SessionData with both
                // nullable fields set to null is returned in place of the unreadable data.
                return SessionData(serializer.a.a(null), null, null)
            }
            27 -> {
                val f = target as EmailSignUpFragment
                f.findNavController().popBackStack()
                return Unit
            }
            28 -> {
                val vm = target as EntryModel
                val commentId = p1 as Int
                // The Int argument becomes the toast's first value, paired with the link-copy
                // drawable.
                val toastData = InAppToastView.Data(commentId, R.drawable.osnova_theme_ic_link_copy)
                // The toast is shown in a coroutine on viewModelScope, so invoke returns Unit
                // before it runs, and it is cancelled if the view model is cleared first.
                vm.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    vm.showToast(toastData)
                }
                return Unit
            }
            else -> {
                // Every kind not listed above, negatives included, lands here, so such kinds need
                // a MouseSelectionObserver target and a PointerInputChange argument.
                val t = target as MouseSelectionObserver
                val pointerId = p1 as PointerInputChange
                if (t.c(pointerId.c)) pointerId.a()
                return Unit
            }
        }
    }
}
