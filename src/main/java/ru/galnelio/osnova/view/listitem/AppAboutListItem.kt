/*
 * A single "about the app" row showing the app name, version, version code and a formatted build
 * date. A long press goes to a separate listener that receives this item, and taps on the logo go
 * to Listener.onDetailsClick. The background tint follows the accent of the dynamic color set
 * through bindUpdate. calculatePayloads never reports equal content, so each comparison asks for a
 * full rebind.
 */
package ru.galnelio.osnova.view.listitem

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemAboutAppBinding

data class AppAboutListItem(

    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,

    val listener: Listener

) : ListItem {

    interface Listener {
        fun onAppLongClick()
        fun onDetailsClick()
    }

    /**
     * Every instance gets the same uid.
     */
    override val uid: AdapterUid get() = AdapterUid(1118836886)

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as AppAboutListItem
        // The result is always CalculateImpossible, so the list is never empty when it is checked
        // below.
        builder.addResult(PayloadResult.CalculateImpossible)
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    class ViewHolder(val binding: ListitemAboutAppBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemAboutAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Throws if the holder did not come from this item's createViewHolder.
        holder as ViewHolder
        val binding = holder.binding
        val context = binding.root.context
        val appName = context.getString(R.string.app_name)
        val version = "8.23.0"
        val versionCode = 704
        // The fixed millisecond timestamp is wrapped in a Date and read back with time, then
        // formatted as day.month.year.
        val buildDate = DateHelper(context).formatDate(Date(1766162867832L).time, "dd.MM.yyyy")
        // The about_app_name string needs three format slots, filled with name, version and
        // version code in that order.
        binding.titleText.text = String.format(context.getString(R.string.about_app_name), appName, version, versionCode)
        binding.summaryText.text = context.getString(R.string.about_date, buildDate)

        // The long-press listener gets this item, so it can reach this item's listener.
        binding.root.setOnLongClickListener(AppAboutLongClickListener(this))
        // Only the logo area reports detail taps; a long press anywhere on the row goes to the
        // listener above.
        binding.logoContainer.setOnClickListener { listener.onDetailsClick() }
        // themes
        binding.root.bindUpdate(dynamicColors) { view ->
            view.backgroundTintList = ColorStateList.valueOf(accent)
        }
    }

}
