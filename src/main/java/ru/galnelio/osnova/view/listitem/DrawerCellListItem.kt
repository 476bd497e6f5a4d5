/*
 * Renders a drawer row with an icon and a title followed by a separately styled count, and
 * forwards row clicks to an optional View.OnClickListener. The data comes from the nested Data
 * resource ids and number. The item builds its own ViewHolder.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDrawerCellBinding
import ru.galnelio.osnova.ktx.appendText
import ru.galnelio.osnova.ktx.setAbsoluteSizeSpan
import ru.galnelio.osnova.ktx.setForegroundSpan
import ru.galnelio.osnova.ktx.setTypefaceSpan
import ru.galnelio.osnova.ktx.spToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DrawerCellListItem(val data: Data) : OsnovaListItem {

    /**
     * icon and title are resource ids resolved at bind time; count is shown as plain digits.
     */
    data class Data(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val count: Int
    )

    private class ViewHolder(val binding: ListitemDrawerCellBinding) : BaseViewHolder(binding.root)

    var clickListener: View.OnClickListener? = null

    /**
     * Distinct from the login row's 31, so the two drawer rows never share holders.
     */
    override fun getViewType(): Int = 30

    override fun isSelectable(): Boolean = false

    override fun createViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemDrawerCellBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val holderPayload = holder as ViewHolder

        val countStr = data.count.toString()
        // The title and count are separated by two spaces: a "Bookmarks" title with count 5 gives
        // "Bookmarks  5".
        val titleStr = context.getString(data.title).appendText("  ").appendText(countStr)

        // The text is set before the span helpers run, because they take the TextView rather than
        // the string.
        holderPayload.binding.textView.text = titleStr

        // The range is the first occurrence of the count digits: in "Bookmarks  5" that is 11 to
        // 12, which gets the default typeface, 15sp size and secondary text color.
        holderPayload.binding.textView.setTypefaceSpan(
            titleStr.indexOf(countStr), titleStr.indexOf(countStr) + countStr.length, Typeface.DEFAULT)
        holderPayload.binding.textView.setAbsoluteSizeSpan(
            titleStr.indexOf(countStr), titleStr.indexOf(countStr) + countStr.length, 15.spToPxInt(context))
        holderPayload.binding.textView.setForegroundSpan(
            titleStr.indexOf(countStr), titleStr.indexOf(countStr) + countStr.length, R.color.osnova_theme_skins_TextSecondaryDefault)

        holderPayload.binding.imageView.setImageResource(data.icon)
        // The clicked row view is passed on, so one listener can serve several cells.
        holder.itemView.setOnClickListener { clickListener?.onClick(it) }
    }

}
