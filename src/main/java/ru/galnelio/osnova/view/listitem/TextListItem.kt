/*
 * Shows a single text row whose string and color come from the nested Data resource ids.
 * createViewHolder inflates the layout, and bindViewHolder applies Data and sends taps to
 * onClickListener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemTextBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class TextListItem(private val data: Data,) : OsnovaListItem {

    private class ViewHolder(val binding: ListitemTextBinding) : BaseViewHolder(binding.root)
    override val viewType: Int = 86
    var onClickListener: View.OnClickListener? = null

    override val isEnabled: Boolean get() = true

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemTextBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A color resource can only be turned into a color through a Context, so the bound item
        // view's context is used.
        val context = holder.itemView.context
        with(holder as ViewHolder) {
            binding.textView.setText(data.textRes)
            // getColor turns the color resource id into an actual color value. An id that is not a
            // color resource fails here.
            binding.textView.setTextColor(ContextCompat.getColor(context, data.textColorRes))
            // The lambda looks up onClickListener when the row is tapped, so a listener assigned
            // after binding is still used.
            holder.itemView.setOnClickListener { onClickListener?.onClick(it) }
        }
    }

    /**
     * textColorRes is a var, so a changed color appears on the next bind.
     */
    data class Data(@StringRes val textRes: Int,
                    @ColorRes var textColorRes: Int)
}
