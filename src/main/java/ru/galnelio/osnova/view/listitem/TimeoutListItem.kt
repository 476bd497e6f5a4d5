/*
 * Shows a row with no data that tints four named paths of a timeout vector icon with theme colors
 * each time it is bound. Its uid carries no per-item id, so every instance has the same uid.
 * Because there is nothing to compare, every diff reports CalculateImpossible.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.vectorchildfinder.VectorChildFinder
import ru.galnelio.osnova.databinding.ListitemTimeoutBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import timber.log.Timber

class TimeoutListItem : ListItem {

    override val uid: AdapterUid get() {
        // With no second argument, every TimeoutListItem gets this same uid.
        return AdapterUid(1567078376)
    }

    class ViewHolder(val binding: ListitemTimeoutBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemTimeoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context

        (holder as ViewHolder).binding.let { binding ->
            try {
                // VectorChildFinder looks up paths by name in the drawable set on the image view,
                // so path1 to path4 must exist in osnova_theme_ic_timeout. The first two paths get
                // fill colors and the last two get stroke colors.
                VectorChildFinder(context,R.drawable.osnova_theme_ic_timeout, binding.imageView).let {
                    it.findPath("path1").fillColor = ContextCompat.getColor(context, R.color.osnova_theme_WidgetTimeoutAccent)
                    it.findPath("path2").fillColor = ContextCompat.getColor(context, R.color.osnova_theme_WidgetTimeoutAccentLight)
                    it.findPath("path3").strokeColor = ContextCompat.getColor(context, R.color.osnova_theme_WidgetTimeoutBackground)
                    it.findPath("path4").strokeColor = ContextCompat.getColor(context, R.color.osnova_theme_WidgetTimeoutAccent)
                }

                // Changing path colors does not redraw the view by itself, so the view is
                // invalidated here.
                binding.imageView.invalidate()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as TimeoutListItem
        // No fields are compared, so this result is added every time.
        builder.addResult(PayloadResult.CalculateImpossible)
        // Nothing reported means the content is unchanged
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }
}
