/*
 * Returns list item metadata by index; SimpleListAdapter answers from the item at that position.
 */
package ru.galnelio.core_recyclerview.adapter

interface MetaDataProvider {
    fun getMetaData(index: Int): ListItemMetaData
}
