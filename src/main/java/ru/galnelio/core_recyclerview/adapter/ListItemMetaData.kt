package ru.galnelio.core_recyclerview.adapter

/**
 * What a list item tells about itself besides its view, e.g. for statistics.
 */
interface ListItemMetaData

object EmptyListItemMetaData : ListItemMetaData
