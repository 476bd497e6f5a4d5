/*
 * Empty abstract base for RecyclerView view holders, created only through subclasses.
 */
package ru.galnelio.osnova.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
