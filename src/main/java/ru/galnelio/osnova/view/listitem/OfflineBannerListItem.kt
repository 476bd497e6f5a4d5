/*
 * Shows an offline banner as a RecyclerView list item, with a button and an icon that spins
 * periodically. createViewHolder inflates the layout. bindViewHolder sends button taps to
 * clickListener. activate starts a linear rotation on the icon, and each time the rotation ends it
 * is started again after a five-second pause. onViewDetached clears the icon's animation when the
 * row leaves the screen.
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
import ru.galnelio.osnova.databinding.ListitemBannerOfflineBinding
import ru.galnelio.osnova.ktx.CustomAnimationListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class OfflineBannerListItem : OsnovaListItem {
    /**
     * Receives the tapped button view. The click lambda reads this field at tap time, so a
     * listener assigned after binding still takes effect. While it is null, taps do nothing.
     */
    var clickListener: View.OnClickListener? = null

    override fun getViewType(): Int = 72

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemBannerOfflineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The cast assumes the holder came from this item's createViewHolder. Any other holder type
     * throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with((holder as ViewHolder).binding) {
        button.setOnClickListener { clickListener?.onClick(it) }
    }

    override fun activate(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Bound to the main looper so the background thread can hand the restart back to the
            // UI thread, which is the only thread allowed to touch views.
            val handler = Handler(Looper.getMainLooper())
            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.osnova_theme_rotate)
            animation.interpolator = LinearInterpolator()
            animation.setAnimationListener(object : CustomAnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // Restart the rotation after a 5 second pause
                    Thread {
                        Thread.sleep(5000)
                        handler.post {
                            holder.binding.buttonIcon.startAnimation(animation)
                        }
                    }.start()
                }
            })
            holder.binding.buttonIcon.startAnimation(animation)
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.binding.buttonIcon.animation = null
        }
    }

    private class ViewHolder(val binding: ListitemBannerOfflineBinding) : BaseViewHolder(binding.root)
}
