/*
 * Implements one Function1 whose integer kind picks which action to run, using the two objects
 * captured at construction and the argument passed to invoke. The branches cover removing a posted
 * Runnable, filling a lazy list with editor tools, building or dismissing a sorting popup under a
 * FeedSortingView, producing a link style for a text range, handling back navigation, hiding a
 * view, and running comment menu actions on an EntryFragment. Each branch casts first, second and
 * p1 to the types it expects, so the caller must pair each kind with matching objects or a
 * ClassCastException is thrown. Every branch returns Unit except kind 3, which returns a
 * StringStyle.Link.
 */
package app.tools.click

import android.graphics.Point
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.callbacks3.CallbackDispatcher
import app.clicks.ClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import dialoglisteners.DialogClickListener
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch
import app.common.lambdas.LambdaDispatcher
import messages.FeedSortingDismissListener
import app.ui.clicks.ReportDialogListener
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.selectableItemBackgroundDrawable
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.core_utils.view.ktx.spToPx
import ru.galnelio.feature_editor_ui.component.tools.EditorToolsDefaultContentType
import ru.galnelio.feature_editor_ui.component.tools.EditorToolsItemContent
import ru.galnelio.feature_editor_ui.component.tools.EditorToolsItemContentType
import ru.galnelio.feature_editor_ui.component.tools.EditorToolsItemKey
import ru.galnelio.feature_editor_ui.delegate.editorTools.EditorToolsDelegateImpl
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.model.entry.CommentCollapseLambda
import ru.galnelio.osnova.mvvm.model.entry.CommentTextCopyLambda
import ru.galnelio.osnova.mvvm.model.entry.EntryComplaintLambda
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.widget.FeedSortingClickListener
import ru.galnelio.osnova.view.widget.FeedSortingView
import ru.galnelio.osnova.view.widget.messages.FeedSortingMenu

