package ru.galnelio.osnova.adapter

import android.content.Context

/**
 * The dividers and spacers of the app's vertical lists, by the rules of [ItemDecoration].
 */
class AppItemDecoration(context: Context) : ItemDecoration(context)
