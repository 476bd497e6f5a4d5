/*
 * Base ViewHolder that gives subclasses the item view's Context as a property.
 */
package ru.galnelio.osnova.view.widget.recyclerview

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context
        get() = itemView.context
}
