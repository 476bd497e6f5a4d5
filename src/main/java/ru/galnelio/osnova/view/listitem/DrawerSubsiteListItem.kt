/*
 * Shows one subsite in the drawer: its avatar, name, a pin icon for favourites, and a click that
 * reports the subsite id. Because this is a data class, equality, hashCode and copy come only from
 * the subsite constructor property. The listener is declared in the body, so it is left out of
 * them. bindViewHolder resolves the avatar URL through LeonardoOsnova, has Picasso load it as a
 * centre-cropped 28 dp square, and fills the views from the pojo.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDrawerSubsiteBinding
import ru.galnelio.osnova.db.pojo.SubsiteDrawerPojo
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DrawerSubsiteListItem(
    private val subsite: SubsiteDrawerPojo
) : OsnovaListItem {

    /**
     * Being outside the constructor, this is not carried over by copy(); a copied item starts with
     * a null listener. The value is read at click time, so clicks before assignment do nothing.
     */
    var listener: Listener? = null

    override val viewType = 33

    override fun isEnabled() = false

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemDrawerSubsiteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
        val context = holder.itemView.context
        // The result may be null or empty, and the load below handles both cases.
        val path = LeonardoOsnova.getImageUrlOrDefault(subsite.avatarUrl, 108)
        // Picasso rejects empty paths, so a dummy URL is loaded to fall back to the error drawable
        Picasso.get()
            .load(if (path.isNullOrEmpty()) "http://null" else path)
            .resize(28.dipToPxInt(context), 28.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(binding.avatarImage)
        binding.nameText.text = subsite.name
        // The visibility is set on every bind, so a recycled row never keeps the pin state of its
        // previous subsite.
        binding.pinIcon.visibility = if (subsite.favorited) View.VISIBLE else View.GONE
        // The handler goes on rootLayout, and it captures this item's subsite id, so a rebound
        // holder reports the new id.
        binding.rootLayout.setOnClickListener {
            listener?.onSubsiteClick(subsite.id)
        }
    }

    interface Listener {
        /**
         * The returned Job is ignored at the call site in bindViewHolder.
         */
        fun onSubsiteClick(id: Int): Job
    }

    /**
     * The holder only keeps the binding; all view content is set in bindViewHolder.
     */
    private class ViewHolder(val binding: ListitemDrawerSubsiteBinding) : BaseViewHolder(binding.root)
}
