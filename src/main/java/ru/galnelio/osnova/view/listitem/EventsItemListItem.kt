/*
 * Shows one DBEvent as a compact row with title, date, city and price. A tap on the row reports an
 * event id to the listener. A touch listener highlights the title while the row is pressed by
 * posting and cancelling two Runnables kept in the ViewHolder. The highlight is delayed by 150 ms,
 * so a touch that ends sooner never changes the title's colour.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemFeedBannerEventItemBinding
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class EventsItemListItem(
    private val event: DBEvent
) : OsnovaListItem {

    interface Listener {
        fun onEventClick(id: Int)
    }

    var listener: Listener? = null

    override val viewType: Int
        get() = 53

    override val isEnabled get() = true
    override fun equals(other: Any?) = if (other is EventsItemListItem) {
        other.event == event
    } else false

    override fun hashCode() = event.hashCode()
    override fun toString() = "EventsItemListItem(event=$event)"
    /**
     * The row id comes from eventId.
     */
    override val itemId get() = event.eventId

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemFeedBannerEventItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val binding = (holder as ViewHolder).binding

        binding.title.text = event.title

        val dateFormatter = DateHelper(context)
        val res = dateFormatter.getFutureTimeInfo(event.date ?: 0)

        // A null result or an empty label hides both the date and its icon.
        if (res?.first.isNullOrEmpty()) {
            binding.icon.visibility = View.GONE
            binding.date.visibility = View.GONE
        } else {
            binding.date.visibility = View.VISIBLE
            binding.date.text = res?.first

            binding.icon.visibility = if (res?.second == true) View.VISIBLE else View.GONE
            binding.icon.setImageDrawable(
                DrawableHelper.getTintedDrawable(
                    context,
                    R.drawable.osnova_theme_ic_event_time,
                    R.color.osnova_theme_skins_ButtonPrimaryPositive
                )
            )

            binding.date.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (res?.second == false) R.color.osnova_theme_skins_Icon
                    else R.color.osnova_theme_skins_ButtonPrimaryPositive
                )
            )
        }

        binding.city.text = if (event.cityName.isNullOrEmpty()) {
            context.getString(R.string.online)
        } else {
            event.cityName
        }

        var price = event.price

        // Let's check if event is free
        val isFree = price.isNullOrEmpty() || price == "0"
        // Only null, "" or exactly "0" count as free; any other price without "₽" gets " ₽"
        // appended.
        if (isFree) {
            price = context.getString(R.string.price_free)
        } else if (!price.orEmpty().contains("₽")) {
            price += " ₽"
        }

        binding.price.text = price

        // whole binding click
        holder.itemView.setOnClickListener {
            // entryId is preferred when present; otherwise eventId is converted to Int.
            listener?.onEventClick(event.entryId ?: event.eventId.toInt())
        }

        // highlight title while pressed
        holder.itemView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // A new press cancels any pending reset and schedules the highlight after 150 ms.
                MotionEvent.ACTION_DOWN -> {
                    holder.itemView.removeCallbacks(holder.unSelectEvent)
                    holder.itemView.postDelayed(holder.selectEvent, 150)
                }
                // Cancels a highlight that has not run yet and posts the reset. A touch released
                // at 100 ms never highlights; one held for 200 ms turns the title highlighted at
                // 150 ms and back after release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    holder.itemView.removeCallbacks(holder.selectEvent)
                    holder.itemView.post(holder.unSelectEvent)
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still receives
            // the tap.
            false
        }
    }

    private class ViewHolder(val binding: ListitemFeedBannerEventItemBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Kept as fields so the same instances passed to postDelayed can later be passed to
         * removeCallbacks.
         */
        val selectEvent = Runnable {
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.osnova_theme_skins_ButtonPrimaryPositive
                )
            )
        }

        val unSelectEvent = Runnable {
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.osnova_theme_skins_TextPrimaryDefault
                )
            )
        }
    }
}
