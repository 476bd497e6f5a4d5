/*
 * CallbackDispatcher is one object that stands in for many listener interfaces at once, with the
 * constructor's kind choosing which branch runs and what type target is cast to. Methods that
 * switch on kind route to a different screen or client per number, and any number not listed falls
 * to the last branch. Methods without a switch always cast target to one fixed type. A target that
 * does not match the kind fails with ClassCastException only when the callback fires. The two
 * constructor values are the only state.
 */
package dispatch

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.compose.State
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.MessagingAnalytics
import io.noties.markwon.LinkResolver
import java.util.concurrent.ScheduledFuture
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.feature_text_parser_impl.plugins.CustomCorePlugin
import ru.galnelio.libs_velrovio.gpay.GPayClient
import ru.galnelio.osnova.di.impl.markwonPlugins.LinkClickResolverImpl
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.fragment.NotificationsFragment
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsFragment
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.DonatedReactionsFragment
import ru.galnelio.osnova.mvvm.fragment.drafts.DraftsViewModel
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentTextView
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonView
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView
import ru.galnelio.osnova.view.widget.branch.BranchLineContainerView
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2

/**
 * Shared callback implementation; [kind] selects what [target] is and how each callback behaves.
 */
class CallbackDispatcher(private val target: Any, private val kind: Int) : OnSuccessListener<Any?>, WCompatUtil.OnApplyWindowInsets, SwipeRefreshLayout2.OnRefreshListener, WCompatUtil.OnLayoutParamsUpdate, BranchLineContainerView.OnBranchClickListener, OnCompleteListener<Any?>, LinkResolver, OnHyperlinkLongClickListener, TitleButtonView.Listener, Consumer<Any?>, MediaClickListener {

	/**
	 * Wraps the raw link string in a Hyperlink and hands it to the plugin's resolver, which must
	 * be a LinkClickResolverImpl or the cast throws.
	 */
	override fun resolve(view: View, link: String) {
		val plugin = target as CustomCorePlugin
		val hyperlink = Hyperlink.from(link)
		(plugin.linkClickResolver as LinkClickResolverImpl).resolve(hyperlink)
	}

	/**
	 * Appends each cue to the builder in arrival order; any value that is not CuesWithTiming
	 * throws.
	 */
	override fun accept(it: Any?) {
		(target as ImmutableList.Builder<CuesWithTiming>).add(it as CuesWithTiming)
	}

	/**
	 * Multiplies by the density read through k and returns an unrounded float; for example,
	 * density 2.0 and 8 dp give 16.0.
	 */
	fun dpToPx(dp: Float) = (target as State).k.density * dp

	/**
	 * The numbered kinds pick which screen reloads, and every other kind refreshes the drafts view
	 * model.
	 */
	override fun onRefresh() {
		when (kind) {
			4 -> (target as MessengerChannelsFragment).viewModel.refresh()
			6 -> (target as NotificationsFragment).viewModel.refresh(false)
			8 -> {
				val fragment = target as SearchHashtagFragment
				val query = fragment.binding!!.toolbarSearchEditText.text.toString()
				val listener = fragment.endlessScrollListener
				// Resets the endless-scroll counters to page 1 and zero items, then searches from
				// offset 0 with the toolbar's current text. binding!! throws if the fragment's
				// view is gone.
				listener.currentPage = 1
				listener.previousItemCount = 0
				fragment.viewModel.search(0, query)
			}
			14 -> (target as BookmarksFragment).viewModel.bookmarksPaging.refresh()
			16 -> (target as BookmarkReactionsFragment).viewModel.reactionsPaging.refresh()
			else -> (target as DraftsViewModel).onRefreshClicked()
		}
	}

	/**
	 * A long press is passed on as an ordinary hyperlink click, and nothing happens when the view
	 * has no listener.
	 */
	override fun onHyperlinkLongClick(hyperlink: Hyperlink) {
		val view = target as CommentContentTextView
		view.listener?.onHyperlinkClicked(hyperlink)
	}

	/**
	 * With the keyboard hidden, the bottom margin is the bottom inset minus the bottom bar height;
	 * for example, a 200 px inset and a 56 px bar give 144. With the keyboard shown, it is
	 * insets.bottom instead.
	 */
	override fun onUpdateLayoutParams(layoutParams: ViewGroup.MarginLayoutParams, insets: Insets, ime: Boolean, bottomInset: Int, topInset: Int) {
		when (kind) {
			5 -> {
				val fragment = target as MessengerChatFragment
				layoutParams.bottomMargin = if (!ime) {
					bottomInset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
				} else insets.bottom
			}

			7 -> {
				val fragment = target as ProfileMoreFragment
				layoutParams.topMargin = topInset
				// The mini player's height is added only while insetsRequested is true.
				layoutParams.bottomMargin = bottomInset + if (fragment.insetsRequested) fragment.miniPlayerHeight else 0
			}

			18 -> {
				val fragment = target as DonatedReactionsFragment
				layoutParams.bottomMargin = if (!ime) {
					bottomInset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
				} else insets.bottom
			}

			else -> {
				val fragment = target as EntryFragment
				layoutParams.bottomMargin = if (!ime) {
					bottomInset - fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
				} else insets.bottom
				// Runs after the margin changes, so the button update sees the new layout params.
				fragment.updateScrollToBottomButton()
			}
		}
	}

	/**
	 * Takes the status bar top and the bottom of inset mask 527, places the bottom nav bar and the
	 * status overlay from them, and returns a copy of the insets with mask 519 replaced.
	 */
	override fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val fragment = target as MainFragment
		val imeVisible = ViewCompat.getRootWindowInsets(v)?.isVisible(WindowInsetsCompat.Type.ime())
		val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
		val bottomInset = insets.getInsets(527).bottom

		// Null root insets, which happen when the view is detached, leave imeVisible null, so the
		// nav bar margin is left untouched.
		if (imeVisible == false) {
			fragment._binding!!.bottomNavBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				bottomMargin = bottomInset
			}
		}

		fragment._binding!!.stageIndicatorOverlay.updateLayoutParams {
			height = topInset
		}

		val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
		return WindowInsetsCompat.Builder(insets)
			.b(
				519,
				Insets.of(
					0,
					topInset,
					0,
					if (imeVisible == false) {
						// The keyboard-hidden bottom inset also covers the bar; for example, 48 px
						// plus a 56 px bar gives 104.
						bottomInset + fragment.resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
					} else ime,
				),
			)
			.build()
	}

	/**
	 * Nothing happens when the audio block has no listener.
	 */
	override fun onClick(view: View) {
		(target as AudioBlockView).listener?.onClick()
	}

	override fun onComplete(task: Task<Any?>) {
		when (kind) {
			// Cancels the future without interrupting it if it is running.
			11 -> (target as ScheduledFuture<*>).cancel(false)

			else -> {
				val liveDataLazy = (target as GPayClient).readyToPayLazy
				try {
					// A null result is posted as null, an ApiException posts false instead, and
					// other exceptions propagate.
					val result = task.getResult(ApiException::class.java) as Boolean?
					liveDataLazy.value.i(result)
				} catch (exception: ApiException) {
					Log.w("isReadyToPay failed", exception)
					liveDataLazy.value.i(false)
				}
			}
		}
	}

	override fun onSuccess(it: Any?) {
		when (kind) {
			// Forwards the success value unchanged to the stored function.
			2 -> (target as (Any?) -> Unit).invoke(it)

			else -> {
				val messaging = target as FirebaseMessaging
				val message = it as CloudMessage?
				if (message != null) {
					MessagingAnalytics.b(message.a)
					messaging.e()
				}
			}
		}
	}
}
