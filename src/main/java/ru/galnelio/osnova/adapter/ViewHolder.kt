package ru.galnelio.osnova.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The protected constructor allows only subclasses to create instances.
 */
abstract class ViewHolder protected constructor() : RecyclerView.ViewHolder(null) {

}
