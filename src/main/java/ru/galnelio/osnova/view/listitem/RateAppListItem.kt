/*
 * Shows an in-list banner that asks the user to rate the app, in two steps. isLiked records the
 * step. The first tap on yes or no switches to the liked or disliked texts with an animated layout
 * change. A second tap opens the store, sends an email using configuration, or dismisses the
 * banner. Each of those stores the finished flag in shared preferences and then calls listener.
 * Because isLiked is a constructor property of a data class, changing it also changes equals and
 * hashCode.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemRateAppBinding
import ru.galnelio.osnova.ktx.openStore
import ru.galnelio.osnova.ktx.sendEmail
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class RateAppListItem(
    private val configuration: OsnovaConfiguration,
    // -1: disliked, 0: not answered yet, 1: liked
    private var isLiked: Int = 0
) : OsnovaListItem {
    /**
     * Called only after the finished flag has been written. While it is null, finishing is only
     * persisted.
     */
    var listener: Listener? = null

    override val viewType: Int get() = 75

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemRateAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        with(holder as ViewHolder) {
            // Example: with isLiked 0, one tap sets it to 1 and animates to the liked texts. A
            // second tap logs the store event, opens the store and finishes.
            binding.yesButton.setOnClickListener {
                when (isLiked) {
                    1 -> {
                        AnalyticsHelper.logEvent("rate_app_banner_open_store_clicked")
                        context.openStore()
                        SharedPreferencesHelper.getInstance().putBooleanPref(SharedPreferencesEnumApp.RATEAPP_BANNER_IS_FINISHED, true)
                        listener?.onFinished()
                    }
                    0 -> {
                        isLiked = 1
                        setLikedDialog(true)
                    }
                    -1 -> {
                        AnalyticsHelper.logEvent("rate_app_banner_send_email_clicked")
                        context.sendEmail(configuration)
                        SharedPreferencesHelper.getInstance().putBooleanPref(SharedPreferencesEnumApp.RATEAPP_BANNER_IS_FINISHED, true)
                        listener?.onFinished()
                    }
                }
            }
            // From 0, this sets -1 and shows the disliked texts. From either answered state it
            // finishes without logging any event.
            binding.noButton.setOnClickListener {
                when (isLiked) {
                    1, -1 -> {
                        SharedPreferencesHelper.getInstance().putBooleanPref(SharedPreferencesEnumApp.RATEAPP_BANNER_IS_FINISHED, true)
                        listener?.onFinished()
                    }
                    0 -> {
                        isLiked = -1
                        setDislikedDialog(true)
                    }
                }
            }
            // Rebinding restores the texts for the current answer without animation. A value
            // outside -1, 0 and 1 leaves the texts from the layout or from the previous binding.
            when (isLiked) {
                1 -> setLikedDialog(false)
                -1 -> setDislikedDialog(false)
                0 -> setNeutralDialog(false)
            }
            // Logged on every bind, so scrolling the banner back into view logs it again.
            AnalyticsHelper.logEvent("rate_app_banner_shown")
        }
    }

    interface Listener {
        fun onFinished()
    }

    private class ViewHolder(val binding: ListitemRateAppBinding) : BaseViewHolder(binding.root) {
        /**
         * The current constraints are cloned and applied back unchanged. beginDelayedTransition
         * captures the current bounds, so the resize caused by the just-set texts animates over
         * 200 ms on the next layout pass.
         */
        private fun animateLayout() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.applyTo(binding.root)

            val autoTransition = ChangeBounds()
            autoTransition.setDuration(200L)
            autoTransition.setInterpolator(LinearOutSlowInInterpolator())
            TransitionManager.beginDelayedTransition(binding.root, autoTransition)
        }

        /**
         * Only the four texts change. Click handlers pass true; rebinding passes false.
         */
        fun setDislikedDialog(animated: Boolean) {
            binding.titleText.setText(R.string.banner_subscribe_disliked_title)
            binding.summaryText.setText(R.string.banner_subscribe_disliked_text)
            binding.yesButton.setText(R.string.banner_subscribe_disliked_yes)
            binding.noButton.setText(R.string.banner_subscribe_disliked_no)
            if (animated) animateLayout()
        }

        fun setNeutralDialog(animated: Boolean) {
            binding.titleText.setText(R.string.banner_subscribe_neutral_title)
            binding.summaryText.setText(R.string.banner_subscribe_neutral_text)
            binding.yesButton.setText(R.string.banner_subscribe_neutral_yes)
            binding.noButton.setText(R.string.banner_subscribe_neutral_no)
            if (animated) animateLayout()
        }

        fun setLikedDialog(animated: Boolean) {
            binding.titleText.setText(R.string.banner_subscribe_liked_title)
            binding.summaryText.setText(R.string.banner_subscribe_liked_text)
            binding.yesButton.setText(R.string.banner_subscribe_liked_yes)
            binding.noButton.setText(R.string.banner_subscribe_liked_no)
            if (animated) animateLayout()
        }

    }
}
