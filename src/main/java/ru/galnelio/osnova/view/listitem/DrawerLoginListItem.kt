/*
 * Shows a drawer row holding a login button and forwards taps on that button to an optional
 * View.OnClickListener. The item builds its own ViewHolder and has no data to bind.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemLoginBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class DrawerLoginListItem() : OsnovaListItem {

    private class ViewHolder(val binding: ListitemLoginBinding) : BaseViewHolder(binding.root)

    var clickListener: View.OnClickListener? = null

    /**
     * Unique among the drawer rows, so this layout gets its own holder pool.
     */
    override fun getViewType(): Int = 31

    override fun isSelectable(): Boolean = false

    override fun createViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemLoginBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderPayload = holder as ViewHolder

        // Only the button forwards clicks; tapping elsewhere on the row does nothing here.
        holderPayload.binding.loginButton.setOnClickListener { clickListener?.onClick(it) }
    }

}