// Runs one of several callbacks, chosen by [kind], on the two captured objects.
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * The kind fixed at construction picks the branch, and each branch reads p1 differently:
     * ignored, a LazyListScope, a Point, an IntRange, or an Int menu index.
     */
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Takes a Runnable that was posted on the handler behind a HandlerContext off that
            // handler's queue, so it no longer runs if it has not run yet.
            0 -> {
                (first as HandlerContext).handler.removeCallbacks(second as Runnable)
                return Unit
            }
            1 -> {
                // Kind 1 uses only the common tools of a Default editor state, and the callbacks
                // are handed to every item's content.
                val state = first as EditorToolsState.Default
                val callbacks = second as EditorToolsCallbacks
                val tools = state.commonTools
                // EditorToolsDefaultContentType is passed as an object value, together with the
                // tools list, to build the content type for each item.
                val defaultContentType = EditorToolsDefaultContentType
                (p1 as LazyListScope).items(
                    tools.list.size,
                    EditorToolsItemKey(LambdaDispatcher(8), tools),
                    EditorToolsItemContentType(tools, defaultContentType),
                    ComposableLambdaImpl(802480018, true, EditorToolsItemContent(tools, callbacks))
                )
                // The items call above adds one lazy item per entry in tools.list, with key,
                // content type and composable content all built from the same tools list.
                return Unit
            }
            2 -> {
                val vh = first as FeedSortingView
                val action = second as FeedSortingView.Listener

                p1 as Point

                // The screen y of the view's root is used instead of its position inside the
                // parent, because the popup is later placed with showAtLocation in screen
                // coordinates.
                val y = getScreenPoint(vh.binding.root).y
                // Bottom edge in screen pixels, for example y = 300 and height = 120 gives bottom
                // = 420.
                val bottom = vh.binding.root.height + y
                // The popup anchor sits 16dp from the left and 4dp above the root's bottom edge,
                // so the menu slightly overlaps the view it opens from.
                val popupPosition = Point(
                    16.dpToPxInt(vh.context),
                    bottom - 4.dpToPxInt(vh.context)
                )
                val selectedV: FeedSortingMenu = FeedSortingMenu(
                    vh,
                    popupPosition,
                    vh.titles,
                    vh.position,
                    FeedSortingClickListener(
                        vh,
                        action
                    )
                )

                // Works as a toggle: if the menu's popup is already showing it is dismissed, and
                // otherwise the list and popup are built and shown.
                when {
                    selectedV.popup?.isShowing == true -> selectedV.popup?.dismiss()
                    else -> {
                        with(selectedV) {
                            // The container is created only once and reused on later opens.
                            if (list == null) list = LinearLayoutCompat(vh.context, null)
                            list?.apply {
                                orientation = LinearLayoutCompat.VERTICAL
                                setPadding(0, 6.dpToPxInt(context), 0,
                                    6.dpToPxInt(context))
                                // Measures the list with an AT_MOST limit of 1000dp in both
                                // directions, so it has a measured size before the popup wraps it.
                                measure(
                                    View.MeasureSpec.makeMeasureSpec (
                                        1000.dpToPxInt(context),
                                        View.MeasureSpec.AT_MOST
                                    ),
                                    View.MeasureSpec.makeMeasureSpec (
                                        1000.dpToPxInt(context),
                                        View.MeasureSpec.AT_MOST
                                    )
                                )
                            }

                            // Each row is a fixed 229dp by 44dp, and the same width is used below
                            // to shift the popup left.
                            val width: Int = 229.dpToPxInt(vh.context)
                            val height: Int = 44.dpToPxInt(vh.context)
                            // Adds one clickable row per menu item, in the order of items.
                            items.forEach { item ->
                                selectedV.list?.addView(
                                    LinearLayoutCompat(vh.context, null).apply {
                                        background = vh.context.selectableItemBackgroundDrawable(null)
                                        // Each row's click goes to a ClickDispatcher of kind 3
                                        // that holds this menu and the row's item.
                                        setOnClickListener(ClickDispatcher(3, selectedV, item))

                                        layoutParams = ViewGroup.LayoutParams(width, height)

                                        addView(AppCompatImageView(vh.context, null).apply {
                                            setImageDrawable(
                                                item.icon?.let {
                                                    DrawableHelper.getTintedDrawable(
                                                        it,
                                                        context,
                                                        R.color.osnova_theme_skins_Icon
                                                    )
                                                }
                                            )

                                            // The icon is 24dp wide and as tall as its drawable,
                                            // centered vertically in the 44dp row.
                                            layoutParams = LinearLayoutCompat.LayoutParams(
                                                24.dpToPxInt(context), ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                gravity = Gravity.START or Gravity.CENTER_VERTICAL

                                                // The icon's start margin comes from the app_margin
                                                // dimension, converted from float pixels to Int by
                                                // truncation.
                                                marginStart = vh.resources.getDimension(R.dimen.app_margin).toInt()
                                            }

                                        })
                                        addView(MaterialTextView(vh.context, null).apply {
                                            text = item.text
                                            setTextColor(
                                                ContextCompat.getColor(
                                                    context, R.color.osnova_theme_skins_TextPrimaryDefault
                                                )
                                            )

                                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                            isAllCaps = false
                                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                            // Fixes the line height at 24sp, so the 16sp text gets
                                            // a steady row rhythm whatever the font's own metrics
                                            // are.
                                            setLineHeight(24.spToPx(context))
                                            layoutParams = LinearLayoutCompat.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                gravity = Gravity.START or Gravity.CENTER_VERTICAL

                                                marginStart = 16.dpToPxInt(context)
                                                marginEnd = 16.dpToPxInt(context)
                                            }
                                            // Sets the distance from the last baseline to the
                                            // bottom of the text view to 7sp, which keeps text in
                                            // every row at the same height.
                                            setLastBaselineToBottomHeight(7.spToPx(context))
                                        })
                                    })
                            }

                            // The popup wraps the list, so its size is the size of the rows plus
                            // the 6dp top and bottom padding.
                            popup = PopupWindow(
                                list,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {

                                // Elevation is given in pixels, converted from 10dp.
                                elevation = 10.dpToPxInt(vh.context).toFloat()
                                setBackgroundDrawable(
                                    DrawableHelper.newGradientBuilder(vh.context).apply {
                                        setColor(R.color.osnova_theme_skins_ButtonBackground)
                                        setCornerRadius(8)
                                    }.build()
                                )
                                // Focusable and outside touchable together let a touch outside the
                                // popup dismiss it.
                                isFocusable = true
                                isClippingEnabled = true
                                isOutsideTouchable = true
                                // No keyboard is needed for this menu, so input method handling is
                                // switched off.
                                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                                softInputMode =
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                                animationStyle = R.style.osnova_theme_preview_animation
                                contentView?.isFocusableInTouchMode = true
                                // The dismiss listener is created with argument 0 each time the
                                // popup is built.
                                setOnDismissListener(FeedSortingDismissListener(0))
                                // Half of the view's right edge, used as the left/right split for
                                // where the anchor lies.
                                val horizontalCenter: Int = vh.right / 2
                                // If the anchor x lies right of the midpoint, the popup is shifted
                                // left by its row width so it ends at the anchor. For example,
                                // with right = 1080, center = 540, x = 700 and width = 600, it
                                // opens at x = 100. Otherwise it opens at x itself.
                                showAtLocation(
                                    vh,
                                    Gravity.TOP or Gravity.START,
                                    if (position.x > horizontalCenter) position.x - width else position.x,
                                    position.y
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val url = first as String
                val delegate = second as EditorToolsDelegateImpl
                val range = p1 as IntRange
                // The link color is read from the active text color of the delegate's context at
                // the time the style is built.
                val color = delegate.context.getColor(R.color.osnova_theme_skins_TextActive)
                // Returns a link style spanning the given character range and pointing at the
                // captured URL.
                return StringStyle.Link(range, url, color)
            }
            4 -> {
                // A null callback means the fragment's own goBack is used instead.
                val onBack = first as (() -> Unit)?
                with(second as Fragment) {
                    if (onBack != null) {
                        onBack()
                    } else {
                        goBack()
                    }
                }
                return Unit
            }
            5 -> {
                // Kind 5 hides the view with GONE, which frees its layout space, and only then
                // runs the end callback, so the callback sees the view already hidden.
                val (vh , onAnimationEnd) = (first as View) to (second as () -> Unit)

                vh.visibility = View.GONE
                onAnimationEnd()
                return Unit
            }

            else-> {
                // Any other kind treats first as the entry screen, second as the menu whose
                // commentId is the target, and p1 as the index of the chosen action. Indices not
                // listed below, such as 12, 13 and 16, do nothing.
                with(first as EntryFragment) {
                    val item = (second as Menu).commentId
                    when (p1 as Int) {
                        0 -> {
                            // Shows who voted on the comment, then records the tap event.
                            model.userReactionsNavigatorDelegateImpl.showVoters(item)
                            analyticsManager.trackEvent(null, "comments_more_votes_tap")
                        }
                        1 -> {
                            val commentId: Long = item
                            model.run {
                                // Builds a link to the comment from the entry id and the comment
                                // id, then copies it through ShareHelper.
                                val url = "https://news.example/e/$entryId?comment=$commentId"
                                ShareHelper.copyDecodedUrl(context, url, CallbackDispatcher(this, 28))
                                analyticsManager.trackEvent(null, "comments_more_copylink_tap")
                            }
                        }
                        2 -> {
                            model.run {
                                // Launched in the view model's scope, so the copy job is cancelled
                                // together with the view model.
                                viewModelScope.launch(
                                    EmptyCoroutineContext,
                                    CoroutineStart.DEFAULT,
                                    CommentTextCopyLambda(item, null, this)
                                )
                            }
                        }
                        3 -> {
                            // Here model holds the comment id as a Long and hides the fragment's
                            // model inside this branch. The report listener receives this id.
                            val model: Long = item
                            MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog_Report).apply {
                                // Holds the chosen report reason index. It starts at 0, so the
                                // first reason is preselected when the dialog opens.
                                val reportReason = Ref.IntRef()
                                setTitle(R.string.action_report)
                                setNegativeButton(R.string.action_do_cancel, null)
                                setSingleChoiceItems(
                                    R.array.report_names,
                                    reportReason.element,
                                    DialogClickListener(reportReason, 6)
                                )
                                setPositiveButton(
                                    R.string.action_done,
                                    ReportDialogListener(this@with, reportReason, model)
                                )
                            }.run {
                                val alertDialog = create()

                                // Copies the window's current attributes, replaces only the width
                                // with the dialog width dimension, and sets them back. If the
                                // dialog has no window or attributes, the default width stays.
                                alertDialog.window?.attributes?.let { it1 ->
                                    alertDialog.window?.let { it2 ->
                                        val lp = WindowManager.LayoutParams()
                                        lp.copyFrom(it1)

                                        lp.width = context.resources.getDimension(
                                            R.dimen.osnova_theme_alertbialog_new_width
                                        ).toInt()
                                        it2.attributes = lp
                                    }
                                }
                                // The dialog is shown only after its width has been set.
                                alertDialog.show()
                            }
                            // The report tap is tracked when the dialog opens, whatever the user
                            // picks later.
                            analyticsManager.trackEvent(null, "comments_more_report_tap")
                        }
                        4 -> {
                            // Hides the comment through the shared comment actions delegate.
                            model.commentActionsDelegate.commentHide(item)
                        }
                        5 -> {
                            // Changes the comment's favorite state on the model.
                            model.commentChangeFavoriteState(item)
                        }
                        6 -> {
                            model.run {
                                // Collapsing also runs as a coroutine in the view model's scope.
                                viewModelScope.launch(
                                    EmptyCoroutineContext,
                                    CoroutineStart.DEFAULT,
                                    CommentCollapseLambda(item, null, this)
                                )
                            }
                        }
                        // Indices 7 and 8 ignore the comment and only change the sort order of the
                        // comments.
                        7 -> model.setCommentsSorting(CommentsSorting.HOTNESS)
                        8 -> model.setCommentsSorting(CommentsSorting.DATE)
                        9 -> {
                            model.editComment(item)
                        }
                        10 -> {
                            // Indices 10 and 11 call the same model method, with true to pin and
                            // false to unpin.
                            model.changeCommentPinStateAndNotify(item, true)
                        }
                        11 -> {
                            model.changeCommentPinStateAndNotify(item, false)
                        }
                        14 -> {
                            model.run {
                                // The complaint is launched without the comment id and works on
                                // the entry held by the model.
                                viewModelScope.launch(
                                    EmptyCoroutineContext,
                                    CoroutineStart.DEFAULT,
                                    EntryComplaintLambda(null, this)
                                )
                            }
                        }
                        15 -> {
                            // toInt keeps only the low 32 bits of the Long id, so an id above
                            // Int.MAX_VALUE reaches the model as a different number. The same
                            // holds for indices 17 and 18.
                            model.commentUpvote(item.toInt())
                        }
                        17 -> {
                            model.commentDownvote(item.toInt())

                        }
                        18 -> {
                            model.commentReplies(item.toInt())

                        }
                        19 -> {
                            // Index 19 deletes a single comment (false) and index 20 deletes the
                            // whole branch (true), each with its own dialog title and text.
                            model.commentActionsDelegate.commentDelete(
                                item,
                                false,
                                R.string.dialog_comment_remove_single_title,
                                R.string.dialog_comment_remove_single_text
                            )
                        }
                        20 -> {
                            model.commentActionsDelegate.commentDelete(
                                item,
                                true,
                                R.string.dialog_comment_remove_branch_title,
                                R.string.dialog_comment_remove_branch_text
                            )
                        }
                        21 -> {
                            model.run {
                                // Opens the donation flow for this comment, passing 0 as the first
                                // argument of the Comment content.
                                openDonation(this, DonationDelegate.DonationContent.Comment(0, item))
                            }
                        }
                    }
                }

                // Every menu index, handled or not, ends here and returns Unit.
                return Unit


            }
        }

        }

}
