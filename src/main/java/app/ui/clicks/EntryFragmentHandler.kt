/*
 * Routes one kind of fragment event to an EntryFragment or its model, with the kind fixed when the
 * handler is built. Each branch casts the incoming value to the type it expects: a View for
 * clicks, a Pair for screen state, AdapterItems for list content and a Boolean for reload
 * requests. A value of another type throws ClassCastException. Kind 8, like any other unlisted
 * number, falls into the last branch.
 */
package app.ui.clicks

import android.view.View

import java.net.HttpURLConnection

import kotlin.Pair
import kotlin.collections.listOf

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.view.animation.Animation
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class EntryFragmentHandler<T>(
    private val fragment: EntryFragment,
    private val kind: Int,
) : (T) -> Unit {

    override fun invoke(value: T) {
        when(kind) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				fragment.onViewClicked()
			}
			1 -> {
				// The second element of the Pair is used only when it is an Int, so a null or
				// non-Int error leaves the state view without a message.
				@Suppress("UNCHECKED_CAST")
				val (state, errorCode) = value as Pair<BaseViewModel.State, Any?>
				// ordinal 1: content is shown, ordinal 2: loading failed
				when (state.ordinal) {
					1 -> {
						fragment.binding.list.visibility = View.VISIBLE
						fragment.binding.stateView.visibility = View.GONE
					}

					2 -> {
						// INVISIBLE keeps the list's layout space, while the state view takes over
						// the screen.
						fragment.binding.list.visibility = View.INVISIBLE
						fragment.binding.stateView.visibility = View.VISIBLE
						val newComments = fragment.binding.commentsNewContainer
						// The flag is checked before hiding, so a container that is already hidden
						// is not animated again and the flag stays in step with the view.
						if (newComments.isShowing) {
							newComments.isShowing = false
							Animation.hide(newComments.animation, newComments, null, 6)
						}
						// The button is refreshed here because the list has just been hidden.
						fragment.updateScrollToBottomButton()
						if (errorCode is Int) {
							// With entry 42, a 404 unsubscribes from "content-hits-mobile-42" and
							// "api:v2:comments-42", so no more live updates arrive for the missing
							// entry. Any other Int code shows a generic error with a click
							// listener of kind 4.
							if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
								fragment.binding.stateView.setErrorButtonVisibility(false)
								fragment.binding.stateView.showError(
									fragment.binding.stateView.context
										.getString(R.string.error_entry_not_found),
									null
								)
								fragment.webSocketIO.unsubscribe(
									listOf(
										"content-hits-mobile-${fragment.model.entryId}",
										"api:v2:comments-${fragment.model.entryId}"
									)
								)
							} else
								fragment.binding.stateView.showError(
									fragment.binding.stateView.context.getString
										(R.string.error_loading_wrong),
									EntryFragmentClickListener(fragment, 4)
								)
						}
					}

					else -> {}
				}
			}

			2 -> {
				@Suppress("UNCHECKED_CAST")
				val items = value as AdapterItems
				// Animations are used only when the items ask for them; reading
				// scrollListenerLazy.value creates that object on first use, and null turns
				// animations off for this submit.
				fragment.binding.list.itemAnimator =
					if (items.itemAnimator) fragment.scrollListenerLazy.value else null
				fragment.listAdapter.submitItems(items.tag, items.list, items.diffUtil)

				// update "to the bottom" button with actual value
				fragment.updateScrollToBottomButton()
			}

			4 -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				fragment.model.playEntryAudio()
			}

			3 -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				fragment.model.playEntryAudio()
			}


			5 -> {
				@Suppress("UNCHECKED_CAST")
				val forceEntryLoad = value as Boolean
				// False does nothing; true forces a reload.
				if (forceEntryLoad) {
					fragment.model.load(true)
				}
			}

			7 -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				val model = fragment.model
				model.showShareMenu(model.entryId, PostShareMenuDelegate.Place.TOOLBAR)
			}

			6 -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				// The entry id is passed through intOrZero before the report.
				fragment.model.reportPost(
					fragment.entryKey.value?.entryId.intOrZero()
				)
			}

			else -> {
				@Suppress("UNCHECKED_CAST")
				value as View
				// The menu point is moved down by the view's height, so y 300 and height 48 give
				// 348, just under the view.
				val point = value.getScreenPoint()
				point.y += value.height
				fragment.model.onEntryOptionsClicked(point)
			}
        }
    }
}
