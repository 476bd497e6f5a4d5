/*
 * Plain ListItemMetaData holding a content id and an optional stat group.
 */
package ru.galnelio.core_recyclerview.adapter

data class DefaultListItemMetaData(val contentId: Long, val statGroup: String?) : ListItemMetaData
