/*
 * Shows one DBEvent as a RecyclerView row: createViewHolder inflates the layout, and
 * bindViewHolder fills in the title, date, city, price, company, bookmark and interested count and
 * wires the click handlers. A bookmark tap by a logged-in user goes through the inner ViewHolder,
 * which changes the shared DBEvent's isFavorited, redraws the icon and then reports the change
 * through the listener. If the user is not logged in, onAuthRequired is called instead. Equality,
 * hash and itemId all come from the wrapped event.
 */
package ru.galnelio.osnova.view.listitem

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEventBinding
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class EventListItem(
    private val event: DBEvent
) : OsnovaListItem {

    /**
     * Callbacks for row clicks; onAuthRequired from AuthListener is called when a bookmark is
     * tapped while logged out.
     */
    interface Listener : AuthListener {
        fun onFaveClick(eventId: Int, favorite: Boolean): Job
        fun onEventClick(entryId: Int?)
    }

    /**
     * Read when a click happens, not during binding, so a listener set after binding still gets
     * clicks; while null, the clicks report nothing.
     */
    var listener: Listener? = null

    // OsnovaListItem

    override val viewType: Int
        get() = 52

    override fun equals(other: Any?) = if (other is EventListItem) {
        other.event == event
    } else false

    override fun hashCode() = event.hashCode()
    override fun toString() = "EventListItem(event=$event)"
    override val itemId get() = event.id

    // ViewHolder

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemEventBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val binding = (holder as ViewHolder).binding
        // ViewHolders are reused across items, and eventChangeFavoriteState reads boundItem's
        // event and listener. Without this line, a bookmark tap could change an item bound earlier
        // to this holder.
        holder.boundItem = this

        binding.title.text = event.title

        val dateFormatter = DateHelper(context)
        // A null date is passed as 0. The pair's first value is the label and its second value is
        // a flag that picks the highlighted style.
        val res = dateFormatter.getFutureTimeInfo(event.date ?: 0)

        // A null result or an empty label hides the whole date block.
        if (res?.first.isNullOrEmpty()) {
            binding.dateLayout.visibility = View.GONE
        } else {
            binding.dateLayout.visibility = View.VISIBLE
            binding.dateText.text = res?.first
            // When the flag is true, the label gets the positive colour and the clock icon is
            // shown. When it is false or null, the label gets the Icon colour and the clock icon
            // is hidden.
            binding.dateText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (res?.second == true) {
                        R.color.osnova_theme_skins_ButtonPrimaryPositive
                    } else {
                        R.color.osnova_theme_skins_Icon
                    }
                )
            )
            binding.dateIcon.visibility = if (res?.second == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The icon drawable is set even when the icon is hidden, so it is ready if a later
            // bind shows it.
            binding.dateIcon.setImageDrawable(
                DrawableHelper.getTintedDrawable(
                    context,
                    R.drawable.osnova_theme_ic_event_time,
                    R.color.osnova_theme_skins_ButtonPrimaryPositive
                )
            )
        }
        // An empty or null city is shown as the online string.
        binding.city.text = if (event.cityName.isNullOrEmpty()) {
            context.getString(R.string.online)
        } else {
            event.cityName
        }

        var price = event.price

        // Let's check if event is free
        val isFree = price.isNullOrEmpty() || price == "0"
        // Only null, "" or exactly "0" count as free. For example, "1500" becomes "1500 ₽", "1500
        // ₽" stays as it is, and "0.00" gets " ₽" appended.
        if (isFree) {
            price = context.getString(R.string.price_free)
        } else if (!price.orEmpty().contains("₽")) {
            price += " ₽"
        }

        binding.price.text = price

        val company = event.company
        // The verified badge shows only when isVerified is true. A null company hides the badge
        // and clears the name.
        binding.iconVerified.visibility = if (company?.isVerified == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.companyName.text = company?.name

        val path = company?.imagePath
        // An empty path is swapped for a fixed URL so Picasso never gets an empty path. If that
        // load fails, the error drawable shows the same placeholder, 20dp square and
        // center-cropped.
        Picasso.get()
            .load(if (path.isNullOrEmpty()) "http://null" else path)
            .resize(20.dipToPxInt(context), 20.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(binding.avatarImage)

        // favorite

        val faveTint = if (event.isFavorited) {
            // This tint and icon choice is repeated in eventChangeFavoriteState, so the two must
            // stay in sync.
            R.color.osnova_theme_skins_ButtonPrimaryDefault
        } else {
            R.color.osnova_theme_skins_TextSecondaryDefault
        }

        val faveIcon = if (event.isFavorited) {
            R.drawable.osnova_theme_ic_entry_feed_bookmark_filled
        } else {
            R.drawable.osnova_theme_ic_entry_feed_bookmark
        }

        binding.faveIcon.setImageDrawable(
            DrawableHelper.getTintedDrawable(
                context,
                faveIcon,
                faveTint
            )
        )

        // isFavorited is read at tap time. Because eventChangeFavoriteState stores the new value
        // on the event, a second tap toggles it back.
        binding.faveButton.setOnClickListener {
            if (Auth.instance.isLoggedIn()) {
                holder.eventChangeFavoriteState(event.id.toInt(), !event.isFavorited)
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            } else {
                listener?.onAuthRequired()
            }
        }

        // A count of 0 hides the view, but its text is still set below.
        binding.interestedCount.visibility =
            if (event.interested != 0) View.VISIBLE
            else View.GONE

        binding.interestedCount.text =
            event.interested.pluralize(
                context.resources.getStringArray(R.array.event_interested_plural)
            )

        // whole binding click
        binding.rootLayout.setOnClickListener {
            // entryId may be null and is passed on as it is.
            listener?.onEventClick(event.entryId)
        }
    }

    private inner class ViewHolder(val binding: ListitemEventBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Starts as the item that created the holder; bindViewHolder overwrites it on every bind.
         */
        var boundItem: EventListItem = this@EventListItem

        /**
         * Redraws the bookmark at once, then reports the change. The Job returned by
         * onFaveClick is not awaited, so the icon does not wait for its result.
         */
        fun eventChangeFavoriteState(eventId: Int, isFave: Boolean) {
            // The bound item's own DBEvent is changed, so a later rebind of that item draws the
            // new state without reloading it.
            val event = boundItem.event
            // set current state
            event.isFavorited = isFave

            val faveTint = if (event.isFavorited) {
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            } else {
                R.color.osnova_theme_skins_TextSecondaryDefault
            }

            val faveIcon = if (event.isFavorited) {
                R.drawable.osnova_theme_ic_entry_feed_bookmark_filled
            } else {
                R.drawable.osnova_theme_ic_entry_feed_bookmark
            }

            binding.faveIcon.setImageDrawable(
                DrawableHelper.getTintedDrawable(
                    context,
                    faveIcon,
                    faveTint
                )
            )

            // request listener state change
            boundItem.listener?.onFaveClick(eventId, isFave)
        }
    }
}
