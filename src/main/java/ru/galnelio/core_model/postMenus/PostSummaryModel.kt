package ru.galnelio.core_model.postMenus

/** A post's summary: the points of its summary list. */
data class PostSummaryModel(val summary: List<String>)
