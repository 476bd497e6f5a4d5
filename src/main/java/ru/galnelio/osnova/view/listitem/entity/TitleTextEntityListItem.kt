/*
 * Shows a list row that holds only a title taken from a string resource. createViewHolder inflates
 * the layout, and bindViewHolder sets the title from Data.titleRes. Data defaults to the
 * AUTH_ACCOUNT key and a settings account-auth string, so a bare Data() yields that row. The
 * item's equality and hashing come from Data's entityKey and titleRes.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.osnova.databinding.ListitemEntityTextTitleBinding

class TitleTextEntityListItem(
        val data: Data
) : ListItem {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
                ListitemEntityTextTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    /**
     * The cast requires a holder made by this class's createViewHolder; a holder of another type
     * throws.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val vh = (holder as ViewHolder)
        val binding = vh.binding

        binding.apply {
            // The string comes from data.titleRes.
            titleTextView.text = holder.itemView.context.getString(data.titleRes)
        }
    }

    /**
     * Combines the class constant with the hash of entityKey, so the uid changes only when the key
     * does.
     */
    override val uid: AdapterUid
        get() = AdapterUid(
            -260790628,
            data.entityKey.hashCode().toLong()
        )

    override fun toString(): String {
        return "TitleTextEntityListItem(" +
                "data=$data" +
                ")"
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is TitleTextEntityListItem) return false

        // Properties
        if (data != other.data) return false

        return true
    }

    /**
     * With the defaults, every instance has the AUTH_ACCOUNT key and therefore the same uid. A
     * different entityKey gives a different uid unless the key hashes collide.
     */
    class Data(

            val entityKey: String = AUTH_ACCOUNT,

            @StringRes
            val titleRes: Int = R.string.settings_account_auth_title,
    ) {

        override fun toString(): String {
            return "Data(" +
                    "entityKey=$entityKey, " +
                    "titleRes=$titleRes" +
                    ")"
        }

        /**
         * Example: a key hash h and a titleRes r give 31 * h + r, and Int overflow wraps around.
         */
        override fun hashCode(): Int {
            var result = entityKey.hashCode()
            result = 31 * result + titleRes
            return result
        }

        /**
         * Both entityKey and titleRes are compared.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is Data) return false

            // Properties
            if (entityKey != other.entityKey) return false
            if (titleRes != other.titleRes) return false

            return true
        }
        //// End Properties code

    }

    class ViewHolder(
            val binding: ListitemEntityTextTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * The default entityKey for Data.
         */
        const val AUTH_ACCOUNT = "AUTH_ACCOUNT"

    }

}
