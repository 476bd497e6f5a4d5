/*
 * Shows one vacancy as a list row with company avatar, title, salary text, company name with a
 * verified mark, and a bookmark toggle. createViewHolder inflates the row. bindViewHolder fills it
 * from the DBVacancy and wires two clicks that report to Listener. A bookmark tap first checks
 * Auth. A logged-in user gets the vacancy's isFavorited flag flipped in place, the icon redrawn
 * and onFaveClick called, while a guest triggers onAuthRequired.
 */
package ru.galnelio.osnova.view.listitem

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemVacancyBinding
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class VacancyListItem(
    private val vacancy: DBVacancy
) : OsnovaListItem {

    /**
     * Row callbacks. onAuthRequired comes from AuthListener and is used when a guest taps the
     * bookmark.
     */
    interface Listener : AuthListener {
        fun onFaveClick(id: Int, isFavorite: Boolean): Job
        fun onVacancyClick(entryId: Int?)
    }

    /**
     * Declared in the class body, so it is left out of the data class equals and hashCode, which
     * compare only the vacancy.
     */
    var listener: Listener? = null

    private inner class ViewHolder(val binding: ListitemVacancyBinding) : BaseViewHolder(binding.root) {

        /**
         * Starts as the creating item but is replaced on every bind, so a recycled holder acts on
         * the vacancy it now shows.
         */
        var boundItem: VacancyListItem = this@VacancyListItem

        /**
         * Writes the new state into the DBVacancy object before redrawing, so a later bind of the
         * same item shows it too. The icon and tint choice here must stay in step with
         * bindViewHolder.
         */
        fun vacancyChangeFavoriteState(id: Int, isFavorite: Boolean) {
            val vacancy = boundItem.vacancy
            vacancy.isFavorited = isFavorite

            val tintColor = if (vacancy.isFavorited) {
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            } else {
                R.color.osnova_theme_skins_TextSecondaryDefault
            }
            val icon = if (vacancy.isFavorited) {
                R.drawable.osnova_theme_ic_entry_feed_bookmark_filled
            } else {
                R.drawable.osnova_theme_ic_entry_feed_bookmark
            }
            binding.faveIcon.setImageDrawable(
                DrawableHelper.getTintedDrawable(
                    context,
                    icon,
                    tintColor
                )
            )
            boundItem.listener?.onFaveClick(id, isFavorite)
        }
    }

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemVacancyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override val itemId: Long get() {
        return vacancy.id.toLong()
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val viewHolder = (holder as ViewHolder)
        viewHolder.boundItem = this

        // A null or empty URL is swapped for a fixed URL so Picasso always gets a path. If loading
        // fails, the rectangle placeholder is shown as the error image.
        val avatarUrl = vacancy.company?.avatarUrl
        Picasso.get()
            .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
            .resize(20.dipToPxInt(context), 20.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(viewHolder.binding.avatarImageView)

        viewHolder.binding.titleTextView.text = vacancy.title
        viewHolder.binding.summaryTextView.text = vacancy.salaryText
        viewHolder.binding.nameTextView.text = vacancy.company?.name
        viewHolder.binding.verifiedImageView.visibility = if (vacancy.company?.isVerified == true) View.VISIBLE else View.GONE

        // Favorited gives the filled bookmark tinted ButtonPrimaryDefault. Otherwise the outline
        // bookmark is tinted TextSecondaryDefault.
        val tintColor = if (vacancy.isFavorited) {
            R.color.osnova_theme_skins_ButtonPrimaryDefault
        } else {
            R.color.osnova_theme_skins_TextSecondaryDefault
        }
        val icon = if (vacancy.isFavorited) {
            R.drawable.osnova_theme_ic_entry_feed_bookmark_filled
        } else {
            R.drawable.osnova_theme_ic_entry_feed_bookmark
        }
        viewHolder.binding.faveIcon.setImageDrawable(
            DrawableHelper.getTintedDrawable(
                context,
                icon,
                tintColor
            )
        )

        viewHolder.binding.faveButton.setOnClickListener {
            if (Auth.instance.isLoggedIn()) {
                // Passes the negated flag. For example, isFavorited false sends true, and the icon
                // turns to the filled bookmark.
                viewHolder.vacancyChangeFavoriteState(vacancy.id, !(vacancy.isFavorited))
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            } else {
                listener?.onAuthRequired()
            }
        }

        viewHolder.binding.layout.setOnClickListener {
            listener?.onVacancyClick(vacancy.entryId)
        }
    }

    override val viewType: Int get() {
        return 89
    }
}
