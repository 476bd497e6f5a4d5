/*
 * A list row that shows one co-author's avatar, name and verified badge. Tapping the author area
 * reports the co-author's id to the listener. Picasso loads the avatar at an 18dp square, and
 * shows the circle placeholder both while loading and on failure.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryThanksBinding
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Equality covers only coAuthor; listener sits in the body and is left out.
 */
data class EntryThanksListItem(
    private val coAuthor: DBSubsite
) : OsnovaListItem {

    interface Listener {
        fun onAuthorClick(authorId: Int)
    }

    var listener: Listener? = null

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemEntryThanksBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * The cast requires a holder produced by createViewHolder; any other type throws
     * ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
        val context = itemView.context

        // Picasso rejects an empty path, so a dummy URL is loaded to fall back to the error drawable
        Picasso.get()
            .load(coAuthor.avatarUrl.let { avatar ->
                if (avatar.isNullOrEmpty()) "http://null" else avatar
            })
            .resize(18.dipToPxInt(context), 18.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_circle_placeholder)
            .error(R.drawable.osnova_common_circle_placeholder)
            .into(binding.avatar)

        binding.name.text = coAuthor.name

        // GONE rather than INVISIBLE, so an unverified author's badge takes no layout space.
        binding.verifiedIcon.visibility = if (!coAuthor.isVerified) View.GONE else View.VISIBLE
        // The click reads listener when it fires and passes the id of the coAuthor captured by
        // this item.
        binding.authorView.setOnClickListener {
            listener?.onAuthorClick(coAuthor.id)
        }
    }

    override val viewType: Int get() {
        return 48
    }

    private class ViewHolder(
        val binding: ListitemEntryThanksBinding
    ) : BaseViewHolder(binding.root)

}
