/*
 * Shows the signed-in-style user row in the drawer: a circular avatar, the name, and a rating
 * line, with clicks on the whole row passed to a listener. Equality comes from the avatarUrl, name
 * and rating constructor values. clickListener is left out of equality and copy. bindViewHolder
 * loads the avatar into a centre-cropped 48 dp square, sets the name, and passes the rating to the
 * setRating and setRatingTextColor extension helpers.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemUserBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setRating
import ru.galnelio.osnova.ktx.setRatingTextColor
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DrawerUserListItem(
    val avatarUrl: String?,
    val name: String?,
    val rating: Int?
) : OsnovaListItem {

    /**
     * This is read when the row is clicked, so setting it after binding still takes effect; null
     * means clicks are ignored.
     */
    var clickListener: View.OnClickListener? = null

    override val viewType = 34

    override fun isEnabled() = false

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
        val context = holder.itemView.context
        // Picasso rejects empty paths, so a dummy URL is loaded to fall back to the error drawable
        Picasso.get()
                .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
                .resize(48.dipToPxInt(context), 48.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_circle_placeholder)
                .error(R.drawable.osnova_common_circle_placeholder)
                .into(binding.avatarImage)

        binding.nameText.text = name

        // A missing rating counts as zero. For example, null becomes 0L and 12 becomes 12L, and
        // the text and its colour then get the same value.
        val realRating = (rating ?: 0).toLong()
        binding.summaryText.setRating(realRating)
        binding.summaryText.setRatingTextColor(realRating)

        // The click covers the whole itemView, and the clicked view is passed on to the listener.
        holder.itemView.setOnClickListener {
            clickListener?.onClick(it)
        }
    }

    /**
     * The holder only keeps the binding; it does no styling of its own.
     */
    private class ViewHolder(val binding: ListitemUserBinding) : BaseViewHolder(binding.root)
}
