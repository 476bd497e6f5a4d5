package ru.galnelio.osnova.exoplayer.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll of [rv]; [llm] gives the visible positions, or none when the list has no layout
 * manager yet.
 */
data class ScrollEvent(val rv: RecyclerView, val llm: LinearLayoutManager?)
