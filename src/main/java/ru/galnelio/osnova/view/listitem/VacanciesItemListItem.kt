/*
 * Renders one vacancy card with title, company, city, salary and logo, and reports taps to a
 * Listener. bindViewHolder fills the views from the DBVacancy and loads the logo with Picasso. It
 * also attaches a click listener and a touch listener to the container. The touch listener changes
 * the title color by posting the holder's two Runnables on the item view.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemFeedBannerVacancyItemBinding
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class VacanciesItemListItem(val vacancy: DBVacancy) : OsnovaListItem {
    /**
     * Each holder creates both Runnables once, so later touches can cancel the same instances with
     * removeCallbacks.
     */
    private class ViewHolder(val binding: ListitemFeedBannerVacancyItemBinding) : BaseViewHolder(binding.root) {
        val selectVacancy = Runnable {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_WidgetVacanciesTitle))
        }
        val unSelectVacancy = Runnable {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
        }
    }

    var listener: Listener? = null

    override val viewType: Int = 88

    override val itemId: Long get() = vacancy.id.toLong()

    override val isClickable: Boolean get() = true

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemFeedBannerVacancyItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        with(holder as ViewHolder) {
            binding.title.text = vacancy.title
            binding.companyName.text = vacancy.company?.name
            binding.companyName.isVisible = !vacancy.company?.name.isNullOrEmpty()
            binding.city.text = vacancy.cityName ?: vacancy.city
            binding.price.text = vacancy.salaryText ?: vacancy.salary
            // The price is hidden only when both salary fields are null or empty. For example, a
            // null salaryText with a non-empty salary stays visible and shows salary.
            binding.price.isVisible = !(vacancy.salaryText.isNullOrEmpty() && vacancy.salary.isNullOrEmpty())
            // A fixed URL replaces a null or empty logo, so Picasso never gets an empty path. The
            // icon is hidden in that case anyway.
            Picasso.get().load(vacancy.company?.logo.takeUnless { it.isNullOrEmpty() } ?: "http://null")
                .resize(30.dipToPxInt(context), 30.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
                .into(binding.icon)
            binding.icon.isVisible = !vacancy.company?.logo.isNullOrEmpty()
            binding.container.setOnClickListener {
                when {
                    // A non-empty url is sent as a String first, then entryId, then the vacancy
                    // id.
                    !vacancy.url.isNullOrEmpty() -> listener?.onItemClick(vacancy.url.toString())
                    vacancy.entryId != null -> listener?.onItemClick(vacancy.entryId)
                    else -> listener?.onItemClick(vacancy.id)
                }
            }
            // Highlights the title shortly after a press starts and resets it on release or cancel
            binding.container.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Cancels a reset still pending from an earlier release, so it cannot undo
                        // this new highlight.
                        holder.itemView.removeCallbacks(unSelectVacancy)
                        // A tap released before 150 ms never highlights. For example, ACTION_UP at
                        // 80 ms removes selectVacancy before it runs.
                        holder.itemView.postDelayed(selectVacancy, 150)
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        holder.itemView.removeCallbacks(selectVacancy)
                        holder.itemView.post(unSelectVacancy)
                    }
                }
                // Returning false leaves the touch unconsumed, so the container still handles it
                // and its click listener fires.
                return@setOnTouchListener false
            }
        }
    }

    interface Listener {
        fun onItemClick(value: Any?)
    }
}
