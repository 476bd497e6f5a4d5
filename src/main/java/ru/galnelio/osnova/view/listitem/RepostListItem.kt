/*
 * Shows one subsite that reposted an entry: its name, a 36dp avatar, and an icon when isReposted
 * is true. The item keeps the DBSubsiteRepost and a Listener assigned after construction.
 * bindViewHolder fills the binding and forwards a row tap to that listener. It also answers the
 * "Name" filter with a case-insensitive substring match, and its equality depends only on the
 * wrapped subsite.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemRepostBinding
import ru.galnelio.osnova.db.entities.DBSubsiteRepost
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Элемент списка, содержащий ссылку сабсайта - репостера
 *
 * @property subsite обёртка над объектом сабсайта
 */
class RepostListItem(private val subsite: DBSubsiteRepost) : OsnovaListItem {
    interface Listener {
        fun onRepostClick(subsite: DBSubsiteRepost)
    }

    /**
     * Read when the row is tapped, so it can be assigned after binding.
     */
    var listener: Listener? = null

    /**
     * Constant for all instances, so every repost row shares one holder type.
     */
    override val viewType: Int get() = 79

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemRepostBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ViewHolder).run {
            val context = itemView.context
            binding.subsiteText.text = subsite.name
            val avatarUrl = LeonardoOsnova.previewUrl(310, subsite.avatarUrl)
            // An empty path would make Picasso throw, so a dummy URL falls through to the error drawable
            Picasso.get()
                .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
                .resize(36.dipToPxInt(context), 36.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
                .into(binding.avatarImage)
            // Only true shows the icon; false and null both hide it.
            binding.repostedIcon.visibility = if (subsite.isReposted == true) View.VISIBLE else View.GONE
            // Set on every bind, so a reused holder always reports the subsite it currently shows.
            holder.itemView.setOnClickListener { listener?.onRepostClick(subsite) }
        }

    override val isEnabled: Boolean get() = true

    /**
     * @property binding вьюбиндинг
     */
    private class ViewHolder(val binding: ListitemRepostBinding) :
        BaseViewHolder(binding.root)

    /**
     * For "Name" with String data, it matches when the subsite name contains that text ignoring
     * case, so "ab" matches "ABC". A null name, non-String data or any other tag gives null, which
     * falls back to the default implementation.
     */
    override fun matchesFilter(filterTag: String, data: Any?): Boolean = when (filterTag) {
        "Name" -> (data as? String)?.run {
            subsite.name?.contains(this, true)
        }
        else -> null
    } ?: super.matchesFilter(filterTag, data)

    /**
     * Only the subsite counts; the listener is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepostListItem) return false

        if (subsite != other.subsite) return false

        return true
    }

    /**
     * Hashes only the subsite, matching equals.
     */
    override fun hashCode(): Int {
        return subsite.hashCode()
    }

    override fun toString(): String {
        return "RepostListItem(subsite=$subsite)"
    }
}
