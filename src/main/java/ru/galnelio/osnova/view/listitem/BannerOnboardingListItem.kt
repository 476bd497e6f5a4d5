/*
 * Shows an onboarding banner with a settings button, an optional hide button and a settings icon
 * that rotates again and again while the row is attached. Clicks go to an optional Listener. Each
 * attach starts a new rotation and records it in the view holder. After each run ends, the
 * listener waits five seconds on a background thread and then restarts the rotation on the main
 * thread. The restart only happens if the holder still records that same animation.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemBannerOnboardingBinding
import ru.galnelio.osnova.ktx.CustomAnimationListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * isButtonHideEnabled is the only constructor value, so it alone decides equality; listener is not
 * part of it.
 */
data class BannerOnboardingListItem(
    private val isButtonHideEnabled: Boolean = true
) : OsnovaListItem {
    inner class ViewHolder(val binding: ListitemBannerOnboardingBinding) :
        BaseViewHolder(binding.root) {
        /**
         * Marks which animation this holder currently owns, so that delayed restarts from earlier
         * attaches can tell they are out of date.
         */
        var iconAnimation: Animation? = null
    }

    var listener: Listener? = null

    interface Listener {
        fun onActionClick()
        fun onHideClick()
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemBannerOnboardingBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        // GONE removes the hide button from the layout instead of only hiding it.
        vh.binding.buttonHideBlock.visibility = if (isButtonHideEnabled) View.VISIBLE else View.GONE
        vh.binding.settingsButton.setOnClickListener { listener?.onActionClick() }
        vh.binding.buttonHideBlock.setOnClickListener { listener?.onHideClick() }
    }

    override val viewType: Int get() {
        return 6
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Clearing the marker makes any restart that is already waiting out its five seconds
            // return without starting.
            holder.iconAnimation = null
            holder.binding.settingsIcon.animation = null
        }
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The Handler is tied to the main looper, so the posted restart runs on the UI thread
            // even though the wait happens on a worker thread.
            val handler = Handler(Looper.getMainLooper())
            val animation = AnimationUtils.loadAnimation(
                holder.itemView.context,
                R.anim.osnova_theme_rotate
            )
            animation.interpolator = LinearInterpolator()
            animation.setAnimationListener(
                object : CustomAnimationListener {
                    // Restarts the rotation on the main thread five seconds after it ends.
                    override fun onAnimationEnd(animation: Animation?) {
                        Thread(object : Runnable {
                            override fun run() {
                                Thread.sleep(5000)
                                handler.post(object : Runnable {
                                    override fun run() {
                                        val vh = holder as ViewHolder
                                        // The comparison checks object identity. A detach sets the
                                        // marker to null and a later attach replaces it, so either
                                        // one ends this loop.
                                        if (vh.iconAnimation !== animation) return
                                        vh.binding.settingsIcon
                                            .startAnimation(animation)
                                    }
                                })
                            }
                        }).start()
                    }
                }
            )
            // The marker is set before the first start, so the check in the restart callback
            // matches this animation.
            holder.iconAnimation = animation
            holder.binding.settingsIcon.startAnimation(animation)
        }
    }
}
