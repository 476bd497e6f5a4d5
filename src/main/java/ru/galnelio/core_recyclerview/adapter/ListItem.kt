package ru.galnelio.core_recyclerview.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult

interface ListItem : DifferListItem {
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder) {}

    /**
     * Returning false makes SimpleListAdapter fall back to a full bindViewHolder.
     */
    fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean {
        return false
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}

    /**
     * Both flags default to true, so items need to override them only to opt out.
     */
    fun canRecycle(): Boolean {
        return true
    }

    fun canAnimate(): Boolean {
        return true
    }

    /**
     * An anchor is the item a list keeps in view; LoaderAdapter compares the first one of the old
     * and new list. Items are not anchors unless they say so.
     */
    fun isAnchor(): Boolean = false
}
