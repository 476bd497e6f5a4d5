/*
 * Routes a click to one of many unrelated screens, views and callbacks, chosen by an integer kind
 * fixed at construction. The target and kind are stored together and never change, so each
 * listener instance always runs the same branch. onClick is the only entry point. Each branch
 * casts the target to the type it expects and forwards the click to that object's view model,
 * listener, binding or static helper. Some branches also need the clicked View itself.
 */
package app.clicks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.media3.ui.PlayerControlView
import androidx.navigation.fragment.findNavController
import callbacks.RetryAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialoglisteners.DialogClickListener
import dialoglisteners.DialogShowListener
import dialogs.DismissDialogListener
import ru.artrobot.siliconrus.R
import ru.cloudpayments.sdk.ui.dialogs.PaymentMirPayFragment
import ru.cloudpayments.sdk.ui.dialogs.ThreeDsDialogFragment
import ru.galnelio.feature_badges_impl.listitem.BadgeListItem
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerCameraListItem
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerListItem
import ru.galnelio.feature_subscriptions_impl.mvvm.melteZo.MelteZoFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.CardListAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentTinkoffAcknowledgeFragment
import ru.galnelio.libs_edit_card.EditCard
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialogViewModel
import ru.galnelio.osnova.mvvm.auth.screens.emailSent.EmailSentFragment
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.mvvm.fragment.subsiteRules.SubsiteRulesFragment
import ru.galnelio.osnova.mvvm.post.statistic.PostStatisticFragment
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountFragment
import ru.galnelio.osnova.mvvm.preference.accountdelete.FreezeUserDialogListener
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity
import ru.galnelio.osnova.view.fragment.OsnovaPreferencesFragment
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView
import ru.galnelio.osnova.view.listitem.comment.view.CommentHeaderView
import ru.galnelio.osnova.view.widget.media.MediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin
import ru.galnelio.osnova.view.widget.preference.PreferenceItemClickable
import ru.galnelio.osnova.view.widget.preference.PreferenceItemGo
import timber.log.Timber

/**
 * Shared click listener; [kind] selects which handler runs for the [target].
 */
