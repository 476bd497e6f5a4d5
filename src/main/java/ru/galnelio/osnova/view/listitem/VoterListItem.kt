/*
 * Shows one voter as a list row with name and round avatar, colouring the name by the voter's sign
 * and reporting row taps through Listener. It serves two adapter contracts: the OsnovaListItem
 * positional methods do the work, and the ListItem overloads without a position delegate to them.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemVoterBinding
import ru.galnelio.osnova.db.entities.DBVoter
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class VoterListItem(
    private val voter: DBVoter
) : OsnovaListItem, ListItem {

    interface Listener {
        fun onVoterClick(id: Int): Job
    }

    /**
     * Kept outside the constructor, so data class equality depends only on the voter.
     */
    var listener: Listener? = null

    private class ViewHolder(val binding: ListitemVoterBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemVoterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /** The same row for the paging list (PagingListAdapter), one per voter. */
    override val uid: AdapterUid get() = AdapterUid(viewType, voter.id.toLong())

    /**
     * Passes viewType where the positional overload takes a position. The positional
     * createViewHolder ignores that argument.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent, viewType)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bindViewHolder(holder, 0)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val viewHolder = (holder as ViewHolder)
        // A missing sign counts as -1. Only a positive sign gets the positive colour, so 0 and
        // null both show the negative one.
        val sign = voter.sign ?: -1

        viewHolder.binding.nameText.text = voter.name
        viewHolder.binding.nameText.setTextColor(ContextCompat.getColor(context, when {
            sign > 0 -> R.color.osnova_theme_skins_ButtonPrimaryPositive
            else -> R.color.osnova_theme_skins_ButtonPrimaryNegative
        }))

        val avatarUrl = voter.avatarUrl
        // Null or empty avatar URLs are replaced by a fixed URL. The circle placeholder covers
        // both loading and failure.
        Picasso.get()
            .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
            .resize(40.dipToPxInt(context), 40.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_circle_placeholder)
            .error(R.drawable.osnova_common_circle_placeholder)
            .into(viewHolder.binding.avatarImage)

        // Set on the root view and replaced on each bind, so a recycled row reports the current
        // voter's id.
        holder.itemView.setOnClickListener {
            listener?.onVoterClick(voter.id)
        }
    }

    override val isEnabled: Boolean get() {
        return true
    }

    override val viewType: Int get() {
        return 91
    }
}
