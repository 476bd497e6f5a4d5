/*
 * Shows a badge-choosing popup under a badge icon each time the delegate emits a list of badge
 * items, and closes it when the delegate emits on its updates flow. One popup reference is shared
 * by a view-lifecycle observer and two coroutines that collect while the view is at least STARTED.
 * Each emission reads the icon position and size from popupData, picks a bubble side from the room
 * left to the screen end, and computes the x offset.
 */
package ru.galnelio.feature_badges.delegate.ktx

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.math.min
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.feature_badges.databinding.PopupChangeBadgeBinding
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.view.BadgeView
import ru.galnelio.feature_badges.view.BadgesPopup

fun Fragment.setupBadgesDelegate(
    badgesDelegate: BadgesDelegate,
    badgeView: BadgeView,
    popupData: () -> ChangeBadgePopupData
) {
    // Declared outside the coroutines so the destroy observer and both collectors replace or clear
    // the same popup.
    var popup: BadgesPopup? = null

    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Stopping the collectors does not dismiss the popup, so an open one is closed here
            // when the view is destroyed.
            popup?.dismiss()
            popup = null
        }
    })

    viewLifecycleOwner.lifecycleScope.launch {
        // Collection restarts on each entry to STARTED and is cancelled when the view stops, so
        // emissions while stopped show nothing.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // popupData is called per emission, so placement uses the icon's current position
                // and size.
                badgesDelegate.getBadgeItems().collect { items ->
                    val (
                        badgeIconPosition,
                        badgeIconWidth,
                        badgeIconHeight
                    ) = popupData()

                    val binding = PopupChangeBadgeBinding.inflate(
                        LayoutInflater.from(badgeView.context)
                    ).apply {
                        root.setPadding(
                            dpToPxIntSystem(16),
                            root.paddingTop,
                            dpToPxIntSystem(16),
                            root.paddingBottom
                        )

                        val layoutParams = (bubble.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart = dpToPxIntSystem(40)
                            marginEnd = dpToPxIntSystem(40)
                        }

                        bubble.layoutParams = layoutParams
                    }

                    // The bubble opens to the left when there is enough room up to the screen end
                    val bubblePosition = with(badgeView.context) {
                        val popupWidth = dpToPxIntSystem(208)
                        val diffToScreenEnd = resources.displayMetrics.widthPixels - (badgeIconPosition.x + badgeIconWidth)

                        // Example at density 2: screen 1080px, icon x=700, width 100 gives room
                        // 280, below popupWidth 416, so Right is chosen; isReversed compares 112
                        // with 380 and is false.
                        if (diffToScreenEnd >= popupWidth) {
                            BadgesPopup.BubblePosition.Left
                        } else {
                            BadgesPopup.BubblePosition.Right(
                                isReversed = dpToPxIntSystem(56) >= resources.displayMetrics.widthPixels - badgeIconPosition.x
                            )
                        }
                    }

                    // Same example for Right: min(800 - 376, 1080 - 528) = 424, keeping the popup
                    // at least 264dp from the screen end.
                    val xPosition = when (bubblePosition) {
                        BadgesPopup.BubblePosition.Left -> badgeIconPosition.x + badgeIconWidth - dpToPxIntSystem(56)
                        is BadgesPopup.BubblePosition.Right -> min(
                            badgeIconPosition.x + badgeIconWidth - dpToPxIntSystem(188),
                            badgeView.context.resources.displayMetrics.widthPixels - dpToPxIntSystem(264)
                        )
                    }

                    // Dismissing first keeps only one popup on screen.
                    popup?.dismiss()
                    popup = BadgesPopup(
                        binding = binding,
                        position = bubblePosition
                    ).apply {
                        animationStyle = R.style.PopupAnimation

                        // y puts the popup's top 3dp above the icon's bottom edge.
                        showAtLocation(
                            badgeView,
                            Gravity.TOP or Gravity.START,
                            xPosition,
                            badgeIconPosition.y + badgeIconHeight + dpToPxIntSystem(-3)
                        )

                        adapter.submitList(items)
                    }
                }
            }

            launch {
                // The emitted value is ignored.
                badgesDelegate.updates.collect {
                    popup?.dismiss()
                    popup = null
                }
            }
        }
    }
}