class SingleTargetClickDispatcher(
	val target: Any,
	val kind: Int
) : View.OnClickListener {

	/**
	 * Every branch casts target without a check, so a kind paired with the wrong object throws
	 * ClassCastException. Any kind outside 0 to 28 falls through to the CommentHeaderView
	 * branch.
	 */
	override fun onClick(v: View?) {
		// Kinds 16, 17, 25 and the PhotoView listener case pass v on with !!, so a null v throws
		// NullPointerException there. Kinds 12 and 13 run the same RetryAction code.
		when (kind) {
			// The cancel event reaches the view model before dismiss is called, so the model
			// learns the dialog was cancelled with its button before the dialog goes away.
			0 -> (target as AuthRequestDialog).run {
				viewModel.onEvent(AuthRequestDialogViewModel.Event.OnCancel.WithButton)
				dismiss()
			}
			// binding!! throws NullPointerException when the fragment's binding is null. Otherwise
			// the list scrolls smoothly back to item 0.
			1 -> (target as SubsiteRulesFragment).binding!!.run {
				recycler.smoothScrollToPosition(0)
			}
			2 -> (target as SubsiteFragment).let {
				it.subsiteViewModel.apply {
					onAddPostClicked()
				}
			}
			3 -> (target as PlayerControlView).run {
				o(!U0)
			}
			4 -> {
				val fragment = target as PaymentTinkoffAcknowledgeFragment
				// Every step is a safe call, so a fragment with no activity, or a null c, makes
				// this a no-op.
				fragment.activity?.onBackPressedDispatcher?.c?.a()
			}
			5 -> (target as EmailSentFragment).run {
				// Any Throwable from startActivity, such as no app matching the email category, is
				// caught and turned into a toast instead of a crash.
				try {
					startActivity(Intent(Intent.ACTION_MAIN).apply {
						addCategory(Intent.CATEGORY_APP_EMAIL)
					})
				} catch (t: Throwable) {
					showToast(
						getString(R.string.auth_email_sign_up_open_email_app_failed),
						ToastBottomMargin.WithoutBottomMenu
					)
				}
			}
			6 -> (target as MelteZoFragment).let {
				it.viewModel.apply {
					onBuyButtonClicked()
				}
			}
			7 -> {
				val mediaView = target as MediaView
				// The MediaView passes itself, not v, to its listener. With no mediaClickListener
				// set, the click does nothing.
				mediaView.mediaClickListener?.onClick(mediaView)
			}
			8 -> (target as PhotoView).run {
				// The cases are tried in order. An explicit clickListener always wins, then an
				// external video, and only then the gallery. For example, a null clickListener
				// with an external video item takes the second case.
				when {
					clickListener != null -> clickListener?.onClick(v!!)
					mediaItem?.isExternalVideo() == true -> {
						val id = mediaItem?.extService?.id
						val type = mediaItem?.extService?.name
						val embedLink = mediaItem?.extService?.embedLink
						// start is null when mediaItem or startTime is null. It is passed on as it
						// is.
						val start = mediaItem?.startTime?.toInt()
						val isVkVideo = type == "vk"
						val isYoutubeVideo = type == "youtube"
						val isTwitchVideo = type == "twitch-clip"
						// A "vk" item opens a link only when extService.data is non-null. A "vk"
						// item without data falls to the last else and starts
						// PlayerWebVideoActivity.
						if (isVkVideo && mediaItem?.extService?.data != null) {
							Main.openOsnovaLink(context, "https://m.vk.com/video$id", true)
						} else if (isYoutubeVideo) {
							// The stored preference chooses between an external ACTION_VIEW intent
							// and the in-app player. Any Exception from either path falls back to
							// the in-app player.
							val openExternally = preferenceStorage.isYoutubeExternalPlayer()
							try {
								if (openExternally) {
									val oldIntent = Intent(Intent.ACTION_VIEW,
										Uri.parse("http://www.youtube.com/watch?v=$id&t=$start")
									)
									context.startActivity(oldIntent)
								} else {
									context.apply {
										PlayerWebVideoActivity.start(
											this, id, embedLink,
											isYoutubeVideo, isTwitchVideo,
											mediaItem?.thumb?.width,
											mediaItem?.thumb?.height,
											start
										)
									}
								}
							} catch (e: Exception) {
								context.apply {
									PlayerWebVideoActivity.start(
										this, id, embedLink,
										isYoutubeVideo, isTwitchVideo,
										mediaItem?.thumb?.width,
										mediaItem?.thumb?.height,
										start
									)
								}
							}
						} else {
							// Every other type, "twitch-clip" included, uses the in-app player.
							// isTwitchVideo is true only for that type string.
							context.apply {
								PlayerWebVideoActivity.start(
									this, id, embedLink,
									isYoutubeVideo, isTwitchVideo,
									mediaItem?.thumb?.width,
									mediaItem?.thumb?.height,
									start
								)
							}
						}
					}
					else -> {
						// The gallery receives the tapped item both as the current image and as a
						// one-element list.
						val item = GalleryActivity.GalleryItem.fromMediaItem(mediaItem)
						val galleryItems = listOf(item)
						val intent = Intent(context, GalleryActivity::class.java).apply {
							putExtras(bundleOf(
								"image" to item,
								"images" to galleryItems
							))
						}
						// Transition data, added only once the preview image has loaded
						try {
							val media = mediaItem
							// The tag must equal Boolean true. A missing tag or any other value
							// skips the transition extras, and the gallery opens without them.
							if (imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true) {
								// getLocationInWindow writes x to index 0 and y to index 1,
								// relative to the window. Missing thumb sizes are sent as 0.
								val screenLocation = IntArray(2).apply { imageView.getLocationInWindow(this) }
								intent.putExtras(bundleOf(
									"ARG_IMAGE_COVER_URL" to media?.coverUrl,
									"ARG_IMAGE_VIEW_SCREEN_LOCATION_X" to screenLocation[0],
									"ARG_IMAGE_VIEW_SCREEN_LOCATION_Y" to screenLocation[1],
									"ARG_IMAGE_VIEW_WIDTH" to width,
									"ARG_IMAGE_VIEW_HEIGHT" to height,
									"ARG_IMAGE_VIEW_SCALE_TYPE" to ImageView.ScaleType.FIT_CENTER,
									"ARG_IMAGE_WIDTH" to (media?.thumb?.width ?: 0),
									"ARG_IMAGE_HEIGHT" to (media?.thumb?.height ?: 0)
								))
							}
						} catch (e: Exception) { Timber.e(e) }
						// This call sits outside the try, so an error while adding transition
						// extras is only logged and the gallery still starts.
						context.startActivity(intent)
					}
				}
			}
			9 -> (target as BadgeListItem).run {
				// With a null listener the badge click is ignored.
				listener?.onBadgeClick(badgeId)
			}
			10 -> (target as PostStatisticFragment).run {
				findNavController().popBackStack()
			}
			11 -> (target as PreferencesAccountFragment).binding!!.run {
				recycler.smoothScrollToPosition(0)
			}
			12 -> (target as RetryAction).run {
				invoke()
			}
			13 -> (target as RetryAction).run {
				invoke()
			}
			14 -> (target as PreferencesAccountDeleteFragment).run {
				// The listener is built from the fragment before the dialog. Any dialog already
				// held is cancelled first, so the field keeps only the new one.
				val listener = FreezeUserDialogListener(this)
				dialog?.cancel()
				dialog = MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog).apply {
					setTitle(R.string.settings_account_delete_dialog_title)
					setMessage(R.string.settings_account_delete_dialog_text)
					setNegativeButton(R.string.action_cancel, DismissDialogListener(2))
					setPositiveButton(
						R.string.settings_account_delete_dialog_button_positive,
						DialogClickListener(listener, 1)
					)
				}.create().apply {
					// The show listener gets both the dialog and the fragment. It is set before
					// show() so it fires for this showing.
					setOnShowListener(DialogShowListener(1, this, this@run))
					show()
				}
			}
			15 -> (target as GalleryActivity).onBackPressed()
			16 -> (target as PreferenceItemClickable).run {
				onClick.invoke(v!!)
			}
			17 -> (target as PreferenceItemGo).run {
				onClick.invoke(v!!)
			}
			// Kinds 18, 19 and 22 hand the target and the raw v to static helpers with no !!, so v
			// may be null there.
			18 -> PaymentMirPayFragment.E0(target as PaymentMirPayFragment, v)
			19 -> ThreeDsDialogFragment.C0(target as ThreeDsDialogFragment, v)
			20 -> {
				val listener = (target as MediaPickerCameraListItem).listener
				listener.onClick()
			}
			21 -> (target as MediaPickerListItem).run {
				val fragment = listener.fragment
				val mediaItem = data.mediaItem
				// The selected uri is reported before the picker is dismissed. If
				// mediaPickerListener is null, the selection is dropped but the picker still
				// closes.
				fragment.mediaPickerListener?.onMediaSelected(mediaItem.uri)
				fragment.dismiss()
			}
			22 -> CardListAdapter.ViewHolder.onEditCardClick(target as EditCard, v)
			23 -> (target as OsnovaPreferencesFragment).binding!!.run {
				scrollView.e(View.FOCUS_UP)
			}
			24 -> (target as PreferencesDevFragment).binding!!.run {
				scrollView.e(View.FOCUS_UP)
			}
			// At runtime this cast checks only that the target is a one-argument function, because
			// the parameter type is erased. A lambda over another type fails at invoke, not at the
			// cast.
			25 -> (target as (View) -> Unit).run {
				invoke(v!!)
			}
			26 -> (target as ProfileMoreFragment).let {
				it.viewModel.apply {
					onProfileClicked()
				}
			}
			27 -> (target as SearchHashtagFragment).run {
				// The text is cleared first. Any exception while hiding the keyboard is swallowed,
				// so the cleared text stays even if the keyboard remains open.
				binding!!.toolbarSearchEditText.setText(null)
				val editText: View = binding!!.toolbarSearchEditText
				try {
					val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					imm.hideSoftInputFromWindow(editText.windowToken, 0)
				} catch (e: Exception) {
				}
			}
			// Kind 28 and the else branch both call onReplyClick, one on the footer's listener and
			// one on the header's. A null listener makes either a no-op.
			28 -> (target as CommentFooterView).listener?.run {
				onReplyClick()
			}
			else -> (target as CommentHeaderView).listener?.run {
				onReplyClick()
			}
		}
	}
}
