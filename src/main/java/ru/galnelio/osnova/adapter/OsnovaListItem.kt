/*
 * Sets the contract for each list entry. The adapter hashes viewType and contentId into the
 * RecyclerView view type, and every hook except createViewHolder defaults to a no-op.
 */
package ru.galnelio.osnova.adapter

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface OsnovaListItem {
    val contentId: Int get() = 0
    val viewType: Int get() = 0
    val itemId: Long get() = -1
    val isEnabled: Boolean get() = true

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun getChangePayload(other: OsnovaListItem): Bundle? = null
    fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {}
    fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {}
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    /**
     * Returning false makes the adapter fall back to a full bindViewHolder.
     */
    fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) = false
    fun matchesFilter(filterTag: String, value: Any?): Boolean = true
}
